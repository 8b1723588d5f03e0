/*
 * Adds observeOnce: the callback receives the first value, then the observer removes itself.
 */
package com.zalraren.mini.utils.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(observer: (t:T)->Unit){
    observeForever(object: Observer<T> {
        override fun onChanged(t: T) {
            removeObserver(this)
            observer(t)
        }

    })
}
