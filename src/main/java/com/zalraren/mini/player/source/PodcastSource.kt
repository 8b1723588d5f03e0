/*
 * Loads podcast episodes page by page from a remote API and exposes them as one ordered media
 * list. load fetches the starting page, while loadPrev and loadNext move currentPage up or down
 * one step and fetch that neighbouring page. Each successful page is stored in episodeMap under
 * its page number, and the state change releases whenReady listeners. A null or empty query
 * fetches the program item list; otherwise the search endpoint is used.
 */
package com.zalraren.mini.player.source

import androidx.media3.common.MediaItem

import com.zalraren.mini.data.model.PodcastCategory
import com.zalraren.mini.data.model.PodcastEpisode
import com.zalraren.mini.data.model.PodcastSearchEpisode
import com.zalraren.mini.player.mapper.toMediaItem
import com.zalraren.mini.utils.Log.MyLog

import java.io.IOException

import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

class PodcastSource(
    val bid: String,
    val query: String? = null,
    page: Int
) : DefaultMediaSource() {

    /**
     * Page the next fetch requests; loadPrev and loadNext restore its old value when their fetch
     * fails.
     */
    private var currentPage = page
    /**
     * Keyed by page number, so fetching the same page again replaces its items instead of
     * duplicating them.
     */
    private val episodeMap = mutableMapOf<Int, List<MediaItem>>()

    override fun iterator(): Iterator<MediaItem> {
        val episodes = arrayListOf<MediaItem>()
        // Sorting keys ascending gives page order: pages fetched as 3, 1, 2 come out as 1, 2, 3. A
        // fresh list is built on every call.
        episodeMap.toSortedMap().forEach { episodes.addAll(it.value) }
        return episodes.iterator()
    }

    override suspend fun load(): Int {
        state = STATE_INITIALIZING

        // Only a null result counts as an error here, from an IOException or a missing body. An
        // empty list is still stored and marks the source as initialized.
        updateEpisodeList().also {
            if (it != null) {
                episodeMap += currentPage to it
                state = STATE_INITIALIZED
                MyLog.print("[podcast test]", "load() -> bid:$bid | currentPage:$currentPage | size:${episodeMap.values.size}")
            } else {
                state = STATE_ERROR
                MyLog.print("[podcast test]", "load() -> ERROR")
            }
        }

        return 0
    }

    suspend fun loadPrev() {
        state = STATE_PODCAST_LOADING
        // The page is moved before the fetch because updateEpisodeList reads currentPage. A null
        // or empty result steps it back, for example 2 to 3 and back to 2.
        currentPage += 1

        updateEpisodeList().let {
            if (it.isNullOrEmpty()) {
                currentPage -= 1
                state = STATE_ERROR
            } else {
                episodeMap += currentPage to it
                state = STATE_PODCAST_LOADING_COMPLETE
                MyLog.print("[podcast test]", "loadPrev() -> bid:$bid | currentPage:$currentPage | size:${episodeMap.values.size}")
            }
        }
    }

    suspend fun loadNext() {
        state = STATE_PODCAST_LOADING
        // Mirrors loadPrev but moves to the lower page number. From page 1 this requests page 0,
        // and a null or empty result restores 1.
        currentPage -= 1

        updateEpisodeList().let {
            if (it.isNullOrEmpty()) {
                currentPage += 1
                state = STATE_ERROR
            } else {
                episodeMap += currentPage to it
                state = STATE_PODCAST_LOADING_COMPLETE
                MyLog.print("[podcast test]", "loadNext() -> bid:$bid | currentPage:$currentPage | size:${episodeMap.values.size}")
            }
        }
    }

    private suspend fun updateEpisodeList(): List<MediaItem>? = when {
        // query is a val, so it is smart-cast to String in the else branch.
        query.isNullOrEmpty() -> updateProgramEpisodeList()
        else -> updateSearchEpisodeList(query)
    }

    private suspend fun updateProgramEpisodeList(): List<MediaItem>? = try {
        podcastApi
            .getPodcastInfo(
                page = currentPage,
                bid = bid
            )
            .body()?.itemlist?.map { it.toMediaItem() }
    } catch (e: IOException) {
        // Only IOException is caught. A non-success Retrofit response has a null body, so the safe
        // calls also yield null for it.
        null
    }

    private suspend fun updateSearchEpisodeList(query: String): List<MediaItem>? = try {
        // The page parameter is sent as 50 times currentPage, so page 2 sends 100.
        podcastApi
            .getSearchEpisodeList(
                query = query,
                bid = bid,
                page = 50 * currentPage
            )
            .body()?.podcastCategoryInfos?.map { it.toMediaItem() }
    } catch (e: IOException) {
        null
    }

    /**
     * Both calls default the page size to 50 and return the raw Response, so the caller reads a
     * possibly null body.
     */
    interface PodcastApi {
        @GET("podcast/itemlist")
        suspend fun getPodcastInfo(
            @retrofit2.http.Query("page") page: Int,
            @retrofit2.http.Query("pageSize") pageSize: Int = 50,
            @retrofit2.http.Query("bid") bid: String
        ): Response<PodcastEpisode>

        @GET("podcast/searchprogramitem")
        suspend fun getSearchEpisodeList(
            @retrofit2.http.Query("query") query: String,
            @retrofit2.http.Query("bid") bid: String,
            @retrofit2.http.Query("page") page: Int,
            @retrofit2.http.Query("pagesize") size: Int = 50
        ): Response<PodcastCategory<PodcastSearchEpisode>>
    }

    companion object {
        const val DOWNLOAD_URL = "com.zalraren.mini.DOWNLOAD_URL"
        const val LINK_URL = "com.zalraren.mini.LINK_URL"
        const val BROAD_DATE = "com.zalraren.mini.BROAD_DATE"
        const val PUB_DATE = "com.zalraren.mini.PUB_DATE"
        const val BROADCAST_ID = "com.zalraren.mini.BROADCAST_ID"
        /**
         * Built once in the companion object and shared by every PodcastSource. Requests pass
         * through the ApiHost interceptor, and Gson parses the responses.
         */
        private val podcastApi = Retrofit.Builder()
            .baseUrl("https://api.podcast.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(com.zalraren.mini.network.ApiHost.interceptor())
                    .build()
            )
            .build()
            .create(PodcastApi::class.java)
    }
}
