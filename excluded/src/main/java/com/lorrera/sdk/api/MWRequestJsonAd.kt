/*
 * Fetches ad data for one zone and unit with a GET carrying exId, zone, unitId and the stored
 * ADID, then turns the JSON reply into an AdDataResponseModel. request is the entry point: it
 * wraps the caller's typed callback in a string callback, so transport failures pass through as
 * onFailure while successful replies are parsed. Parse errors are not reported as failures; the
 * caller gets onSuccess(null) instead, so a null model must be handled as an unusable reply.
 */
package com.lorrera.sdk.api

import android.content.Context

import com.lorrera.manager.LogPrint
import com.lorrera.manager.SpManager
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest
import com.lorrera.sdk.models.AdDataResponseModel

import java.io.IOException
import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class MWRequestJsonAd(context: Context, exid : String, siteNo: String, unitId: String) : MWBaseApiRequest("https://exgw.adnetwork.example/v2/dsp/advert"), LorreRaApiRequest {

    init {
        this.context = context
        this.params = HashMap<String, String>()
        this.params!!.put("exId", exid)
        this.params!!.put("zone", siteNo)
        this.params!!.put("unitId", unitId)
        // ADID is read at construction through SpManager under the Key.ADID key and sent along
        // with the other parameters.
        val ADID = SpManager.getString(context, "Key.ADID")
        this.params!!.put("adid", ADID)
        logName = "RequestJsonAd"
    }

    companion object {

        @JvmStatic
        fun request( context: Context, exid: String, siteNo: String, unitId: String, callback: LorreRaApiResponseCallback<AdDataResponseModel>?) {

            val req = MWRequestJsonAd(context, exid, siteNo, unitId)
            req.execute(object : LorreRaApiCallback {
                override fun onFailure(e: IOException) {
                    callback?.onFailure(e)
                }

                override fun onSuccess(response: String) {
                    // With no caller callback the reply is dropped before logging or parsing.
                    if (callback == null)
                        return

                    LogPrint.d("[JsonAdapter][Ad Data] $response")

                    // Any exception from JSONObject or the model constructor, for example a reply
                    // that is not JSON, becomes onSuccess(null) rather than onFailure.
                    try {
                        val json = JSONObject(response)
                        val model = AdDataResponseModel(json)
                        callback.onSuccess(model)
                    } catch (e : Exception) {
                        callback.onSuccess(null)
                    }
                }
            })
        }

    }

    override fun execute(callback: LorreRaApiCallback) {
        this.callback = callback
        fetch(HttpMethod.GET)
    }

}
