/*
 * Builds a GET request for an article, sending the article unit ID under zone together with the
 * ADID value read through SpManager under the Key.ADID key.
 */
package com.lorrera.sdk.api

import android.content.Context

import com.lorrera.manager.SpManager
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest

import java.util.HashMap

class MWRequestArticle(context: Context, articleUnitID: String)
    : MWBaseApiRequest("https://www.adnetwork.example/api/v1/feed/app/partnerapp"), LorreRaApiRequest {

    init {
        this.context = context
        // The stored value is read once, at construction, so a value saved later is not seen by
        // this instance.
        val ADID = SpManager.getString(context, "Key.ADID")
        params = HashMap<String, String>()
        params!!.put("zone", articleUnitID)
        params!!.put("adid", ADID)
        logName = "RequestArticle"
    }

    override fun execute(callback: LorreRaApiCallback) {
        // Each call replaces the stored callback before issuing the GET.
        this.callback = callback
        fetch(HttpMethod.GET)
    }


}
