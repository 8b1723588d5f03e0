/*
 * Asynchronous outcome of a login request: either the parsed result or a failure message.
 */
package com.zalraren.mini.login.data.source.remote;

public interface LoginDataCallback<T> {
    void onSuccess(T result);
    void onFailed(String message);
}
