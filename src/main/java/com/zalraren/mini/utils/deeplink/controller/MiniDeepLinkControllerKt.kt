@file:JvmName("MiniDeepLinkControllerKt")

package com.zalraren.mini.utils.deeplink.controller

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.zalraren.mini.utils.Log.MyLog

/**
 * Intent에서 MiniActionData를 추출합니다.
 * API 레벨에 따라 다른 메서드를 사용하여 Parcelable 객체를 안전하게 가져옵니다.
 */
val Intent.miniActionData: MiniActionData?
    get() {
        // The class-typed overload is used on API 33 and above; older levels use the generic form.
        // The key must match the one in putMiniActionData.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getParcelableExtra("mini_action_data", MiniActionData::class.java)
        } else {
            this.getParcelableExtra<MiniActionData>("mini_action_data")
        }
    }

/**
 * Intent에 MiniActionData를 추가합니다.
 * Parcelable 객체를 Intent Extra로 저장합니다.
 */
fun Intent.putMiniActionData(miniActionData: MiniActionData): Intent {
    // Same key that the miniActionData getter reads.
    return this.putExtra("mini_action_data", miniActionData)
}

/**
 * URI에 필수 쿼리 매개변수가 모두 포함되어 있는지 확인합니다.
 * @param requiredKeys 확인할 필수 쿼리 매개변수 키 목록
 * @return 모든 필수 파라미터가 존재하고 비어있지 않으면 true, 아니면 false
 */
fun Uri.requireQueryParams(vararg requiredKeys: String): Boolean {
    // The return false leaves the whole function at the first missing key, so only that key is
    // logged. Whitespace-only values count as missing, unlike in the Map overload.
    return requiredKeys.all { key ->
        val value = this.getQueryParameter(key)
        if (value.isNullOrBlank()) {
            MyLog.print("필수 쿼리값 누락: $key")
            return false
        }
        true
    }
}

/**
 * Map에 필수 키가 모두 존재하고 해당 값이 유효한지 확인합니다.
 * @param keys 확인할 필수 키 목록
 * @return 모든 필수 키가 존재하고 값이 유효하면 true, 아니면 false
 */
fun Map<String, Any?>.requireQueryParams(vararg keys: String): Boolean =
    keys.all { key ->
        this.containsKey(key) && !(this[key] as? String).isNullOrEmpty()
    }
