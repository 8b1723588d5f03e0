package com.zalraren.mini.player

import android.net.Uri
import androidx.media3.common.MediaItem

/** What a player view shows of the current item; the screens subclass it with their own fields. */
open class NowPlayingMetadata(
    open val id: String,
    open val title: String?,
    open val subtitle: String?,
    open val albumArtUri: Uri?,
    open val duration: Long
)

/** Placeholder for "nothing is playing": an item with an empty media id. */
val NOTHING_PLAYING: MediaItem = MediaItem.Builder().setMediaId("").build()
