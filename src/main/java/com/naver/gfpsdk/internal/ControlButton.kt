/*
 * Lists player control buttons used as tracker control items, each with a fixed string key and
 * always enabled.
 */
package com.naver.gfpsdk.internal

internal enum class ControlButton(
    override val key: String,
) : EventTracker.ControlItem {
    COLLAPSE("collapse"),
    EXPAND("expand"),
    RESUME_BTN("resumeBtn"),
    PAUSE_BTN("pauseBtn"),
    ;

    /**
     * Each enum constant is a single shared instance, so this flag is shared by every holder of
     * that constant.
     */
    override var progress: Boolean = false

    override val isEnabled: Boolean
        get() = true
}
