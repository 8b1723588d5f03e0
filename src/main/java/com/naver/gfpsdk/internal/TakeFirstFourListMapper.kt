/*
 * Truncates an ad list to its first four ads, and shorter lists keep all their ads.
 */
package com.naver.gfpsdk.internal

internal object TakeFirstFourListMapper : (List<Ad>) -> List<Ad> {
    override fun invoke(ads: List<Ad>): List<Ad> = ads.take(4)
}
