/*
 * Contract for parsers that build a T from a JSONObject while also receiving the enclosing click
 * target, which may be null.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.util.json.JSONHelper
import org.json.JSONObject

internal interface LinkedJsonParser<T> : JSONHelper {
    fun parseWithParent(jsonObject: JSONObject, parentLink: NativeData.ClickEventTarget?): T
}
