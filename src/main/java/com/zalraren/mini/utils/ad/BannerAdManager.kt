/*
 * Shows a native bizboard banner in the given layout for as long as a lifecycle owner lives.
 * Constructing it registers a lifecycle observer, so each resume requests an ad and the load
 * listener binds the result into the layout, makes it visible and notifies the optional callback.
 * The current binder and loader are shared state: a new ad unbinds the previous one, and destroy
 * unbinds and drops both. After destroy, late load results are ignored and loadAd does nothing.
 */
package com.zalraren.mini.utils.ad

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zalraren.mini.R
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitBizBoardAdTemplateLayout
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy

/**
 * 광고피트 배너 광고 관리 매니저
 */
class BannerAdManager(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val bizboardLayout: AdFitBizBoardAdTemplateLayout,
    private val callback: BannerAdCallback? = null
) {
    private val adUnitId: String = context.getString(R.string.adfit_key_banner)

    /**
     * Nullable so that destroy can release it, which turns every later loadAd call into a no-op.
     */
    private var nativeAdLoader: AdFitNativeAdLoader? = AdFitNativeAdLoader.create(context, adUnitId)

    private val nativeAdRequest = AdFitNativeAdRequest.Builder()
        .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
        .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.NONE)
        .build()

    private val adLoadListener =
        object : AdFitNativeAdLoader.AdLoadListener {
            override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                // 화면이 사라진 경우에는 배너를 보여줄 수 없다.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return
                }
                // The previous ad is unbound before it is replaced, so only one ad stays bound to
                // the layout.
                nativeAdBinder?.unbind()
                nativeAdBinder = binder
                binder.bind(bizboardLayout)
                bizboardLayout.visibility = View.VISIBLE
                callback?.onAdLoaded()
            }

            override fun onAdLoadError(errorCode: Int) {
                // 화면이 사라진 경우에는 배너를 보여줄 수 없다.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return
                }
                callback?.onAdLoadError(errorCode)
            }
        }

    private val bizBoardAdLifecycleObserver: DefaultLifecycleObserver =
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                loadAd()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                nativeAdBinder?.unbind()
                nativeAdBinder = null
                nativeAdLoader = null
            }
        }

    /**
     * Set to null before the init block runs, because adding the observer can replay lifecycle
     * events at once when the owner is already resumed.
     */
    private var nativeAdBinder: AdFitNativeAdBinder? = null

    init {
        lifecycleOwner.lifecycle.addObserver(bizBoardAdLifecycleObserver)
    }

    /**
     * Each call sends a fresh request, and the result replaces any ad already shown.
     */
    fun loadAd() {
        nativeAdLoader?.loadAd(
            nativeAdRequest,
            adLoadListener
        )
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun AppCompatActivity.setupBannerAd(
            bizboardLayout: AdFitBizBoardAdTemplateLayout, callback: BannerAdCallback? = null
        ) {
            // The instance is not stored; the observer registered in init keeps it reachable.
            BannerAdManager(
                context = this,
                lifecycleOwner = this,
                bizboardLayout = bizboardLayout,
                callback = callback
            )
        }
    }
}
