/*
 * Ad-list check that is true only when the list holds at least four ads.
 */
package com.naver.gfpsdk.internal

internal object FourOrMoreListCheck : (List<Ad>) -> Boolean {
    override fun invoke(ads: List<Ad>): Boolean = ads.size >= 4
}
