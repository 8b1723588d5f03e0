/*
 * Callbacks for a fullscreen ad's lifecycle: ready to start, shown, hidden, destroyed, and
 * configuration changes.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.res.Configuration

internal interface AdLifecycleListener {

    fun onAdReadyToStart()
    fun onAdShown()
    fun onAdHidden()
    fun onAdDestroyed()
    fun onConfigurationChanged(newConfig: Configuration)
}
