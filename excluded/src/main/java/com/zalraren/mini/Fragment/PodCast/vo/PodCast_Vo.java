/*
 * Plain holder for one Program entry's fields.
 */
package com.zalraren.mini.Fragment.PodCast.vo;

public class PodCast_Vo {
	/**
	 * Each field is set from the child element of Program with the same name. Any element missing
	 * from the XML leaves its field null.
	 */
	private String Channel = null;
	private String BroadCastID = null;
	private String GroupID = null;
	private String Title = null;
	private String SubTitle = null;
	private String ItunesImage = null;
	private String HomeLink = null;
	
	public String getChannel() {
		return Channel;
	}

	public void setChannel(String channel) {
		Channel = channel;
	}
	
	public String getBroadCastID() {
		return BroadCastID;
	}

	public void setBroadCastID(String broadCastID) {
		BroadCastID = broadCastID;
	}

	public String getGroupID() {
		return GroupID;
	}

	public void setGroupID(String groupID) {
		GroupID = groupID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSubTitle() {
		return SubTitle;
	}

	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}

	public String getItunesImage() {
		return ItunesImage;
	}

	public void setItunesImage(String itunesImage) {
		ItunesImage = itunesImage;
	}

	public String getHomeLink() {
		return HomeLink;
	}

	public void setHomeLink(String homeLink) {
		HomeLink = homeLink;
	}
}
