/*
 * Holds one podcast program and carries it between screens as a Parcelable. The Parcel constructor
 * and writeToParcel handle the seven fields in the same order: bid, gid, title, subTitle, image,
 * homeUrl, regDate.
 */
package com.zalraren.mini.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A podcast program, the item of podcast/recommendedprogramlist and
 * podcast/subscribedprogramlist. It travels in intents and deep-link data as a Parcelable.
 */
public class PodcastProgram implements Parcelable {

    long bid;

    /**
     * Program group id. The constructor leaves it at 0, so only a parsed response or a parcel
     * fills it.
     */
    int gid;

    String title;

    String subTitle;

    String image;

    String homeUrl;

    /**
     * Registration time as the server sends it, in the form "yyyy-MM-dd a h:mm:ss".
     */
    String regDate;

    /**
     * Fills five of the seven fields; gid stays 0 and regDate stays null.
     */
    public PodcastProgram(long bid, String title, String subTitle, String image, String homeUrl) {
        this.bid = bid;
        this.title = title;
        this.subTitle = subTitle;
        this.image = image;
        this.homeUrl = homeUrl;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added on one side must go in the
     * same place on the other, or every later value is read from the wrong slot.
     */
    protected PodcastProgram(Parcel in) {
        bid = in.readLong();
        gid = in.readInt();
        title = in.readString();
        subTitle = in.readString();
        image = in.readString();
        homeUrl = in.readString();
        regDate = in.readString();
    }

    /**
     * Must write in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bid);
        dest.writeInt(gid);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(image);
        dest.writeString(homeUrl);
        dest.writeString(regDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PodcastProgram> CREATOR = new Creator<PodcastProgram>() {
        @Override
        public PodcastProgram createFromParcel(Parcel in) {
            return new PodcastProgram(in);
        }

        @Override
        public PodcastProgram[] newArray(int size) {
            return new PodcastProgram[size];
        }
    };

    public long getBid() {
        return bid;
    }

    public int getGid() {
        return gid;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImage() {
        return image;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getRegDate() {
        return regDate;
    }
}
