/*
 * Gson-mapped schedule entry for one program on a channel, exposing mostly raw fields. Its id
 * getters default to "0" and its link getters default to empty strings, writing the default back
 * into the field. getPosition maps the channel code to a Channel.OnAir position. isOnAir is a
 * local flag that callers set, not a value read from JSON.
 */
package com.zalraren.mini.data.model;

import com.google.gson.annotations.SerializedName;
import com.zalraren.mini.player.media.Channel;
import com.zalraren.mini.utils.DateUtils;

public class Schedule {
    @SerializedName(value = "ProgramGroupID")
    public String pid;
    @SerializedName(value = "BroadCastID")
    public String bid;
    @SerializedName("Channel")
    public String channel;
    @SerializedName("StartTime")
    public String startTime;
    @SerializedName("EndTime")
    public String endTime;
    @SerializedName("ProgramTitle")
    public String programTitle;
    @SerializedName("HomePageUrl")
    public String homePageUrl;
    @SerializedName("LiveDays")
    public String liveDays;
    @SerializedName("Picture")
    public String picture;
    @SerializedName("ThumbnailPicture")
    public String thumbnail;
    @SerializedName("HDPicture")
    public String hdPicture;
    @SerializedName("RunningTime")
    public String runningTime;
    @SerializedName("PodCastURL")
    public String podcastUrl;
    @SerializedName("ProgramSNSLink")
    public String snsLink;
    @SerializedName("MMSNumber")
    public String mmsNumber;
    /**
     * getPosition overwrites this for the three known channel codes. For any other code it keeps
     * whatever was assigned directly, which is 0 by default.
     */
    public int position;
    public int id;

    /**
     * Defaults to false and changes only through setOnAir or direct package access.
     */
    boolean isOnAir = false;

    /**
     * On the first call a missing id is written back as "0", so the null state is no longer
     * visible afterward.
     */
    public String getBid() {
        if (bid == null) {
            bid = "0";
        }

        return bid;
    }

    public String getPid() {
        if (pid == null) {
            pid = "0";
        }

        return pid;
    }

    public String getChannel() {
        return channel;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * A null start time becomes "" before formatting, so DateUtils.changeDateFormat never receives
     * null. For example, "0730" is passed with the HHmm input pattern and the HH:mm output
     * pattern.
     */
    public String getStartTimeString() {
        if (startTime == null) {
            startTime = "";
        }

        return DateUtils.changeDateFormat(startTime, "HHmm", "HH:mm");
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getHomePageUrl() {
        if (homePageUrl == null) {
            homePageUrl = "";
        }

        return homePageUrl;
    }

    public String getLiveDays() {
        return liveDays;
    }

    public String getPicture() {
        return picture;
    }
    public String getThumbnail() {
        return thumbnail;
    }

    public String getHdPicture() {
        return hdPicture;
    }

    public String getRunningTime() {
        return runningTime;
    }

    public String getPodcastUrl() {
        return podcastUrl;
    }

    public String getSnsLink() {
        if (snsLink == null) {
            snsLink = "";
        }

        return snsLink;
    }

    public String getMmsNumber() {
        return mmsNumber;
    }

    public int getPosition() {
        // Requires a non-null channel, because a switch on a null String throws
        // NullPointerException.
        switch (channel) {
            case "FM4U":
                position = Channel.OnAir.FM4U.getPosition();
                break;
            case "STFM":
                position = Channel.OnAir.STFM.getPosition();
                break;
            case "CHAM":
                position = Channel.OnAir.CHAM.getPosition();
                break;
            // An unrecognized channel code leaves position unchanged.
            default:
                break;
        }

        return position;
    }

    public boolean isOnAir() {
        return isOnAir;
    }

    public void setOnAir(boolean onAir) {
        this.isOnAir = onAir;
    }
    
}
