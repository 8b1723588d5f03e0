/*
 * Timing values and the toast text used by FailoverManager's retry window.
 */
@file:JvmName("FailoverManagerKt")

package com.zalraren.mini.player

internal const val FAILOVER_PERIOD_MS = 60 * 1000L
internal const val FAILOVER_INTERVAL_MS = 500L
internal const val FAILOVER_INITIAL_TIME = -1L
internal const val FAILOVER_TOAST_MESSAGE = "다시 시작할게요."
