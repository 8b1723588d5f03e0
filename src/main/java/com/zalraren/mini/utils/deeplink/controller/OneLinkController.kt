/*
 * Validates AppsFlyer OneLink deep links, turns them into ActionData payloads, and builds
 * shareable OneLink URLs. OneLinkPath resolves a route from either a full Uri path or a web path's
 * last segment, and each route's validate checks the query values. createActionDataFromUri reads
 * each route's parameters into a payload and returns null when a required value is missing or
 * cannot be parsed. createOneLink works the other way, placing a route's httpPath and query into
 * the OneLink template.
 */
package com.zalraren.mini.utils.deeplink.controller

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import com.zalraren.mini.R
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastProgram
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.utils.deeplink.model.ActionData
import com.zalraren.mini.utils.deeplink.model.Day
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareData
import com.zalraren.mini.utils.deeplink.model.PlayOnAirData
import com.zalraren.mini.utils.deeplink.model.PlayPodcastEpisodeData
import com.zalraren.mini.utils.deeplink.model.ShowProgramData
import com.zalraren.mini.utils.deeplink.model.ShowSchedule
import com.zalraren.mini.utils.deeplink.model.ShowSetting
import java.util.Calendar

object OneLinkController: DeepLinkController() {

    override fun isValidateUri(uri: Uri): Boolean {
        // Web links (http or https) are matched by their last path segment, while custom-scheme
        // links are matched by their full path.
        return if (isWebUrl(uri)) {
            validateWebUri(uri)
        } else {
            validateSchemeUri(uri)
        }
    }

    private fun validateSchemeUri(uri: Uri): Boolean {
        return OneLinkPath.fromUriPath(uri.path)?.validate(uri) ?: false
    }

    private fun validateWebUri(uri: Uri): Boolean {
        val httpPath = "/" + uri.lastPathSegment
        return OneLinkPath.fromHttpPath(httpPath)?.validate(uri) ?: false
    }

    fun validateDataAndBuildUri(path: String, queries: Map<String, Any?>): Uri? {
        val oneLinkPath = OneLinkPath.fromUriPath(path)
        // Fails when the path is not a known route or the map lacks what that route requires.
        if (oneLinkPath?.validate(queries) != true) return null

        // The result has only the path and the query. Every map entry is appended, and any
        // non-String value is passed in as null.
        return path.toUri().buildUpon().apply {
            queries.forEach { (key, value) ->
                appendQueryParameter(key, value as? String)
            }
        }.build()
    }

    fun createActionDataFromUri(uri: Uri): ActionData? {
        // Setting needs no parameters; every other route reads its own query values, and an
        // unknown path gives null.
        return when (OneLinkPath.fromUriPath(uri.path)) {
            OneLinkPath.OnAir -> validateOnAirData(uri)
            OneLinkPath.PodcastEpisode -> validatePodcastEpisodeData(uri)
            OneLinkPath.PodcastProgram -> validatePodcastData(uri)
            OneLinkPath.Schedule -> validateScheduleData(uri)
            OneLinkPath.Setting -> ShowSetting
            else -> null
        }
    }

    private fun validatePodcastEpisodeData(uri: Uri): PlayPodcastEpisodeData? {
        return try {
                // bid must parse as a Long and item must be present; otherwise the result is null.
                // A non-numeric bid throws NumberFormatException, which the catch turns into null.
                // For example, "?bid=12&item=3" gives bid 12L and item "3", and all other fields
                // are "".
                val bid = uri.getQueryParameter("bid")?.toLong() ?: return null
                val itemIndex = uri.getQueryParameter("item") ?: return null
                val title = uri.getQueryParameter("title") ?: ""
                val subtitle = uri.getQueryParameter("subtitle") ?: ""
                val description = uri.getQueryParameter("description") ?: ""
                val image = uri.getQueryParameter("image") ?: ""
                val url = uri.getQueryParameter("url") ?: ""
                val downloadUrl = uri.getQueryParameter("downloadUrl") ?: ""
                val pubDate = uri.getQueryParameter("pubDate") ?: ""
                val broadDate = uri.getQueryParameter("broadDate") ?: ""

                PlayPodcastEpisodeData(bid, itemIndex, PodcastEpisodeInfo(bid, itemIndex, title, subtitle, description, image, url, downloadUrl, pubDate, broadDate))
        } catch (e: Exception) {
            // Any exception while reading parameters is logged and swallowed, so callers only ever
            // see null.
            Log.e("AppsFlyer", "Error parsing deep link JSON", e)
            null
        }
    }

