/*
 * Draws the controls layer over a full-screen video ad: a mute button, a time bar, a CTA button,
 * an ad-choices view and an optional dimming image. Subclasses build these views in setupViews,
 * and the init block calls it during construction. initialize then binds them to the resolved ad
 * and the request. After that, each internalUpdate syncs the mute state and calls updateProgress.
 * When the time left falls within the fade duration, a one-time fade hides the controls. The
 * companion-object handlers turn clicks into player events or into ad-choices tracking requests.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.MeasureUtils
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.internal.TrackingSender
import com.naver.gfpsdk.mediation.nda.R

internal abstract class FullScreenVideoAdOverlay(context: Context) : ResolvedAdViewGroup(context) {
    /**
     * Reaches the time bar only in initialize, and only when it is positive and either the first
     * linear duration is unknown or the value is smaller than that duration, so it must be set
     * before initialize runs.
     */
    protected var initialProgressMillis = 0L
    protected lateinit var timeBar: FullScreenVideoTimeBar
    protected lateinit var ctaButton: FrameLayout
    protected var dimmingImage: ImageView? = null

    protected val fadeInterpolator: AccelerateInterpolator = AccelerateInterpolator(1.3f)
    protected val animationDurationMillis: Long = 500L
    protected lateinit var muteControlButton: ImageButton
    protected lateinit var adChoicesView: GfpAdChoicesView

    protected val ctaMaxWidth = context.resources
        .getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_cta_button_max_width)

    protected val ctaSmallestScreenWidth = context.resources
        .getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_cta_button_smallest_screen_width)

    /**
     * Becomes non-null when the fade starts, and internalUpdate checks it so the fade is triggered
     * only once.
     */
    protected var disappearAnimatorSet: AnimatorSet? = null
    /**
     * Holds whether the resolved ad has a companion creative, not the audio mute state. It gates
     * whether the CTA fades out and whether the dimming image fades in.
     */
    protected var muted = false

    protected var companionDisplayWithoutSkip = true

    /**
     * setupViews runs inside the base constructor, before any subclass property initializers. It
     * must assign ctaButton, because bindCtaClick reads that lateinit field right after and would
     * throw if it were unset.
     */
    init {
        setupViews()
        bindCtaClick()
        isFocusable = true
    }

    abstract fun setupViews()

    open fun bindCtaClick() {
        ctaButton.setOnClickListener { onCtaClick(this, it) }
    }

    protected fun isCtaShown(): Boolean {
        // The CTA counts as shown only when the ad has a companion and the shared ad-showing flag
        // is currently set.
        return muted && CurrentActivityHolder.adShowingFlag().get()
    }

    private fun updateMuteDescription() {
        muteControlButton.contentDescription =
            if (muteControlButton.isSelected) {
                // A selected button means the audio is muted, so the description offers the
                // opposite action.
                context.resources.getString(com.naver.ads.video.R.string.naver__ads__player_unmute_description)
            } else {
                context.resources.getString(com.naver.ads.video.R.string.naver__ads__player_mute_description)
            }
    }

    override fun internalUpdate(
        state: VideoAdState,
        adProgress: VideoProgressUpdate,
        muted: Boolean
    ) {
        // A duration of zero or less means there is no usable progress yet, so the whole update is
        // skipped, including the mute sync.
        if (adProgress.durationTimeMillis <= 0) return
        muteControlButton.isSelected = muted
        updateMuteDescription()
        updateProgress(adProgress.currentTimeMillis, adProgress.durationTimeMillis)
        // With a 15000 ms duration and the 500 ms fade, the fade starts at the first update where
        // current time is 14500 ms or later; the null check keeps it from restarting.
        if (disappearAnimatorSet == null &&
            adProgress.currentTimeMillis + animationDurationMillis >= adProgress.durationTimeMillis
        ) {
            runDisappearComponentsAnimation()
        }
    }

    abstract fun updateProgress(currentTimeMillis: Long, durationTimeMillis: Long)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Outside STATE_NONE the overlay never intercepts, so its child buttons receive touches.
        // In STATE_NONE the default ViewGroup handling applies.
        return if (lastState !== VideoAdState.STATE_NONE) false else super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val screenWidth = DeviceUtils.getScreenWidthInPixels(context)?.toInt()
        // On screens at least ctaSmallestScreenWidth pixels wide, the CTA is re-measured to
        // exactly ctaMaxWidth while keeping its measured height. Narrower screens, or an unknown
        // width, keep the parent's measurement.
        if (screenWidth != null && screenWidth >= ctaSmallestScreenWidth) {
            MeasureUtils.measureExactly(ctaButton, ctaMaxWidth, ctaButton.measuredHeight)
        }
    }

    abstract fun onCtaDismissed()

    protected abstract fun bindTrackingData(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest
    )

    private fun bindMuteButton(adsRequest: VideoAdsRequest) {
        muteControlButton.isSelected = adsRequest.adWillPlayMuted
        muteControlButton.setOnClickListener { view -> onMuteClick(this, view) }
        updateMuteDescription()
    }

    private fun hasCompanion(resolvedAd: ResolvedAd): Boolean {
        return resolvedAd.creatives
            .filterIsInstance<ResolvedCompanion>()
            .any()
    }

    open fun runDisappearComponentsAnimation(eventToDispatch: PlayerEvent? = null) {
        // Only a set that has already started blocks a new fade; a stored set that was never
        // started does not.
        if (disappearAnimatorSet != null && disappearAnimatorSet!!.isStarted) return

        val animators = mutableListOf<Animator>()

        animators.add(ValueAnimator.ofFloat(1F, 0F).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                muteControlButton.alpha = value
                timeBar.alpha = value
                // isCtaShown is checked again on every frame, so the CTA fades only while the flag
                // condition holds.
                if (isCtaShown()) {
                    ctaButton.alpha = value
                }
                adChoicesView.alpha = value
            }
            duration = animationDurationMillis
            interpolator = fadeInterpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // The optional event is dispatched before the controls are hidden. The CTA is
                // hidden, and onCtaDismissed called, only if it still counts as shown at that
                // moment.
                override fun onAnimationEnd(animation: Animator) {
                    eventToDispatch?.let {
                        dispatchEvent(it)
                    }
                    muteControlButton.visibility = View.GONE
                    timeBar.visibility = View.GONE
                    adChoicesView.visibility = View.GONE
                    if (isCtaShown()) {
                        onCtaDismissed()
                        ctaButton.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        })

        // Dimming is added only when the CTA is not shown. Its alpha is half the animated value,
        // so at the midpoint value 0.5 the image sits at 0.25, and the end listener pins it at
        // exactly 0.5.
        if (!isCtaShown() && dimmingImage != null) {
            animators.add(ValueAnimator.ofFloat(0F, 1F).apply {
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    dimmingImage?.alpha = value / 2
                }
                duration = 300L
                interpolator = fadeInterpolator
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        dimmingImage?.alpha = 0.5f
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            })
        }

        // Both fades run in parallel. The set is stored before start, so any re-entry during start
        // already sees it.
        AnimatorSet().apply {
            playTogether(animators.toList())
            disappearAnimatorSet = this
            start()
        }
    }

    /**
     * Returns the duration of the first linear creative, or null when the ad has none.
     */
    protected fun getFirstLinearDuration(resolvedAd: ResolvedAd): Long? {
        return resolvedAd.creatives
            .filterIsInstance<ResolvedLinear>()
            .map { it.duration }
            .firstOrNull()
    }

    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        // muted is set before bindTrackingData, so the companion flag is already known when that
        // method runs.
        bindMuteButton(adsRequest)
        muted = hasCompanion(trackingProvider)
        bindTrackingData(trackingProvider, adsRequest)
        val duration = (getFirstLinearDuration(trackingProvider) ?: 0L)
        // With an initial 5000 ms and a duration of 15000 ms the time bar is seeded. An initial
        // 20000 ms is ignored. A missing duration (0) still seeds it.
        if (initialProgressMillis > 0 && (duration == 0L || initialProgressMillis < duration)) {
            timeBar.setInitialProgressMillis(initialProgressMillis)
        }
        bindAdChoices(trackingProvider.adChoices, adsRenderingOptions.clickHandler)

        // Read from the request on each initialize; the field starts as true until then.
        companionDisplayWithoutSkip = adsRequest.companionAdWillDisplayWithOutSkip
    }

    private fun bindAdChoices(
        adChoices: ResolvedAdChoices?, clickHandler: ClickHandler
    ) {
        // The ad-choices view is shown and clickable only when ad choices exist with a non-blank
        // click-through; otherwise it is hidden.
        adChoices
            ?.takeUnless { it.clickThrough.isBlank() }
            ?.let { choices ->
                adChoicesView.setOnClickListener {
                    onAdChoicesClick(clickHandler, this, choices, it)
                }
                adChoicesView.visibility = View.VISIBLE
            }
            ?: kotlin.run {
                adChoicesView.visibility = View.GONE
            }
    }

    companion object {
        internal fun onAdChoicesClick(
            clickHandler: ClickHandler,
            view: FullScreenVideoAdOverlay,
            adChoices: ResolvedAdChoices,
            it: View
        ) {
            // Tracking URIs are sent only when the click handler reports that it handled the
            // click-through.
            if (clickHandler.handleClick(
                    view.context,
                    adChoices.clickThrough
                )
            ) {
                adChoices.clickTrackings.forEach {
                    TrackingSender.sendUri(it)
                }
            }
        }

        internal fun onCtaClick(view: FullScreenVideoAdOverlay, it: View) {
            view.dispatchEvent(PlayerEvent.Click)
        }

        internal fun onMuteClick(view: FullScreenVideoAdOverlay, it: View) {
            // The button's selected state is the mute state. The click flips it, dispatches Mute
            // or Unmute to match, and then refreshes the accessibility description.
            val muted = !it.isSelected
            it.isSelected = muted
            view.dispatchEvent(if (muted) PlayerEvent.Mute else PlayerEvent.Unmute)
            view.updateMuteDescription()
        }

    }
}
