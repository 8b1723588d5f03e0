/*
 * Records initialization steps as an inspector event of type INITIALIZE, with each public method
 * turning its input into a sub-event through addSubEvent. Responses are tagged as coming from
 * cache or API, failures keep the thrown error, and the version check hands addSubEvent whether
 * the versions differ. Each sub-event extends the base JSON with its own keys and has a readable
 * toString.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.network.Response
import com.naver.ads.network.raw.HttpRequest
import org.json.JSONObject

internal class InitializationFlow : InspectorEvent() {

    private val state = EventType.INITIALIZE
    override fun getType(): EventType = state

    fun jsonResponse(jsonObject: JSONObject) {
        addSubEvent {
            // Cached responses keep the given JSONObject only as text; toJSONObject parses it back
            // later.
            ResponseResult(ResponseResult.ResponseSource.CACHE, json = jsonObject.toString())
        }
    }

    fun error(error: Throwable) {
        addSubEvent {
            InitializationFailedResult(error)
        }
    }

    fun response(response: Response<InitializationResponse>) {
        addSubEvent {
            ResponseResult(
                ResponseResult.ResponseSource.API,
                json = response.rawResponse.getBodyAsString()
            )
        }
    }

    fun request(request: HttpRequest) {
        addSubEvent {
            RequestedResult(uri = request.properties.uri.toString())
        }
    }

    fun checkCacheVersion(cachedVersion: String?, currentVersion: String?) {
        // Kotlin's != is null-safe, so two null versions count as equal while a null against a
        // value counts as different.
        addSubEvent(cachedVersion != currentVersion) {
            CacheOutdatedResult(cachedVersion, currentVersion)
        }
    }

    internal class ResponseResult(
            val source: ResponseSource,
            val json: String
    ) : SubEvent() {
        override fun toJSONObject(): JSONObject = super.toJSONObject().apply {
            put(ResponseResultKeys.SOURCE_KEY, source.name)
            // The JSON is nested as a parsed object, not a string; text that is not a JSON object
            // makes JSONObject throw JSONException here.
            put(ResponseResultKeys.JSON_KEY, JSONObject(json))
        }

        override fun toString(): String {
            // trim() strips only the ends of the whole block, so the trailing newline goes while
            // the newlines around the json stay.
            return ("Source: $source" +
                "\n------- InitializeResponse JSON start -------\n" +
                json +
                "\n------- InitializeResponse JSON end -------\n").trim()
        }

        /**
         * Recomputed on each access from the stored raw text.
         */
        val formattedJson: String get() = InspectorEvent.prettyPrintJson(json)

        enum class ResponseSource {
            CACHE, API
        }

        private object ResponseResultKeys {
            const val SOURCE_KEY = "source"
            const val JSON_KEY = "json"
        }
    }

    internal class RequestedResult(
            val uri: String
    ) : SubEvent() {
        override fun toJSONObject(): JSONObject = super.toJSONObject().apply {
            put(RequestedResultKeys.URI_KEY, uri)
        }

        override fun toString(): String {
            return "Initialization requested to: $uri"
        }

        private object RequestedResultKeys {
            const val URI_KEY = "uri"
        }
    }

    internal class InitializationFailedResult(
            val error: Throwable
    ) : SubEvent() {
        /**
         * Read once from the error and may be null; JSONObject.put with a null value removes the
         * key, so errorMessage is then absent.
         */
        val message: String? = error.message

        /**
         * Marks this sub-event as an error regardless of the message.
         */
        override val isError: Boolean
            get() = true

        override fun toJSONObject(): JSONObject = super.toJSONObject().apply {
            put(FailedResultKeys.MESSAGE_KEY, message)
        }

        override fun toString(): String {
            return "Initialization failed: $message"
        }

        private object FailedResultKeys {
            const val MESSAGE_KEY = "errorMessage"
        }
    }

    internal class CacheOutdatedResult(val cachedVersion: String?, val currentVersion: String?) : SubEvent() {
        override fun toString(): String {
            return "Initialization cache outdated: cachedVersion: $cachedVersion, currentVersion: $currentVersion"
        }

        override fun toJSONObject(): JSONObject = super.toJSONObject().apply {
            // A null version is dropped from the JSON by put rather than stored as null.
            put(CacheOutdatedKeys.CACHED_VERSION_KEY, cachedVersion)
            put(CacheOutdatedKeys.CURRENT_VERSION_KEY, currentVersion)
        }

        object CacheOutdatedKeys {
            const val CACHED_VERSION_KEY = "cachedVersion"
            const val CURRENT_VERSION_KEY = "currentVersion"
        }
    }
}
