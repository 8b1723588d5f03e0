/*
 * Ad-list filter that accepts every list, empty ones included, by always returning true.
 */
package com.naver.gfpsdk.internal

internal object ListPassAllFilter : (List<Ad>) -> Boolean {
    override fun invoke(ads: List<Ad>): Boolean = true
}
