package com.ralrorio.mobilesdk.configuration;

import android.graphics.drawable.Drawable;

/**
 * This class provides the configuration of an ad slot.
 */
public class A1AdSlotConfiguration {
	
	/**
	 * A new configuration opens landing pages in the external browser, allows companion ads, keeps
	 * the aspect ratio and is scalable until a setter says otherwise.
	 */
	private boolean openInExternalBrowser = true;
	/**
	 * Starts at 0.0. The setter stores any double exactly as given, with no range check, so
	 * negative values or NaN are kept.
	 */
	private double bannerRefreshInterval = 0.0d;
	private boolean canShowCompanionAds = true;
	private boolean maintainAspectRatio = true;
	/**
	 * Null until setBackgroundImage is called. The getter returns whatever was last set, including
	 * null.
	 */
	private Drawable backgroundImage;
	private boolean scalable = true;
	@SuppressWarnings("unused")
	private boolean expanded = false;
	@SuppressWarnings("unused")
	private boolean muted = false;
	
	public boolean isOpenInExternalBrowser() {
		return openInExternalBrowser;
	}
	/**
	 * If true ad landing page will open in external browser else the landing
	 * page will be opened in the application
	 * @param openInExternalBrowser
	 */
	public void setOpenInExternalBrowser(boolean openInExternalBrowser) {
		this.openInExternalBrowser = openInExternalBrowser;
	}
	/**
	 * Time after which the next ad will be served.
	 * @return bannerRefreshInterval
	 */
	public double getBannerRefreshInterval() {
		return bannerRefreshInterval;
	}
	/**
	 * Time after which the next ad will be served.
	 * @param bannerRefreshInterval
	 */
	public void setBannerRefreshInterval(double bannerRefreshInterval) {
		this.bannerRefreshInterval = bannerRefreshInterval;
	}
	public boolean canShowCompanionAds() {
		return canShowCompanionAds;
	}
	public void setCanShowCompanionAds(boolean canShowCompanionAds) {
		this.canShowCompanionAds = canShowCompanionAds;
	}
	public boolean isMaintainAspectRatio() {
		return maintainAspectRatio;
	}
	public void setMaintainAspectRatio(boolean maintainAspectRatio) {
		this.maintainAspectRatio = maintainAspectRatio;
	}
	public Drawable getBackgroundImage() {
		return backgroundImage;
	}
	public void setBackgroundImage(Drawable backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	public boolean isScalable() {
		return scalable;
	}
	public void setScalable(boolean scalable) {
		this.scalable = scalable;
	}

}
