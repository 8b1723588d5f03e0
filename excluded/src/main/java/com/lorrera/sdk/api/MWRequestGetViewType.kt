/*
 * Asks the server, with a GET keyed by zone, which view type a banner frame should use; the
 * caller's callback receives the reply as a string.
 */
package com.lorrera.sdk.api

import android.content.Context

import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest

import java.util.HashMap

/**
 * API v2 for Banner Frame ( Get ViewType from Server )
 */
class MWRequestGetViewType(context: Context?, zoneId: String) : MWBaseApiRequest("https://www.adnetwork.example/api/v2/banner/app/partnerapp/frame"), LorreRaApiRequest {

    init {
        // Unlike the other requests here, the context is nullable, and it is stored as given.
        this.context = context
        this.params = HashMap<String, String>()
        this.params!!.put("zone", zoneId)
        this.logName = "RequestGetViewType"
    }

    override fun execute(callback: LorreRaApiCallback) {
        this.callback = callback
        fetch(HttpMethod.GET)
    }

}
