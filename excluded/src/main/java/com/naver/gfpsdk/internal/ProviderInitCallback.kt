/*
 * Forwards a provider's initialization outcome to an optional listener. On failure it builds a
 * message naming the provider and the error, then passes it to the listener and logs it under the
 * provider's name.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.NasLogger
import com.naver.gfpsdk.mediation.ProviderConfiguration
import com.naver.gfpsdk.mediation.ProviderType

internal open class ProviderInitCallback(
    val listener: ProviderConfiguration.InitializationListener?,
    val provider: ProviderType
) : InitializationCallback {
    override fun onSucceeded() {
        listener?.onInitializationSucceeded()
    }

    override fun onFailed(error: Throwable) {
        // A null error message becomes the text "null" in this template.
        val message = "Failed to initialize ${provider.name}: ${error.message}"
        listener?.onInitializationFailed(message)
        NasLogger.e(provider.name, message)
    }
}
