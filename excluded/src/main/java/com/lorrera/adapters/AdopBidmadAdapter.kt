/*
 * Adapts the Bidmad SDK's banner, interstitial and native ads to the mediation layer's
 * AdapterObject contract and forwards each SDK callback to a MediationAdListener. The constructor
 * starts SDK initialization. A load call made before initialization reports success is deferred
 * and replayed with the last requested type. load dispatches on the type string: native ads go
 * through loadNativeAd, interstitial types need an Activity context, "ENDING" fails at once, and
 * any other string builds a banner. The listener and, for native ads, mAdViewItem should be set
 * before load, or their events and views are not delivered.
 */
package com.lorrera.adapters

import ad.helper.openbidding.BidmadCommon
import ad.helper.openbidding.adview.BidmadBannerAd
import ad.helper.openbidding.interstitial.BidmadInterstitialAd
import ad.helper.openbidding.nativead.BidmadNativeAd
import android.app.Activity
import android.content.Context
import com.adop.sdk.BMAdError
import com.adop.sdk.adview.AdViewListener
import com.adop.sdk.interstitial.InterstitialListener
import com.adop.sdk.nativead.NativeListener
import com.lorrera.manager.MediationAdListener
import com.lorrera.manager.nativeadview.NativeAdViewItem
import com.lorrera.sdk.api.MWRequestImpression

class AdopBidmadAdapter(private val mContext: Context, name: String?, mediaKey: String?, private val mUnitId: String, AdType: String, adData: String?, isTestMode: Boolean, isAdapter: Boolean, private val mScriptNo: String) : AdapterObject(name, mediaKey, mUnitId, AdType, null, isTestMode, isAdapter) {

    /**
     * Every callback reaches this through ?., so events that fire before setAdListner is called
     * are dropped silently.
     */
    private var mediationAdListener: MediationAdListener? = null
    private var isInitialized = false
    /**
     * needLoadAd and loadAdType hold a request made before initialization so that the init
     * callback can replay it.
     */
    private var needLoadAd = false
    private var loadAdType = ""

    public var mAdView: BidmadBannerAd? = null
    public var mInterstitial: BidmadInterstitialAd? = null
    public var nativeAd: BidmadNativeAd? = null
    public var mAdViewItem: NativeAdViewItem? = null

    init {
        // Maps the type string to the base class's numeric mAdType. Strings that match no case,
        // such as "NATIVE_AD", leave the value set by the superclass constructor.
        when (AdType) {
            "BANNER_320x50", "BANNER_320x100" -> mAdType = 200
            "BANNER_300x250" -> mAdType = 202
            "INTERSTITIAL" -> mAdType = 300
        }

        // A load requested before the SDK is ready is replayed once initialization completes.
        BidmadCommon.initializeSdk(mContext) { initialized ->
            isInitialized = initialized
            // The replay uses loadAdType. If initialization reported false, load sets needLoadAd
            // again and returns without loading.
            if (needLoadAd) {
                load(loadAdType)
            }
        }
    }

    private fun sendImpression() {
        // Reports an impression tagged with this adapter's script number and a fixed network name.
        MWRequestImpression.requestWith(mContext, mScriptNo, "ADOP_BIDMAD", null)
    }

    override fun canUseNativeAdView(): Boolean {
        return true
    }

    /**
     * After this, getAdView and native loads need a fresh load call, because the ad objects are
     * cleared.
     */
    override fun destroy() {
        super.destroy()
        mAdView = null
        mInterstitial = null
        nativeAd = null
    }

    override fun getAdView(): Any {
        // Throws if no banner load has created mAdView yet, or after destroy.
        return mAdView!!.view
    }

    override fun isLoaded(): Boolean {
        // Reflects only interstitial state, so it returns false for banner and native loads.
        return mInterstitial != null && mInterstitial!!.isLoaded
    }

