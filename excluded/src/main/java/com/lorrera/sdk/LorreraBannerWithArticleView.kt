/*
 * Shows a banner ad alongside an article headline inside a RelativeLayout, and can reload both on
 * a timer. A load runs loadAd, then excuteLoadAd (fetches the server refresh interval when
 * needed), then requestFrameCodeAnLoadAd (fetches the view type, inflates the layout, starts the
 * article request), then realLoadAd (sort-list request and mediation). Mediation callbacks render
 * through updateUIWith and updateArticleUI and report one outcome per load through
 * responseSuccessMessage or responseFailMessage. The flags isInLoading, isSendedCallback and
 * isPaused, and the shared runnableCode posted on mScheduleHandler, tie loading to the refresh
 * timer.
 */
package com.lorrera.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.lorrera.LorreraSDK
import com.lorrera.adapters.AdapterObject
import com.lorrera.adapters.JsonAdapter
import com.lorrera.manager.LogPrint
import com.lorrera.manager.MediationManager
import com.lorrera.manager.Utils
import com.lorrera.manager.iMobonMediationCallback
import com.lorrera.sdk.api.MWRequestArticle
import com.lorrera.sdk.api.MWRequestFrameClick
import com.lorrera.sdk.api.MWRequestFrameImpression
import com.lorrera.sdk.api.MWRequestGetViewType
import com.lorrera.sdk.api.MWRequestReloadInterval
import com.lorrera.sdk.api.MWRequestSortList
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback
import com.lorrera.sdk.api.common.MWCommonRequestInterface
import com.lorrera.sdk.callback.iBannerCallback
import com.lorrera.sdk.custom.witharticle.BannerWithArticleViewModel
import com.lorrera.sdk.loader.MMAdData
import com.lorrera.sdk.models.AdDataModel
import com.lorrera.sdk.models.AdDataResponseModel
import com.lorrera.sdk.models.MWViewTypeResponseModel
import com.lorrera.sdk.models.LorreraArticleModel
import com.lorrera.sdk.models.LorreraConfigResponseModel
import com.lorrera.sdk.utils.MainThreadHandler

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * Set the unit with setBannerUnitId, and optionally setInterval and setAdListener, before calling
 * loadAd: each request reads mScriptNo and the interval when the load runs, and no listener is
 * called if none is set.
 */
@SuppressLint("ViewConstructor")
class LorreraBannerWithArticleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), MWCommonRequestInterface {

    /**
     * Floor in seconds for both the client and the server interval; zero is exempt from the floor
     * and means no refresh.
     */
    private val MIN_INTERVAL = 60

    private var mSessionId: String? = null
    /**
     * Client refresh interval in seconds, already clamped by setInterval; it is used only while
     * the server interval is negative.
     */
    private var mInterval: Int= 0
    /**
     * -999 marks a server interval that has never been fetched, so excuteLoadAd requests it; any
     * other negative value also falls back to mInterval in getRealInterval.
     */
    private var mServerInterval: Int= -999;
    private var mContext: Context= context
    private var mScriptNo: String? = null
    /**
     * Created lazily on the main looper by bannerSchedule; null means no refresh was ever
     * scheduled, which the runnable, stopScheduler and stop all check.
     */
    private var mScheduleHandler: Handler? = null
    private var mBannerAdapter: AdapterObject? = null
    private var viewVisible = false
    /**
     * Counts consecutive ticks that skipped a refresh; it resets when a refresh condition holds,
     * and after more than 100 skips the runnable stops reposting itself.
     */
    private var waitCount: Int = 0
    /**
     * Wall-clock millis of the last timer-driven reload; starting at 0 makes the first eligible
     * tick always count as elapsed.
     */
    private var prev_scheduleTime: Long = 0
    private var containerFrameLayout: FrameLayout? = null
    private var mediationManager: MediationManager? = null

    private var oldAdapter: AdapterObject? = null
    var articleModel: LorreraArticleModel? = null
    private var mArticleUnitID: String? = null
    private var isInLoadArticle = false
    /**
     * Cleared at the start of realLoadAd and set once an outcome is reported, so a second outcome
     * from the same load is dropped and the timer only reloads after the previous load has
     * finished.
     */
    private var isSendedCallback = false
    /**
     * Set by stop and cleared by restart; restart reschedules only when this is true.
     */
    private var isPaused = false
    private val bannerWithArticleViewModel = BannerWithArticleViewModel()
    /**
     * Guards loadAd against overlapping loads; every outcome path clears it.
     */
    private var isInLoading = false

