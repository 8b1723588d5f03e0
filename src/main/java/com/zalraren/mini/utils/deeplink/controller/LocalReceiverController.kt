package com.zalraren.mini.utils.deeplink.controller

import android.content.Context
import android.net.Uri
import com.zalraren.mini.R
import com.zalraren.mini.player.media.Channel

object LocalReceiverController {
    const val HOST_ALARM = "alarm"
    const val PATH_ONAIR = "/onair"
    const val CHANNEL_QUERY_PARAM = "channel"

    @JvmStatic
    fun createAutoPlayStartUri(context: Context, onAirPosition: Int): Uri {
        val scheme = context.getString(R.string.receiver_scheme)
        // channelCode is null when no on-air channel has this position.
        val channelCode = Channel.OnAir.searchByPosition(onAirPosition)?.channelCode
        return Uri.Builder()
            .scheme(scheme)
            .authority(HOST_ALARM)
            .path(PATH_ONAIR)
            .appendQueryParameter(CHANNEL_QUERY_PARAM, channelCode)
            .build()
    }
}
