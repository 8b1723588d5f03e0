/*
 * Fetches a podcast's episodes page by page from an HTTP API through Retrofit and turns each one
 * into MediaMetadataCompat for media playback. load() replaces the list with the page after
 * currentPage, and loadMore() appends further pages until totalPage is reached. Both go through
 * updateEpisodeList, which calls the API, records the page total and maps items with the from()
 * builder extension. The public state field reports progress as integer codes, and iterator()
 * reads the list that has built up. load() must run first, because totalPage stays 0 until a fetch
 * succeeds and loadMore returns early until then.
 */
package com.zalraren.mini.player.media

import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.zalraren.mini.data.model.PodcastCategory
import com.zalraren.mini.data.model.PodcastEpisode
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastSearchEpisode
import com.zalraren.mini.utils.Log.MyLog
import java.io.IOException
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

class PodcastMainSource(val bid: String) {
    /**
     * Starts at 1. load sets 3 on success and 4 on failure; loadMore sets 5 while fetching, 6
     * after appending a page and 7 when nothing was added.
     */
    var state: Int = 1
    /**
     * Last page fetched successfully, where 0 means none; every request asks for currentPage + 1.
     */
    private var currentPage = 0
    /**
     * Overwritten by each fetch from the response's pagesize and set to 0 when the body is null.
     */
    private var totalPage = 0
    /**
     * Holds the metadata gathered across pages; iterator() hands out this list directly.
     */
    private var episodeList: MutableList<MediaMetadataCompat> = mutableListOf()
    /**
     * Created once for each source, with JSON bodies parsed by Gson and suspend methods called
     * from coroutines.
     */
    private val podcastApi: PodcastApi = Retrofit.Builder()
        .baseUrl("https://api.podcast-host.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().build())
        .apply { build() }
        .build()
        .create(PodcastApi::class.java)

    interface PodcastApi {
        // Returns PodcastEpisode, whose pagesize and itemlist updateEpisodeList reads; pageSize
        // defaults to 50 items.
        @GET("podcast/itemlist")
        suspend fun getPodcastInfo(
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int = 50,
            @Query("bid") bid: String,
        ): Response<PodcastEpisode>

        @GET("podcast/searchprogramitem")
        suspend fun getSearchEpisodeList(
            @Query("query") query: String,
            @Query("bid") bid: String,
            @Query("page") page: Int,
            @Query("pagesize") size: Int = 50,
        ): Response<PodcastCategory<PodcastSearchEpisode>>
    }

    /**
     * currentPage is not reset, so the first call fetches page 1 and a second call fetches page 2
     * into an emptied list rather than reloading page 1. It always returns 0.
     */
    suspend fun load(): Int {
        episodeList.clear()
        val newEpisodeList = updateEpisodeList(currentPage + 1)
        // Null means an IOException or a missing body; an empty list still counts as success.
        if (newEpisodeList != null) {
            currentPage++
            episodeList.addAll(newEpisodeList)
            state = 3
            MyLog.print("[podcast loading test]", "currentPage:$currentPage | size:${episodeList.size} | totalPage:$totalPage")
        } else {
            episodeList.clear()
            state = 4
        }
        return 0
    }

    suspend fun loadMore(page: Int = currentPage + 1) {
        MyLog.print("[podcast loading test]", "main_loadMore($page) :::::currentPage=${currentPage}/ size:${episodeList.size} / totalpage=$totalPage")
        // page is only a ceiling, and the fetch is always currentPage + 1. With currentPage 2 and
        // totalPage 5, loadMore() and loadMore(5) both fetch page 3, while loadMore(2) returns at
        // once.
        if (currentPage >= page || currentPage >= totalPage) return

        state = 5
        val newEpisodeList = updateEpisodeList(currentPage + 1)
        if (newEpisodeList != null) {
            if (newEpisodeList.isNotEmpty()) {
                currentPage++
                episodeList.addAll(newEpisodeList)
                state = 6
            } else {
                // An empty page is treated as the end: jumping to totalPage makes later calls stop
                // at the guard.
                currentPage = totalPage
                state = 7
            }
        } else {
            // currentPage is left unchanged, so the next call asks for the same page again.
            MyLog.print("[podcast loading test]", "loadMore() nothing loaded.")
            state = 7
        }
        MyLog.print("[podcast loading test]", "currentPage:$currentPage | size:${episodeList.size}")
    }

    fun iterator(): Iterator<MediaMetadataCompat> = episodeList.iterator()

    /**
     * Updates totalPage as a side effect before mapping. It returns null on IOException or when
     * the body or its itemlist is null; Retrofit gives a null body for unsuccessful HTTP
     * responses.
     */
    private suspend fun updateEpisodeList(page: Int): List<MediaMetadataCompat>? {
        try {
            val response = podcastApi.getPodcastInfo(bid = bid, page = page).body()
            // pagesize is read as the total page count; a null body resets it to 0, and loadMore
            // then stops.
            totalPage = response?.pagesize ?: 0

            // from() fills the standard keys, and the companion keys add the broadcast id and
            // episode dates and URLs.
            return response?.itemlist?.map { episodeInfo ->
                MediaMetadataCompat.Builder().from(episodeInfo).apply {
                    putString(BROADCAST_ID, bid)
                    putString(BROAD_DATE, episodeInfo.broadDate)
                    putString(DOWNLOAD_URL, episodeInfo.downloadUrl)
                    putString(PUB_DATE, episodeInfo.pubDate)
                    putString(LINK_URL, episodeInfo.linkUrl)
                }.build().also {
                    // Copy all metadata into the description extras
                    it.description.extras?.putAll(it.bundle)
                    printLog(it)
                }
            }
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Declared as a member extension, so it can be called only within this class. programTitle
     * fills album, artist and subtitle, image fills both art and icon URIs, and download status is
     * always set to not downloaded.
     */
    fun MediaMetadataCompat.Builder.from(episodeInfo: PodcastEpisodeInfo): MediaMetadataCompat.Builder = apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episodeInfo.itemIndex)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, episodeInfo.programTitle)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episodeInfo.image)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, episodeInfo.contentTitle)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episodeInfo.programTitle)
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episodeInfo.downloadUrl)
        putLong("com.zalraren.mini.player.media.METADATA_KEY_UAMP_FLAGS", 2L)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episodeInfo.contentTitle)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, episodeInfo.programTitle)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episodeInfo.image)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, episodeInfo.description)
        putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
    }

    /**
     * Reads back the display fields, and URI strings are parsed only when present.
     */
    private fun printLog(mediaMetadata: MediaMetadataCompat) {
        MyLog.print("[podcast test]",
            "-----METADATA-----" +
                    "\n* id:${mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}" +
                    "\n* title:${mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)}" +
                    "\n* mediaUri:${mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)?.let { Uri.parse(it) }}" +
                    "\n* displayTitle:${mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)}" +
                    "\n* displaySubtitle:${mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)}" +
                    "\n* displayIconUri:${mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)?.let { Uri.parse(it) }}" +
                    "\n* description:${mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)}" +
                    "\n"
        )
    }

    /**
     * App-namespaced keys for the extra metadata, which the description extras also carry.
     */
    companion object {
        const val BROADCAST_ID = "com.zalraren.mini.BROADCAST_ID"
        const val BROAD_DATE = "com.zalraren.mini.BROAD_DATE"
        const val DOWNLOAD_URL = "com.zalraren.mini.DOWNLOAD_URL"
        const val LINK_URL = "com.zalraren.mini.LINK_URL"
        const val PUB_DATE = "com.zalraren.mini.PUB_DATE"
    }
}
