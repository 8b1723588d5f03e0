/*
 * Hosts a popup ad as a vertical stack of the ad content and a row of text buttons, placed at the
 * bottom or centered depending on the model's animation type. bind() resets any earlier ad, builds
 * the content through the model's factory and the buttons through ButtonLayout, then attaches the
 * model to the content together with the delegate. onMeasure caps the stack to the screen size and
 * stores its height in contentHeight, which layoutChildren then uses to place the stack, so a
 * measure pass must come before layout. Taps reach the host's ClickEventHandler by three routes:
 * the buttons, a tap outside the content (which calls trackClick), and links inside the content
 * (which go through createClickHandler). Attach, layout, visibility and focus callbacks are passed
 * on to the lifecycle listener that the model registers through the delegate.
 */
package com.kakao.adfit.ads.popup

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.kakao.adfit.common.inappbrowser.activity.IABActivity
import com.kakao.adfit.content.view.ClickListener
import com.kakao.adfit.core.AdFitLogger
import com.kakao.adfit.core.AppInfoProvider
import com.kakao.adfit.core.DeviceInfo
import com.kakao.adfit.core.Disposable
import com.kakao.adfit.core.LayoutParamsUtils
import com.kakao.adfit.core.LayoutUtils
import com.kakao.adfit.core.ScreenSizeProvider
import com.kakao.adfit.core.ViewDelegate
import com.kakao.adfit.core.ViewUtils2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class PopupAdView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Callbacks supplied by the host: handleLinkClick returning true keeps the in-app browser from
     * opening, interceptUrl returning true stops it just before launch, onClickTracked gets the
     * key and url after tracking, and onAdClicked is only reached on the browser path.
     */
    interface ClickEventHandler {

        fun handleLinkClick(key: String, url: String): Boolean

        fun interceptUrl(url: String): Boolean

        fun onClickTracked(key: String, url: String)

        fun onAdClicked(view: View)

    }

    /**
     * Builds the button row from the model's action type and reports button taps to the handler.
     */
    private class ButtonLayout(
        private val context: Context,
        private val model: ExtendedPopupAd,
        private val clickEventHandler: ClickEventHandler
    ) {

        fun createLayout(): View {
            val layout = FrameLayout(context)
            // Transition gives a right-aligned button plus an optional left-aligned one; Exit
            // gives one centered button.
            when (model.actionType) {
                PopupActionType.Transition -> {
                    if (model.showLeftButton) {
                        val left = createButton(ButtonSpec.Left).apply {
                            layoutParams = LayoutParamsUtils.createLayoutParams(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.START)
                        }
                        layout.addView(left)
                    }
                    val right = createButton(ButtonSpec.Right).apply {
                        layoutParams = LayoutParamsUtils.createLayoutParams(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.END)
                    }
                    layout.addView(right)
                }
                PopupActionType.Exit -> {
                    layout.addView(createButton(ButtonSpec.Exit).apply {
                        layoutParams = LayoutParamsUtils.createLayoutParams(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                    })
                }
            }
            return layout
        }

        /**
         * Every button is single-line white 16 dp text with a 10 dp top margin.
         */
        private fun createButton(button: ButtonSpec): View {
            val result = TextView(context)
            result.text = button.text
            result.gravity = Gravity.CENTER_VERTICAL
            result.includeFontPadding = false
            result.isSingleLine = true
            result.maxLines = 1
            result.setTextColor(Color.WHITE)
            result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            LayoutUtils.setTopMargin(result, ViewUtils2.dpToPx(context, 10))
            // This setter exists only from API 28; turning it off, along with includeFontPadding,
            // keeps fallback fonts from adding extra line height.
            if (Build.VERSION.SDK_INT >= 28) {
                result.isFallbackLineSpacing = false
            }
            result.isClickable = true
            val actionKey = button.actionKey
            // A button with a null or empty action key still consumes the tap through ignoreClick,
            // so the tap does not fall through to the popup's own listener, which would call
            // trackClick.
            if (actionKey != null && actionKey.isNotEmpty()) {
                result.setOnClickListener { view -> onButtonClick(button, view) }
            } else {
                result.setOnClickListener { view -> ignoreClick(view) }
            }
            return result
        }

        /**
         * Trackers are sent only when the action has a non-empty list, but the handler is always
         * told, with "" standing in for a missing url.
         */
        private fun onButtonClick(button: ButtonSpec, view: View) {
            val action = model.getAction(button.actionKey)
            action?.trackers?.let { trackers ->
                if (trackers.isNotEmpty()) {
                    model.sendClickTrackers(trackers)
                }
            }
            clickEventHandler.onClickTracked(button.actionKey ?: "", action?.url ?: "")
        }

    }

    companion object {

        private fun ignoreClick(view: View) {
            // 다른 영역을 클릭했을 때는 아무 동작을 하지 않고 끝낸다.
        }

        /**
         * These companion helpers reach private state of the instance they are given.
         */
        private fun isAttached(adView: PopupAdView): Boolean = adView.attached

        private fun onContentClick(adView: PopupAdView, view: View) {
            adView.trackClick()
        }

        private fun setLifecycleListener(adView: PopupAdView, listener: ViewDelegate.LifecycleListener?) {
            adView.lifecycleListener = listener
        }

    }

    /**
     * Padded height of content plus buttons from the last onMeasure, taken before
     * suggestedMinimumHeight is applied; layoutChildren uses it to find where the stack starts.
     */
    private var contentHeight = 0
    private var popupAd: ExtendedPopupAd? = null
    private var clickEventHandler: ClickEventHandler? = null
    /**
     * Chooses bottom or centered placement; bind resets it to the default and then sets it from
     * the model.
     */
    private var position = AnimationType.default()
    private var contentView: View? = null
    /**
     * Result of model.attach, disposed when the view is bound again.
     */
    private var disposable: Disposable? = null
    private var buttonView: View? = null

    /**
     * Set by the attach and detach callbacks; delegate.isAttached also requires
     * isAttachedToWindow.
     */
    private var attached = false

    private var lifecycleListener: ViewDelegate.LifecycleListener? = null

    /**
     * Tags log lines and is passed to model.attach.
     */
    val name = "AdFitPopupAdView@${hashCode()}"

    val delegate: ViewDelegate

    /**
     * Screen bounds that cap measurement; refreshed when the configuration changes.
     */
    private val screenSize = ScreenSizeProvider.create(this)

    init {
        // View state the model reads after attach; setLifecycleListener stores the listener that
        // the view's callbacks notify.
        delegate = object : ViewDelegate {
            override fun measuredWidth(): Int = this@PopupAdView.measuredWidth

            override fun measuredHeight(): Int = this@PopupAdView.measuredHeight

            override fun isAttached(): Boolean = PopupAdView.isAttached(this@PopupAdView) && isAttachedToWindow

            override fun isVisible(): Boolean = this@PopupAdView.visibility == VISIBLE

            override fun isWindowVisible(): Boolean = this@PopupAdView.windowVisibility == VISIBLE

            override fun hasWindowFocus(): Boolean = this@PopupAdView.hasWindowFocus()

            override fun setLifecycleListener(listener: ViewDelegate.LifecycleListener?) {
                PopupAdView.setLifecycleListener(this@PopupAdView, listener)
            }

        }
    }

    /**
     * Children added without params span the full width and wrap their height.
     */
    override fun generateDefaultLayoutParams(): LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true

        lifecycleListener?.onAttachedStateChanged()
    }

    /**
     * Reports a click on the area around the content as the close or cancel action.
     */
    fun trackClick() {
        // Does nothing until a model is bound.
        val ad = popupAd ?: return

        // For example, an Exit ad reports "cancel_click" and a Transition ad reports
        // "close_click".
        val actionKey = when (ad.actionType) {
            PopupActionType.Transition -> "close_click"
            PopupActionType.Exit -> "cancel_click"
        }
        val action = ad.getAction(actionKey)

        action?.trackers?.let { trackers ->
            if (trackers.isNotEmpty()) {
                ad.sendClickTrackers(trackers)
            }
        }
        // The handler is called even when no action exists for the key, with an empty url.
        clickEventHandler?.let { handler ->
            handler.onClickTracked(actionKey, ad.getAction(actionKey)?.url ?: "")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The cached screen size is refreshed before requestLayout so that the next measure uses
        // the new bounds.
        screenSize.refresh()
        requestLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false

        lifecycleListener?.onAttachedStateChanged()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutChildren(left, top, right, bottom)
        lifecycleListener?.onLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        contentHeight = 0
        if (!screenSize.isValid) {
            AdFitLogger.warn("Failed to calculate screen size. The layout may be incorrect.")
        }

        var maxWidth = screenSize.width()
        when (position) {
            AnimationType.BOTTOM -> {}
            // Centered popups use 80% of the screen width, e.g. 1080 px becomes 864 px; bottom
            // popups use the full width.
            AnimationType.CENTER -> maxWidth = (maxWidth * 0.8f).roundToInt()
        }
        // A parent spec that is not UNSPECIFIED lowers the cap further.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            maxWidth = min(maxWidth, MeasureSpec.getSize(widthMeasureSpec))
        }
        var maxHeight = screenSize.height()
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            maxHeight = min(maxHeight, MeasureSpec.getSize(heightMeasureSpec))
        }

        var bodyWidth = 0
        var bodyHeight = 0
        var childWidthState = 0
        var childHeightState = 0

        val content = contentView
        if (content != null && content.visibility != GONE) {
            content.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
            bodyWidth = content.measuredWidth
            bodyHeight = content.measuredHeight
            // Only the TOO_SMALL bit of each child's state is kept and passed on to
            // resolveSizeAndState.
            childWidthState = combineMeasuredStates(0, content.measuredWidthAndState and MEASURED_STATE_TOO_SMALL)
            childHeightState = combineMeasuredStates(0, content.measuredHeightAndState and MEASURED_STATE_TOO_SMALL)
        }

        val buttons = buttonView
        var buttonsWidth = 0
        var buttonsHeight = 0
        if (buttons != null && buttons.visibility != GONE) {
            // Buttons are forced to exactly the content width so that edge-aligned buttons line up
            // with the content; with no visible content that width is 0.
            buttons.measure(MeasureSpec.makeMeasureSpec(bodyWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
            buttonsWidth = buttons.measuredWidth
            buttonsHeight = buttons.measuredHeight
            childWidthState = combineMeasuredStates(childWidthState, buttons.measuredWidthAndState and MEASURED_STATE_TOO_SMALL)
            childHeightState = combineMeasuredStates(childHeightState, buttons.measuredHeightAndState and MEASURED_STATE_TOO_SMALL)
        }

        var totalHeight = paddingTop + bodyHeight + buttonsHeight + paddingBottom
        // Example: maxHeight 1920, paddingTop 30, buttons 90 and content 1900 give 2020, so the
        // content is measured again with at most 1920 - 90 - 30 - 0 = 1800.
        if (totalHeight > maxHeight) {
            // The content is measured again so that it fits above or below the buttons.
            var contentHeightState = 0
            if (content != null && content.visibility != GONE) {
                val maxContentHeight = maxHeight - buttonsHeight - paddingTop - paddingBottom
                content.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(maxContentHeight, MeasureSpec.AT_MOST))
                bodyWidth = content.measuredWidth
                bodyHeight = content.measuredHeight
                childWidthState = combineMeasuredStates(0, content.measuredWidthAndState and MEASURED_STATE_TOO_SMALL)
                contentHeightState = combineMeasuredStates(0, content.measuredHeightAndState and MEASURED_STATE_TOO_SMALL)
            } else {
                // With no content, the width state from the first pass is dropped.
                childWidthState = 0
            }
            if (buttons != null && buttons.visibility != GONE) {
                // Buttons keep the height they had in the first pass and take the new content
                // width.
                buttons.measure(MeasureSpec.makeMeasureSpec(bodyWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(buttons.measuredHeight, MeasureSpec.EXACTLY))
                buttonsWidth = buttons.measuredWidth
                buttonsHeight = buttons.measuredHeight
                childWidthState = combineMeasuredStates(childWidthState, buttons.measuredWidthAndState and MEASURED_STATE_TOO_SMALL)
                childHeightState = combineMeasuredStates(contentHeightState, buttons.measuredHeightAndState and MEASURED_STATE_TOO_SMALL)
            } else {
                childHeightState = contentHeightState
            }
            totalHeight = paddingTop + bodyHeight + buttonsHeight + paddingBottom
        }
        // Stored before the minimum height is applied, so layout positions the real stack rather
        // than the padded minimum.
        contentHeight = totalHeight
        totalHeight = max(totalHeight, suggestedMinimumHeight)

        // Width is the wider of content and buttons plus horizontal padding.
        val maxChildWidth = max(bodyWidth, buttonsWidth)
        setMeasuredDimension(
            resolveSizeAndState(paddingLeft + maxChildWidth + paddingRight, widthMeasureSpec, childWidthState),
            resolveSizeAndState(totalHeight, heightMeasureSpec, childHeightState)
        )
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        lifecycleListener?.onVisibilityChanged()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        lifecycleListener?.onWindowFocusChanged()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        lifecycleListener?.onWindowVisibilityChanged()
    }

    private fun layoutChildren(l: Int, t: Int, r: Int, b: Int) {
        val layoutHeight = b - t
        val layoutWidth = r - l - paddingLeft - paddingRight
        // Bottom placement ends the stack at the bottom edge, e.g. height 1920 and contentHeight
        // 1000 give top 920; centered placement gives paddingTop + 460.
        var top = if (position === AnimationType.BOTTOM) {
            paddingTop + layoutHeight - contentHeight
        } else {
            paddingTop + (layoutHeight - contentHeight) / 2
        }
        // Visible children are stacked in child order, each centered horizontally within the
        // padded width.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child == null || child.visibility == GONE) { continue }
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val left = paddingLeft + (layoutWidth - childWidth) / 2
            layoutChild(child, left, top, childWidth, childHeight)
            top += childHeight
        }
    }

    private fun layoutChild(child: View, left: Int, top: Int, width: Int, height: Int) {
        val l = left
        val t = top

        child.layout(l, t, l + width, t + height)
    }

    /**
     * If the host handles the link, only trackers and onClickTracked run; otherwise the url, with
     * extra parameters added, opens in the in-app browser, and then trackers, the model's click
     * tracker and onAdClicked run.
     */
    private fun createClickHandler(clickEventHandler: ClickEventHandler, popupAd: ExtendedPopupAd): ClickListener = object : ClickListener {

        override fun onClick(view: View, key: String, url: String, trackers: List<String>) {
            if (clickEventHandler.handleLinkClick(key, url)) {
                sendClickTrackers(trackers)
                clickEventHandler.onClickTracked(key, url)
            } else {
                val context = view.context
                openInAppBrowser(context, appendAnalyticsParams(url, view))
                sendClickTrackers(trackers)
                reportClick(view)
            }
        }

        // Only urls containing that substring get "b" (F when the view is shown, B otherwise) and
        // "r" (R on tablets, N otherwise); if building the url fails, the url is returned
        // unchanged.
        fun appendAnalyticsParams(url: String, view: View): String {
            if (url.contains("stats.example")) {
                try {
                    return Uri.parse(url).buildUpon()
                        .appendQueryParameter("b", if (view.isShown) "F" else "B")
                        .appendQueryParameter("r", if (DeviceInfo.isTablet(view.context)) "R" else "N")
                        .build()
                        .toString()
                } catch (e: Exception) {
                    AdFitLogger.error("Failed to append query parameters. [error = $e]")
                }
            }
            return url
        }

        fun openInAppBrowser(context: Context, url: String) {
            // External schemes and urls the host intercepts return without starting the browser;
            // the caller still sends trackers and reports the click.
            if (AppInfoProvider.isExternalScheme(context, url) || clickEventHandler.interceptUrl(url)) {
                return
            }
            try {
                context.startActivity(IABActivity.createIntent(context, url))
            } catch (e: Exception) {
                // A launch failure is only logged, and the caller goes on to track the click.
                AdFitLogger.error("Failed to start IABActivity. [error = $e]")
            }
        }

        fun sendClickTrackers(trackers: List<String>) {
            popupAd.sendClickTrackers(trackers)
        }

        fun reportClick(view: View) {
            // Records the click on the model's tracker before telling the host.
            popupAd.trackerHolder.tracker.trackClick(null)
            clickEventHandler.onAdClicked(view)
        }

    }

    /**
     * Returns the content view, or null when the argument is not an ExtendedPopupAd, in which case
     * the view stays empty.
     */
    fun bind(popupAd: AdFitPopupAd?, clickEventHandler: ClickEventHandler): View? {
        // Earlier state is cleared only when children are present.
        if (childCount != 0) {
            try {
                removeAllViews()
            } catch (e: Exception) { /* ignore. */ }
            this.popupAd = null
            this.clickEventHandler = null
            position = AnimationType.default()
            contentView = null
            buttonView = null
            contentHeight = 0
            disposable?.dispose()
            disposable = null
        }

        // Null or any other AdFitPopupAd type is rejected.
        val model = popupAd as? ExtendedPopupAd
        if (model == null) {
            if (AdFitLogger.config.isEnabled) {
                AdFitLogger.debug("${name}.popupAd = null")
            }
            return null
        } else if (AdFitLogger.config.isEnabled) {
            AdFitLogger.debug("${name}.popupAd = ${model.id}")
        }

        this.popupAd = model
        this.clickEventHandler = clickEventHandler

        isClickable = true
        // Taps outside the content and buttons reach trackClick through onContentClick.
        setOnClickListener { view -> onContentClick(this, view) }

        val context = context
        val factory = model.createContentFactory(context)
        val content = factory.create(this, createClickHandler(clickEventHandler, model))
        contentView = content
        // Content that is not clickable gets a no-op listener, so taps on it are not counted as
        // outside taps.
        if (!content.isClickable) {
            content.isClickable = true
            content.setOnClickListener { view -> ignoreClick(view) }
        }

        val buttons = ButtonLayout(
            context = context,
            model = model,
            clickEventHandler = clickEventHandler
        ).createLayout()
        buttonView = buttons

        // Set before the buttons are added, because where they go depends on it.
        position = model.animationType

        when (position) {
            // Index 0 puts the buttons before any child already present, so they sit above the
            // content, with a 10 dp gap from the button row's top padding.
            AnimationType.BOTTOM -> {
                // 오버레이와 버튼 사이의 간격을 10dp로 만들어주기 위한 코드
                setPadding(0, 0, 0, 0)
                buttons.setPadding(0, ViewUtils2.dpToPx(context, 10), 0, 0)
                addView(buttons, 0)
            }
            // Centered: 10 dp top padding on both the popup and the button row, and the buttons
            // are appended after the content, so they sit below it.
            AnimationType.CENTER -> {
                val padding = ViewUtils2.dpToPx(context, 10)
                setPadding(0, padding, 0, 0)
                buttons.setPadding(0, padding, 0, 0)
                addView(buttons)
            }
        }

        // Attached last, once content and buttons are in place; the disposable is released on the
        // next bind.
        disposable = model.attach(name, content, delegate)
        return content
    }

}
