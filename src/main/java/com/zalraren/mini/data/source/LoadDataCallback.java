/*
 * Two-outcome asynchronous callback: it either delivers a loaded value of type T or signals that
 * no value is available.
 */
package com.zalraren.mini.data.source;

public interface LoadDataCallback<T> {
    void onDataLoaded(T data);
    void onDataNotAvailable();
}
