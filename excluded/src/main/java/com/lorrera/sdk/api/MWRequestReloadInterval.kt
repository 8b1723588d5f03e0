/*
 * Fetches configuration for a zone with a GET and parses the reply into a
 * LorreraConfigResponseModel. requestWith adapts the string callback to a typed one: transport
 * errors and parsing errors both reach onFailure, so unlike the ad data request the caller never
 * receives a null model. The callback parameter is non-null, so no null check is made before
 * calling it.
 */
package com.lorrera.sdk.api

import android.content.Context

import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest
import com.lorrera.sdk.models.LorreraConfigResponseModel

import java.io.IOException
import java.util.HashMap

import org.json.JSONObject

class MWRequestReloadInterval(context: Context, scriptNo: String) : MWBaseApiRequest("https://sele.adnetwork.example/v1/sdk/configInfo"), LorreRaApiRequest {

    init {
        this.context = context
        this.params = HashMap<String, String>()
        // The zone is sent under zoneIds, not zone as in the other requests.
        this.params!!.put("zoneIds", scriptNo)
        this.logName = "ReqeustReloadInterval"
    }

    companion object {

        fun requestWith(context: Context, scriptNo: String, callback: LorreRaApiResponseCallback<LorreraConfigResponseModel>) {

            val req = MWRequestReloadInterval(context, scriptNo)
            req.execute(object: LorreRaApiCallback {
                override fun onSuccess(response: String) {
                    // An exception from JSONObject or the model constructor, such as a reply that
                    // is not JSON, is passed to onFailure as is.
                    try {
                        val json = JSONObject(response)

                        val model = LorreraConfigResponseModel(json)

                        callback.onSuccess(model)

                    } catch (e : Exception) {
                        callback.onFailure(e)
                    }
                }

                override fun onFailure(e: IOException) {
                    callback.onFailure(e)
                }

            })

        }
    }

    override fun execute(callback: LorreRaApiCallback) {
        this.callback = callback
        fetch(HttpMethod.GET)
    }

}
