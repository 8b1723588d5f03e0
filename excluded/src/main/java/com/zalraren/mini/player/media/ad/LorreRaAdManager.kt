/*
 * Tracks the life cycle of an audio ad through four integer states and builds the ad request URI
 * only while the state is still INIT. generateAdTagUri reads the state and may mark it
 * interrupted, while onAdEvent and onAdError move it as the ad SDK reports progress or failure.
 * The companion supplies metadata that stands in for a track while an ad plays.
 */
package com.zalraren.mini.player.media.ad

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zalraren.mini.utils.Log.MyLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 광고 방송의 상태관리 및 URI 생성 .
 * state 는 @LorreRaAdState 참조
 */
class LorreRaAdManager {

    /**
     * Starts at INIT, and the annotation limits assignments to the four constants for lint. No
     * method in this class sets it back to INIT.
     */
    @LorreRaAdState
    var state = ILorreRaAdState.INIT

    companion object {
        private const val LORRERA_BASE_URL_TEST = "stg.mobwithad.com"
        private const val LORRERA_BASE_URL = "mobwithad.com"
        private const val LORRERA_ARG_ZONE_TEST = "10885661"
        private const val LORRERA_ARG_ZONE = "10886273"
        private const val LORRERA_ARG_OUTPUT = "xml"
        const val AD_MEDIA_ID = "com.zalraren.mini.player.media.ad.LorreRaAdManager.AD_MEDIA_ID"
        const val AD_MESSAGE = "광고 방송 중"

        /**
         * Fixed metadata under AD_MEDIA_ID, where artist, album artist, art URI and subtitle hold
         * a single space rather than being left out.
         */
        val AD_PLAYING_METADATA = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, AD_MEDIA_ID)
            .putString(METADATA_KEY_TITLE, "$AD_MESSAGE")
            .putString(METADATA_KEY_ARTIST, " ")
            .putString(METADATA_KEY_ALBUM_ARTIST, " ")
            .putString(METADATA_KEY_ALBUM, "ONAIR")
            .putString(METADATA_KEY_ALBUM_ART_URI, " ")
            .putString(METADATA_KEY_DISPLAY_SUBTITLE, " ")
            .build()

        /**
         * Builds ad metadata under the caller's media id rather than AD_MEDIA_ID, adding a display
         * title, an empty subtitle and a not-downloaded status.
         */
        fun getAdMetadataWithMediaId(mediaId: String): MediaMetadataCompat {
            return MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString(METADATA_KEY_TITLE, "$AD_MESSAGE")
                .putString(METADATA_KEY_ALBUM, "ONAIR")
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, AD_MESSAGE)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "")
                .putLong(METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
                .build()
                .apply {
                    // Copies every metadata entry into the description's extras when that bundle
                    // exists; with no extras, nothing is copied.
                    description.extras?.putAll(bundle)
                }
        }
    }

    /**
     * In INIT it returns a URI without changing the state, so the state stays INIT until onAdEvent
     * sees STARTED, and each call made before then builds a new URI. From PLAYING or INTERRUPTED
     * it sets INTERRUPTED and returns null, and STOPPED is left as is.
     */
    suspend fun generateAdTagUri(context: Context): Uri? {

        if (state == ILorreRaAdState.INIT) {
            val adId = try {
                withContext(Dispatchers.IO) { AdvertisingIdClient.getAdvertisingIdInfo(context).id }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return null
            }

            return Uri.Builder()
                .scheme("https")
                .authority(LORRERA_BASE_URL)
                .appendPath("api")
                .appendPath("v1")
                .appendPath("audio")
                .appendPath("imbc")
                .appendQueryParameter("zone", LORRERA_ARG_ZONE)
                .appendQueryParameter("adid", adId)
                .appendQueryParameter("output", LORRERA_ARG_OUTPUT)
                .build()
        } else if (state != ILorreRaAdState.STOPPED) {
            state = ILorreRaAdState.INTERRUPTED
        }

        return null
    }

    fun onAdEvent(event: AdEvent.AdEventType) {
        // STARTED maps to PLAYING, ALL_ADS_COMPLETED and PAUSED map to STOPPED, and every other
        // event keeps the current state.
        state = when (event) {
            AdEvent.AdEventType.STARTED -> ILorreRaAdState.PLAYING
            AdEvent.AdEventType.ALL_ADS_COMPLETED,
            AdEvent.AdEventType.PAUSED -> ILorreRaAdState.STOPPED
            else -> state
        }
    }

    /**
     *  광고 오류 시 [ILorreRaAdState.INTERRUPTED]
     */
    fun onAdError(error: AdErrorEvent) {
        MyLog.print("[aduri test]", "onAdError: ${error.error} / ${error.userRequestContext}")
        state = ILorreRaAdState.INTERRUPTED
    }
}