    private fun validatePodcastData(uri: Uri): ShowProgramData? {
        return try {
            // Only bid is required; the display fields default to empty strings.
            val bid = uri.getQueryParameter("bid")?.toLong() ?: return null
            val title = uri.getQueryParameter("title") ?: ""
            val subtitle = uri.getQueryParameter("subtitle") ?: ""
            val image = uri.getQueryParameter("image") ?: ""
            val url = uri.getQueryParameter("url") ?: ""
            ShowProgramData(bid, PodcastProgram(bid, title, subtitle, image, url))
        } catch (e: Exception) {
            Log.e("AppsFlyer", "Error parsing deep link JSON", e)
            null
        }
    }

    private fun validateOnAirData(uri: Uri): PlayOnAirData? {
        return try {
            val channelCode = uri.getQueryParameter("channel") ?: return null
            // An unrecognised channel code makes the whole link invalid here, unlike the local
            // receiver path, which falls back to STFM.
            val onAir = Channel.OnAir.searchByChannelCode(channelCode) ?: return null
            // The channel's tab position is stored, not its code.
            PlayOnAirData(onAir.position.toString())
        } catch (e: Exception) {
            Log.e("AppsFlyer", "Error parsing deep link JSON", e)
            null
        }
    }

    private fun validateScheduleData(uri: Uri): ShowSchedule? {
        return try {
            // channel must be present, but an unknown code still succeeds with position 0.
            val channelCode = uri.getQueryParameter("channel") ?: return null
            val date = uri.getQueryParameter("date")
            // date must equal a Day entry name exactly. If it is missing or unmatched, the Day
            // whose calendarDayOfWeek equals today's Calendar.DAY_OF_WEEK is used, so on a day
            // where that is 3 the Day with value 3 is picked. If no entry matches, first throws
            // and the catch returns null.
            val day = if (date != null) {
                Day.entries.firstOrNull { it.name == date }
            } else {
                null
            } ?: Day.entries.first {
                it.calendarDayOfWeek == Calendar.getInstance()[Calendar.DAY_OF_WEEK]
            }

            val onAir = Channel.OnAir.searchByChannelCode(channelCode)
            ShowSchedule(onAir?.position ?: 0, day)
        } catch (e: Exception) {
            Log.e("AppsFlyer", "Error parsing deep link JSON", e)
            null
        }
    }

    private fun isWebUrl(uri: Uri): Boolean {
        // Lower-casing lets "HTTPS" match; a null scheme gives null, which is not in the set.
        return uri.scheme?.lowercase() in setOf("http", "https")
    }

    fun createOneLink(context: Context, actionData: ActionData): String {
        // The resource string is a String.format template with one slot, which receives the
        // route's httpPath plus its query.
        val oneLink = context.getString(R.string.onelink)
        val deepLinkPath =  when(actionData) {
            is PlayOnAirData -> {
                "${OneLinkPath.OnAir.httpPath}?channel=${actionData.channelCode}"
            }
            is PlayPodcastEpisodeData -> {
                "${OneLinkPath.PodcastEpisode.httpPath}?bid=${actionData.bid}&item=${actionData.itemIndex}"
            }
            is ShowProgramData -> {
                "${OneLinkPath.PodcastProgram.httpPath}?bid=${actionData.bid}"
            }
            is ShowSchedule -> {
                "${OneLinkPath.Schedule.httpPath}?channel=${actionData.channelCode}&date=${actionData.day.name}"
            }
            is ShowSetting -> {
                OneLinkPath.Setting.httpPath
            }
        }
        return String.format(oneLink, deepLinkPath)
    }

    override fun share(context: Context, deepLinkShareData: DeepLinkShareData) {
    }
}
