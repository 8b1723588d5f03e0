/*
 * Holds one program entry as plain strings, with a getter and setter for each field and no other
 * logic. Every field starts null, and nothing here validates or converts a value, so callers must
 * agree on formats such as times and flags.
 */
package com.zalraren.mini.Scheduler.vo;

public class Schedule_Vo {
	private String Channel = null;
	private String BroadCastID = null;
	private String HomepageURL = null;
	private String ProgramTitle = null;
	private String Picture = null;
	private String ThumbnailPicture = null;
	/**
	 * This is stored as text, so any arithmetic on the running time must parse it first.
	 */
	private String RunningTime = null;
	private String StartTime = null;
	private String ProgramGroupID = null;
	/**
	 * This holds whatever text the caller supplies. No day numbering is enforced here.
	 */
	private String LiveDays = null;
	private String PodCastURL = null;
	/**
	 * This is a String rather than a boolean, so any value, including null, is returned unchanged,
	 * and callers must compare the text themselves.
	 */
	private String Boraboolean = null;
	/**
	 * These times are stored as given. Unlike Notice_Parsing, nothing here strips colons, so the
	 * format depends on whoever calls the setter.
	 */
	private String BoraStartTime = null;
	private String BoraEndTime = null;

	public String getThumbnailPicture() {
		return ThumbnailPicture;
	}

	public void setThumbnailPicture(String thumbnailPicture) {
		ThumbnailPicture = thumbnailPicture;
	}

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

	public String getHomepageURL() {
		return HomepageURL;
	}

	public void setHomepageURL(String homepageURL) {
		HomepageURL = homepageURL;
	}

	public String getProgramTitle() {
		return ProgramTitle;
	}

	public void setProgramTitle(String programTitle) {
		ProgramTitle = programTitle;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public String getRunningTime() {
		return RunningTime;
	}

	public void setRunningTime(String runningTime) {
		RunningTime = runningTime;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getProgramGroupID() {
		return ProgramGroupID;
	}

	public void setProgramGroupID(String programGroupID) {
		ProgramGroupID = programGroupID;
	}

	public String getLiveDays() {
		return LiveDays;
	}

	public void setLiveDays(String liveDays) {
		LiveDays = liveDays;
	}

	public String getPodCastURL() {
		return PodCastURL;
	}

	public void setPodCastURL(String podCastURL) {
		PodCastURL = podCastURL;
	}

	public String getBoraboolean() {
		return Boraboolean;
	}

	public void setBoraboolean(String boraboolean) {
		Boraboolean = boraboolean;
	}

	public String getBoraStartTime() {
		return BoraStartTime;
	}

	public void setBoraStartTime(String boraStartTime) {
		BoraStartTime = boraStartTime;
	}

	public String getBoraEndTime() {
		return BoraEndTime;
	}

	public void setBoraEndTime(String boraEndTime) {
		BoraEndTime = boraEndTime;
	}

}
