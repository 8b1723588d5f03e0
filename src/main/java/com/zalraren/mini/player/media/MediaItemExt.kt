package com.zalraren.mini.player.media

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import com.zalraren.mini.player.mapper.ONAIR_NO_URL

/**
 * media3-common MediaItem 확장 함수 모음.
 *
 * @see Media3PlayerExt
 * @see Media3ControllerExt
 */

/** MediaItem ID */
val MediaItem.id: String
    get() = mediaId

/** 타이틀 (MediaMetadata.title) */
val MediaItem.title: String?
    get() = mediaMetadata.title?.toString()

/** 앨범 제목. ONAIR 항목은 "ONAIR" */
val MediaItem.album: String?
    get() = mediaMetadata.albumTitle?.toString()

/** 부제 (MediaMetadata.subtitle) */
val MediaItem.displaySubtitle: String?
    get() = mediaMetadata.subtitle?.toString()

/** 설명 (MediaMetadata.description) */
val MediaItem.displayDescription: String?
    get() = mediaMetadata.description?.toString()

/** 아트워크 URI */
val MediaItem.albumArtUri: Uri?
    get() = mediaMetadata.artworkUri

/** 재생 길이 (ms). 값이 없으면 0. */
val MediaItem.duration: Long
    get() = mediaMetadata.durationMs ?: 0L

/** 재생 URI. 없으면 about:blank */
val MediaItem.mediaUri: Uri
    get() = localConfiguration?.uri ?: Uri.parse("about:blank")

/** MediaMetadata extras 전체. 없으면 Bundle.EMPTY */
val MediaItem.bundle: Bundle
    get() = mediaMetadata.extras ?: Bundle.EMPTY

/**
 * ONAIR 이면: ONAIR_NOW_PLAY_URL extras(없으면 기존 URI, 그것도 없으면 ONAIR_NO_URL)를 URI 로 설정 + MIME_TYPE_M3U8
 * 그 외: MIME_TYPE_AUDIO_MPEG
 */
fun MediaItem.toMediaItem(): MediaItem {
    // Only an albumTitle exactly equal to "ONAIR" counts. Any other title, or none, takes the MPEG
    // branch.
    val isOnAir = mediaMetadata.albumTitle?.toString() == "ONAIR"
    return if (isOnAir) {
        // URL precedence is the ONAIR_NOW_PLAY_URL extra, then the current URI, then ONAIR_NO_URL,
        // so an ONAIR item always gets a URI.
        val url = mediaMetadata.extras?.getString("com.zalraren.mini.ONAIR_NOW_PLAY_URL")
            ?: localConfiguration?.uri?.toString()
            ?: ONAIR_NO_URL
        buildUpon()
            .setUri(url)
            .setMimeType(MimeTypes.APPLICATION_M3U8)
            .build()
    } else {
        // The existing URI is kept and only the MIME type is forced.
        buildUpon()
            .setMimeType(MimeTypes.AUDIO_MPEG)
            .build()
    }
}

/**
 * ONAIR 항목에 광고 태그 URI 를 광고 설정으로 붙인다.
 *
 * @param adTagUri 광고 태그 URI. null 이거나 ONAIR 가 아니면 `toMediaItem()` 결과를 그대로 반환.
 */
fun MediaItem.toMediaItemWithAd(adTagUri: Uri?): MediaItem {
    // Converting first means a null adTagUri still returns the converted item, never the receiver
    // unchanged.
    val baseItem = this.toMediaItem()
    if (adTagUri == null) return baseItem

    val isOnAir = mediaMetadata.albumTitle?.toString() == "ONAIR"
    return if (isOnAir) {
        // Using the tag URI as the ads ID gives items with the same tag the same ads identity.
        val adsConfiguration = MediaItem.AdsConfiguration.Builder(adTagUri)
            .setAdsId(adTagUri)
            .build()
        baseItem.buildUpon().setAdsConfiguration(adsConfiguration).build()
    } else {
        baseItem
    }
}

/**
 * 미디어 길이(ms)를 메타데이터에 넣은 새 MediaItem 을 만든다.
 */
fun MediaItem.withDuration(durationMs: Long): MediaItem {
    // MediaItem is immutable; this returns a copy with the receiver unchanged.
    val newMetadata = mediaMetadata.buildUpon()
        .setDurationMs(durationMs)
        .build()
    return buildUpon().setMediaMetadata(newMetadata).build()
}

/**
 * 기존 extras 를 보존하고 넘기는 키만 덮어쓴다.
 * value 가 null 이면 해당 키를 제거한다.
 */
fun MediaItem.withExtra(key: String, value: String?): MediaItem {
    // Copying into a new Bundle leaves the receiver's extras and Bundle.EMPTY unmodified.
    val newExtras = Bundle(mediaMetadata.extras ?: Bundle.EMPTY)
    if (value == null) {
        // Removing a key that is absent does nothing.
        newExtras.remove(key)
    } else {
        newExtras.putString(key, value)
    }
    return withExtras(newExtras)
}

fun MediaItem.withExtra(key: String, value: Boolean): MediaItem {
    val newExtras = Bundle(mediaMetadata.extras ?: Bundle.EMPTY)
    // Unlike the String overload, nothing is removed; the key is always set.
    newExtras.putBoolean(key, value)
    return withExtras(newExtras)
}

/** 메타데이터의 extras 를 통째로 교체한다. */
fun MediaItem.withExtras(extras: Bundle): MediaItem {
    // All previous extras are dropped; withExtra copies them first.
    val newMetadata = mediaMetadata.buildUpon()
        .setExtras(extras)
        .build()
    return buildUpon().setMediaMetadata(newMetadata).build()
}

/**
 * value 가 null 이 아닐 때만 Bundle(extras)에 문자열을 추가한다.
 */
fun MediaMetadata.Builder.putStringExtra(extras: Bundle, key: String, value: String?) {
    // A null value leaves any existing entry under the key in place, unlike withExtra, which
    // removes it.
    value?.let { extras.putString(key, it) }
}

fun MediaMetadata.Builder.putLongExtra(extras: Bundle, key: String, value: Long?) {
    value?.let { extras.putLong(key, it) }
}

fun MediaMetadata.Builder.putBooleanExtra(extras: Bundle, key: String, value: Boolean?) {
    value?.let { extras.putBoolean(key, it) }
}

/** 빈 문자열이면 about:blank 로 변환하는 Uri 변환. */
fun String.toSafeUri(): Uri = Uri.parse(if (isEmpty()) "about:blank" else this)

/**
 * Bundle getter 래퍼. Android 13+ 에서는 getParcelable(key, class) API 사용.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, T::class.java)
    else @Suppress("DEPRECATION") getParcelable(key)

/** Bundle 내 Parcelable 배열을 List 로 읽는다. */
inline fun <reified T : Parcelable> Bundle.getParcelableListCompat(key: String): List<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableArray(key, T::class.java)?.toList()
    else @Suppress("DEPRECATION", "UNCHECKED_CAST") getParcelableArray(key)?.toList() as List<T>?