    /**
     * Each tick reloads only when the screen is on, the last load has reported, and a full
     * interval has passed since prev_scheduleTime; otherwise it reposts itself through
     * bannerSchedule. The reload path returns without reposting, because realLoadAd schedules the
     * next tick; a load that fails before reaching realLoadAd leaves no tick pending.
     */
    private val runnableCode: Runnable = object : Runnable {

        override fun run() {

            LogPrint.d("RefreshHnadler - Runnable start")

            if (mScheduleHandler != null) {

                val pm = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                LogPrint.d("RefreshHnadler - Refresh Start")

                if (pm.isScreenOn && isSendedCallback) {

                    waitCount = 0

                    // Example: with an interval of 60 the threshold is 60000 ms; a tick 45000 ms
                    // after the last reload logs a retry and waits another full interval.
                    if (System.currentTimeMillis() - prev_scheduleTime >= (getRealInterval() * 1000.toLong())) {
                        prev_scheduleTime = System.currentTimeMillis()
                        LogPrint.d("RefreshHnadler - Refresh")
                        loadAd()
                        return
                    } else {
                        LogPrint.d("RefreshHnadler - Retry " + System.currentTimeMillis() + ',' + prev_scheduleTime + ',' + (System.currentTimeMillis() - prev_scheduleTime) + ',' + getRealInterval() * 1000)
                    }
                } else {
                    waitCount += 1

                    //데이터로딩을 실패해도 100번 이상 들어가는 경우에만 handler를 다시 실행하지 않음.
                    if (waitCount > 100) {
                        LogPrint.d("RefreshHnadler - Not Refresh, Count is $waitCount")
                        return
                    }
                }
            } else {
                // Shares waitCount with the skip path above, so the same limit of 100 applies
                // here.
                waitCount += 1
                if (waitCount > 100) {
                    LogPrint.d("RefreshHnadler - Stop Refresh Handler $waitCount")
                    return
                }
                LogPrint.d("RefreshHnadler - Not Refresh, Count is $waitCount")
            }

            // Reached only on the skip paths; the reload path returned above.
            bannerSchedule()
        }
    }

    init {
        onInit()
    }

    /**
     * Removing the pending runnableCode before posting keeps at most one tick queued on this
     * handler, so repeated calls do not stack timers.
     */
    private fun bannerSchedule() {
        if (mScheduleHandler == null) {
            LogPrint.d("RefreshHnadler - Create New Scheduler")
            mScheduleHandler = Handler(Looper.getMainLooper())
        } else {
            LogPrint.d("RefreshHnadler - Remove Old Schedule")
            stopScheduler()
        }
        val interval = getRealInterval()

        LogPrint.d("RefreshHnadler - New Schedule Add : $interval")
        mScheduleHandler!!.postDelayed(runnableCode, interval * 1000.toLong())
    }

    /**
     * Fetches the interval when it was never fetched, or when the client wants refreshes and the
     * server value is negative, so a negative server value is requested again on each such load.
     * Both the success and failure paths go on to requestFrameCodeAnLoadAd, so the load continues
     * without an interval.
     */
    private fun excuteLoadAd() {
        if (mServerInterval == -999 || (mInterval > 0 && mServerInterval < 0)) {
            MWRequestReloadInterval.requestWith(
                mContext,
                mScriptNo,
                object : LorreRaApiResponseCallback<LorreraConfigResponseModel>() {
                    override fun onSuccess(data: LorreraConfigResponseModel?) {
                        // If the config has no entry for mScriptNo, mServerInterval keeps its
                        // previous value, so -999 causes another fetch on the next load.
                        val configModel = data!!.getConfigModel(mScriptNo)
                        if (configModel != null) {
                            mServerInterval = configModel.getRefreshInterval()
                        }
                        requestFrameCodeAnLoadAd()
                    }

                    override fun onFailure(error: Exception) {
                        MainThreadHandler.post {
                             requestFrameCodeAnLoadAd()}
                    }
                }
            )
        } else {
            requestFrameCodeAnLoadAd()
        }
    }

    /**
     * Server value wins when non-negative. Examples: server 30 gives 60, server 120 gives 120,
     * server 0 gives 0 and turns refresh off even if setInterval asked for one, server -999 gives
     * mInterval.
     */
    private fun getRealInterval(): Int {
        val result: Int
        if (mServerInterval >= 0) {
            if (mServerInterval != 0 && mServerInterval < MIN_INTERVAL) {
                result = MIN_INTERVAL
            } else {
                result = mServerInterval
            }
        } else {
            result = mInterval
        }

        return result
    }


