/*
 * Shows an AdFit popup ad as a full-screen dialog fragment, animates it in and out, and reports
 * one outcome event to the parent fragment manager. The ad comes from the constructor or the
 * Builder and is kept in PopupViewModel so it survives recreation. Only an ExtendedPopupAd gets a
 * view; a null ad or landscape orientation cancels the popup in onCreate. Close requests from the
 * ad view, the back gesture and PopupDialog.dismiss are routed into the fragment's dismiss, which
 * plays an exit animation and then calls dismissSafely. recordEvent keeps only the first event,
 * and sendPendingEvent posts it as a fragment result at most once, either at once or when the exit
 * animation passes 80 percent.
 */
package com.kakao.adfit.ads.popup

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.kakao.adfit.viewmodel.PopupViewModel
import com.kakao.adfit.core.AdFitLogger
import com.kakao.adfit.core.FloatInterpolator
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class AdFitPopupAdDialogFragment() : DialogFragment() {

    /**
     * Snapshot of the activity window's bar colours and light-appearance flags, taken in onAttach
     * and written back in restoreSystemBars.
     */
    private class SystemBarColors(
        val statusBarColor: Int,
        val navigationBarColor: Int,
        val lightStatusBars: Boolean,
        val lightNavBars: Boolean
    )

    /**
     * Includes hashCode so that log lines from separate instances can be told apart.
     */
    private val instanceTag = "AdFitPopupAdDialogFragment@${hashCode()}"

    /**
     * Non-null only when the ad is an ExtendedPopupAd; while it is null, onCreateView returns no
     * view.
     */
    private var popupAd: ExtendedPopupAd? = null
    private lateinit var viewModel: PopupViewModel
    /**
     * Set from the ad in setAd; CENTER selects the fade animations, and any other value selects
     * the slide animations.
     */
    private var animationType: AnimationType = AnimationType.Defaults.defaultType()

    /**
     * Keeps the enter animation to one run even if the fragment is stopped and started again.
     */
    private var animationStarted = false
    private var savedSystemBars: SystemBarColors? = null

    /**
     * Once pendingEvent or sentEventType is set, recordEvent ignores later events, so only the
     * first outcome is ever reported.
     */
    private var pendingEvent: String? = null
    private var sentEventType: String? = null
    /**
     * Stops a second dismiss call from starting another exit animation while one is running.
     */
    private var isDismissing = false

    private var enterAnimator: ValueAnimator? = null
    private var exitAnimator: ValueAnimator? = null

    /**
     * Once true, both this fragment's dismiss and PopupDialog.dismiss skip the animation and close
     * directly. This breaks the loop between the fragment's dismiss and the dialog's dismiss.
     */
    internal var forceDismiss: Boolean = false

    /**
     * Used by the Builder. A fragment recreated with the no-arg constructor gets its ad back from
     * the view model in onCreate.
     */
    constructor(ad: AdFitPopupAd) : this() {
        setAd(ad)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val popupDialog = PopupDialog(this, context)
        with(popupDialog) {
            requestWindowFeature(STYLE_NO_TITLE)

            window?.run {
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                statusBarColor = Color.TRANSPARENT
                // Comes from the Builder's arguments. It falls back to black when the Builder did
                // not set a colour or there are no arguments.
                navigationBarColor = arguments?.getInt(KEY_NAV_BAR_COLOR, Color.BLACK) ?: Color.BLACK
                // 0.75 * 255 = 191.25 rounds to 191, giving a mostly opaque black scrim. The scrim
                // is drawn as the window background in place of the cleared dim flag.
                val scrimColor = Color.argb((0.75f * 255).roundToInt(), 0x00, 0x00, 0x00)
                setBackgroundDrawable(ColorDrawable(scrimColor))

                // Content draws behind the system bars. onViewCreated pads the view by the bar
                // insets so the ad stays clear of them.
                WindowCompat.setDecorFitsSystemWindows(this, false)
                WindowCompat.getInsetsController(this, decorView).run {
                    isAppearanceLightStatusBars = false
                    isAppearanceLightNavigationBars = arguments?.getBoolean(KEY_IS_LIGHT_NAV_BAR, false) ?: false
                }

                // 기본 시스템 애니메이션 비활성화
                setWindowAnimations(0)
            }

            setCancelable(true)
            // An outside touch cancels the dialog, which reaches onCancel and its trackClick call.
            setCanceledOnTouchOutside(true)
        }

        return popupDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captured from the activity window at attach time, before the dialog applies its own bar
        // settings.
        saveSystemBars()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation the constructor's ad is stored in the view model. On recreation the ad
        // field is null, so it is read back from the view model instead.
        viewModel = ViewModelProvider(this)[PopupViewModel::class.java]
        if (savedInstanceState == null) {
            viewModel.setAd(ad)
        } else {
            setAd(viewModel.getAd())
        }

        // Records canceled with now=true so the result goes out before the forced dismissal.
        if (popupAd == null) {
            AdFitLogger.log("\"AdFitPopupAd\" is null. $instanceTag cannot be created.")
            recordEvent(EVENT_POPUP_CANCELED, now = true)
            cancelAnimationsAndDismiss()
            return
        }

        // Landscape is not supported: the popup is canceled right away.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recordEvent(EVENT_POPUP_CANCELED, now = true)
            cancelAnimationsAndDismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns no view when the ad was rejected in onCreate, where dismissal has already
        // started.
        val ad = popupAd ?: return null
        val popupView = PopupAdView(inflater.context)
        popupView.bind(
            ad,
            object : PopupAdView.ClickEventHandler {
                override fun onAdClicked(view: View) {
                    recordEvent(EVENT_AD_CLICKED, now = true)
                    // The click event is sent at once. The close runs 200 ms later, and
                    // dismissIfVisible skips it if the activity or fragment has gone away by then.
                    view.postDelayed({ dismissIfVisible(this@AdFitPopupAdDialogFragment) }, 200)
                }

                override fun handleLinkClick(id: String, url: String): Boolean {
                    // Returns false for http and https URLs, checked without regard to case, and
                    // true for any other scheme.
                    if (url.startsWith("https://", true) || url.startsWith("http://", true)) {
                        return false
                    }
                    return true
                }

                override fun interceptUrl(url: String): Boolean {
                    return false
                }

                override fun onClickTracked(id: String, action: String) {
                    // The first matching branch wins, and unmatched ids do nothing. Events are
                    // queued with now=false, so they are sent during the exit animation.
                    when {
                        id == "exit_click" || action == "#exit" -> {
                            recordEvent(EVENT_EXIT_CONFIRMED, now = false)
                            dismiss()
                        }
                        id == "dismiss_today_click" -> {
                            // The ad records the dismiss-for-today choice before the event is
                            // queued.
                            ad.dismissToday()
                            recordEvent(EVENT_TODAY_DISMISSED, now = false)
                            dismiss()
                        }
                        id == "close_click" -> {
                            recordEvent(EVENT_POPUP_DISMISSED, now = false)
                            dismiss()
                        }
                        id == "cancel_click" || action == "#cancel" -> {
                            recordEvent(EVENT_POPUP_CANCELED, now = false)
                            dismiss()
                        }
                    }
                }
            }
        )
        return popupView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window is sized to full screen once the view exists, so the scrim covers the whole
        // display.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Pads by the system bar insets and consumes them, so child views do not apply the same
        // insets again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onStart() {
        super.onStart()

        val activity = activity
        // If the activity is gone or going away, the popup closes without an animation.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            cancelAnimationsAndDismiss()
            return
        }

        // The flag is set before animating, so a later onStart returns here.
        if (animationStarted) return
        animationStarted = true

        if (animationType == AnimationType.CENTER) {
            fadeIn()
        } else {
            animateSlideIn()
        }
    }

    override fun dismiss() {
        // Bars are restored before the exit animation starts.
        restoreSystemBars()

        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed || forceDismiss) {
            cancelAnimationsAndDismiss()
            return
        }

        // Repeated calls return here. The enter animator is cancelled so that it does not fight
        // the exit animation over translation and alpha.
        if (isDismissing) return
        isDismissing = true
        enterAnimator?.cancel()
        enterAnimator = null

        if (animationType == AnimationType.CENTER) {
            fadeOut()
        } else {
            animateSlideOut()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        (view as? PopupAdView)?.trackClick()
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Animators are cancelled before the view is torn down. The bars are restored first, while
        // the dialog window still exists.
        restoreSystemBars()
        cancelAnimationsAndDismiss()
        super.onDestroyView()
    }

    override fun onStop() {
        val activity = activity
        // The popup is forced closed only when the activity is going away; a plain trip to the
        // background keeps the dialog.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            cancelAnimationsAndDismiss()
        }
        super.onStop()
    }

    private fun fadeIn() {
        val decorView = dialog?.window?.decorView ?: return
        // Hidden at once. If the decor view is not laid out yet, the fade waits for its first
        // layout pass.
        decorView.alpha = 0f

        if (ViewCompat.isLaidOut(decorView) && !decorView.isLayoutRequested) {
            val activity = activity
            // The fade is skipped if the activity or fragment has gone away before it starts.
            if (activity == null || activity.isFinishing || activity.isDestroyed || !isAdded) return
            decorView.animate()
                .alpha(1f)
                .setDuration(ANIM_FADE_IN_MS)
                .start()
            return
        }

        // Start the fade-in once the decor view has been laid out
        decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed first so that later layout passes do not restart the fade.
                view.removeOnLayoutChangeListener(this)
                val activity = activity
                if (activity == null || activity.isFinishing || activity.isDestroyed || !isAdded) return
                view.animate()
                    .alpha(1f)
                    .setDuration(ANIM_FADE_IN_MS)
                    .start()
            }
        })
    }

    private fun fadeOut() {
        val decorView = dialog?.window?.decorView ?: return
        // Each update past 80 percent calls sendPendingEvent; after the first send, the calls do
        // nothing. withEndAction closes the dialog once the fade ends.
        decorView.animate()
            .alpha(0f)
            .setDuration(ANIM_FADE_OUT_MS)
            .setUpdateListener { animator ->
                if (animator.animatedFraction >= 0.8f) {
                    sendPendingEvent()
                }
            }
            .withEndAction {
                dismissSafely()
            }
            .start()
    }

    private fun animateSlideIn() {
        // Without a window or a content view there is nothing to animate, so the popup closes at
        // once.
        val decorView = dialog?.window?.decorView ?: run {
            dismissSafely()
            return
        }
        val contentView = view ?: run {
            dismissSafely()
            return
        }

        decorView.alpha = 0f
        // Pushes the content just below the screen bottom. For example, with heightPixels 2000 and
        // a content top of 100, it starts at 1900.
        contentView.translationY = (resources.displayMetrics.heightPixels - contentView.top).toFloat()

        // Weak references let the update listener skip frames once the views are gone, instead of
        // keeping them alive.
        val decorViewRef = WeakReference(decorView)
        val contentRef = WeakReference(contentView)

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIM_SLIDE_IN_MS.toLong()
            interpolator = AccelerateInterpolator()
        }

        val startTranslation = contentView.translationY
        animator.addUpdateListener {
            val decorView = decorViewRef.get() ?: return@addUpdateListener
            val contentView = contentRef.get() ?: return@addUpdateListener
            // Alpha follows linear play time, while translation uses the accelerated
            // animatedFraction. For example, at 40 ms of 220 the progress is about 0.18 and the
            // alpha about 0.5; from 80 ms on the alpha is 1.
            val progress = it.currentPlayTime.toFloat() / it.duration

            if (animator.currentPlayTime < 80) {
                decorView.alpha = (progress / 0.36363637f).coerceAtMost(1f)
            } else {
                decorView.alpha = 1f
            }

            contentView.translationY = FloatInterpolator.lerp(
                startTranslation,
                0f,
                it.animatedFraction
            )
        }

        animator.start()
        // Kept so that dismiss and cancelAnimationsAndDismiss can cancel it.
        enterAnimator = animator
    }

    private fun animateSlideOut() {
        val decorView = dialog?.window?.decorView ?: run {
            dismissSafely()
            return
        }
        val contentView = view ?: run {
            dismissSafely()
            return
        }

        val decorViewRef = WeakReference(decorView)
        val contentRef = WeakReference(contentView)

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = DecelerateInterpolator()
            duration = ANIM_SLIDE_OUT_MS.toLong()
        }

        // The same offset used as the slide-in start, so the content leaves by the path it came in
        // on.
        val endTranslationY = (resources.displayMetrics.heightPixels - contentView.top).toFloat()

        animator.addUpdateListener {
            val decorView = decorViewRef.get() ?: return@addUpdateListener
            val contentView = contentRef.get() ?: return@addUpdateListener

            val fraction = it.animatedFraction
            // Repeated calls after 80 percent are no-ops once the event has been sent.
            if (fraction >= 0.8f) {
                sendPendingEvent()
            }
            // For example, at fraction 0.5 the scrim alpha is 0.5 and the content is halfway to
            // its end offset.
            decorView.alpha = 1f - fraction
            contentView.translationY = FloatInterpolator.lerp(
                0f,
                endTranslationY,
                fraction
            )
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                // The dialog closes only when the slide-out ends.
                dismissSafely()
            }
        })

        animator.start()
        exitAnimator = animator
    }

    /**
     * First event wins. With now=true it is sent immediately; otherwise it waits for the exit
     * animation or cancelAnimationsAndDismiss.
     */
    private fun recordEvent(type: String, now: Boolean) {
        if (pendingEvent != null || sentEventType != null) return
        pendingEvent = type
        if (now) sendPendingEvent()
    }

    private fun sendPendingEvent() {
        val type = pendingEvent ?: return
        if (sentEventType != null) return
        // If the fragment is detached or being removed, the event stays pending so that a later
        // call can still send it.
        if (!isAdded || isRemoving) return
        // Marked as sent before posting, so a failed setFragmentResult is not retried.
        sentEventType = type
        try {
            val result = Bundle().apply { putString(BUNDLE_KEY_EVENT_TYPE, type) }
            parentFragmentManager.setFragmentResult(REQUEST_KEY_POPUP_AD, result)
        } catch (ex: Exception) {
            // ignore
        }
    }

    /**
     * Forced close. It sets both flags so later dismiss calls skip the animation, cancels the
     * ViewPropertyAnimator and both animators, flushes any pending event, then closes.
     */
    private fun cancelAnimationsAndDismiss() {
        isDismissing = true
        forceDismiss = true
        dialog?.window?.decorView?.animate()?.run { cancel() }
        enterAnimator?.cancel()
        enterAnimator = null
        exitAnimator?.cancel()
        exitAnimator = null
        sendPendingEvent()
        dismissSafely()
    }

    private fun dismissSafely() {
        // Set first, so when PopupDialog.dismiss is reached it calls super instead of looping back
        // into the fragment's dismiss.
        forceDismiss = true
        try {
            if (isAdded && !isRemoving) {
                // The state-loss variant lets the dismissal go through even after state is saved.
                // When the fragment is detached or being removed, the dialog is closed directly.
                dismissAllowingStateLoss()
            } else {
                dialog?.dismiss()
            }
        } catch (ex: Exception) {
            // ignore
        }
    }

    private fun saveSystemBars() {
        // Reads from the activity's window; nothing is saved when there is no activity yet.
        val window = activity?.window ?: return
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        savedSystemBars = SystemBarColors(
            statusBarColor = window.statusBarColor,
            navigationBarColor = window.navigationBarColor,
            lightStatusBars = insetsController.isAppearanceLightStatusBars,
            lightNavBars = insetsController.isAppearanceLightNavigationBars
        )
    }

    private fun restoreSystemBars() {
        // Writes the activity's saved values onto the dialog window. It does nothing if nothing
        // was saved or the dialog has no window.
        val systemBarColors = savedSystemBars ?: return
        val window = dialog?.window ?: return
        window.statusBarColor = systemBarColors.statusBarColor
        window.navigationBarColor = systemBarColors.navigationBarColor
        WindowCompat.getInsetsController(window, window.decorView).run {
            isAppearanceLightStatusBars = systemBarColors.lightStatusBars
            isAppearanceLightNavigationBars = systemBarColors.lightNavBars
        }
    }

    /**
     * A non-extended ad is still kept in ad for the view model, but popupAd stays null, so
     * onCreate cancels the popup.
     */
    private fun setAd(ad: AdFitPopupAd?) {
        this.ad = ad
        if (ad is ExtendedPopupAd) {
            this.popupAd = ad
            this.animationType = ad.animationType()
        } else {
            this.popupAd = null
            this.animationType = AnimationType.Defaults.defaultType()
        }
    }

    /**
     * The ad as given, which onCreate stores in the view model on first creation.
     */
    private var ad: AdFitPopupAd? = null

    /**
     * Dialog whose dismiss and back handling are routed through the owning fragment, so they play
     * its exit animation and report its events.
     */
    class PopupDialog internal constructor(
        private val fragment: AdFitPopupAdDialogFragment,
        context: Context
    ) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

        private var backHandled = false
        private var backCallback: OnBackInvokedCallback? = null

        override fun dismiss() {
            val activity = fragment.activity
            // Closes directly only when forced or when the activity is going away; otherwise the
            // fragment's animated dismiss runs.
            if (activity == null || activity.isFinishing || activity.isDestroyed || fragment.forceDismiss) {
                super.dismiss()
            } else {
                fragment.dismiss()
            }
        }

        override fun onBackPressed() {
            onBackPressedOnce()
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later, the back gesture goes through this callback; before that,
                // onBackPressed handles it. Both lead to onBackPressedOnce.
                backCallback = OnBackInvokedCallback { onBackPressedOnce() }
                onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    backCallback!!
                )
            }
        }

        override fun onDetachedFromWindow() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Unregistered on detach so the dispatcher does not keep calling into a closed
                // dialog.
                backCallback?.let { onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it) }
                backCallback = null
            }
            super.onDetachedFromWindow()
        }

        private fun onBackPressedOnce() {
            // Only the first back press records the event and starts the dismissal.
            if (backHandled) return
            backHandled = true

            fragment.recordEvent(EVENT_BACK_PRESSED, now = false)
            fragment.dismiss()
        }
    }

    // ===== Builder =====
    class Builder(private val ad: AdFitPopupAd) {

        /**
         * Null means not set. build writes only the keys that were set, so onCreateDialog falls
         * back to its defaults.
         */
        private var navBarColor: Int? = null
        private var lightNavBar: Boolean? = null

        fun setNavigationBarColor(color: Int, isLight: Boolean): Builder {
            navBarColor = color
            lightNavBar = isLight
            return this
        }

        /**
         * Passes the ad to the constructor and the bar settings as arguments, which onCreateDialog
         * reads.
         */
        fun build(): AdFitPopupAdDialogFragment {
            return AdFitPopupAdDialogFragment(ad).apply {
                arguments = Bundle().apply {
                    navBarColor?.let { putInt(KEY_NAV_BAR_COLOR, it) }
                    lightNavBar?.let { putBoolean(KEY_IS_LIGHT_NAV_BAR, it) }
                }
            }
        }
    }

    companion object {
        const val TAG = "AdFitPopupAdDialogFragment"
        /**
         * Request key and bundle key under which sendPendingEvent posts the single event string to
         * the parent fragment manager.
         */
        const val REQUEST_KEY_POPUP_AD = "request_popup_ad"
        const val BUNDLE_KEY_EVENT_TYPE = "popup_ad_event_type"
        const val EVENT_BACK_PRESSED = "event_back_pressed"
        const val EVENT_AD_CLICKED = "event_ad_clicked"
        const val EVENT_TODAY_DISMISSED = "event_today_dismissed"
        const val EVENT_POPUP_DISMISSED = "event_popup_dismissed"
        const val EVENT_EXIT_CONFIRMED = "event_exit_confirmed"
        const val EVENT_POPUP_CANCELED = "event_popup_canceled"

        /**
         * Durations in milliseconds. The fades are Long for ViewPropertyAnimator; the slides are
         * Int and converted for ValueAnimator.
         */
        private const val ANIM_FADE_IN_MS = 180L
        private const val ANIM_FADE_OUT_MS = 140L
        private const val ANIM_SLIDE_IN_MS = 220
        private const val ANIM_SLIDE_OUT_MS = 220

        private const val KEY_IS_LIGHT_NAV_BAR = "is_light_nav_bar"
        private const val KEY_NAV_BAR_COLOR = "nav_bar_color"

        /**
         * Runs the delayed close after an ad click. It checks the activity and fragment state when
         * it runs and swallows exceptions from dismiss.
         */
        private fun dismissIfVisible(fragment: AdFitPopupAdDialogFragment) {
            val activity = fragment.activity
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            if (!fragment.isAdded || fragment.isRemoving) return
            try {
                fragment.dismiss()
            } catch (ex: Exception) {
                // ignore
            }
        }

    }
}
