/*
 * Fetches podcast episodes that match a query for one broadcast id from a paged HTTP API. It turns
 * each episode into a MediaMetadataCompat and keeps them in an in-memory list that callers read
 * through iterator(). load() clears the list and fetches the next page, while loadMore() appends
 * pages while currentPage is below totalPage. Both go through getSearchPodcast, which also resets
 * totalPage from each response, and both report progress through the public state code.
 */
package com.zalraren.mini.player.media

import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.zalraren.mini.data.model.PodcastCategory
import com.zalraren.mini.data.model.PodcastSearchEpisode
import com.zalraren.mini.utils.Log.MyLog
import java.io.IOException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val TAG = "[podcast test]"
class PodcastSearchSource(val bid: String, val query : String) {
    
    /**
     * Gson decodes response bodies; the request interface is the one declared in
     * PodcastMainSource.
     */
    private val podcastApi = Retrofit.Builder().apply {
        baseUrl("https://api.example/")
        addConverterFactory(GsonConverterFactory.create())
        client(OkHttpClient.Builder().build())
        build()
    }.build().create(PodcastMainSource.PodcastApi::class.java)

    /**
     * load() replaces this list's contents and loadMore() appends to it.
     */
    private val episodeList = mutableListOf<MediaMetadataCompat>()
    
    /**
     * Starts at -1 so the first request asks for page 0.
     */
    private var currentPage = -1
    /**
     * Rewritten on every request as the response total plus one, so a missing body leaves it at 1.
     */
    private var totalPage = 0

    // 1: created, 3: loaded, 4: load error, 5: loading more, 6: more loaded, 7: nothing more loaded
    var state : Int = 1

    /**
     * currentPage is not reset here, so a second load() clears the list but fetches the page after
     * the last one loaded. For example, after the first load leaves currentPage at 0, the next
     * load fetches page 1. The result is always 0.
     */
    suspend fun load() : Int {
        episodeList.clear()
        val newEpisodeList = getSearchPodcast(currentPage + 1)
        if(newEpisodeList != null) {
            currentPage++
            episodeList += newEpisodeList
            state = 3
        } else {
            episodeList.clear()
            state = 4
        }
        return 0
    }
    
    /**
     * load podcast episode list of next page internally.
     *      if page is not greater than current page, or all pages are loaded, nothing is loaded.
     * @param page page number, default value 'currentPage+1'
     * else new list appends to existing one.
     */
    suspend fun loadMore(page: Int = currentPage + 1) {
        MyLog.print("[podcast loading test]", "search_loadMore($page) :::::currentPage=$currentPage" +
                "/ size:${episodeList.size} / totalpage=$totalPage")
        val newEpisodeList : List<MediaMetadataCompat>?
        if (currentPage >= page || currentPage >= totalPage) return
        state = 5
        newEpisodeList = getSearchPodcast(currentPage + 1)
        if (newEpisodeList != null) {
            if (newEpisodeList.isNotEmpty()) {
                currentPage++
                episodeList.addAll(newEpisodeList)
                state = 6
            } else {
                // An empty page ends paging, so later calls stop at the guard above.
                currentPage = totalPage
                state = 7
            }
        } else {
            MyLog.print("[podcast loading test]", "loadMore() nothing loaded.")
            // currentPage is unchanged, so a later call asks for the same page again.
            state = 7
        }
    }
    
    /**
     * Iterates the live list, so a load() or loadMore() during iteration changes what it walks.
     */
    fun iterator(): Iterator<MediaMetadataCompat> {
        return episodeList.iterator()    
    }

    /**
     * return Podcast Episode List matching the query for the given broadcast id from server,
     * or null if the request failed
     */
    private suspend fun getSearchPodcast(page : Int = currentPage + 1) : List<MediaMetadataCompat>? {
        var episodeList : MutableList<MediaMetadataCompat>? = null
        try {
            // The third argument is page times 50, so page 2 sends 100.
            val response = podcastApi.getSearchEpisodeList(query, bid, page * 50)
            val podcastCategory : PodcastCategory? = response.body()
            totalPage = (podcastCategory?.total ?: 0) + 1
            // A missing body or a null item list returns null, which callers treat as failure,
            // while an empty item list returns an empty list.
            podcastCategory?.podcastCategoryInfos?.let { tmpEpisodeList ->
                episodeList = mutableListOf()
                tmpEpisodeList.forEach { item ->
                    episodeList!!.add(
                        MediaMetadataCompat.Builder().from(item).apply {
                            putString("com.zalraren.mini.BROADCAST_ID", bid)
                            putString("com.zalraren.mini.BROAD_DATE", item.broadDate)
                            putString("com.zalraren.mini.DOWNLOAD_URL", item.downloadUrl)
                        }.build().also { 
                            // Copies the whole metadata bundle, including the three extra keys,
                            // into the description's extras so description readers see them;
                            // nothing is copied when extras is null.
                            it.description.extras?.putAll(it.bundle)
                            printLog(it)
                        }
                    )
                }
            }
        } catch (e: IOException) {
            // network failure: no list is returned
        }
        
        return episodeList
    }
    
    /**
     * Album and display subtitle come from title, while title and display title come from
     * contentTitle.
     */
    fun MediaMetadataCompat.Builder.from(episodeInfo: PodcastSearchEpisode): MediaMetadataCompat.Builder {
        this.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episodeInfo.podcastIdx)
        this.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, episodeInfo.title)
        this.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episodeInfo.imageUrl)
        this.putString(MediaMetadataCompat.METADATA_KEY_TITLE, episodeInfo.contentTitle) 
        this.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episodeInfo.downloadUrl)
        // playable, not browsable
        this.putLong("com.zalraren.mini.player.media.METADATA_KEY_UAMP_FLAGS", 2L)
        this.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episodeInfo.contentTitle)
        this.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, episodeInfo.title)
        this.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episodeInfo.imageUrl)
        this.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, episodeInfo.description)
        // Every mapped episode starts marked as not downloaded.
        this.putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED.toLong())
        return this
    }

    private fun printLog(metadata: MediaMetadataCompat) {
        val id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        val title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        val mediaUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
        // Becomes the text "null" when no media URI is set.
        val tempUri = mediaUri?.let { Uri.parse(it) }.toString()
        val displayTitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)
        val displaySubtitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
        val displayIconUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
        val tempIconUri = displayIconUri?.let { Uri.parse(it) }
        val description = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)
        MyLog.print(TAG, "-----METADATA-----\n" +
                "* id:$id\n" +
                "* title:$title\n" +
                "* mediaUri:$tempUri\n" +
                "* displayTitle:$displayTitle\n" +
                "* displaySubtitle:$displaySubtitle\n" +
                "* displayIconUri:$tempIconUri\n" +
                "* description:$description\n")
    }
}
