package com.kakao.adfit.core

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * 완료 신호를 기다린 뒤 실행 권한을 얻거나, 대기 중인 코루틴 작업을 취소하는 상태를 관리한다.
 *
 * - 상태는 `IDLE`에서 `ACTIVE` 또는 `CANCELLED`로 한 번만 전이된다.
 * - `tryActivate()`와 `tryCancel()`은 `IDLE` 상태에서만 성공한다.
 * - 어느 쪽 전이가 성공하든 보관 중인 `Job`은 비워진다.
 */
internal class DeferredJobGuard {

    private val state = AtomicInteger(STATE_IDLE)
    val completion = CompletableDeferred<Unit>()

    @Volatile
    private var job: Job? = null

    /**
     * 아직 활성화나 취소가 일어나지 않은 `IDLE` 상태인지 반환한다.
     */
    val isIdle: Boolean
        get() = state.get() == STATE_IDLE

    /**
     * `IDLE` 상태에서 `ACTIVE` 상태로 전환한다.
     *
     * - 성공하면 보관 중인 작업을 비우고 `true`를 반환한다.
     * - 이미 활성화되었거나 취소된 경우 `false`를 반환한다.
     */
    fun tryActivate(): Boolean {
        // The compare-and-set lets only one of tryActivate and tryCancel leave IDLE, so the other
        // one always returns false.
        val activated = state.compareAndSet(STATE_IDLE, STATE_ACTIVE)
        if (activated) {
            setJob(null)
        }
        return activated
    }

    /**
     * 코루틴 작업을 보관한다.
     *
     * - `null`이거나 `IDLE` 상태이면 그대로 저장한다.
     * - 그 외 상태에서는 저장하지 않으며, `CANCELLED` 상태라면 전달받은 작업을 취소한다.
     */
    fun setJob(job: Job?) {
        // A job handed in after IDLE is never stored. In CANCELLED it is cancelled at once so that
        // a late job cannot keep running. A null job always clears the slot.
        if (job != null && !isIdle) {
            if (state.get() == STATE_CANCELLED) {
                job.cancel()
            }
            return
        }
        this.job = job
        if (job != null && state.get() == STATE_CANCELLED) {
            job.cancel()
            this.job = null
        }
    }

    /**
     * 완료 신호를 기다려 준비되었으면 `ACTIVE` 상태로 전환한다.
     */
    suspend fun awaitAndActivate(timeoutMillis: Long = DEFAULT_WAIT_TIMEOUT_MILLIS): Boolean {
        // With &&, tryActivate runs only when awaitReady returned true. A cancel that lands
        // between the two calls makes its compare-and-set fail.
        return awaitReady(timeoutMillis) && tryActivate()
    }

    /**
     * 완료 신호를 최대 [timeoutMillis] 동안 기다린다.
     *
     * - `IDLE` 상태가 아니면 즉시 `false`를 반환한다.
     * - 타임아웃이 발생하면 `false`를 반환한다.
     * - 대기 후에도 `IDLE` 상태이고 보관된 `Job`이 있을 때만 `true`를 반환한다.
     */
    suspend fun awaitReady(timeoutMillis: Long): Boolean {
        if (!isIdle) return false
        if (!completion.isCompleted) {
            try {
                withTimeout(timeoutMillis) {
                    completion.await()
                }
            } catch (e: TimeoutCancellationException) {
                return false
            }
        }
        // State is checked again after the wait because tryCancel may run meanwhile. A completion
        // signal with no stored job also gives false.
        return isIdle && job != null
    }

    /**
     * `IDLE` 상태에서 `CANCELLED` 상태로 전환하고 보관 중인 작업을 취소한다.
     *
     * - 이미 활성화되었거나 취소된 경우 `false`를 반환한다.
     */
    fun tryCancel(): Boolean {
        val cancelled = state.compareAndSet(STATE_IDLE, STATE_CANCELLED)
        if (cancelled) {
            // The job is cancelled before the slot is cleared. setJob(null) skips the state check,
            // so the slot is emptied even though the state is now CANCELLED.
            job?.cancel()
            setJob(null)
        }
        return cancelled
    }

    private companion object {
        const val STATE_IDLE = 0
        const val STATE_ACTIVE = 1
        const val STATE_CANCELLED = 2
        const val DEFAULT_WAIT_TIMEOUT_MILLIS = 1_000L
    }

}
