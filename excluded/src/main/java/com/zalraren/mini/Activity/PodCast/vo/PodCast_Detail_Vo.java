/*
 * Mutable holder for one podcast episode; every field starts null, and getters return whatever was
 * last set, so values never set stay null. Detail_PodCast_Parsing fills one per Item element,
 * setting each field only when its tag appears.
 */
package com.zalraren.mini.Activity.PodCast.vo;

public class PodCast_Detail_Vo {

	private String ContentTitle = null;
	/**
	 * Comes from a document-level value rather than the episode's own elements: it is the last one
	 * read before the episode closed.
	 */
	private String ITunesImageURL = null;
	private String LinkUrl = null;
	private String Description = null;
	private String EncloserURL = null;
	private String PubDate = null;
	private String BroadDate = null;
	/**
	 * Stored as text holding a position counted back from the total, e.g. item 1 of 20 is stored
	 * as "20".
	 */
	private String RowNum = null;

	public String getITunesImageURL() {
		return ITunesImageURL;
	}
	public void setITunesImageURL(String iTunesImageURL) {
		ITunesImageURL = iTunesImageURL;
	}
	public String getContentTitle() {
		return ContentTitle;
	}
	public void setContentTitle(String contentTitle) {
		ContentTitle = contentTitle;
	}	
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public String getDescription(){
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getEncloserURL() {
		return EncloserURL;
	}
	public void setEncloserURL(String encloserURL) {
		EncloserURL = encloserURL;
	}
	public String getPubDate() {
		return PubDate;
	}
	public void setPubDate(String pubDate) {
		PubDate = pubDate;
	}
	public String getBroadDate() {
		return BroadDate;
	}
	public void setBroadDate(String broadDate) {
		BroadDate = broadDate;
	}
	public String getRowNum() {
		return RowNum;
	}
	public void setRowNum(String rowNum) {
		RowNum = rowNum;
	}


}
