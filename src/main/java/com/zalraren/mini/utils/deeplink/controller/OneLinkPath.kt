/*
 * Maps each supported deep-link destination to two path forms, one matched against web links and
 * one against app-scheme URIs. It also checks that an incoming link carries the query keys that
 * destination needs. A caller first turns a raw path into one of the five objects through the
 * companion lookups, then runs validate on either the parsed Uri or a key-value map of link data.
 */
package com.zalraren.mini.utils.deeplink.controller

import android.net.Uri

sealed interface OneLinkPath {

    /**
     * Matched by fromHttpPath. Only OnAir uses a different string here ("/onair") than in uriPath
     * ("/main/onair"); the other four use the same path for both.
     */
    val httpPath: String
    val uriPath: String

    /**
     * The two overloads apply one rule to a Uri and to a map, so each object lists its required
     * keys twice and both lists must change together.
     */
    fun validate(uri: Uri): Boolean
    fun validate(data: Map<String, Any?>): Boolean

    data object OnAir : OneLinkPath {

        override val httpPath = "/onair"
        override val uriPath: String = "/main/onair"

        override fun validate(uri: Uri) = uri.requireQueryParams(OneLinkQueryKeys.CHANNEL_CODE)
        override fun validate(data: Map<String, Any?>) =
            data.requireQueryParams(OneLinkQueryKeys.CHANNEL_CODE)
    }

    data object PodcastProgram : OneLinkPath {

        override val httpPath = "/podcast"
        override val uriPath = "/podcast"

        override fun validate(uri: Uri) = uri.requireQueryParams(OneLinkQueryKeys.BID)
        override fun validate(data: Map<String, Any?>) =
            data.requireQueryParams(OneLinkQueryKeys.BID)
    }

    data object PodcastEpisode : OneLinkPath {

        override val httpPath = "/episode"
        override val uriPath: String = "/episode"

        /**
         * An episode needs both "bid" and "item", while a program needs only "bid".
         */
        override fun validate(uri: Uri) =
            uri.requireQueryParams(OneLinkQueryKeys.BID, OneLinkQueryKeys.ITEM_INDEX)

        override fun validate(data: Map<String, Any?>) =
            data.requireQueryParams(OneLinkQueryKeys.BID, OneLinkQueryKeys.ITEM_INDEX)
    }

    data object Schedule : OneLinkPath {

        override val httpPath = "/schedule"
        override val uriPath: String = "/schedule"

        override fun validate(uri: Uri) = uri.requireQueryParams(OneLinkQueryKeys.CHANNEL_CODE)
        override fun validate(data: Map<String, Any?>) =
            data.requireQueryParams(OneLinkQueryKeys.CHANNEL_CODE)
    }

    data object Setting : OneLinkPath {

        override val httpPath = "/settings"
        override val uriPath: String = "/settings"

        /**
         * Settings needs no query keys, so every link to it passes.
         */
        override fun validate(uri: Uri) = true
        override fun validate(data: Map<String, Any?>) = true
    }

    companion object {

        /**
         * find returns the first match in this order; every path listed is distinct, so order does
         * not change the result.
         */
        private val all: List<OneLinkPath> = listOf(
            OnAir,
            PodcastProgram,
            PodcastEpisode,
            Schedule,
            Setting
        )

        /**
         * Returns null when path is null or matches no entry.
         */
        fun fromUriPath(path: String?) = all.find { it.uriPath == path }

        fun fromHttpPath(path: String?) = all.find { it.httpPath == path }
    }
}
