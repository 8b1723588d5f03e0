/*
 * Maps a reward callback response to a processing status using its numeric code.
 */
package com.naver.gfpsdk.internal

/**
 * 리워드 처리 결과를 나타내는 상태값.
 */
enum class ResultStatus {
    IDLE, WAIT, SUCCESS, FAIL;

    companion object {
        @JvmStatic
        internal fun fromResponse(value: RewardCallbackResponse?): ResultStatus = when {
            value == null -> WAIT
            value.code.toIntOrNull() == 0 -> SUCCESS
            value.code.toIntOrNull() in 1..199 -> FAIL
            value.code.toIntOrNull() in 200..299 -> WAIT
            value.code.toIntOrNull() in 300..899 -> FAIL
            value.code.toIntOrNull() == 999 -> WAIT
            else -> WAIT
        }
    }

    /**
     * Returns the ordinal, so reordering the constants changes these indexes.
     */
    fun getIndex() = ordinal
}
