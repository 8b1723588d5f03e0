/*
 * Parses a JSON body into a reward callback's code and message. It returns null when the body is
 * not JSON or lacks either key.
 */
package com.naver.gfpsdk.internal

import org.json.JSONObject

internal data class RewardCallbackResponse(
    val code: String,
    val message: String,
) {
    companion object {
        const val KEY_CODE = "code"
        const val KEY_MESSAGE = "message"

        fun parse(body: String): RewardCallbackResponse? {
            return runCatching {
                JSONObject(body).let {
                    // getString also accepts a numeric value, so {"code":0,"message":"ok"} gives
                    // code "0".
                    RewardCallbackResponse(
                        it.getString(KEY_CODE),
                        it.getString(KEY_MESSAGE)
                    )
                }
            }.getOrNull()
        }
    }
}
