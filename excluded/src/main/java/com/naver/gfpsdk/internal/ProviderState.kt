/*
 * Snapshot of a mediation provider: its class-name definition plus the configuration instance if
 * one exists, reported as status, last error and SDK version. Status is recomputed on each access
 * from the instance and ProviderManager.activeProviders. toJSONObject and toString expose the same
 * values.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.inspector.JSONObjectSerializable
import com.naver.gfpsdk.mediation.ProviderConfiguration
import org.json.JSONObject

data class ProviderState(
    val definition: ProviderClassNames,
    val instance: ProviderConfiguration?
) : JSONObjectSerializable {

    /**
     * Null when there is no instance; an instance without its own sdkVersion falls back to the
     * fixed literal.
     */
    val sdkVersion = instance?.let { it.sdkVersion ?: "8.10.3" }

    enum class Status {
        NOT_INSTALLED,
        DISABLED,
        NOT_INITIALIZED,
        INITIALIZING,
        READY;

        companion object {
            fun statusOf(configurationInstance: ProviderConfiguration?): Status {
                // Order matters: an installed but inactive provider is DISABLED whatever its
                // initialization state. For example, an INITIALIZED instance missing from
                // activeProviders reports DISABLED, not READY.
                return when {
                    configurationInstance == null -> NOT_INSTALLED
                    ProviderManager.activeProviders.contains(configurationInstance).not() -> DISABLED
                    else -> {
                        when (configurationInstance.currentInitializationStatus) {
                            ProviderConfiguration.InitializationStatus.NOT_INITIALIZE_YET -> NOT_INITIALIZED
                            ProviderConfiguration.InitializationStatus.INITIALIZING -> INITIALIZING
                            // Providers that do not support initialization count as READY, the
                            // same as initialized ones.
                            ProviderConfiguration.InitializationStatus.INITIALIZED,
                            ProviderConfiguration.InitializationStatus.NOT_SUPPORT_INITIALIZATION -> READY
                        }
                    }
                }
            }
        }
    }

    val status: Status
        get() = Status.statusOf(instance)

    val errorMessage: String?
        get() = instance?.lastErrorMessage

    override fun toJSONObject(): JSONObject = JSONObject().apply {
        put(JsonKeys.KEY_DEFINITION_NAME, definition.name)
        put(JsonKeys.KEY_DEFINITION_FRIENDLY_NAME, definition.friendlyName)
        put(JsonKeys.KEY_DEFINITION_CLASS_NAME, definition.className)
        put(JsonKeys.KEY_STATUS, status.name)
        // JSONObject.put with null removes the key, so a null errorMessage or sdkVersion is left
        // out of the output.
        put(JsonKeys.KEY_ERROR_MESSAGE, errorMessage)
        put(JsonKeys.KEY_VERSION, sdkVersion)
    }

    override fun toString() = "${definition.friendlyName}:${sdkVersion} - ${status}"

    object JsonKeys {
        const val KEY_DEFINITION_NAME = "definitionName"
        const val KEY_DEFINITION_FRIENDLY_NAME = "definitionFriendlyName"
        const val KEY_DEFINITION_CLASS_NAME = "definitionClassName"
        const val KEY_STATUS = "status"
        const val KEY_ERROR_MESSAGE = "errorMessage"
        const val KEY_VERSION = "version"
    }
}
