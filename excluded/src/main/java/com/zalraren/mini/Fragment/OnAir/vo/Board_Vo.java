/*
 * Carries one board post as a set of string fields plus a numeric registration time, each read and
 * written through plain accessors, and instances can be cloned. Every string field starts as null
 * and the time starts as 0 until a setter runs.
 */
package com.zalraren.mini.Fragment.OnAir.vo;

public class Board_Vo implements Cloneable{
	
	private String miniBBSInfo = null;
	private String SeqID = null;
	private String Uno = null;
	private String UserID = null;
	private String UserNm = null;
	private String Comment = null;
	private String RegDate = null;
	private String Rank = null;
	private String bid = null;
	private String gid = null;
	/**
	 * Stays 0 unless setRegMilliSeconds is called, so this value alone cannot tell an unset time
	 * from a real time of 0.
	 */
	private long regMilliSeconds = 0;
	
	public long getRegMilliSeconds() {
		return regMilliSeconds;
	}
	public void setRegMilliSeconds(long regMilliSeconds) {
		this.regMilliSeconds = regMilliSeconds;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getMiniBBSInfo() {
		return miniBBSInfo;
	}
	public void setMiniBBSInfo(String miniBBSInfo) {
		this.miniBBSInfo = miniBBSInfo;
	}
	public String getSeqID() {
		return SeqID;
	}
	public void setSeqID(String seqID) {
		SeqID = seqID;
	}
	public String getUno() {
		return Uno;
	}
	public void setUno(String uno) {
		Uno = uno;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserNm() {
		return UserNm;
	}
	public void setUserNm(String userNm) {
		UserNm = userNm;
	}
	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public String getRegDate() {
		return RegDate;
	}
	public void setRegDate(String regDate) {
		RegDate = regDate;
	}
	public String getRank() {
		return Rank;
	}
	public void setRank(String rank) {
		Rank = rank;
	}
	
	/**
	 * Object.clone copies every field into a new instance, and it does not throw here because the
	 * class implements Cloneable. The copy shares the same String objects as the original, which
	 * cannot be changed because String is immutable.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