    /**
     * Runs from init; the container created here is filled by loadView and attached to this view
     * when a JSON ad renders.
     */
    private fun onInit() {
        
        this.gravity = Gravity.CENTER

        //initial script
        LorreraSDK.initSDK(mContext)

        containerFrameLayout = FrameLayout(mContext)
    }

    /**
     * Load Ad
     */
    private fun realLoadAd() {
        // Cleared so no report from this load carries the previous session; the sort-list response
        // supplies the new one.
        mSessionId = ""

        // Reopens the single outcome callback for this load and holds off timer reloads until the
        // outcome arrives.
        isSendedCallback = false

        // The next tick is scheduled before the request, so the interval counts from load start;
        // any responseFailMessage cancels it.
        if (getRealInterval() > 0) {
            bannerSchedule()
        }

        // Without a network, isInLoading is cleared at once as well as in the posted fail handler.
        if (!Utils.isConnectNetwork(mContext)) {
            responseFailMessage("noConnectNetwork")
            isInLoading = false
            return
        }

        MWRequestSortList(mContext, mScriptNo).execute(object : LorreRaApiCallback() {
            override fun onSuccess(data: String) {
                try {
                    val jsonRoot = JSONObject(data)
                    // Only code "01" counts as a fill; any other code, including a missing one,
                    // reports "No fill".
                    if (!TextUtils.equals(jsonRoot.optString("code"), "01")) {
                        responseFailMessage("No fill")
                        return
                    }

                    mSessionId = jsonRoot.optString("sessionId")

                    // getJSONObject throws when "data" is missing, which the catch below reports
                    // with the exception message.
                    val jsonData = jsonRoot.getJSONObject("data")
                    sendSortListImpression(mContext, mScriptNo, jsonData.optString("advrtsPrdtCode"), mSessionId)

                    // The mediation manager gets the sort-list data and the view model's native
                    // item, and reports through the callback below.
                    mediationManager = MediationManager(
                        mContext,
                        jsonData,
                        "NATIVE_AD",
                        bannerWithArticleViewModel.toNativeAdViewItem(mContext)
                    )
                    mediationManager?.LoadMediation(object : iMobonMediationCallback {
                        // An adapter carrying non-empty JSON ad data is rendered by this view; a
                        // JsonAdapter without data is a failure; any other adapter renders itself,
                        // is kept in mBannerAdapter, and gets its frame impression sent here.
                        override fun onAdAdapter(obj: AdapterObject) {
                            MainThreadHandler.post {
                                val adData = obj.getAdData()
                                if (adData != null) {
                                    if (!TextUtils.isEmpty(adData.getJsonData())) {
                                        // sort에서 받은 mediation 소재 표출
                                        updateUIWith(adData)
                                        // The hierarchy is rebuilt each time: this view and the
                                        // container are emptied, then the inflated view goes into
                                        // the container and the container into this view, so a
                                        // refresh never adds a second copy.
                                        removeAllViews()
                                        containerFrameLayout?.let {
                                            it.removeAllViews()
                                            it.addView(bannerWithArticleViewModel.getInflatedView())
                                            addView(it)
                                        }
                                        // Covers the article arriving before the ad; loadArticle
                                        // covers the reverse order.
                                        updateArticleUI()
                                        // Queued behind the render posted by updateUIWith, so a
                                        // failed render reports its failure first.
                                        MainThreadHandler.post { responseSuccessMessage() }
                                        isInLoading = false
                                        // Ends the posted block so the JSON ad does not fall
                                        // through to the failure or adapter branch.
                                        return@post
                                    }
                                }

                                if (obj is JsonAdapter) {
                                    onAdFailedToLoad(obj, "No fill")
                                } else {
                                    // Kept so window visibility, restart, stop and destroyAd can
                                    // pause, resume or destroy the mediated adapter.
                                    mBannerAdapter = obj
                                    updateArticleUI()
                                    responseSuccessMessage()
                                    MWRequestFrameImpression.requestWith(
                                        mContext, mScriptNo,
                                        bannerWithArticleViewModel.getCurrentViewType().toString(),
                                        jsonData.optString("advrtsPrdtCode"),
                                        mSessionId
                                    )
                                }
                                isInLoading = false
                            }
                        }

                        // Only clears the loading flag; the outcome is reported from onAdAdapter
                        // or onAdFailedToLoad.
                        override fun onLoadedAdData(adResponse: String, adapter: AdapterObject) {
                            LogPrint.d("onLoadedAdData : ${adapter.getName()} : $adResponse")
                            isInLoading = false
                        }

                        override fun onAdFailedToLoad(adapter: AdapterObject?, errorMessage: String) {
                            if (adapter != null) {
                                LogPrint.d("onAdFailedToLoad : ${adapter.getName()}")
                            }

                            // Because of isSendedCallback, only the first failure of a load
                            // reaches the listener, but each call still stops the scheduler.
                            responseFailMessage("No fill")
                        }

                        override fun onAdRequest(adapterName: String) {
                            // Frame code comes from the sort-list data, defaulting to empty, and
                            // is paired with the session id and the adapter name.
                            val frameCode = jsonData.optString("advrtsPrdtCode", "")
                            sendDspImpression(mContext, mSessionId, mScriptNo, frameCode, adapterName)
                        }

                        override fun onAdFailedAdapterName(adapterName: String) {
                            val frameCode = jsonData.optString("advrtsPrdtCode", "")
                            sendPassBackImpression(mContext, mSessionId, mScriptNo, frameCode, adapterName)
                        }

                        override fun onAdImpression() {

                        }

                        override fun onAdCancel() {

                        }

                        // The listener runs on the main thread, while the click report is sent
                        // from the callback's own thread.
                        override fun onAdClicked() {
                            MainThreadHandler.post {
                                mIBannerAdCallback?.onAdClicked()
                            }

                            MWRequestFrameClick.requestWith(
                                mContext, mScriptNo,
                                bannerWithArticleViewModel.getCurrentViewType().toString(),
                                jsonData.optString("advrtsPrdtCode"),
                                mSessionId
                            )
                        }

                        override fun onAdClosed() {

                        }

                        override fun onAppFinish() {

                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    responseFailMessage(e.localizedMessage)
                }
            }

            override fun onFailure(e: IOException) {
                LogPrint.d("sendCallTime api error : ${e.localizedMessage}")
                responseFailMessage(e.localizedMessage)
            }
        })
    }

    /**
     * After the view type is known and the layout loaded into the container, the article and ad
     * requests start together; they can finish in either order, which is why both call
     * updateArticleUI.
     */
    private fun requestFrameCodeAnLoadAd() {
        MWRequestGetViewType(mContext, mScriptNo).execute(object : LorreRaApiCallback() {
            override fun onFailure(e: IOException) {
                responseFailMessage("No fill")
            }

            override fun onSuccess(data: String) {
                try {
                    val jsonRoot = JSONObject(data)
                    val viewModel = MWViewTypeResponseModel(jsonRoot)
                    val viewType = viewModel.getViewType()
                    bannerWithArticleViewModel.loadView(mContext, viewType, containerFrameLayout)
                    loadArticle()
                    realLoadAd()
                }  catch (e: Exception) {
                    responseFailMessage("No fill")
                }
            }
        })
    }

    /**
     * Posted to the main thread. The listener hears only the first outcome of a load, and only if
     * one is set; the scheduler is stopped and isInLoading cleared every time.
     */
    internal fun responseFailMessage(msg: String) {
        MainThreadHandler.post {
            // after received ad
            if (mIBannerAdCallback != null && isSendedCallback == false) {
                isSendedCallback = true
                mIBannerAdCallback?.onLoadedAdInfo(false, msg)
            }
            stopScheduler()
            isInLoading = false
        }
    }

    /**
     * Unlike the fail path, this marks the outcome as sent even with no listener, so timer reloads
     * still go ahead when no listener is set.
     */
    internal fun responseSuccessMessage() {
        MainThreadHandler.post {
            if (isSendedCallback == false) {
                isSendedCallback = true
                mIBannerAdCallback?.onLoadedAdInfo(true, "")
            }
            isInLoading = false
        }
    }

    /**
     * Leaves the handler in place so bannerSchedule and stop treat it as already created.
     */
    private fun stopScheduler() {
        if (mScheduleHandler != null) {
            mScheduleHandler!!.removeCallbacks(runnableCode)
        }
    }

    // ===========================================================
    // UI
    // ===========================================================

    internal fun updateArticleUI() {
        // Does nothing until loadArticle has stored a model.
        val article = articleModel ?: return
        // 리소스 셋팅
        bannerWithArticleViewModel.setArticle(article.getTitle())

        bannerWithArticleViewModel.setArticleClickListener {
            // The link is read when clicked, so a later article replaces the target without
            // rebinding.
            Utils.getBrowserPackageName(mContext, articleModel!!.getLinkUrl(), false)
        }

        // Called after setting new text so the headline scrolls as a marquee.
        bannerWithArticleViewModel.requestFocusForMarquee()
    }

    /**
     * Parses on the main thread; bad JSON or an empty ad list reports "NO FILL" and leaves the
     * previous content in place.
     */
    internal fun updateUIWith(adData: MMAdData) {
        MainThreadHandler.post {
            val adDataResponseModel = try {
                AdDataResponseModel(JSONObject(adData.getJsonData()))
            } catch (e: JSONException) {
                responseFailMessage("NO FILL")
                return@post
            }

            val dataModel = adDataResponseModel.data!!
            val logoUrl = dataModel.logoUrl
            val logoDefault = dataModel.logoDefault
            val impUrl = dataModel.impUrl

            val curAdDataModel: AdDataModel? = dataModel.getFirstAd()
            if (curAdDataModel == null) {
                responseFailMessage("NO FILL")
                return@post
            }

            curAdDataModel.getAdImageModel()

            // Custom08 is sent with the response's impUrl as the impression report, before any
            // fields are bound.
            val advrtsPrdtCode = curAdDataModel.getCustom08()
            //impression send
            sendImpressionWith(mContext, advrtsPrdtCode, impUrl)

            var title: String?
            var desc: String?
            var imgUrl: String?

            val pCode = curAdDataModel.getpCode()
            val pUrl = curAdDataModel.getpUrl()
            // With no product code, each field takes the first non-empty option: image
            // aLogoDefault then pImg, title pNm then aTitle, description aDesc3 then desc.
            // Example: pNm "" and aTitle "Sale" give the title "Sale". With a product code, the
            // fields are pImg, pNm and the price passed through CommonUtils.getCommaNumeric.
            if (TextUtils.isEmpty(pCode)) {
                imgUrl = if (TextUtils.isEmpty(curAdDataModel.getaLogoDefault())) {
                    curAdDataModel.getpImg()
                } else {
                    curAdDataModel.getaLogoDefault()
                }
                title = if (TextUtils.isEmpty(curAdDataModel.getpNm())) {
                    curAdDataModel.getaTitle()
                } else {
                    curAdDataModel.getpNm()
                }
                desc = if (TextUtils.isEmpty(curAdDataModel.getaDesc3())) {
                    curAdDataModel.getDesc()
                } else {
                    curAdDataModel.getaDesc3()
                }

            } else {
                imgUrl = curAdDataModel.getpImg()
                title = curAdDataModel.getpNm()
                desc = CommonUtils.getCommaNumeric(curAdDataModel.getpPrice()!!)
            }
            bannerWithArticleViewModel.setTitle(title)
            bannerWithArticleViewModel.setDesc(desc)
            bannerWithArticleViewModel.setThumbnailImage(mContext, imgUrl)

            // 정보표기 아이콘 UI 셋팅
            val isVisibleInfoMarkIcon = !(logoUrl.isNullOrEmpty())
            bannerWithArticleViewModel.setInfoMarkShow(isVisibleInfoMarkIcon)

            if (isVisibleInfoMarkIcon) {
                bannerWithArticleViewModel.setInfoMarkImage(mContext, logoDefault)
                bannerWithArticleViewModel.setInfoMarkClickListener {
                    Utils.getBrowserPackageName(mContext, logoUrl, false)
                }
            }

            // A tap opens pUrl, notifies the listener directly because clicks run on the main
            // thread, and sends a click report keyed by the replacement code.
            bannerWithArticleViewModel.setAdClickListener {
                Utils.getBrowserPackageName(mContext, pUrl, false)

                mIBannerAdCallback?.onAdClicked()

                MWRequestFrameClick.requestWith(
                    mContext, mScriptNo,
                    bannerWithArticleViewModel.getCurrentViewType().toString(),
                    curAdDataModel.getAdvrtsReplcCode(),
                    mSessionId
                )
            }

            // Sent each time a JSON ad is rendered, with the current view type and session id.
            MWRequestFrameImpression.requestWith(
                mContext, mScriptNo,
                bannerWithArticleViewModel.getCurrentViewType().toString(),
                curAdDataModel.getAdvrtsReplcCode(),
                mSessionId
            )
        }
    }

    /**
     * Set by setAdListener and read on the main thread by the outcome and click paths.
     */
    internal var mIBannerAdCallback: iBannerCallback? = null

    /**
     * The timer stops at once; the adapter and child views are released later on the main thread,
     * after any posts already queued.
     */
    fun destroyAd() {
        stopScheduler()

        MainThreadHandler.post{
            try {
                if (mBannerAdapter != null) {
                    this.mBannerAdapter?.onPause()
                    this.mBannerAdapter?.destroy()
                    this.mBannerAdapter = null
                }
                removeAllViews()
            } catch (e: Exception) {
                LogPrint.d("DestroyAd() Error : ${e.localizedMessage}")
            }
        }
    }

    override fun getDescendantFocusability(): Int {
        return super.getDescendantFocusability()
    }
    /**
     * Load Ad
     */
    fun loadAd() {
        // A call while a load is running is dropped rather than queued.
        if (isInLoading) {
            return
        }
        isInLoading = true

        // Stops any pending tick so it cannot fire mid-load; realLoadAd schedules the next one.
        stopScheduler()
        excuteLoadAd()
    }

    /**
     * Ignored while an article request is running. On success the "data" object replaces
     * articleModel and refreshes the headline; a missing "data" keeps the previous article. The
     * flag is cleared on every path.
     */
    fun loadArticle() {
        if (isInLoadArticle) {
            return
        }
        isInLoadArticle = true
        MWRequestArticle(mContext, mArticleUnitID).execute(object : LorreRaApiCallback() {
            override fun onSuccess(response: String) {
                MainThreadHandler.post {
                    try {
                        val dataJson = JSONObject(response).optJSONObject("data")
                        if (dataJson == null) {
                            isInLoadArticle = false
                            return@post
                        }
                        articleModel = LorreraArticleModel(dataJson)
                        updateArticleUI()
                    } catch (e: Exception) {
                        LogPrint.e(e.localizedMessage)
                    }
                    isInLoadArticle = false
                }
            }

            override fun onFailure(e: IOException) {
                MainThreadHandler.post {
                    LogPrint.e(e.localizedMessage)
                }
                // Cleared on the callback thread, not inside the posted block.
                isInLoadArticle = false
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        LogPrint.d("hasWindowFocus = $hasWindowFocus")
        super.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * Only GONE and VISIBLE are forwarded, to pause or resume a mediated adapter; INVISIBLE is
     * ignored, and the refresh timer is left running.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        LogPrint.d("onWindowVisibilityChanged = $visibility")
        val adapter = mBannerAdapter

        if (adapter != null) {
            when (visibility) {
                View.GONE -> {
                    viewVisible = false
                    adapter.onPause()
                }

                View.VISIBLE -> {
                    viewVisible = true
                    adapter.onResume()
                }
            }
        }
        super.onWindowVisibilityChanged(visibility)
    }

    /**
     * Start Load
     */
    fun restart() {
        // Reschedules only after stop set isPaused and when refresh is enabled; the adapter is
        // resumed either way.
        if (getRealInterval() > 0) {
            if (isPaused) {
                LogPrint.d("RefreshHnadler - Restart")
                isPaused = false
                bannerSchedule()
            }
        }

        mBannerAdapter?.onResume()
    }

    /**
     * SetAdListener
     */
    fun setAdListener(pMobonAdCallback: iBannerCallback?) {
        mIBannerAdCallback = pMobonAdCallback
    }

    /**
     * setBannerUnitID
     */
    fun setBannerUnitId(scriptNo: String?): LorreraBannerWithArticleView {
        // Returns this so setters can be chained.
        try {
            this.mScriptNo = scriptNo
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * setInterval : Optional
     * min : 60 / default : 0(no refresh)
     */
    fun setInterval(interval: Int): LorreraBannerWithArticleView {
        try {
            // Examples: 30 becomes 60, 0 stays 0 (no refresh), 90 stays 90, and -5 becomes 60,
            // since only zero escapes the floor.
            val temp = if (interval == 0 || interval >= MIN_INTERVAL) {
                interval
            } else {
                MIN_INTERVAL
            }

            this.mInterval = temp;
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun showNextAd() {
        // No-op before the first load has created the mediation manager.
        mediationManager?.next()
    }

    /**
     * stop refresh timer
     */
    fun stop() {
        // Pauses only once a scheduler exists, and does not cancel a load in progress; a later
        // loadAd schedules again through realLoadAd whatever isPaused is.
        if (mScheduleHandler != null) {
            LogPrint.d("RefreshHnadler - Pause")

            isPaused = true
            mScheduleHandler!!.removeCallbacks(runnableCode)
        }
        mBannerAdapter?.onPause()
    }
}
