/*
 * Video ad format that holds skip-button settings, a duration and five lists of tracking URLs for
 * points along playback. The constructor starts every list empty, so callers can add to them at
 * once, while the Integer fields stay null until set. Whether the ad is usable depends on one
 * field only.
 */
package com.ralrorio.mobilesdk.model.adformat;

import java.util.LinkedList;
import java.util.List;

public class VideoAdFormat extends BaseAdFormat {

    private Integer skipBtnShown;
    private Integer skipBtnCount;
    private Integer duration;
    private List<String> startPointUrls;
    private List<String> firstPointUrls;
    private List<String> midPointUrls;
    private List<String> thirdPointUrls;
    private List<String> endPointUrls;

    /**
     * Each list starts as a new empty LinkedList, so getters return an empty list rather than null
     * unless a setter is given null.
     */
    public VideoAdFormat() {
        this.startPointUrls = new LinkedList<String>();
        this.firstPointUrls = new LinkedList<String>();
        this.midPointUrls = new LinkedList<String>();
        this.thirdPointUrls = new LinkedList<String>();
        this.endPointUrls = new LinkedList<String>();
    }

    public Integer getSkipBtnShown() {
        return skipBtnShown;
    }

    public void setSkipBtnShown(Integer skipBtnShown) {
        this.skipBtnShown = skipBtnShown;
    }

    public Integer getSkipBtnCount() {
        return skipBtnCount;
    }

    public void setSkipBtnCount(Integer skipBtnCount) {
        this.skipBtnCount = skipBtnCount;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public List<String> getStartPointUrls() {
        return startPointUrls;
    }

    /**
     * The given list replaces the current one by reference, so later changes the caller makes to
     * that list also show through this object.
     */
    public void setStartPointUrls(List<String> startPointUrls) {
        this.startPointUrls = startPointUrls;
    }

    public List<String> getFirstPointUrls() {
        return firstPointUrls;
    }

    public void setFirstPointUrls(List<String> firstPointUrls) {
        this.firstPointUrls = firstPointUrls;
    }

    public List<String> getMidPointUrls() {
        return midPointUrls;
    }

    public void setMidPointUrls(List<String> midPointUrls) {
        this.midPointUrls = midPointUrls;
    }

    public List<String> getThirdPointUrls() {
        return thirdPointUrls;
    }

    public void setThirdPointUrls(List<String> thirdPointUrls) {
        this.thirdPointUrls = thirdPointUrls;
    }

    public List<String> getEndPointUrls() {
        return endPointUrls;
    }

    public void setEndPointUrls(List<String> endPointUrls) {
        this.endPointUrls = endPointUrls;
    }

    @Override
    public boolean isAvailableAd() {
        // Availability depends only on skipBtnShown being set; duration and the URL lists play no
        // part in it.
        return skipBtnShown != null;
    }
}
