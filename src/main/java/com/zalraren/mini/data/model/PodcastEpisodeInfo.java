package com.zalraren.mini.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.zalraren.mini.download.DownloadEpisode;
import com.zalraren.mini.utils.DateUtils;

/**
 * One podcast episode. It is the response item of podcast/recentitemlist and podcast/iteminfo,
 * a row of the Room table episodes (liked and listened episodes), and travels in bundles as a
 * Parcelable under "episode_info".
 * <p>
 * The fields are public because PodcastDao_Impl reads and writes them directly. linkUrl,
 * downloadUrl and image are stored in the link, encloserUrl and iTunesImage columns.
 */
@Entity(tableName = "episodes")
public class PodcastEpisodeInfo implements Parcelable {

    @PrimaryKey
    @NonNull
    public String itemIndex;

    public String likeDate;

    public String listenDate;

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

    /**
     * Listened share in percent, 0 to 100.
     */
    public float progress;

    public boolean isLike;

    public boolean isListen;

    /**
     * Page of the episode list the item was loaded from. It is not stored in the table.
     */
    @Ignore
    private int page;

    /**
     * The argument order is the one PodcastDao_Impl and the deep-link controllers use. It is not
     * the column order.
     */
    public PodcastEpisodeInfo(long bid, String itemIndex, String programTitle, String contentTitle, String description,
                              String image, String linkUrl, String downloadUrl, String pubDate, String broadDate) {
        this.bid = bid;
        this.itemIndex = itemIndex;
        this.programTitle = programTitle;
        this.contentTitle = contentTitle;
        this.description = description;
        this.image = image;
        this.linkUrl = linkUrl;
        this.downloadUrl = downloadUrl;
        this.pubDate = pubDate;
        this.broadDate = broadDate;
    }

    @Ignore
    public PodcastEpisodeInfo(PodcastSearchEpisode episode) {
        this(episode.getBidLongType(), episode.getPodcastIdx(), episode.getTitle(), episode.getContentTitle(),
                episode.getDescription(), episode.getImageUrl(), episode.getLink(), episode.getDownloadUrl(),
                episode.getPubDate(), episode.getBroadDate());
    }

    @Ignore
    public PodcastEpisodeInfo(DownloadEpisode episode) {
        this(episode.bid, episode.itemIndex, episode.programTitle, episode.contentTitle, episode.description,
                episode.image, episode.linkUrl, episode.downloadUrl, episode.pubDate, episode.broadDate);
        this.rowNum = episode.rowNum;
    }

    /**
     * Reads back a podcast MediaItem: the media id is the item index, the album title the program
     * title and the title the episode title. The other values come from the metadata extras,
     * where the bid is kept as text. Without a download URL extra, the item's own URI is used.
     */
    @Ignore
    public PodcastEpisodeInfo(MediaItem mediaItem) {
        MediaMetadata metadata = mediaItem.mediaMetadata;
        Bundle extras = metadata.extras != null ? metadata.extras : Bundle.EMPTY;

        this.itemIndex = mediaItem.mediaId;
        this.programTitle = toStringOrNull(metadata.albumTitle);
        this.contentTitle = toStringOrNull(metadata.title);
        this.description = toStringOrNull(metadata.description);
        this.image = metadata.artworkUri != null ? metadata.artworkUri.toString() : null;
        this.bid = parseBid(extras.getString(KEY_BROADCAST_ID));
        this.linkUrl = extras.getString(KEY_LINK_URL);
        this.pubDate = extras.getString(KEY_PUB_DATE);
        this.broadDate = extras.getString(KEY_BROAD_DATE);

        String url = extras.getString(KEY_DOWNLOAD_URL);
        if (url == null && mediaItem.localConfiguration != null) {
            url = mediaItem.localConfiguration.uri.toString();
        }
        this.downloadUrl = url;
    }

    protected PodcastEpisodeInfo(Parcel in) {
        itemIndex = in.readString();
        likeDate = in.readString();
        listenDate = in.readString();
        bid = in.readLong();
        rowNum = in.readString();
        programTitle = in.readString();
        contentTitle = in.readString();
        linkUrl = in.readString();
        description = in.readString();
        downloadUrl = in.readString();
        pubDate = in.readString();
        broadDate = in.readString();
        image = in.readString();
        progress = in.readFloat();
        isLike = in.readByte() != 0;
        isListen = in.readByte() != 0;
        page = in.readInt();
    }

    /**
     * Must write in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemIndex);
        dest.writeString(likeDate);
        dest.writeString(listenDate);
        dest.writeLong(bid);
        dest.writeString(rowNum);
        dest.writeString(programTitle);
        dest.writeString(contentTitle);
        dest.writeString(linkUrl);
        dest.writeString(description);
        dest.writeString(downloadUrl);
        dest.writeString(pubDate);
        dest.writeString(broadDate);
        dest.writeString(image);
        dest.writeFloat(progress);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeByte((byte) (isListen ? 1 : 0));
        dest.writeInt(page);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PodcastEpisodeInfo> CREATOR = new Creator<PodcastEpisodeInfo>() {
        @Override
        public PodcastEpisodeInfo createFromParcel(Parcel in) {
            return new PodcastEpisodeInfo(in);
        }

        @Override
        public PodcastEpisodeInfo[] newArray(int size) {
            return new PodcastEpisodeInfo[size];
        }
    };

    public String getItemIndex() {
        return itemIndex;
    }

    public long getBid() {
        return bid;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getBroadDate() {
        return broadDate;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * The percentage cut to a whole number, e.g. 42.9 gives 42.
     */
    public int getProgressInt() {
        return (int) progress;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * Same value as isLike(); it lets Kotlin read and write the flag as the property "like".
     */
    public boolean getLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    /**
     * Lets Kotlin read and write the listen flag as the property "listen".
     */
    public boolean getListen() {
        return isListen;
    }

    public void setListen(boolean listen) {
        isListen = listen;
    }

    /**
     * Stamps likeDate (true) or listenDate (false) with the current time as yyyyMMddHHmmssSSSS,
     * the text the like and listen lists sort by.
     */
    public void setDate(boolean isLikeEpisode) {
        String now = DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS");
        if (isLikeEpisode) {
            likeDate = now;
        } else {
            listenDate = now;
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    // MediaMetadata extras keys, as the podcast media sources write them.
    private static final String KEY_BROADCAST_ID = "com.zalraren.mini.BROADCAST_ID";
    private static final String KEY_LINK_URL = "com.zalraren.mini.LINK_URL";
    private static final String KEY_DOWNLOAD_URL = "com.zalraren.mini.DOWNLOAD_URL";
    private static final String KEY_PUB_DATE = "com.zalraren.mini.PUB_DATE";
    private static final String KEY_BROAD_DATE = "com.zalraren.mini.BROAD_DATE";

    private static String toStringOrNull(CharSequence text) {
        return text == null ? null : text.toString();
    }

    /**
     * A missing or non-numeric bid gives 0.
     */
    private static long parseBid(String bid) {
        if (bid == null) return 0L;
        try {
            return Long.parseLong(bid.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
