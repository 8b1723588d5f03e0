/*
 * Keeps at most the first four ads, so lists of four or fewer pass whole.
 */
package com.naver.gfpsdk.internal

internal object TakeFirstFourMapper : (List<Ad>) -> List<Ad> {
    override fun invoke(ads: List<Ad>): List<Ad> = ads.take(4)
}
