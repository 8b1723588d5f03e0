/*
 * Episode-level search hit that adds media, link and date fields to the inherited podcast search
 * fields. Most of the new getters return an empty string for a missing value. contentTitle and the
 * HTML content title come back as stored and may be null.
 */
package com.zalraren.mini.data.model;

import com.google.gson.annotations.SerializedName;

public class PodcastSearchEpisode extends PodcastSearch {

    @SerializedName("ContentTitle")
    String contentTitle;

    @SerializedName("PubDate")
    String pubDate;

    @SerializedName("ITunesImageURL")
    String imageUrl;

    @SerializedName("EncloserURL")
    String downloadUrl;

    @SerializedName("LinkURL")
    String linkUrl;

    @SerializedName("PodCastItemIdx")
    String podcastIdx;

    @SerializedName("BroadState")
    String broadState;

    @SerializedName("DatePub")
    String broadDate;

    String htmlContentTitle;

    public PodcastSearchEpisode() { }

    /**
     * Returns null when ContentTitle is absent, unlike the checkNull-wrapped getters below.
     */
    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * Gives the same result as the inherited getter, which also reads summary through checkNull.
     */
    @Override
    public String getSummary() {
        return checkNull(summary);
    }

    public String getImageUrl() {
        return checkNull(imageUrl);
    }

    public String getLink() {
        return checkNull(linkUrl);
    }

    public String getPodcastIdx() {
        return checkNull(podcastIdx);
    }

    public String getPubDate() {
        return checkNull(pubDate);
    }

    public String getBroadDate() {
        return checkNull(broadDate);
    }

    public String getDownloadUrl() {
        return checkNull(downloadUrl);
    }

    public String getHtmlContentTitle() {
        return htmlContentTitle;
    }

    public void setHtmlContentTitle(String htmlContentTitle) {
        this.htmlContentTitle = htmlContentTitle;
    }
}
