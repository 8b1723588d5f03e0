/*
 * Builds OkHttp GET calls for tracking URLs, each with the params' headers and TrackerDispatcher's
 * cache control. One client, derived from TrackerDispatcher's shared client, is cached. It is
 * rebuilt only when the requested timeout differs from the cached client's connect timeout.
 */
package com.kakao.adfit.tracking

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

internal class OkHttpCallFactory(
        context: Context
) : CallFactory {

    private val appContext = context.applicationContext

    private var client: OkHttpClient? = null

    override fun newCall(params: CallParams, url: String): Call {
        val httpClient = clientWithTimeout(params)
        val request = Request.Builder()
                .url(url)
        for ((key, value) in params.headers()) {
            request.header(key, value)
        }
        return httpClient.newCall(request.cacheControl(TrackerDispatcher.cacheControl()).build())
    }

    private fun clientWithTimeout(params: CallParams): OkHttpClient {
        val client = client
        val timeout = params.timeoutMillis().toLong()
        // Reuse depends on connect timeout alone: with a cached 3000 ms client, a 3000 ms request
        // reuses it, while a 5000 ms request builds a new client that replaces it.
        if (client != null && client.connectTimeoutMillis == timeout.toInt()) {
            return client
        }
        val newClient = TrackerDispatcher
                .forContext(appContext)
                .okHttpClient()
                .newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
        this.client = newClient
        return newClient
    }
}
