/*
 * Mutable policy holder whose fields are filled through setters and read back through getters,
 * with no checks or derived values. Most fields are boxed types or lists that stay null until set;
 * isAdOn starts false and passbackLimit starts at 3.
 */
package com.ralrorio.mobilesdk.model;

import java.util.ArrayList;
import java.util.List;

public class A1VastAdPolicy {

    /**
     * A primitive boolean sits behind Boolean accessors, so getIsAdOn never returns null and
     * setIsAdOn(null) throws NullPointerException on unboxing.
     */
    private boolean isAdOn;
    /**
     * delayLimit and wrapperCallLimit are null until set, so any numeric use must handle that.
     */
    private Integer delayLimit;
    private Integer wrapperCallLimit;
    private List<String> liveChannelADUnAvails;

    /**
     * The default of 3 holds until setPassbackLimit is called; passing null replaces it with null,
     * and no range is checked.
     */
    private Integer passbackLimit = 3;
    /**
     * Getters for list fields return the held list itself, not a copy, so a caller that adds or
     * removes items changes this policy.
     */
    private ArrayList<VastPlayerPolicyVideo> preRolls;
    /**
     * Both preRollWhenSkip values are boxed Integers with no default, so unboxing them before a
     * setter runs throws NullPointerException.
     */
    private Integer preRollWhenSkipMessage;
    private Integer preRollWhenSkipButtonAvailAfterMessageShown;
    private ArrayList<VastPlayerPolicyOverlay> overlays;
    private ArrayList<VastPolicyInterstitialPre> interstitialsPre;
    private ArrayList<VastPolicyInterstitialPost> interstitialsPost;
    private ArrayList<VastPolicyLine> lines;
    private ArrayList<VastPolicySegment> segments;
    /**
     * accountNumber and targetAppsUrl have no default; both read back null until their setters
     * run.
     */
    private Integer accountNumber;
    private String targetAppsUrl;

    public Boolean getIsAdOn() {
        return this.isAdOn;
    }
    public void setIsAdOn(Boolean isAdOn) {
        this.isAdOn = isAdOn;
    }
    public Integer getDelayLimit() {
        return this.delayLimit;
    }
    public void setDelayLimit(Integer delayLimit) {
        this.delayLimit = delayLimit;
    }
    public Integer getAccountNumber() { return accountNumber; }
    public void setAccountNumber(Integer accountNumber) { this.accountNumber = accountNumber; }
    public Integer getWrapperCallLimit() {
        return this.wrapperCallLimit;
    }
    public void setWrapperCallLimit(Integer wrapperCallLimit) { this.wrapperCallLimit = wrapperCallLimit; }

    /**
     * Returns the stored list reference, or null if no list was ever set.
     */
    public List<String> getLiveChannelADUnAvails() {
        return this.liveChannelADUnAvails;
    }
    public void setLiveChannelADUnAvails(List<String> liveChannelADUnAvails) {
        this.liveChannelADUnAvails = liveChannelADUnAvails;
    }
    public String getTargetAppsUrl() { return this.targetAppsUrl; }
    public void setTargetAppsUrl( String targetAppsUrl ) { this.targetAppsUrl = targetAppsUrl; }

    public Integer getPassbackLimit() {
        return this.passbackLimit;
    }
    public void setPassbackLimit(Integer passbackLimit) {
        this.passbackLimit = passbackLimit;
    }

    public ArrayList<VastPlayerPolicyVideo> getPreRolls() {
        return preRolls;
    }
    public void setPreRolls(ArrayList<VastPlayerPolicyVideo> preRolls) {
        this.preRolls = preRolls;
    }

    public Integer getPreRollWhenSkipMessage() {
        return preRollWhenSkipMessage;
    }
    public void setPreRollWhenSkipMessage(Integer preRollWhenSkipMessage) {
        this.preRollWhenSkipMessage = preRollWhenSkipMessage;
    }

    public Integer getPreRollWhenSkipButtonAvailAfterMessageShown() {
        return preRollWhenSkipButtonAvailAfterMessageShown;
    }
    public void setPreRollWhenSkipButtonAvailAfterMessageShown(Integer preRollWhenSkipButtonAvailAfterMessageShown) {
        this.preRollWhenSkipButtonAvailAfterMessageShown = preRollWhenSkipButtonAvailAfterMessageShown;
    }

    public ArrayList<VastPlayerPolicyOverlay> getOverlays() {
        return overlays;
    }
    public void setOverlays(ArrayList<VastPlayerPolicyOverlay> overlays) {
        this.overlays = overlays;
    }

    public ArrayList<VastPolicyInterstitialPre> getInterstitialsPre() {
        return interstitialsPre;
    }
    public void setInterstitialsPre(ArrayList<VastPolicyInterstitialPre> interstitialsPre) {
        this.interstitialsPre = interstitialsPre;
    }

    public ArrayList<VastPolicyInterstitialPost> getInterstitialsPost() {
        return interstitialsPost;
    }
    public void setInterstitialsPost(ArrayList<VastPolicyInterstitialPost> interstitialsPost) {
        this.interstitialsPost = interstitialsPost;
    }

    public ArrayList<VastPolicyLine> getLines() {
        return lines;
    }
    public void setLines(ArrayList<VastPolicyLine> lines) {
        this.lines = lines;
    }

    /**
     * The accessors named segmentses read and write the segments field; no accessor uses the plain
     * name.
     */
    public ArrayList<VastPolicySegment> getSegmentses() {
        return segments;
    }

    public void setSegmentses(ArrayList<VastPolicySegment> segmentses) {
        this.segments = segmentses;
    }
}
