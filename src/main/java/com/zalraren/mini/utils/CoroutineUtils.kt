/*
 * Turns two callback-style waits into suspending calls: one waits until an activity reaches
 * RESUMED, the other until a Guava ListenableFuture completes. Both use
 * suspendCancellableCoroutine with a one-shot listener, and both tidy up when the coroutine is
 * cancelled: the activity wait removes its lifecycle observer and the future wait cancels the
 * future.
 */
package com.zalraren.mini.utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// 액티비티가 RESUME될 때까지만 coroutine이 기다렸다가 진행되도록 설정하게끔하는 함수
suspend fun ComponentActivity.waitUntilResumed() {
    // Returns without suspending or registering an observer when the activity is already RESUMED.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        return
    }
    suspendCancellableCoroutine { continuation ->
        val observer = object : DefaultLifecycleObserver {

            override fun onResume(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                continuation.resume(Unit)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                // If the activity is destroyed first, the caller's coroutine is cancelled instead
                // of suspending forever.
                continuation.cancel(CancellationException("Activity destroyed"))
            }
        }
        lifecycle.addObserver(observer)
        // If the coroutine is cancelled first, the observer is removed so the lifecycle does not
        // keep holding it.
        continuation.invokeOnCancellation {
            lifecycle.removeObserver(observer)
        }
    }
}

// ListenableFuture의 결과를 suspend 방식으로 기다림
suspend fun <T> ListenableFuture<T>.await(): T {
    return suspendCancellableCoroutine { continuation ->
        addListener({
            try {
                val result = get()
                continuation.resume(result)
            } catch (e: Exception) {
                // A failed future throws ExecutionException from get() and a cancelled one throws
                // CancellationException, and either is passed on to the coroutine.
                continuation.resumeWithException(e)
            }
        }, MoreExecutors.directExecutor())
        // 코루틴이 cancel 되면 Future도 취소
        continuation.invokeOnCancellation {
            // The true argument lets a running task be interrupted when the awaiting coroutine is
            // cancelled.
            cancel(true)
        }
    }
}
