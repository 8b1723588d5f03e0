/*
 * Reports an impression of a banner frame in the same shape as the click request: a POST with
 * zone, frameCode and advrtsPrdtCode as parameters and the session ID set on the base request. The
 * companion requestWith is the entry point and sends it without a callback.
 */
package com.lorrera.sdk.api

import android.content.Context

import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest

import java.util.HashMap

/**
 * API v2 for Banner Frame impression
 */
class MWRequestFrameImpression ( context : Context, zoneId : String, frameCode: String, advrtsPrdtCode : String, sessionId: String )
    : MWBaseApiRequest("https://www.adnetwork.example/api/v2/banner/app/partnerapp/frame/imp"), LorreRaApiRequest {

    init {
        this.context = context
        // sessionId goes to a base field, not into params, so it is not among the three keys
        // placed in the map below.
        this.sessionId = sessionId
        params = HashMap<String, String>()
        params!!.put("zone", zoneId)
        params!!.put("frameCode", frameCode)
        params!!.put("advrtsPrdtCode", advrtsPrdtCode)
        logName = "RequestFrameImpression"
    }

    companion object {

        /**
         * scriptNo is passed as zoneId, so it is sent under the zone key.
         */
        fun requestWith( context : Context, scriptNo : String, frameCode: String, advrtsPrdtCode : String, sessionId: String) {
            val req = MWRequestFrameImpression(context, scriptNo, frameCode, advrtsPrdtCode, sessionId )
            req.execute(null)
        }

    }

    /**
     * A null callback, as passed by requestWith, leaves the stored callback unchanged.
     */
    override fun execute(callback: LorreRaApiCallback?) {
        if (callback != null)
            this.callback = callback

        fetch(MWBaseApiRequest.HttpMethod.POST)

    }
}
