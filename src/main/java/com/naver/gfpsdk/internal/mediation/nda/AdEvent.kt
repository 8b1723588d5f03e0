/*
 * Describes an ad event as a type plus string extras, delivered through the single-method
 * AdEventListener. SLOT_INDEX_KEY names the extras entry that holds a slot index.
 */
package com.naver.gfpsdk.internal.mediation.nda

internal interface AdEvent {

    val type: AdEventType

    val extras: Map<String, String?>

    companion object Constants {
        const val SLOT_INDEX_KEY = "slotIndex"
    }

    fun interface AdEventListener {
        fun onAdEvent(adEvent: AdEvent)
    }

    enum class AdEventType {
        AD_CLICKED,
        AD_SLOT_CLICKED,
        AD_MUTED,
        PRIVACY_CLICKED,
        FULL_SCREEN_AD_CLOSED,

        FULL_SCREEN_AD_START,

        FULL_SCREEN_AD_IMPRESSION,

        FULL_SCREEN_AD_COMPLETE,

        MARKUP_AD_LOADED,

        MARKUP_AD_META_CHANGED,

        MARKUP_AD_RESIZED,

        MARKUP_AD_UNLOADED,

        /**
         * Raised by the image renderer when the lazily loaded main image fails.
         */
        LAZY_RENDER_MEDIA_FAILED,
    }
}
