/*
 * Bean for an ad's type settings, all stored as Strings with plain accessors and no parsing.
 * Flag-like values such as isRtb, isScalable and openInExternalBrowser stay text, so callers must
 * compare or parse them, and unset fields read null.
 */
package com.ralrorio.mobilesdk.model;

public class AdTypeJsonModel {
	private String isRtb;
	private String adType;
	/**
	 * The refresh interval is text, so any numeric use needs parsing and handling of null or bad
	 * input.
	 */
	private String bannerRefreshInterval;
	private String canShowCompanionAds;
	private String maintainAspectRatio;
	private String backgroundImage;
	/**
	 * The colour is stored as given, and no format is checked here.
	 */
	private String backgroundColor;
	private String isScalable;
	private String openInExternalBrowser;
	private String contentsUrl;
	private String clickUrl;
	
	/**
	 * getAdType reads this model's adType, which is separate from AdJsonModel's own adType field.
	 */
	public String getAdType() {
		return this.adType;
	}
	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getBannerRefreshInterval() {
		return this.bannerRefreshInterval;
	}
	public void setBannerRefreshInterval(String bannerRefreshInterval) {
		this.bannerRefreshInterval = bannerRefreshInterval;
	}	

	public String getCanShowCompanionAds() {
		return this.canShowCompanionAds;
	}
	public void setCanShowCompanionAds(String canShowCompanionAds) {
		this.canShowCompanionAds = canShowCompanionAds;
	}	

	public String getMaintainAspectRatio() {
		return this.maintainAspectRatio;
	}
	public void setMaintainAspectRatio(String maintainAspectRatio) {
		this.maintainAspectRatio = maintainAspectRatio;
	}
	
	public String getBackgroundImage() {
		return this.backgroundImage;
	}
	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	
	public String getBackgroundColor() {
		return this.backgroundColor;
	}
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}	

	public String getIsScalable() {
		return this.isScalable;
	}
	public void setIsScalable(String isScalable) {
		this.isScalable = isScalable;
	}
	
	public String getOpenInExternalBrowser() {
		return this.openInExternalBrowser;
	}
	public void setOpenInExternalBrowser(String openInExternalBrowser) {
		this.openInExternalBrowser = openInExternalBrowser;
	}

	/**
	 * getIsRTB and setIsRTB use capital RTB over the field isRtb.
	 */
	public String getIsRTB() {
		return this.isRtb;
	}
	public void setIsRTB(String isRtb) {
		this.isRtb = isRtb;
	}

	/**
	 * The URL accessors are spelled ContentsURL and ClickURL over the fields contentsUrl and
	 * clickUrl.
	 */
	public String getContentsURL() {
		return this.contentsUrl;
	}
	public void setContentsURL(String contentsUrl) {
		this.contentsUrl = contentsUrl;
	}
	
	public String getClickURL() {
		return this.clickUrl;
	}
	public void setClickURL(String clickUrl) {
		this.clickUrl = clickUrl;
	}
}
