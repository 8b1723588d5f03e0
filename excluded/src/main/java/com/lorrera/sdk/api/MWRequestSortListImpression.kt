/*
 * Reports a zone-level impression with PUT, sending only zone and advrtsPrdtCode, with no exId.
 * The constructor fills the inherited context, sessionId, params and logName. execute keeps any
 * earlier callback when passed null and then calls fetch, and requestWith performs both steps with
 * no callback.
 */
package com.lorrera.sdk.api

import android.content.Context
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest

class MWRequestSortListImpression(
        context: Context?,
        scriptNo: String?,
        advrtsPrdtCode: String?,
        sessionId: String?
) : MWBaseApiRequest("https://aggr.adserver.example/v1/req-zone/sdk"), LorreRaApiRequest {

    init {
        this.context = context
        this.sessionId = sessionId

        // parameters
        val params = HashMap<String, String?>()
        // scriptNo is sent under the key "zone", the same key the DSP and passback impressions
        // use.
        params["zone"] = scriptNo
        params["advrtsPrdtCode"] = advrtsPrdtCode

        this.params = params

        logName = "RequestSortListImpression"

    }

    override fun execute(callback: LorreRaApiCallback?) {
        if (callback != null) {
            this.callback = callback
        }

        fetch(MWBaseApiRequest.HttpMethod.PUT)
    }

    companion object {
        @JvmStatic
        fun requestWith(context: Context?, scriptNo: String?, advrtsPrdtCode: String?, sessionId: String?) {
            val api = MWRequestSortListImpression(context, scriptNo, advrtsPrdtCode, sessionId)
            api.execute(null)
        }
    }


}
