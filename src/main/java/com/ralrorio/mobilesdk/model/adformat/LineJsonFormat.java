/*
 * Plain holder for one line ad's settings and its content and click URLs. Every field, the flags
 * included, is kept as a raw string with no parsing or defaults, so each getter returns null until
 * its setter has been called. Turning the flag strings into booleans and checking the URLs is left
 * to the code that reads this object.
 */
package com.ralrorio.mobilesdk.model.adformat;

public class LineJsonFormat {

    private String adType;
    /**
     * These flags are stored as the text they arrived as; a value such as "0" is not turned into a
     * boolean here.
     */
    private String bannerRefreshInterval;
    private String canShowCompanionAds;
    private String maintainAspectRatio;
    private String backgroundImage;
    private String backgroundColor;
    private String isScalable;
    private String openInExternalBrowser;
    private String isRTB;
    /**
     * The content location is kept apart from the click-through location; nothing here links or
     * checks the two.
     */
    private String contentsURL;
    private String clickURL;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getBannerRefreshInterval() {
        return bannerRefreshInterval;
    }

    public void setBannerRefreshInterval(String bannerRefreshInterval) {
        this.bannerRefreshInterval = bannerRefreshInterval;
    }

    public String getCanShowCompanionAds() {
        return canShowCompanionAds;
    }

    public void setCanShowCompanionAds(String canShowCompanionAds) {
        this.canShowCompanionAds = canShowCompanionAds;
    }

    public String getMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    public void setMaintainAspectRatio(String maintainAspectRatio) {
        this.maintainAspectRatio = maintainAspectRatio;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getIsScalable() {
        return isScalable;
    }

    public void setIsScalable(String isScalable) {
        this.isScalable = isScalable;
    }

    public String getOpenInExternalBrowser() {
        return openInExternalBrowser;
    }

    public void setOpenInExternalBrowser(String openInExternalBrowser) {
        this.openInExternalBrowser = openInExternalBrowser;
    }

    public String getIsRTB() {
        return isRTB;
    }

    public void setIsRTB(String isRTB) {
        this.isRTB = isRTB;
    }

    public String getContentsURL() {
        return contentsURL;
    }

    public void setContentsURL(String contentsURL) {
        this.contentsURL = contentsURL;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

}
