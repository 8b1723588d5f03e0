/*
 * Copies bid, title, subTitle and image from a PodcastProgram into a new PodcastEpisode, and only
 * those four values are passed.
 */
package com.zalraren.mini.data.util

import com.zalraren.mini.data.model.PodcastEpisode
import com.zalraren.mini.data.model.PodcastProgram

// PodcastProgram -> PodcastEpisode
fun PodcastProgram.toPodcastEpisode(): PodcastEpisode {
    return PodcastEpisode(
        bid = this.bid,
        title = this.title,
        subTitle = this.subTitle,
        image = this.image
    )
}
