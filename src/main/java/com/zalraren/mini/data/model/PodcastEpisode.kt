package com.zalraren.mini.data.model

import java.text.NumberFormat
import java.util.Locale

/**
 * A podcast program with one page of its episodes, the response of podcast/itemlist.
 *
 * The constructor builds the program header alone: bid fills broadCatID, subTitle fills
 * description and image fills iTunesImageURL. With every argument defaulted, Gson and Java get a
 * no-argument constructor, and @JvmOverloads gives Java the (bid, title, subTitle, image) form.
 */
class PodcastEpisode @JvmOverloads constructor(
    bid: Long = 0L,
    title: String? = null,
    subTitle: String? = null,
    image: String? = null,
) {
    /** Number of episodes of the program, over all pages. */
    var totalCount: Long = 0L

    /** The episodes of the requested page. */
    var itemlist: MutableList<PodcastEpisodeInfo> = mutableListOf()

    /** The program id; 0 marks a missing or invalid program. */
    var broadCatID: Long = bid

    var title: String = title ?: ""

    var description: String = subTitle ?: ""

    var iTunesImageURL: String = image ?: ""

    var link: String = ""

    /** Number of subscribers. */
    var subscribeCnt: Long = 0L

    /** subscribeCnt with thousands separators, e.g. 12345 gives "12,345". */
    val subscribeCntString: String
        get() = NumberFormat.getNumberInstance(Locale.KOREA).format(subscribeCnt)
}
