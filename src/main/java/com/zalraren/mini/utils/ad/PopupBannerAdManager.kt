/*
 * Keeps one AdPopcorn SSP native ad view for a popup banner, tracks its load in a state flow, and
 * lets screens place the view and wait for the load result. The flow is: initialize stores the
 * listener and ad and configures the ad, then loadNamAd registers SDK callbacks that move the
 * state to READY or FAILED. HIDDEN wins over any later load result. runWhenAdLoaded suspends
 * callers until a final state is reached. No method here sets the state back to IDLE, so only the
 * first loadNamAd call starts a load.
 */
package com.zalraren.mini.utils.ad

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.zalraren.mini.R
import com.zalraren.mini.utils.Log.MyLog
import com.naver.gfpsdk.GfpDedupeManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object PopupBannerAdManager {
    private var adListener: PopupBannerAdListener? = null
    lateinit var gfpDedupeManager : GfpDedupeManager
    private var adPopcornSSPNativeAd: AdPopcornSSPNativeAd? = null
    /**
     * The state is private, so only this object changes it; each public query and runWhenAdLoaded
     * read its current value.
     */
    private val _state = MutableStateFlow(State.IDLE)

    fun initialize(
        context: Context,
        adListener: PopupBannerAdListener,
        ad: AdPopcornSSPNativeAd
    ) {
        this.adListener = adListener
        gfpDedupeManager = GfpDedupeManager(4)

        // If the ad is already hidden, SDK init and ad setup are skipped, but the listener and
        // dedupe manager above are still replaced.
        if (_state.value == State.HIDDEN) {
            return
        }

        AdPopcornSSP.init(context.applicationContext) {
            adListener.onInitializationFinished()
        }

        this.adPopcornSSPNativeAd = ad
        ad.apply {
            placementId = context.getString(R.string.adpopcorn_placement_id)
            namViewBinder = NAMViewBinder.Builder(R.id.gfp_native_simple_ad)
                .gfpDedupeManager(gfpDedupeManager)
                .timeoutMillis(10000)
                .gfpNativeSimpleAdViewAdChoiceOption(1)
                .build()
        }
    }
    fun loadNamAd() {
        // A load starts only from IDLE; LOADING, READY, FAILED, SHOWN and HIDDEN all return here,
        // so FAILED is never retried.
        if (shouldSkipLoad(_state.value)) return

        val ad = adPopcornSSPNativeAd
        if (ad == null) {
            handleLoadFailure()
            return
        }

        // LOADING is set before loadAd so that a callback fired during the call overwrites it, not
        // the other way round.
        _state.value = State.LOADING
        adListener?.let { listener ->
            registerNativeAdCallbacks(ad = ad, callback = listener)
        }

        // An exception from loadAd takes the same path as a missing ad: the state becomes FAILED
        // and the listener is told.
        try {
            ad.loadAd()
        } catch (_: Exception) {
            handleLoadFailure()
        }
    }

    private fun shouldSkipLoad(state: State): Boolean {
        return state != State.IDLE
    }

    private enum class State { IDLE, LOADING, READY, FAILED, SHOWN, HIDDEN }

    /**
     * These are the states that let a waiting runWhenAdLoaded resume; LOADING, IDLE and SHOWN keep
     * it waiting.
     */
    private fun isTerminal(s: State) =
        s == State.READY || s == State.FAILED || s == State.HIDDEN

    private fun handleLoadFailure() {
        _state.value = State.FAILED
        adListener?.onNativeAdLoadFailed()
    }

    private fun registerNativeAdCallbacks(
        ad: AdPopcornSSPNativeAd,
        callback: PopupBannerAdListener
    ) {
        ad.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {

            override fun onImpression() { }

            override fun onNativeAdLoadSuccess() {
                // If markAdHidden ran during loading, the sequence LOADING, HIDDEN, success stays
                // HIDDEN.
                _state.value = if (_state.value == State.HIDDEN) State.HIDDEN else State.READY
                callback.onNativeAdLoadSuccess()
            }

            override fun onNativeAdLoadFailed(error: SSPErrorCode?) {
                val code = error?.errorCode
                val msg = error?.errorMessage
                MyLog.print("devuser : ad popcorn fail [$code]  $msg")
                _state.value = if (_state.value == State.HIDDEN) State.HIDDEN else State.FAILED
                callback.onNativeAdLoadFailed()
            }

            override fun onClicked() {
                callback.onClicked()
                // A click counts as shown, so later runWhenAdLoaded calls do nothing.
                _state.value = State.SHOWN
            }

            override fun onAdHidden() {
                callback.onAdHidden()
            }

        })
    }

    fun isAdReady(): Boolean = _state.value == State.READY

    fun isAdHidden(): Boolean = _state.value == State.HIDDEN

    fun unbindAdFromParent() {
        val ad = adPopcornSSPNativeAd ?: return
        // 기존 부모에서 뷰를 제거해 중복 child 충돌 방지
        ad.parent?.let { p ->
            if (p is ViewGroup) p.removeView(ad)
        }
    }

    fun bindAdToContainer(container: ViewGroup): Boolean {
        val ad = adPopcornSSPNativeAd ?: return false

        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // first.
        unbindAdFromParent()
        container.removeAllViews()
        container.addView(ad)
        // The params are read after addView, once the container has given the view layout params.
        ad.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        return true
    }

    fun markAdShown() {
        _state.value = State.SHOWN
    }

    /** 로딩 중(LOADING)이어도 숨김 상태로 두어, 이후 로드 결과가 상태를 덮어쓰지 않게 함 */
    fun markAdHidden() {
        _state.value = State.HIDDEN
    }




    fun AppCompatActivity.runWhenAdLoaded(show: () -> Unit) {
        when (_state.value) {
            State.READY, State.FAILED, State.HIDDEN -> show()
            State.LOADING, State.IDLE -> {
                // The wait runs in the activity's lifecycle scope and ends with it. For example,
                // if IDLE moves to LOADING and then READY, first returns READY and show runs once.
                lifecycleScope.launch {
                    // 로딩 완료(또는 실패/HIDDEN) 대기
                    _state.first { isTerminal(it) }
                    show()
                }
            }
            State.SHOWN -> Unit
        }
    }

    fun clear() {
        // Both the ad view and the SDK are destroyed; the stored ad reference and the state stay
        // as they are.
        adPopcornSSPNativeAd?.destroy()
        AdPopcornSSP.destroy()
    }

    /**
     * onImpression and onAdHidden have empty defaults, and only onAdHidden is forwarded by the SDK
     * listener above.
     */
    interface PopupBannerAdListener {
        fun onClicked()
        fun onNativeAdLoadSuccess()
        fun onNativeAdLoadFailed()
        fun onInitializationFinished()
        fun onImpression() {}
        fun onAdHidden() {}
    }
}
