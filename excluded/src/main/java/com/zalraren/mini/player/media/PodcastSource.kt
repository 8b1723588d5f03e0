/*
 * Fetches podcast episodes from a remote HTTP API, one page at a time, and turns them into
 * MediaMetadataCompat records for a media source. Each load call first moves currentPage, then
 * updateEpisodeList picks the program list or the search endpoint and maps the reply through one
 * of the two Builder.from overloads. Pages that succeed are kept in episodeMap under their page
 * number, and iterator() joins them in ascending page order. The state field changes at the start
 * and end of every load, and a failed or empty page rolls currentPage back.
 */
package com.zalraren.mini.player.media

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import androidx.core.net.toUri
import com.zalraren.mini.data.model.PodcastCategory
import com.zalraren.mini.data.model.PodcastEpisode
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastSearchEpisode
import com.zalraren.mini.utils.Log.MyLog
import java.io.IOException
import java.util.SortedMap
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The bid is sent with every request and stored in each record. When query holds text, every load
 * goes to the search endpoint instead of the program list. The page argument seeds currentPage.
 */
class PodcastSource(
    val bid: String,
    val query: String? = null,
    page: Int
) : AbstractMediaSource() {

    /**
     * Both calls return a Retrofit Response rather than a bare body, so a non-2xx reply does not
     * throw; it gives a null body, which the callers turn into a null list.
     */
    interface PodcastApi {

        @GET("podcast/itemlist")
        suspend fun getPodcastInfo(
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int = 50,
            @Query("bid") bid: String
        ): Response<PodcastEpisode>

        /**
         * The page size defaults to 50 here, and updateSearchEpisodeList multiplies currentPage by
         * the same 50.
         */
        @GET("podcast/searchprogramitem")
        suspend fun getSearchEpisodeList(
            @Query("query") query: String,
            @Query("bid") bid: String,
            @Query("page") page: Int,
            @Query("pagesize") size: Int = 50,
        ): Response<PodcastCategory<PodcastSearchEpisode>>
    }

    companion object {
        /**
         * This client is built once and shared by every PodcastSource instance.
         */
        private val podcastApi: PodcastApi = Retrofit.Builder()
            .baseUrl("https://podcast-api.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().build())
            .build()
            .create(PodcastApi::class.java)

        /**
         * These keys hold the extra per-episode fields that are put into each record next to the
         * standard metadata keys.
         */
        const val BROADCAST_ID = "com.zalraren.mini.BROADCAST_ID"
        const val BROAD_DATE = "com.zalraren.mini.BROAD_DATE"
        const val DOWNLOAD_URL = "com.zalraren.mini.DOWNLOAD_URL"
        const val PUB_DATE = "com.zalraren.mini.PUB_DATE"
        const val LINK_URL = "com.zalraren.mini.LINK_URL"
    }

    /**
     * The key is the page number a list was fetched for. Fetching the same page again replaces its
     * entry.
     */
    private val episodeMap: MutableMap<Int, List<MediaMetadataCompat>> = mutableMapOf()
    private var currentPage = page

    /**
     * Returns an iterator over a snapshot list, so loads that finish later do not change an
     * iterator already handed out.
     */
    override fun iterator(): Iterator<MediaMetadataCompat> {
        val list: SortedMap<Int, List<MediaMetadataCompat>> = episodeMap.toSortedMap()
        val result: MutableList<MediaMetadataCompat> = mutableListOf()

        // Pages are joined lowest key first. Because loadNext lowers the page number, its results
        // come before pages fetched earlier.
        for ((_, records) in list) {
            result.addAll(records)
        }

        return result.iterator()
    }

    /**
     * Always returns 0; the outcome is reported through state only.
     */
    override suspend fun load(): Int {
        state = 2

        val list: List<MediaMetadataCompat>? = updateEpisodeList()

        // Unlike loadPrev and loadNext, an empty list counts as success here: it is stored and
        // state becomes 3.
        if (list != null) {
            episodeMap[currentPage] = list
            state = 3

            // size is the number of stored pages, not the number of episodes.
            MyLog.print(
                "[podcast test]",
                "load() -> bid:$bid | currentPage:$currentPage | size:${episodeMap.values.size}"
            )
        } else {
            state = 4

            MyLog.print(
                "[podcast test]",
                "load() -> ERROR"
            )
        }

        return 0
    }

    /**
     * Raises the page number by one. For example, from page 3 it tries page 4; if the reply is
     * null or empty it goes back to 3 and sets state to 4.
     */
    suspend fun loadPrev() {
        state = 5

        // The page is changed before the request because updateEpisodeList reads currentPage.
        currentPage ++

        val list: List<MediaMetadataCompat>? = updateEpisodeList()

        if ((list == null) || list.isEmpty()) {
            // Rolling back keeps currentPage on the last page that returned episodes, so the next
            // call tries the same page again.
            currentPage --

            state = 4
        } else {
            episodeMap[currentPage] = list
            state = 6

            MyLog.print(
                "[podcast test]",
                "loadPrev() -> bid:$bid | currentPage:$currentPage | size:${episodeMap.values.size}"
            )
        }
    }

    /**
     * Mirrors loadPrev but lowers the page number, with the same rollback when the reply is null
     * or empty.
     */
    suspend fun loadNext() {
        state = 5

        currentPage --

        val list: List<MediaMetadataCompat>? = updateEpisodeList()

        if ((list == null) || list.isEmpty()) {
            currentPage ++

            state = 4
        } else {
            episodeMap[currentPage] = list
            state = 6

            MyLog.print(
                "[podcast test]",
                "loadNext() -> bid:$bid | currentPage:$currentPage | size:${episodeMap.values.size}"
            )
        }
    }

    private suspend fun updateEpisodeList(): List<MediaMetadataCompat>? {
        // A null or empty query selects the program list. Any other text selects search.
        return if (!query.isNullOrEmpty()) {
            updateSearchEpisodeList(query)
        } else {
            updateProgramEpisodeList()
        }
    }

    private suspend fun updateProgramEpisodeList(): List<MediaMetadataCompat>? {
        // Only IOException becomes null. Any other exception thrown by the call or the mapping
        // reaches the caller, and state keeps the value 2 or 5 that was set before the request.
        return try {
            val response: Response<PodcastEpisode> = podcastApi.getPodcastInfo(page = currentPage, bid = bid)

            val info: PodcastEpisode? = response.body()

            // Gives null when the body is missing, which happens on an unsuccessful HTTP status,
            // or when itemlist is null.
            val list: List<MediaMetadataCompat>? = info?.itemlist?.map { episodeInfo ->
                MediaMetadataCompat.Builder().from(episodeInfo)
                    .apply {
                        putString(BROADCAST_ID, bid)
                        putString(BROAD_DATE, episodeInfo.broadDate)
                        putString(DOWNLOAD_URL, episodeInfo.downloadUrl)
                        putString(PUB_DATE, episodeInfo.pubDate)
                        putString(LINK_URL, episodeInfo.linkUrl)
                    }
                    .build()
                    .apply {
                        // Copies every key in the record, custom ones included, into the
                        // description's extras when that bundle exists, so code that reads only
                        // the description still sees bid, dates and URLs.
                        description.extras?.putAll(bundle)

                        printLog(this)
                    }
            }

            list
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Same flow as the program list, but PUB_DATE is never set, and LINK_URL comes from the link
     * field.
     */
    private suspend fun updateSearchEpisodeList(query: String): List<MediaMetadataCompat>? {
        return try {
            val response: Response<PodcastCategory<PodcastSearchEpisode>> = podcastApi.getSearchEpisodeList(
                query = query,
                bid = bid,
                page = 50 * currentPage
            )

            val info: PodcastCategory<PodcastSearchEpisode>? = response.body()

            val list: List<MediaMetadataCompat>? = info?.podcastCategoryInfos?.map { episodeInfo ->
                MediaMetadataCompat.Builder().from(episodeInfo)
                    .apply {
                        putString(BROADCAST_ID, bid)
                        putString(BROAD_DATE, episodeInfo.broadDate)
                        putString(DOWNLOAD_URL, episodeInfo.downloadUrl)
                        putString(LINK_URL, episodeInfo.link)
                    }
                    .build()
                    .apply {
                        description.extras?.putAll(bundle)

                        printLog(this)
                    }
            }

            list
        } catch (e: IOException) {
            null
        }
    }

    /**
     * The program title fills album, artist and display subtitle. The episode's content title
     * fills both title and display title, and every item is flagged playable and not downloaded.
     */
    private fun MediaMetadataCompat.Builder.from(episodeInfo: PodcastEpisodeInfo): MediaMetadataCompat.Builder {
        apply {
            putString(
                METADATA_KEY_MEDIA_ID,
                episodeInfo.itemIndex
            )
            putString(
                METADATA_KEY_ALBUM,
                episodeInfo.programTitle
            )
            putString(
                METADATA_KEY_ALBUM_ART_URI,
                episodeInfo.image
            )
            putString(
                METADATA_KEY_TITLE,
                episodeInfo.contentTitle
            )
            putString(
                METADATA_KEY_ARTIST,
                episodeInfo.programTitle
            )
            putString(
                METADATA_KEY_MEDIA_URI,
                episodeInfo.downloadUrl
            )
            // Uses a custom long key, holding FLAG_PLAYABLE as a long, to mark each item as
            // playable.
            putLong(
                "com.zalraren.mini.player.media.METADATA_KEY_UAMP_FLAGS",
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong()
            )
            putString(
                METADATA_KEY_DISPLAY_TITLE,
                episodeInfo.contentTitle
            )
            putString(
                METADATA_KEY_DISPLAY_SUBTITLE,
                episodeInfo.programTitle
            )
            putString(
                METADATA_KEY_DISPLAY_ICON_URI,
                episodeInfo.image
            )
            putString(
                METADATA_KEY_DISPLAY_DESCRIPTION,
                episodeInfo.description
            )
            putLong(
                METADATA_KEY_DOWNLOAD_STATUS,
                MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
            )
        }

        return this
    }

    /**
     * Unlike the program mapping, no artist is set. The search result's title fills album and
     * display subtitle, and podcastIdx becomes the media ID.
     */
    private fun MediaMetadataCompat.Builder.from(episodeInfo: PodcastSearchEpisode): MediaMetadataCompat.Builder {
        apply {
            putString(
                METADATA_KEY_MEDIA_ID,
                episodeInfo.podcastIdx
            )
            putString(
                METADATA_KEY_ALBUM,
                episodeInfo.title
            )
            putString(
                METADATA_KEY_ALBUM_ART_URI,
                episodeInfo.imageUrl
            )
            putString(
                METADATA_KEY_TITLE,
                episodeInfo.contentTitle
            )
            putString(
                METADATA_KEY_MEDIA_URI,
                episodeInfo.downloadUrl
            )
            putLong(
                "com.zalraren.mini.player.media.METADATA_KEY_UAMP_FLAGS",
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong()
            )
            putString(
                METADATA_KEY_DISPLAY_TITLE,
                episodeInfo.contentTitle
            )
            putString(
                METADATA_KEY_DISPLAY_SUBTITLE,
                episodeInfo.title
            )
            putString(
                METADATA_KEY_DISPLAY_ICON_URI,
                episodeInfo.imageUrl
            )
            putString(
                METADATA_KEY_DISPLAY_DESCRIPTION,
                episodeInfo.description
            )
            putLong(
                METADATA_KEY_DOWNLOAD_STATUS,
                MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
            )
        }

        return this
    }

    /**
     * Reads back the main keys from a built record and logs them as a single multi-line entry
     * under the same tag used by the load methods.
     */
    private fun printLog(metadata: MediaMetadataCompat) {
        val id = metadata.getString(METADATA_KEY_MEDIA_ID)
        val title = metadata.getString(METADATA_KEY_TITLE)
        // The media URI and icon URI are turned into Uri values only for logging.
        val mediaUri = metadata.getString(METADATA_KEY_MEDIA_URI).toUri()
        val displayTitle = metadata.getString(METADATA_KEY_DISPLAY_TITLE)
        val displaySubtitle = metadata.getString(METADATA_KEY_DISPLAY_SUBTITLE)
        val displayIconUri = metadata.getString(METADATA_KEY_DISPLAY_ICON_URI).toUri()
        val description = metadata.getString(METADATA_KEY_DISPLAY_DESCRIPTION)

        MyLog.print(
            "[podcast test]",
            "-----METADATA-----" +
                    "\n* id:$id" +
                    "\n* title:$title" +
                    "\n* mediaUri:$mediaUri" +
                    "\n* displayTitle:$displayTitle" +
                    "\n* displaySubtitle:$displaySubtitle" +
                    "\n* displayIconUri:$displayIconUri" +
                    "\n* description:$description" +
                    "\n"
        )
    }
}
