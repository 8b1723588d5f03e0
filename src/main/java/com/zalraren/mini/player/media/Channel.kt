/*
 * Maps each live radio channel to a display name, a code, an id and a list position, and looks
 * channels up by position or code; the podcast entry takes position 3, right after the three live
 * channels.
 */
package com.zalraren.mini.player.media

class Channel {
    enum class OnAir(
        val channelName: String,
        val channelCode: String,
        val channelId: String,
        val position: Int
    ) {
        STFM("표준FM", "sfm", "stfm", 0),  //표준FM
        FM4U("FM4U", "mfm", "fm4u", 1),  //FM4U
        CHAM("올댓뮤직", "chm", "cham", 2); //올댓뮤직


        companion object {
            fun searchByPosition(pos: Int): OnAir? = values().find { it.position == pos }
            /**
             * A null code returns null without searching, and either lookup returns null when
             * nothing matches, for example position 5.
             */
            fun searchByChannelCode(code: String?): OnAir? = code?.let { c -> values().find { it.channelCode == c } }
        }
    }

    enum class Podcast(val channelName: String, val position: Int) {
        PODCAST("팟캐스트", 3)
    }
}
