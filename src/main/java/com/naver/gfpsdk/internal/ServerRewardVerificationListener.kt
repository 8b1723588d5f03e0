/*
 * Callbacks for server reward verification: success, failure with a GfpError, or an error.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.GfpError

interface ServerRewardVerificationListener {
    fun onSuccessServerRewardVerification()
    fun onFailedServerRewardVerification(error: GfpError)
    fun onReceiveErrorServerRewardVerification()
}
