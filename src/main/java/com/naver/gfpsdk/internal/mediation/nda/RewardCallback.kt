/*
 * Receives a reward result status and whether a reward callback exists.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.ResultStatus

interface RewardCallback {
    fun onRewardStatus(rewardStatus: ResultStatus, hasRewardCallback: Boolean)
}
