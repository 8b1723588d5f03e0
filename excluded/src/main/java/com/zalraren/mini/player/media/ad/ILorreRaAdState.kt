package com.zalraren.mini.player.media.ad

// AdEvent.AdEventType 목록 중 다음 광고 중복 요청을 구분하기 위해 사용.
interface ILorreRaAdState {
    /**
     * Keep in sync with the LorreRaAdState IntDef.
     */
    companion object {
        const val INIT = 0
        const val PLAYING = 1
        const val STOPPED = 2
        const val INTERRUPTED = 3
    }
}
