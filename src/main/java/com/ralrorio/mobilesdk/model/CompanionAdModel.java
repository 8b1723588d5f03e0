/*
 * Bean for one companion ad: sizes and ids as Strings, a ResourceModel, text values, a
 * click-through URL and two lists of tracking models. Accessors store and return values unchanged,
 * with no parsing or copying, so unset fields read null.
 */
package com.ralrorio.mobilesdk.model;

import java.util.ArrayList;

public class CompanionAdModel {
	/**
	 * id and adSlotId are separate values, both plain Strings with no uniqueness check.
	 */
	private String id;
	/**
	 * All six size values are text, so callers must parse them and handle null or non-numeric
	 * values.
	 */
	private String width;
	private String height;
	private String assetWidth;
	private String assetHeight;
	private String expandedWidth;
	private String expandedHeight;
	private String apiFramework;
	private String adSlotId;
	
	/**
	 * Held by reference, so getResource returns the same object that was set.
	 */
	private ResourceModel resource;
	
	private String adParameters;
	/**
	 * xmlEncoded is stored as text, and nothing here converts it to a boolean.
	 */
	private String xmlEncoded;
	private String altText;

	private String clickThroughUrl;
	/**
	 * Both lists are returned as the stored ArrayList itself, so adding to a returned list changes
	 * this model; each reads null until set.
	 */
	private ArrayList<CompanionClickTrackingModel> companionClickTrackingList;
	
	private ArrayList<TrackingModel> trackingList;	
	
	public String getId() {
		return this.id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getWidth() {
		return this.width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	
	public String getHeight() {
		return this.height;
	}
	public void setHeight(String height) {
		this.height = height;
	}

	public String getAssetWidth() {
		return this.assetWidth;
	}
	public void setAssetWidth(String assetWidth) {
		this.assetWidth = assetWidth;
	}

	public String getAssetHeight() {
		return this.assetHeight;
	}
	public void setAssetHeight(String assetHeight) {
		this.assetHeight = assetHeight;
	}

	public String getExpandedWidth() {
		return this.expandedWidth;
	}
	public void setExpandedWidth(String expandedWidth) {
		this.expandedWidth = expandedWidth;
	}

	public String getExpandedHeight() {
		return this.expandedHeight;
	}
	public void setExpandedHeight(String expandedHeight) {
		this.expandedHeight = expandedHeight;
	}

	public String getApiFramework() {
		return this.apiFramework;
	}
	public void setApiFramework(String apiFramework) {
		this.apiFramework = apiFramework;
	}

	public String getAdSlotId() {
		return this.adSlotId;
	}
	public void setAdSlotId(String adSlotId) {
		this.adSlotId = adSlotId;
	}
	
	public ResourceModel getResource() {
		return this.resource;
	}
	public void setResource(ResourceModel resource) {
		this.resource = resource;
	}

	public String getAdParameters() {
		return this.adParameters;
	}
	public void setAdParameters(String adParameters) {
		this.adParameters = adParameters;
	}
	public String getXmlEncoded() {
		return this.xmlEncoded;
	}
	public void setXmlEncoded(String xmlEncoded) {
		this.xmlEncoded = xmlEncoded;
	}	

	
	public String getAltText() {
		return this.altText;
	}
	public void setAltText(String altText) {
		this.altText = altText;
	}

	/**
	 * The accessors spelled Campanion read and write clickThroughUrl.
	 */
	public String getCampanionClickThroughURL() {
		return this.clickThroughUrl;
	}
	public void setCampanionClickThroughURL(String clickThroughUrl) {
		this.clickThroughUrl = clickThroughUrl;
	}
	
	/**
	 * The accessor names end in ArrayList while the field is companionClickTrackingList.
	 */
	public ArrayList<CompanionClickTrackingModel> getCompanionClickTrackingArrayList() {
		return this.companionClickTrackingList;
	}
	public void setCompanionClickTrackingArrayList(ArrayList<CompanionClickTrackingModel> companionClickTrackingList) {
		this.companionClickTrackingList = companionClickTrackingList;
	}

	/**
	 * getTrackingArrayList returns trackingList, the same list reference given to the setter.
	 */
	public ArrayList<TrackingModel> getTrackingArrayList() {
		return this.trackingList;
	}
	public void setTrackingArrayList(ArrayList<TrackingModel> trackingList) {
		this.trackingList = trackingList;
	}	
}
