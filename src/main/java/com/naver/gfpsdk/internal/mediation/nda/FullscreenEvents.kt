package com.naver.gfpsdk.internal.mediation.nda

/**
 * Actions share one prefix. Senders and receivers must use these constants, since any changed
 * value stops them matching.
 */
public object FullscreenEvents {

    /**
     * Action to describe the ad is ready to show.
     */
    public const val readyToShowAction: String = "com.naver.gfpsdk.nda.fullscreen.ready_to_show"

    /**
     * Action to describe the ad is shown.
     */
    public const val shownAction: String = "com.naver.gfpsdk.nda.fullscreen.shown"

    /**
     * Action to describe the ad is hidden.
     */
    public const val hiddenAction: String = "com.naver.gfpsdk.nda.fullscreen.hidden"

    /**
     * Action to describe the ad is destroyed.
     */
    public const val destroyAction: String = "com.naver.gfpsdk.nda.fullscreen.destroy"

    /**
     * Action to describe the configuration changed of the ad
     */
    public const val configChangeAction: String = "com.naver.gfpsdk.nda.fullscreen.config_change"
}
