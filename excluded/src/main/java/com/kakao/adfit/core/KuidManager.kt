package com.kakao.adfit.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * kuid 조회 및 관리를 담당하는 클래스
 *
 * 1. 조회 결과
 *  - getKuids() 를 통해 kuid 조회 결과를 전달한다.
 *
 * 2. 조회 정책
 *  - set 함수가 호출될때마다 identity 로 처리한다.
 *  - identity 키값이 달라지면 무조건 갱신, 같으면 재조회를 하지 않는다. identity 가 처음 설정되면 무조건 조회한다.
 *
 */
internal object KuidManager {
    private var identityKey: IdentityKey = UnsetKey

    /**
     * Empty until the fetch for the current identity succeeds.
     */
    fun getKuids(): Map<String, String> = identityKey.kuids

    /**
     * 앱키와 시간값으로 identity 를 세팅한다.
     */
    fun setAppKey(context: Context, appKey: String, timestamp: Long) {
        // Only the same kind of key with equal values matches, so switching between app key and
        // account ID always refetches.
        if (identityKey.matchesAppKey(appKey, timestamp)) return
        applyIdentity(context, AppKeyWithTime(appKey, timestamp))
    }

    /**
     * 계정 ID 로 identity 를 세팅한다.
     */
    fun setAccountId(context: Context, accountId: String) {
        if (identityKey.matchesAccountId(accountId)) return
        applyIdentity(context, AccountIdKey(accountId))
    }

    private fun applyIdentity(context: Context, identity: IdentityKey) {
        // Set before the fetch starts, so a repeat call with the same values is skipped even while
        // the fetch is in flight.
        identityKey = identity

        IdentityInitializer.initialize(context)
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // The result is stored on this identity object. If the identity is replaced first,
            // getKuids never exposes this result.
            KuidFetcher(context).fetch(identity).fold(
                onSuccess = { identity.kuids = it },
                onFailure = { AdFitLogger.error("Failed to get kuid: $it") },
            )
        }
    }

    internal fun reset() {
        // UnsetKey matches nothing, so the next set call always fetches.
        identityKey = UnsetKey
    }

    sealed class IdentityKey {
        var kuids: Map<String, String> = mapOf()

        open fun matchesAppKey(appKey: String, timestamp: Long): Boolean = false
        open fun matchesAccountId(accountId: String): Boolean = false
    }

    class AppKeyWithTime(val appKey: String, val timestamp: Long) : IdentityKey() {
        override fun matchesAppKey(appKey: String, timestamp: Long): Boolean {
            return this.appKey == appKey && this.timestamp == timestamp
        }
    }

    class AccountIdKey(val accountId: String) : IdentityKey() {
        override fun matchesAccountId(accountId: String): Boolean = this.accountId == accountId
    }

    object UnsetKey : IdentityKey()
}
