/*
 * Fetches the sort list for a media script with GET, sending mediaScriptNo and a fixed osType of
 * "android". Unlike the impression requests, it sets no sessionId, and its execute takes a
 * non-null callback that it always stores before fetching.
 */
package com.lorrera.sdk.api

import android.content.Context
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest

class MWRequestSortList(
        context: Context?,
        scriptNo: String?) : MWBaseApiRequest("https://sele.adserver.example/sortlist/v3/sdk"), LorreRaApiRequest {

    init {
        this.context = context

        val params = HashMap<String, String?>()
        params["mediaScriptNo"] = scriptNo
        params["osType"] = "android"

        this.params = params

        logName = "RequestSortList"
    }

    override fun execute(callback: LorreRaApiCallback) {
        this.callback = callback

        fetch(MWBaseApiRequest.HttpMethod.GET)
    }

}
