package com.zalraren.mini.ui.main

import android.net.Uri

/**
 * One browsable or playable entry of the media library as the screens show it. playbackRes is the
 * play/pause icon for the row, or -1 for none.
 */
data class MediaItemData(
    val mediaId: String,
    val title: String,
    val subtitle: String,
    val albumArtUri: Uri?,
    val browsable: Boolean,
    val playbackRes: Int
)
