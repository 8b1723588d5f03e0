/*
 * Sends a GET to a caller-supplied URL with no parameters, tagged with the given log name.
 * requestWith builds and sends it in one step and passes no callback, so none is set on the
 * request.
 */
package com.lorrera.sdk.api

import android.content.Context

import com.lorrera.sdk.api.callbacks.LorreRaApiCallback
import com.lorrera.sdk.api.common.MWBaseApiRequest
import com.lorrera.sdk.api.common.LorreRaApiRequest

import kotlin.jvm.JvmStatic

class MWRequestCustomURL(context : Context, customUrl : String, logName : String)
    : MWBaseApiRequest(customUrl), LorreRaApiRequest {

    init {
        this.context = context
        this.logName = logName

    }

    companion object {

        @JvmStatic
        fun requestWith(context: Context, customUrl: String, logName: String) {

            val req = MWRequestCustomURL(context, customUrl, logName)
            req.execute(null)
        }

    }

    /**
     * A null callback leaves whatever callback the base request already holds in place instead of
     * clearing it.
     */
    override fun execute(callback: LorreRaApiCallback?) {
        if (callback != null)
            this.callback = callback
        fetch(HttpMethod.GET)
    }

}
