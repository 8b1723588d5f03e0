/*
 * Callback pair that delivers a loaded A1VastAdPolicy, or the Throwable on failure.
 */
package com.ralrorio.mobilesdk.listener;

import com.ralrorio.mobilesdk.model.A1VastAdPolicy;

public interface IAdPolicyLoadListener {
    void onSuccess(A1VastAdPolicy adPolicy);
    void onFailure(Throwable t);
}
