/*
 * Reports a DSP impression with PUT. The constructor copies context and sessionId into inherited
 * fields and packs zone, exId and advrtsPrdtCode into the parameter map. execute then stores an
 * optional callback and calls fetch, and the static requestWith does both steps in one call with
 * no callback.
 */
package com.lorrera.sdk.api

import android.content.Context
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest

class MWRequestSendDspImpression(
        context: Context?,
        scriptNo: String?,
        exId: String?,
        advrtsPrdtCode: String?,
        sessionId: String?
) : MWBaseApiRequest("https://aggr.adserver.example/v1/req-dsp/sdk"), LorreRaApiRequest {

    init {
        this.context = context
        this.sessionId = sessionId

        // parameters
        val params = HashMap<String, String?>()
        params["zone"] = scriptNo
        params["exId"] = exId
        params["advrtsPrdtCode"] = advrtsPrdtCode

        this.params = params

        logName = "RequestSendDspImpression"
    }

    /**
     * A null callback leaves the inherited callback field as it was instead of clearing it.
     */
    override fun execute(callback: LorreRaApiCallback?) {
        if (callback != null) {
            this.callback = callback
        }

        fetch(MWBaseApiRequest.HttpMethod.PUT)
    }

    companion object {
        @JvmStatic
        fun requestWith(context: Context?, scriptNo: String?, exId: String?, advrtsPrdtCode: String?, sessionId: String?) {
            val api = MWRequestSendDspImpression(context, scriptNo, exId, advrtsPrdtCode, sessionId)
            api.execute(null)
        }
    }
}
