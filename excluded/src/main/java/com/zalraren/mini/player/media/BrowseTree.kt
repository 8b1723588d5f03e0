/*
 * Groups the items of a MediaSource by their media id into a map from parent id to child metadata
 * for browsing. build clears the map and looks up the list under each item's own id. The first
 * item with a new id makes buildOnAirRoot add a playable group entry under the root and register
 * an empty list for it, and the item is then appended to that list. A browsable Podcast entry goes
 * on the root list last. The constructor calls build once, and any later call rebuilds the map
 * from scratch.
 */
package com.zalraren.mini.player.media

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import com.zalraren.mini.R
import com.zalraren.mini.player.source.MediaSource
import com.zalraren.mini.utils.Log.MyLog

/**
 * Represents a tree of media that's used by [MediaBrowserServiceCompat.onGetChildren()][MediaBrowserServiceCompat.onGetChildren].
 *
 * [BrowseTree] maps a media id (see: [MediaMetadataCompat.METADATA_KEY_MEDIA_ID]) to a list of [MediaMetadataCompat] objects
 * which are considered children based on
 * [MediaMetadataCompat.METADATA_KEY_MEDIA_ID].
 */
class BrowseTree(val context: Context, mediaSource: MediaSource, val recentMediaId:String? = null) {
    private val mediaIdToChildren = mutableMapOf<String, MutableList<MediaMetadataCompat>>()

    init {
        build(mediaSource)
    }

    fun build(
        mediaSource: MediaSource
    ){
        mediaIdToChildren.clear()

        // The map was just cleared, so this always makes an empty root list, which keeps the root
        // key present even when the source yields no items.
        mediaIdToChildren[MINI_BROWSABLE_ROOT] = mediaIdToChildren[MINI_BROWSABLE_ROOT] ?: mutableListOf()

        for (mediaItem in mediaSource) {
            /**
             * mediaItem.getString(METADATA_KEY_MEDIA_ID)에 해당하는 key가 mediaIdToChildren에 존재하는지 확인.
             * true면 mediaIdToChildren[mediaItem.getString(METADATA_KEY_MEDIA_ID)]를, false면 새로 만들어 반환.
             */
            with(mediaIdToChildren[mediaItem.getString(METADATA_KEY_MEDIA_ID)] ?: buildOnAirRoot(mediaItem)) {
                // Example: items with ids A, A, B give root children A, B, Podcast, with A mapping
                // to both A items and B to its one item.
                add(mediaItem)
            }
            MyLog.print("[update time test]", javaClass.simpleName, "addToBrowseTree -> ${mediaItem.getString(METADATA_KEY_MEDIA_ID)} / ${mediaIdToChildren[(mediaItem.getString(METADATA_KEY_MEDIA_ID))]?.size}")
        }

        MediaMetadataCompat.Builder().apply {
            putString(METADATA_KEY_MEDIA_ID, MINI_PODCAST_ROOT)
            putString(METADATA_KEY_TITLE, "Podcast")
            putString(METADATA_KEY_ALBUM_ART_URI, "$RESOURCE_ROOT_URI${R.drawable.ic_source_logo_mixed}")
            putLong("com.zalraren.mini.player.media.METADATA_KEY_UAMP_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
        }.build().also {
            mediaIdToChildren[MINI_BROWSABLE_ROOT]?.add(it)
        }
    }

    /**
     * Returns null for any id without an entry; build keys only the root and the media ids of
     * source items.
     */
    operator fun get(mediaId: String) = mediaIdToChildren[mediaId]

    /**
     * The group entry takes the id itself as its title, copies artist and album art from the first
     * item with that id, and is flagged playable under a custom long key. It is appended to the
     * root list, and then the empty child list registered under the same id is returned for the
     * caller to fill.
     */
    private fun buildOnAirRoot(mediaItem: MediaMetadataCompat): MutableList<MediaMetadataCompat> {
        val subItems = MediaMetadataCompat.Builder().apply {
            putString(METADATA_KEY_MEDIA_ID, "${mediaItem.getString(METADATA_KEY_MEDIA_ID)}")
            putString(METADATA_KEY_TITLE, mediaItem.getString(METADATA_KEY_MEDIA_ID))
            putString(METADATA_KEY_ARTIST, mediaItem.getString(METADATA_KEY_ARTIST))
            putBitmap(METADATA_KEY_ALBUM_ART, mediaItem.getBitmap(METADATA_KEY_ALBUM_ART))
            putString(METADATA_KEY_ALBUM_ART_URI, mediaItem.getString(METADATA_KEY_ALBUM_ART_URI)?.let { Uri.parse(it) }?.toString())
            putLong("com.zalraren.mini.player.media.METADATA_KEY_UAMP_FLAGS", MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
        }.build()

        mediaIdToChildren[MINI_BROWSABLE_ROOT] = (mediaIdToChildren[MINI_BROWSABLE_ROOT] ?: mutableListOf()).also {
            it.add(subItems)
        }

        return mutableListOf<MediaMetadataCompat>().also { mediaIdToChildren[subItems.getString(METADATA_KEY_MEDIA_ID)!!] = it }
    }

    companion object {
        const val MINI_BROWSABLE_ROOT = "/"
        const val MINI_EMPTY_ROOT = "@empty@"
        const val MINI_PODCAST_ROOT = "__PODCAST__"
        const val RESOURCE_ROOT_URI = "drawable://"
    }

}
