/*
 * Reports a click on a banner frame with a POST carrying zone, frameCode and advrtsPrdtCode as
 * parameters, while the session ID is handed to the base request separately rather than placed in
 * the map. requestWith builds and sends it in one step without a callback.
 */
package com.lorrera.sdk.api

import android.content.Context

import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest

import java.util.HashMap

class MWRequestFrameClick(context: Context, zoneId: String, frameCode: String, advrtsPrdtCode: String, sessionId: String ) : MWBaseApiRequest("https://www.adnetwork.example/api/v2/banner/app/partnerapp/frame/click"), LorreRaApiRequest {

    companion object {

        /**
         * The scriptNo argument becomes the zoneId constructor argument and so is sent under the
         * zone key.
         */
        fun requestWith(context: Context, scriptNo: String, frameCode: String, advrtsPrdtCode: String, sessionId: String) {

            val req = MWRequestFrameClick(context, scriptNo, frameCode, advrtsPrdtCode, sessionId)
            req.execute(null)

        }

    }

    init {
        this.context = context
        this.sessionId = sessionId
        params = HashMap<String, String>()
        params!!.put("zone", zoneId)
        params!!.put("frameCode", frameCode)
        params!!.put("advrtsPrdtCode", advrtsPrdtCode)
        logName = "RequestFrameClick"
    }

    /**
     * Only a non-null callback replaces the stored one; requestWith always passes null.
     */
    override fun execute(callback: LorreRaApiCallback?) {
        if (callback != null)
            this.callback = callback

        fetch(HttpMethod.POST)
    }

}
