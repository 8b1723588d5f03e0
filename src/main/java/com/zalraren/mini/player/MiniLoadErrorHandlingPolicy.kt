/*
 * Load-error policy: when playerMode is 1 and the failure's cause is not an IOException, it
 * returns C.TIME_UNSET so the load is not retried; otherwise the default delay applies.
 */
package com.zalraren.mini.player

import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

import java.io.IOException

class MiniLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy() {
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val cause = loadErrorInfo.exception
        val IGNORE_ERROR_MEDIA = 1
        // A null inner cause also passes the !is check.
        return if (playerMode == IGNORE_ERROR_MEDIA && cause.cause !is IOException) {
            C.TIME_UNSET
        } else {
            super.getRetryDelayMsFor(loadErrorInfo)
        }
    }

    companion object {
        internal var playerMode = 0
    }
}
