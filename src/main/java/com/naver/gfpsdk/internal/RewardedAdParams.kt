/*
 * Bundles rewarded ad options with an optional click handler defaulting to null; toString lists
 * both values.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpRewardedAdOptions

internal data class RewardedAdParams(
    val rewardedAdOptions: GfpRewardedAdOptions,
    val clickHandler: ClickHandler? = null
) {
    override fun toString(): String {
        return "RewardedAdMutableParam(rewardedAdOptions=$rewardedAdOptions, clickHandler=$clickHandler)"
    }
}
