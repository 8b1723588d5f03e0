/*
 * Ad-list predicate that is true only for lists of four or more ads.
 */
package com.naver.gfpsdk.internal

internal object FourOrMoreListPredicate : (List<Ad>) -> Boolean {
    override fun invoke(ads: List<Ad>): Boolean = ads.size >= 4
}
