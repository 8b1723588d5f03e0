package com.zalraren.mini.player.source

import android.os.Bundle

import androidx.media3.common.MediaItem

/**
 * The base class throws on iterator() unless a subclass overrides it.
 */
interface MediaSource : Iterable<MediaItem> {

    /**
     * 준비가 끝났으면 performAction을 바로 실행하고, 아직 로딩 중이면 대기 목록에 등록한다
     *
     * @param performAction 준비 완료 시 성공 여부와 함께 호출된다
     * @return 바로 실행했으면 true, 대기 목록에 등록했으면 false
     */
    fun whenReady(performAction: (Boolean) -> Unit): Boolean

    /**
     * Returns an empty list unless overridden.
     */
    fun search(query: String, extras: Bundle): List<MediaItem>
}
