package com.zalraren.mini.data.model;

/**
 * Channel notice from notice/chnNotice. A Notice built with the no-argument constructor is the
 * empty notice.
 */
public class Notice {

    String notice;

    String noticeUrl;

    public Notice() { }

    /**
     * Never null: a missing notice reads as "", which the main screen treats as no notice.
     */
    public String getNotice() {
        return notice == null ? "" : notice;
    }

    /**
     * Null or empty when the notice links nowhere.
     */
    public String getNoticeUrl() {
        return noticeUrl;
    }
}
