package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpNativeAdView

/**
 * It is responsible for inflating a [GfpNativeAdView] asynchronously.
 *
 * Note: Inflation is not dispatched to an inflater thread if this view is within a Jetpack Compose hierarchy.
 */
internal class AsyncNativeAdViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AsyncLayoutInflater.OnInflateFinishedListener {

    private var asyncInflater = AsyncLayoutInflater(context)
    private val pendingListeners = ArrayList<OnViewReadyListener>()
    private var inflated = false

    private var dynamicAspectRatio: Boolean = false

    val adView: GfpNativeAdView?
        get() = (getChildAt(0) as? GfpNativeAdView)

    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Every addView overload ends here. A second child throws IllegalStateException.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        Validate.checkState(
            childCount == 0,
            "AsyncNativeAdViewStub can have only one child added."
        )
        super.addView(child, index, params)
    }

    /**
     * inflated is set before listeners run, so a listener registered during the callbacks is
     * called directly instead of being added to the list being iterated.
     */
    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        inflated = true
        addView(view)
        pendingListeners.forEach { listener ->
            listener.onViewReady(adView)
        }
        // Clearing the list makes each pending listener fire only once.
        pendingListeners.clear()
    }

    fun inflateAsync(viewParent: ViewGroup, layoutResId: Int, hasDynamicAspectRatio: Boolean) {
        Validate.checkMainThread()

        dynamicAspectRatio = hasDynamicAspectRatio

        // Within a Jetpack Compose hierarchy, inflate synchronously
        // instead of using the asynchronous inflater.
        if (isInComposeHierarchy(viewParent)) {
            // Not attached to the parent here, so both paths add the view through
            // onInflateFinished.
            val view = LayoutInflater.from(context).inflate(layoutResId, this, false)
            onInflateFinished(view, layoutResId, this)
        } else {
            // This stub is both the parent used for layout params and the completion callback.
            asyncInflater.inflate(layoutResId, this, this)
        }
    }

    /**
     * Walks every ancestor and matches on the class name, so Compose need not be on the classpath.
     */
    fun isInComposeHierarchy(viewParent: ViewParent?): Boolean {
        val composeViewClassName = "AndroidComposeView"
        var parent: ViewParent? = viewParent
        while (parent != null) {
            if (parent.javaClass.name.contains(composeViewClassName)) {
                return true
            }
            parent = parent.parent
        }

        return false
    }

    /**
     * Registers a callback to be called when the adView is ready.
     */
    fun addOnViewReadyListener(listener: OnViewReadyListener) {
        Validate.checkMainThread()

        // After inflation, the listener runs at once. adView is null if the inflated root is not a
        // GfpNativeAdView.
        if (inflated) {
            listener.onViewReady(adView)
        } else {
            pendingListeners.add(listener)
        }
    }

    /**
     * Interface definition for a callback to be invoked when adView is ready.
     */
    interface OnViewReadyListener {
        fun onViewReady(adView: GfpNativeAdView?)
    }
}
