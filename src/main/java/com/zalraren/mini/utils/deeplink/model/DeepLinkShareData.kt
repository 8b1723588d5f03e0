/*
 * Holds what a share needs (title, subtitle, one-link, web URL, image and action payload) and
 * passes itself to the controller for the chosen network. The toShareData extensions build it from
 * four content models. Each one picks an ActionData subclass, forms a web player URL and asks
 * OneLinkController for a one-link made from that action. Being Parcelable, the whole value,
 * including data, can be put into an Intent or Bundle.
 */
package com.zalraren.mini.utils.deeplink.model

import android.content.Context
import android.os.Parcelable
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.data.model.PodcastEpisode
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastProgram
import com.zalraren.mini.player.media.Channel
import com.zalraren.mini.utils.deeplink.controller.FacebookDeepLinkController
import com.zalraren.mini.utils.deeplink.controller.KAKAKODeepLinkController
import com.zalraren.mini.utils.deeplink.controller.OneLinkController
import com.zalraren.mini.utils.deeplink.controller.TwitterDeepLinkController
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeepLinkShareData(
    val title: String,
    val subTitle: String,

    val onelink: String,
    val linkUrl: String,
    val imageUrl: String,

    val data: ActionData
) : Parcelable {

    fun share(context: Context, snsType: SNSType) {

        // This when is an expression with no else, so it must cover every SNSType; a new type
        // fails to compile until a controller is chosen here.
        val controller = when(snsType) {
            SNSType.KAKAO -> KAKAKODeepLinkController
            SNSType.FACEBOOK -> FacebookDeepLinkController
            SNSType.TWITTER -> TwitterDeepLinkController
        }

        controller.share(context, this)
    }

    /**
     * Blank parts are dropped so no empty line appears; a title "X" with subtitle "  " gives "X",
     * and two non-blank parts are joined by one newline.
     */
    fun buildShareMessage(): String {
        return listOf(title, subTitle)
            .filter { it.isNotBlank() }
            .joinToString("\n")
    }
}

fun MainInfo.toShareData(context: Context): DeepLinkShareData {
    // Because of ?., the query value becomes the text null when no channel matches position.
    val playerViewUrl = "https://miniwebapp.zalraren.com/index?channel=${Channel.OnAir.searchByPosition(position)?.channelCode}"
    val shareTitle = "[MBC ${channelName}]"
    val shareTextContent = title
    val imageUrl = image
    // The action carries the position as text (2 becomes "2"), whereas the web URL above uses the
    // looked-up channel code.
    val actionData = PlayOnAirData(position.toString())
    val dynamicLink = OneLinkController.createOneLink(context, actionData)
    // Arguments follow constructor order: title, subTitle, onelink, linkUrl, imageUrl, data.
    // Swapping the URL strings would still compile, since all are String.
    return DeepLinkShareData(shareTitle, shareTextContent, dynamicLink, playerViewUrl, imageUrl, actionData)
}

fun PodcastEpisodeInfo.toShareData(context: Context): DeepLinkShareData {
    val actionData = PlayPodcastEpisodeData(this.bid, this.itemIndex, this)
    // Reads bid and itemIndex back from the action, so the web link and the one-link name the same
    // episode.
    val playerViewUrl = "https://miniwebapp.zalraren.com/index?service=podcast&program=${actionData.bid}" + "&episode=${actionData.itemIndex}"
    val shareTitle = "[MBC 팟캐스트] ${this.programTitle}"
    val shareTextContent = this.contentTitle
    val imageUrl = this.image
    val dynamicLink = OneLinkController.createOneLink(context, actionData)
    return DeepLinkShareData(shareTitle, shareTextContent, dynamicLink, playerViewUrl, imageUrl, actionData)
}

fun PodcastEpisode.toShareData(context: Context): DeepLinkShareData {
    // The shared action opens a program, so the episode's fields are repacked positionally into a
    // PodcastProgram.
    val podcastProgram = PodcastProgram(
        this.broadCatID,
        this.title,
        this.description,
        this.iTunesImageURL,
        this.link,
    )
    // Only a program parameter, no episode, matching the ShowProgramData action below.
    val playerViewUrl = "https://miniwebapp.zalraren.com/index?service=podcast&program=${this.broadCatID}"
    val shareTitle = "[MBC 팟캐스트] ${this.title}"
    val shareTextContent = this.description
    val imageUrl = this.iTunesImageURL
    val actionData = ShowProgramData(podcastProgram.bid, podcastProgram)
    val dynamicLink = OneLinkController.createOneLink(context, actionData)
    return DeepLinkShareData(shareTitle, shareTextContent, dynamicLink, playerViewUrl, imageUrl, actionData)
}

fun PodcastProgram.toShareData(context: Context): DeepLinkShareData {
    val playerViewUrl = "https://miniwebapp.zalraren.com/index?service=podcast&program=${this.bid}"
    val shareTitle = "[MBC 팟캐스트] ${this.title}"
    // If subTitle is blank, buildShareMessage leaves only the title.
    val shareTextContent = this.subTitle
    val imageUrl = this.image
    val actionData = ShowProgramData(this.bid, this)
    val dynamicLink = OneLinkController.createOneLink(context, actionData)
    return DeepLinkShareData(shareTitle, shareTextContent, dynamicLink, playerViewUrl, imageUrl, actionData)
}
