/*
 * Gson-mapped podcast search hit whose text getters turn a missing JSON field into an empty
 * string. It also holds two unannotated HTML fields that callers fill through setters.
 */
package com.zalraren.mini.data.model;

import com.google.gson.annotations.SerializedName;

public class PodcastSearch {
    @SerializedName("BroadCastID")
    String bid;

    @SerializedName("Title")
    String title;

    @SerializedName("SubTitle")
    String subTitle;

    @SerializedName("Description")
    String description;

    @SerializedName("Summary")
    String summary;

    @SerializedName("DOCID")
    String docId;

    @SerializedName("BroadStateName")
    String broadStateName;

    /**
     * Has no annotation, so it stays null until setHtmlTitle is called. Its getter does not pass
     * it through checkNull, so callers can receive null.
     */
    String htmlTitle;

    String htmlSubTitle;

    public PodcastSearch() { }

    public String getTitle() {
        return checkNull(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBid() {
        // A missing id is stored back into the field as "0", so later calls and getBidLongType get
        // a parseable value instead of null.
        if (bid == null) {
            bid = "0";
        }
        return bid;
    }

    public long getBidLongType() {
        // A null id parses as 0 through getBid. Server text that is not digits throws
        // NumberFormatException.
        return Long.parseLong(getBid());
    }

    public String getDescription() {
        return checkNull(description);
    }

    public String getSubTitle() {
        return checkNull(subTitle);
    }

    public String getSummary() {
        return checkNull(summary);
    }

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public void setHtmlSubTitle(String subTitle) {
        this.htmlSubTitle = subTitle;
    }

    public String getHtmlSubTitle() {
        return htmlSubTitle;
    }

    public void setHtmlTitle(String htmlTitle) {
        this.htmlTitle = htmlTitle;
    }

    public String checkNull(String string) {
        return string == null ? "" : string;
    }

}
