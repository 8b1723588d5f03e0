/*
 * Records an SDK impression with a GET carrying the zone and target values. requestWith builds and
 * sends it in one call and is static for Java callers; its callback may be null, in which case
 * none is set on the request.
 */
package com.lorrera.sdk.api

import android.content.Context

import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest

import java.util.HashMap

import kotlin.jvm.JvmStatic

class MWRequestImpression(context: Context, scriptNo: String, target: String) : MWBaseApiRequest("https://aggr.adnetwork.example/imp/sdk"), LorreRaApiRequest {

    companion object {

        @JvmStatic
        fun requestWith(context: Context, scriptNo: String, target: String, callback: LorreRaApiCallback?) {

            val req = MWRequestImpression(context, scriptNo, target)
            req.execute(callback)

        }

    }
    init {
        this.context = context
        params = HashMap<String, String>()
        params!!.put("zone", scriptNo)
        params!!.put("target", target)
        logName = "RequestImpression"
    }

    /**
     * A null callback leaves the base request's callback untouched, so calls that want no result
     * simply skip setting it.
     */
    override fun execute(callback: LorreRaApiCallback?) {
        if (callback != null)
            this.callback = callback

        fetch(MWBaseApiRequest.HttpMethod.GET)
    }

}
