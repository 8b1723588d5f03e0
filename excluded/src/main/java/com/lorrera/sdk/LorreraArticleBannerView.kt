/*
 * Shows one article title in a horizontally centered banner layout and reports load results to a
 * listener. loadArticle builds an MWRequestArticle from the stored unit ID, and both its success
 * and failure replies are posted to the main thread before the listener or the title view is
 * touched. The isInLoad flag is shared by these paths so that only one request runs at a time, and
 * it is cleared on every outcome. The unit ID and listener should be set before calling loadAd or
 * loadArticle, since both are read when the request is built or answered.
 */
package com.lorrera.sdk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorrera.LorreraSDK
import com.lorrera.manager.LogPrint
import com.lorrera.manager.Utils
import com.lorrera.sdk.api.MWRequestArticle
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.callback.iArticleBannerCallback
import com.lorrera.sdk.models.LorreraArticleModel
import com.lorrera.sdk.utils.MainThreadHandler

import java.io.IOException

import org.json.JSONObject

class LorreraArticleBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle) {

    private val mContext = context

    /**
     * Zone value for each article request; it stays empty until setArticleUnitID is called and is
     * passed to the request unchanged.
     */
    private var mArticleUnitID: String = ""

    private var articleCallback: iArticleBannerCallback? = null

    private var aritcleTitle: TextView? = null

    /**
     * Holds the last successfully parsed article; the click listener reads its linkUrl, so a click
     * before the first successful load only notifies the listener.
     */
    private var articleModel: LorreraArticleModel? = null

    /**
     * Guards against overlapping requests: while it is true, loadArticle returns at once and
     * reports nothing to the listener.
     */
    private var isInLoad: Boolean = false

    init {
        onInit()
    }

    private fun onInit() {
        if (this.mContext == null) return
        this.gravity = Gravity.CENTER_HORIZONTAL
        // The SDK is initialised before the layout is inflated, and the title view is looked up
        // only after inflation, because findViewById needs the inflated children.
        LorreraSDK.initSDK(this.mContext)
        inflate(this.mContext, R.layout.banner_article_layout, this)

        this.aritcleTitle = findViewById(R.id.mobon_sdk_article_title)

        // The whole banner is clickable; the listener is told first, then the stored article's
        // linkUrl is passed to Utils.getBrowserPackageName.
        this.setOnClickListener {
            this.articleCallback?.onArticleClicked()
            this.articleModel?.let {
                Utils.getBrowserPackageName(this.mContext, it.linkUrl, false)
            }
        }
    }

    private fun sendErrorCallbackForArticle(errMessage: String) {
        this.articleCallback?.onLoadedArticles(false, errMessage)
    }

    fun loadAd() {
        loadArticle()
    }

    fun loadArticle() {

        if (isInLoad)
            return

        isInLoad = true

        val reqArticle = MWRequestArticle(this.mContext, mArticleUnitID)
        reqArticle.execute(object : LorreRaApiCallback {
            override fun onFailure(e: IOException) {
                MainThreadHandler.post {
                    sendErrorCallbackForArticle(e.localizedMessage)

                }
                isInLoad = false
            }

            override fun onSuccess(response: String) {
                MainThreadHandler.post {
                    try {

                        // Only the "data" object is used; a reply without it, or where it is not
                        // an object, ends the load as a failure with a fixed message.
                        val jsonObj = JSONObject(response).optJSONObject("data")

                        if (jsonObj == null) {
                            sendErrorCallbackForArticle("기사 정보를 가져오는데 실패했습니다.")
                            isInLoad = false
                            return@post
                        }

                        // An exception from the model constructor or the title update is caught
                        // below and turned into an error callback, and the flag is still cleared
                        // afterwards.
                        articleModel = LorreraArticleModel(jsonObj)
                        aritcleTitle!!.setText(articleModel!!.title)

                        if (this@LorreraArticleBannerView.articleCallback != null)
                            this@LorreraArticleBannerView.articleCallback?.onLoadedArticles(true, null)
                    } catch (e: Exception) {
                        sendErrorCallbackForArticle(e.localizedMessage)
                    }
                    isInLoad = false
                }
            }
        })
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        LogPrint.d("onWindowVisibilityChanged(LorreraBannerWithArticleView) : $visibility")
        super.onWindowVisibilityChanged(visibility)
    }

    /**
     * Returns this so the setter can be chained before loadArticle.
     */
    fun setArticleUnitID(articleUnitID: String): LorreraArticleBannerView {
        try {
            this.mArticleUnitID = articleUnitID
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun setAdListener(callback: iArticleBannerCallback?) {
        articleCallback = callback
    }


}
