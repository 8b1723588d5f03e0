package com.zalraren.mini.utils.liveData

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that hands each value set to its observers once: a value already delivered,
 * or set before an observer came, is not delivered again.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)
    private val wrappers = mutableMapOf<Observer<in T>, Observer<T>>()

    private fun wrap(observer: Observer<in T>): Observer<T> =
        Observer<T> { if (pending.compareAndSet(true, false)) observer.onChanged(it) }.also { wrappers[observer] = it }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer.also { o -> wrappers.values.removeAll { it === o } }
        super.removeObserver(wrapper)
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Sends an event without a value. */
    @MainThread
    fun call() {
        setValue(null)
    }
}
