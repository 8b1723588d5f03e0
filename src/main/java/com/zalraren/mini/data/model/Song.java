/*
 * Gson-mapped song-list response: a list of track entries under tList and a present-info block
 * under pInfo. SongNow is a separate nested type for a channel's current song and is not
 * referenced by Song's own fields. SongInfo also holds id, date and check fields that are not
 * mapped from JSON and are set through setters or direct access.
 */
package com.zalraren.mini.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Song {

    /**
     * Null when tList is absent from the JSON, and getSongList returns it as is.
     */
    @SerializedName("tList")
    List<SongInfo> songList;

    /**
     * Null when pInfo is absent, so callers must check it before calling isPresent.
     */
    @SerializedName("pInfo")
    Present presentInfo;

    public static class SongNow {
        @SerializedName("Channel")
        String channel;

        @SerializedName("SomItem")
        String nowSong;

        @SerializedName("RegDate")
        String regDate;

        @SerializedName("LogCD")
        String logCd;

        @SerializedName("ProgCode")
        String programCode;

        public SongNow() {}

        public String getChannel() {
            return channel;
        }

        public String getNowSong() {
            return nowSong;
        }
    }

    public static class SongInfo {

        @SerializedName("Seq_no")
        public int seqNum;

        @SerializedName("BroadDate")
        public String broadDate;

        @SerializedName("Title")
        public String title;

        @SerializedName("TrackTitle")
        public String trackTitle;

        @SerializedName("ArtistName")
        public String artistName;

        @SerializedName("AlbumImageUrl")
        public String image;

        /**
         * Because the field is an int, Gson fails when TR_NO holds non-numeric text. A missing key
         * leaves it at 0.
         */
        @SerializedName("TR_NO")
        public int trackNum;

        @SerializedName("SongUrl")
        public String songUrl;

        public int id;
        public String date;
        /**
         * Starts false and is not read from JSON.
         */
        boolean isCheck;

        public SongInfo() {
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getTrackTitle() {
            return trackTitle;
        }

        public String getArtistName() {
            return artistName;
        }

        public String getImage() {
            return image;
        }

        public int getTrackNum() {
            return trackNum;
        }

        public int getSeqNum() {
            return seqNum;
        }

        public String getSongUrl() {
            return songUrl;
        }
    }

    public static class Present {
        /**
         * A missing IsPresent key leaves this false.
         */
        @SerializedName("IsPresent")
        boolean isPresent;

        @SerializedName("Content")
        String content;

        public Present() {}

        public boolean isPresent() { return isPresent; }

        public String getContent() { return content; }

    }

    public Song() {}

    public List<SongInfo> getSongList() { return songList; }

    public Present getPresentInfo() { return presentInfo; }
}
