/*
 * Result hook for asynchronous calls: onSuccess receives the parsed body, and onFailed receives a
 * message string.
 */
package com.zalraren.imbclogin.data.source.remote;

public interface LoginDataCallback<T> {
    void onSuccess(T data);
    void onFailed(String str);
}