    override fun load(type: String) {
        super.load(type)
        // The type is stored before the init check, so only the latest type is replayed. For
        // example, load("BANNER_320x50") followed by load("INTERSTITIAL") before init replays only
        // the interstitial.
        loadAdType = type

        if (!isInitialized) {
            needLoadAd = true
            return
        }

        when (type) {
            "NATIVE_AD" -> loadNativeAd()
            "INTERSTITIAL", "INTERSTITIAL_POPUP" -> {
                // This failure returns before sendImpression, so no impression is recorded for it.
                if (mContext !is Activity) {
                    mediationAdListener?.onAdFailedToLoad("Need Activity Context")
                    return
                }
                // Each load creates a new interstitial, which replaces any earlier one.
                mInterstitial = BidmadInterstitialAd(mContext, mUnitId)
                mInterstitial!!.apply {
                    setInterstitialListener(object : InterstitialListener {
                        override fun onLoadAd() {
                            mediationAdListener?.onAdLoaded()
                        }

                        override fun onLoadFailAd(error: BMAdError) {
                            mediationAdListener?.onAdFailedToLoad(error.msg)
                        }

                        override fun onShowAd() {
                            mediationAdListener?.onAdDisplayed()
                        }

                        override fun onCloseAd() {
                            mediationAdListener?.onAdClosed()
                        }
                    })
                    load()
                }
            }
            "ENDING" -> mediationAdListener?.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.")
            else -> {
                // Covers every banner size and any unrecognised type string.
                mAdView = BidmadBannerAd(mContext, mUnitId)
                mAdView!!.apply {
                    setAdViewListener(object : AdViewListener {
                        override fun onLoadAd() {
                            mediationAdListener?.onAdLoaded()
                        }

                        override fun onLoadFailAd(error: BMAdError) {
                            mediationAdListener?.onAdFailedToLoad(error.msg)
                        }

                        override fun onClickAd() {
                            mediationAdListener?.onAdClicked()
                        }
                    })
                    onceload()
                }
            }
        }
        // Runs after every branch that did not return, including "ENDING" and native, and before
        // the SDK reports any load result.
        sendImpression()
    }

    override fun loadNativeAd() {
        nativeAd = BidmadNativeAd(mContext, mUnitId)
        nativeAd!!.apply {
            // Needs mAdViewItem to be set first. The IDs tell the SDK which views inside the
            // layout to fill.
            setViewForInteraction(mAdViewItem!!.mViewLayoutID, mAdViewItem!!.mADImageViewID, mAdViewItem!!.mADLogoImageViewID, mAdViewItem!!.mDescViewID, mAdViewItem!!.mTitleViewID, mAdViewItem!!.mGotoSiteViewID)
            setNativeListener(object : NativeListener {
                override fun onLoadAd() {
                    // Replaces the container's contents with the SDK's native layout. Without a
                    // container, only the listener is notified.
                    mAdViewItem?.mContainerView?.let { container ->
                        container.removeAllViews()
                        val adLayout = this@AdopBidmadAdapter.nativeAd!!.nativeLayout
                        container.addView(adLayout)
                    }
                    mediationAdListener?.onAdLoaded()
                }

                override fun onLoadFailAd(error: BMAdError) {
                    // Clears the container so that a previously shown native ad is not left
                    // visible after a failed load.
                    mAdViewItem!!.mContainerView?.removeAllViews()
                    mediationAdListener?.onAdFailedToLoad(error.msg)
                }

                override fun onClickAd() {
                    mediationAdListener?.onAdClicked()
                }
            })
            load()
        }
    }

    override fun setAdListner(_listner: MediationAdListener) {
        this.mediationAdListener = _listner
    }

    override fun show(): Boolean {
        // Returns true only when an interstitial exists and has finished loading. Banner and
        // native adapters always get false.
        mInterstitial?.let {
            if (it.isLoaded) {
                it.show()
                return true
            }
        }
        return false
    }
}
