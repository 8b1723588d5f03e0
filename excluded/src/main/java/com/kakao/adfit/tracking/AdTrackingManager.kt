/*
 * Stores one ad's tracking URLs, one observable per event kind, and sends them through
 * TrackerDispatcher when that observable emits. The rendered, viewable and hide observables are
 * AutoResetObservable instances, so their first emit drops all observers and empties their URLs,
 * and later emits do nothing. The click observable is a plain Observable and can emit repeatedly.
 * The constructors that take a context store the URLs first, then subscribe a sender to the three
 * one-shot observables. Sending starts when emit or emitProvided is called on an observable
 * returned by the accessors.
 */
package com.kakao.adfit.tracking

import android.content.Context
import com.kakao.adfit.core.Clock
import com.kakao.adfit.core.Disposable
import java.util.concurrent.CopyOnWriteArrayList

internal class AdTrackingManager {

    // 이벤트 트래킹 urls
    // - rendered
    private val exposeTracker = AutoResetObservable()

    // - viewable
    private val viewableTracker = AutoResetObservable()

    // - hide
    private val hideTracker = AutoResetObservable()

    // - click
    private val clickTracker = Observable()

    constructor() {}

    constructor(tracker: TrackingEvents) : this() {
        exposeTracker.setValue(tracker.exposeUrls)
        viewableTracker.setValue(tracker.viewableUrls)
        hideTracker.setValue(tracker.hideUrls)
        clickTracker.setValue(tracker.clickUrls)
    }

    constructor(context: Context, ad: Ad, errorReporterFactory: ErrorReporterFactory) : this(context, ad.trackingEvents(), errorReporterFactory)

    /**
     * Delegating to the TrackingEvents constructor stores the values before sendEvents checks
     * them; an event with no URLs gets no subscriber.
     */
    constructor(context: Context, tracker: TrackingEvents, errorReporterFactory: ErrorReporterFactory) : this(tracker) {
        val appContext = context.applicationContext
        sendEvents(exposeTracker, appContext, errorReporterFactory)
        sendEvents(viewableTracker, appContext, errorReporterFactory)
        sendEvents(hideTracker, appContext, errorReporterFactory)
        clickTracker.setValue(tracker.clickUrls)
    }

    /**
     * Returns the rendered observable; getLastUpdatedMillis below returns the hide one, getValue
     * the viewable one and clear the click one.
     */
    fun hasEmitted(): AutoResetObservable {
        return exposeTracker
    }

    fun getLastUpdatedMillis(): AutoResetObservable {
        return hideTracker
    }

    fun getValue(): AutoResetObservable {
        return viewableTracker
    }

    fun clear(): Observable {
        return clickTracker
    }

    open class Observable {

        /**
         * A null list marks the observable as disposed: subscribe then returns Disposable.EMPTY
         * and emit does nothing. The copy-on-write list lets observers be removed while emit
         * iterates.
         */
        private var observers: CopyOnWriteArrayList<(AdTracker.AdTrackerCallback) -> Unit>? = CopyOnWriteArrayList()

        /**
         * Zero means never emitted, which hasEmitted reports; emit stamps the current clock time.
         */
        private var lastUpdatedMillis: Long = 0L

        private var value: List<String> = emptyList()

        val isDisposed: Boolean get() = observers == null

        val hasEmitted: Boolean get() = lastUpdatedMillis != 0L

        fun getLastUpdatedMillis(): Long {
            return lastUpdatedMillis
        }

        fun getValue(): List<String> {
            return value
        }

        fun setValue(value: List<String>) {
            // Once disposed, only an empty list is accepted, which lets AutoResetObservable.clear
            // empty the value after dropping its observers.
            if (value.isNotEmpty() && isDisposed) return
            this.value = value
        }

        fun subscribe(observer: (AdTracker.AdTrackerCallback) -> Unit): Disposable {
            return if (addObserver(observer)) {
                ObserverDisposable(this, observer)
            } else {
                Disposable.EMPTY
            }
        }

        private fun addObserver(observer: (AdTracker.AdTrackerCallback) -> Unit): Boolean {
            return observers?.add(observer) ?: false
        }

        /**
         * Returns true whenever not disposed, whether or not the observer was present.
         */
        private fun removeObserver(observer: (AdTracker.AdTrackerCallback) -> Unit): Boolean {
            val observers = observers ?: return false
            observers.remove(observer)
            return true
        }

        internal fun emitProvided(provider: () -> Any?) {
            emit(AdTracker.AdTrackerCallback(provider))
        }

        internal open fun emit(tracker: AdTracker.AdTrackerCallback) {
            observers?.let {
                lastUpdatedMillis = Clock.CLOCK.now().millis()
                for (observer in it) {
                    observer(tracker)
                }
            }
        }

        internal open fun clear() {
            observers = null
        }

        private class ObserverDisposable(private var observable: Observable?, private val observer: (AdTracker.AdTrackerCallback) -> Unit) : Disposable {

            private var disposed: Boolean = false

            fun isDisposed(): Boolean {
                return disposed
            }

            override fun dispose() {
                // Guards against a second dispose and drops the observable reference.
                if (isDisposed()) return
                disposed = true
                observable?.removeObserver(observer)
                observable = null
            }
        }
    }

    // 한 번 emit 하면 구독을 끝내고 값을 비운다
    internal class AutoResetObservable : Observable() {

        override fun emit(tracker: AdTracker.AdTrackerCallback) {
            super.emit(tracker)
            clear()
        }

        override fun clear() {
            super.clear()
            setValue(emptyList())
        }
    }

    companion object {

        internal fun sendEvents(tracking: Observable, context: Context, errorReporterFactory: ErrorReporterFactory? = null) {
            if (tracking.isDisposed || tracking.getValue().isEmpty()) return

            tracking.subscribe { callback: AdTracker.AdTrackerCallback ->
                sendPendingEvents(tracking, context, errorReporterFactory, callback)
            }
        }

        private fun sendPendingEvents(tracking: Observable, context: Context, errorReporterFactory: ErrorReporterFactory?, callback: AdTracker.AdTrackerCallback) {
            // An AutoResetObservable is emptied before dispatch, so if several senders are
            // subscribed, only the first one run by an emit sends the URLs; the rest find an empty
            // list and return.
            val urls = tracking.getValue().takeIf { it.isNotEmpty() } ?: return
            if (tracking is AutoResetObservable) {
                tracking.setValue(emptyList())
            }
            TrackerDispatcher
                    .forContext(context)
                    .send(urls, callback, errorReporterFactory)
        }

    }
}
