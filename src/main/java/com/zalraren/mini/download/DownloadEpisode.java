package com.zalraren.mini.download;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;

/**
 * A downloaded episode, one row of the Room table download_episodes. The list order of the
 * download screen is the insertDate column, held in the date field.
 * <p>
 * The fields are public because PodcastDao_Impl reads and writes them directly. date, linkUrl,
 * downloadUrl and image are stored in the insertDate, link, encloserUrl and iTunesImage columns.
 */
@Entity(tableName = "download_episodes")
public class DownloadEpisode {

    @PrimaryKey
    @NonNull
    public String itemIndex;

    @ColumnInfo(name = "insertDate")
    public String date;

    public long bid;

    public String rowNum;

    public String programTitle;

    public String contentTitle;

    @ColumnInfo(name = "link")
    public String linkUrl;

    public String description;

    @ColumnInfo(name = "encloserUrl")
    public String downloadUrl;

    public String pubDate;

    public String broadDate;

    @ColumnInfo(name = "iTunesImage")
    public String image;

    public DownloadEpisode() {
    }

    /**
     * Copies the episode's identity and texts. The date is left unset; callers stamp it with
     * setDate.
     */
    @Ignore
    public DownloadEpisode(PodcastEpisodeInfo info) {
        this.itemIndex = info.itemIndex;
        this.bid = info.bid;
        this.rowNum = info.rowNum;
        this.programTitle = info.programTitle;
        this.contentTitle = info.contentTitle;
        this.linkUrl = info.linkUrl;
        this.description = info.description;
        this.downloadUrl = info.downloadUrl;
        this.pubDate = info.pubDate;
        this.broadDate = info.broadDate;
        this.image = info.image;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getImage() {
        return image;
    }

    public String getBroadDate() {
        return broadDate;
    }
}
