/*
 * Exception carrying an error type, subcode and tracking stat type, which are bundled at
 * construction into a GfpError with the same message.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType

open class GfpException(
    message: String,
    val errorType: GfpErrorType,
    val errorSubCode: String,
    val eventTrackingStatType: EventTrackingStatType? = EventTrackingStatType.ERROR
) : Exception(message) {

    val gfpError = GfpError(errorType, errorSubCode, message, eventTrackingStatType)

    /**
     * The message-only form defaults to an internal error with ERROR tracking.
     */
    constructor(message: String) : this(
        message = message,
        errorType = GfpErrorType.INTERNAL_ERROR,
        errorSubCode = "GFP_INTERNAL_ERROR"
    )
}
