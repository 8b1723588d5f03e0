/*
 * Ad-list mapper that returns the very list it receives, unchanged.
 */
package com.naver.gfpsdk.internal

internal object IdentityListMapper : (List<Ad>) -> List<Ad> {
    override fun invoke(ads: List<Ad>): List<Ad> = ads
}
