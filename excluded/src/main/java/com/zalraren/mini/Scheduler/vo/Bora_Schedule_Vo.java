/*
 * Holds one Schedule element from the broadcast schedule XML as plain strings, with one field per
 * child tag that Bora_Schedule_Parsing reads, each named after its tag. Every field starts null
 * and stays null when its tag is absent. Values are kept exactly as the XML text, with no parsing
 * or trimming.
 */
package com.zalraren.mini.Scheduler.vo;

public class Bora_Schedule_Vo {
	private String Channel = null;
	private String BroadDate = null;
	private String RunDay = null;
	private String BroadCastID = null;
	private String Title = null;
	private String StartTime = null;
	private String EndTime = null;

	public String getChannel() {
		return Channel;
	}

	public void setChannel(String channel) {
		Channel = channel;
	}

	public String getBroadDate() {
		return BroadDate;
	}

	public void setBroadDate(String broadDate) {
		BroadDate = broadDate;
	}

	public String getRunDay() {
		return RunDay;
	}

	public void setRunDay(String runDay) {
		RunDay = runDay;
	}

	public String getBroadCastID() {
		return BroadCastID;
	}

	public void setBroadCastID(String broadCastID) {
		BroadCastID = broadCastID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

}
