/*
 * Mutable holder for the fields of one post on a photo board. Every value, counts and dates
 * included, is held as a String and starts null. Each getter simply returns the field, and each
 * setter replaces it, with no conversion, validation or default applied, so a caller gets back
 * exactly what was stored. Anything built from these values must therefore handle null, empty or
 * badly formed text itself.
 */
package com.zalraren.mini.Activity.PhotoRoom.vo;

public class PhotoRoom_Detail_Vo {
	
	private String board_id = null;		// 게시판ID
	private String board_name = null;	// 게시판명
	private String num = null;			// 게시물코드
	private String url = null;			// 링크URL
	private String title = null;		// 제목
	private String default_img = null;	// 대표이미지
	private String depth = null;
	private String write_name = null;	// 작성자명
	private String write_grade = null;	// 작성자 레벨
	/**
	 * Kept as plain text in whatever form it was given; no date parsing or format check happens
	 * here.
	 */
	private String write_date = null;	// 작성일
	/**
	 * The three counts are strings, so a caller doing arithmetic must parse them and cope with
	 * null or non-numeric text.
	 */
	private String read_num = null;		// 조회수
	private String agree_num = null;	// 추천수
	private String disagree_num = null;	// 반대수
	private String list_id = null;
	/**
	 * Held as a String rather than a boolean, so whatever value the caller tests, null included,
	 * passes through unchanged.
	 */
	private String is_dirty = null;		
	
	// GETTER, SETTER
	public String getBoard_id() {
		return board_id;
	}
	/**
	 * Setters accept null or an empty string without complaint; a getter then returns that value
	 * as is.
	 */
	public void setBoard_id(String board_id) {
		this.board_id = board_id;
	}
	public String getBoard_name() {
		return board_name;
	}
	public void setBoard_name(String board_name) {
		this.board_name = board_name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDefault_img() {
		return default_img;
	}
	public void setDefault_img(String default_img) {
		this.default_img = default_img;
	}
	public String getDepth() {
		return depth;
	}
	public void setDepth(String depth) {
		this.depth = depth;
	}
	
	public String getWrite_name() {
		return write_name;
	}
	public void setWrite_name(String write_name) {
		this.write_name = write_name;
	}
	public String getWrite_grade() {
		return write_grade;
	}
	public void setWrite_grade(String write_grade) {
		this.write_grade = write_grade;
	}
	public String getWrite_date() {
		return write_date;
	}
	public void setWrite_date(String write_date) {
		this.write_date = write_date;
	}
	public String getRead_num() {
		return read_num;
	}
	public void setRead_num(String read_num) {
		this.read_num = read_num;
	}
	public String getAgree_num() {
		return agree_num;
	}
	public void setAgree_num(String agree_num) {
		this.agree_num = agree_num;
	}
	public String getDisagree_num() {
		return disagree_num;
	}
	public void setDisagree_num(String disagree_num) {
		this.disagree_num = disagree_num;
	}
	public String getList_id() {
		return list_id;
	}
	public void setList_id(String list_id) {
		this.list_id = list_id;
	}
	public String getIs_dirty() {
		return is_dirty;
	}
	public void setIs_dirty(String is_dirty) {
		this.is_dirty = is_dirty;
	}
	
}
