/*
 * Builds a media3 MediaItem browse map in which the root lists one playable entry per distinct
 * media id plus a browsable Podcast entry. Each such id maps to all source items that share it.
 * build clears and refills the map, and the constructor runs it once.
 */
package com.zalraren.mini.player.media

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.zalraren.mini.player.source.MediaSource
import com.zalraren.mini.R

/**
 * Class to provide the structure of the media
 */
class BrowseTree(val context: Context, mediaSource: MediaSource) {
    companion object {
        const val MINI_EMPTY_ROOT = "@empty@"
        const val MINI_BROWSABLE_ROOT = "/"
        const val MINI_PODCAST_ROOT = "__PODCAST__"
        const val RESOURCE_ROOT_URI = "drawable://"
    }

    private val mediaIdToChildren = mutableMapOf<String, MutableList<MediaItem>>()

    init {
        build(mediaSource)
    }

    fun build(mediaSource: MediaSource) {
        mediaIdToChildren.clear()

        // After the clear this is always a new list, and buildOnAirRoot fetches and appends to
        // this same list, so the Podcast entry added at the end comes last.
        val rootChildren = mediaIdToChildren[MINI_BROWSABLE_ROOT] ?: mutableListOf()
        mediaIdToChildren[MINI_BROWSABLE_ROOT] = rootChildren

        for (it in mediaSource) {
            val mediaItem = it.toMediaItem()
            // apply returns the non-null list, so run executes only when the id has no entry yet.
            mediaIdToChildren[mediaItem.mediaId]?.apply {
                add(mediaItem)
            } ?: run {
                val children = buildOnAirRoot(mediaItem)
                children.add(mediaItem)
            }
        }

        val podcast = MediaItem.Builder().apply {
            setMediaId(MINI_PODCAST_ROOT)
            setMediaMetadata(MediaMetadata.Builder().apply {
                setTitle("Podcast")
                setIsBrowsable(true)
                setIsPlayable(false)
                setArtworkUri(Uri.parse("$RESOURCE_ROOT_URI${R.drawable.baseline_podcasts_48}"))
            }.build())
        }.build()
        rootChildren.add(podcast)
    }

    /**
     * Returns null for any id that build did not key.
     */
    fun get(mediaId: String): List<MediaItem>? {
        return mediaIdToChildren[mediaId]
    }

    /**
     * The group entry copies only the item's title, is playable but not browsable, and has no
     * artwork; its empty child list is registered under the same id for the caller to fill.
     */
    private fun buildOnAirRoot(item: MediaItem): MutableList<MediaItem> {
        val root = MediaItem.Builder().apply {
            setMediaId(item.mediaId)
            setMediaMetadata(MediaMetadata.Builder().apply {
                setTitle(item.mediaMetadata.title)
                setIsBrowsable(false)
                setIsPlayable(true)
            }.build())
        }.build()

        val rootChildren = mediaIdToChildren[BrowseTree.MINI_BROWSABLE_ROOT] ?: mutableListOf()
        rootChildren.add(root)
        mediaIdToChildren[BrowseTree.MINI_BROWSABLE_ROOT] = rootChildren

        return mutableListOf<MediaItem>().also { mediaIdToChildren[root.mediaId] = it }
    }
}
