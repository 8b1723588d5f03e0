/*
 * Holds one photo-room program entry as six string fields read and written through plain getters
 * and setters, with no checks on the values.
 */
package com.zalraren.mini.Fragment.PhotoRoom.vo;

public class PhotoRoom_Vo {
	
	/**
	 * All six fields start null, so callers must handle null for any value that was never set.
	 */
	private String BroadCastID = null;
	private String GroupID = null;
	private String Channel = null;
	private String Board_ID = null;
	private String ProgTitle = null;
	private String ProgramPhoto = null;
	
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
	public String getBoard_ID() {
		return Board_ID;
	}
	public void setBoard_ID(String board_ID) {
		Board_ID = board_ID;
	}
	public String getProgTitle() {
		return ProgTitle;
	}
	public void setProgTitle(String progTitle) {
		ProgTitle = progTitle;
	}
	public String getProgramPhoto() {
		return ProgramPhoto;
	}
	public void setProgramPhoto(String programPhoto) {
		ProgramPhoto = programPhoto;
	}
}
