package com.zalraren.mini.player.mapper

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastSearchEpisode
import com.zalraren.mini.data.model.Schedule
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.player.source.PodcastSource
import com.zalraren.mini.player.source.onair.OnAirSource

/** URI an on-air item carries until its play URL has been asked from the server. */
const val ONAIR_NO_URL = "about:blank"

/**
 * A podcast episode as a playable item: media id = item index, album = program title, title =
 * episode title, URI = download URL; the rest travels in the extras PodcastEpisodeInfo(MediaItem)
 * reads back.
 */
fun PodcastEpisodeInfo.toMediaItem(): MediaItem {
    val extras = Bundle().apply {
        putString(PodcastSource.BROADCAST_ID, bid.toString())
        putString(PodcastSource.LINK_URL, linkUrl)
        putString(PodcastSource.DOWNLOAD_URL, downloadUrl)
        putString(PodcastSource.PUB_DATE, pubDate)
        putString(PodcastSource.BROAD_DATE, broadDate)
    }
    val metadata = MediaMetadata.Builder()
        .setAlbumTitle(programTitle)
        .setTitle(contentTitle)
        .setDescription(description)
        .setArtworkUri(image?.takeIf { it.isNotEmpty() }?.let(Uri::parse))
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .setExtras(extras)
        .build()
    return MediaItem.Builder()
        .setMediaId(itemIndex ?: "")
        .setUri(downloadUrl ?: "")
        .setMimeType(MimeTypes.AUDIO_MPEG)
        .setMediaMetadata(metadata)
        .build()
}

fun PodcastSearchEpisode.toMediaItem(): MediaItem = PodcastEpisodeInfo(this).toMediaItem()

/**
 * An on-air programme as its channel's item: media id = channel code (sfm, mfm, chm), album
 * "ONAIR"; the extras are a mutable Bundle, as OnAirSource stores the play URLs in it.
 */
fun Schedule.toMediaItem(): MediaItem {
    val onAir = Channel.OnAir.entries.find { it.channelId == this.channel?.lowercase() }
    val extras = Bundle().apply {
        putString(OnAirSource.BROADCAST_ID_KEY, bid)
        putString(OnAirSource.PROGRAM_GROUP_ID_KEY, pid)
        putString(OnAirSource.START_TIME_KEY, startTime)
        putString(OnAirSource.END_TIME_KEY, endTime)
        putString(OnAirSource.HD_ALBUM_ART_KEY, hdPicture)
        putLong(OnAirSource.DURATION_KEY, runningTime?.trim()?.toLongOrNull() ?: 0L)
    }
    val metadata = MediaMetadata.Builder()
        .setAlbumTitle(OnAirSource.ONAIR_ALBUM)
        .setTitle(programTitle)
        .setSubtitle(onAir?.channelName)
        .setArtworkUri(picture?.takeIf { it.isNotEmpty() }?.let(Uri::parse))
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .setExtras(extras)
        .build()
    return MediaItem.Builder()
        .setMediaId(onAir?.channelCode ?: (this.channel ?: ""))
        .setUri(ONAIR_NO_URL)
        .setMimeType(MimeTypes.APPLICATION_M3U8)
        .setMediaMetadata(metadata)
        .build()
}

/** A MainInfo with an item index is a podcast episode; without one it names an on-air channel. */
fun MainInfo.toMediaItem(): MediaItem =
    if (!itemIndex.isNullOrEmpty()) {
        PodcastEpisodeInfo(
            bidLongType, itemIndex, title, contentTitle, description, image,
            linkUrl, downloadUrl, pubDate, broadDate
        ).toMediaItem()
    } else {
        val code = Channel.OnAir.entries.find { it.channelId == channel.lowercase() }?.channelCode ?: channel
        MediaItem.Builder()
            .setMediaId(code)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setAlbumTitle(OnAirSource.ONAIR_ALBUM)
                    .setTitle(title)
                    .setArtworkUri(image?.takeIf { it.isNotEmpty() }?.let(Uri::parse))
                    .setIsBrowsable(false)
                    .setIsPlayable(true)
                    .setExtras(Bundle().apply {
                        putString(OnAirSource.BROADCAST_ID_KEY, bid)
                        putString(OnAirSource.PROGRAM_GROUP_ID_KEY, pid)
                    })
                    .build()
            )
            .build()
    }
