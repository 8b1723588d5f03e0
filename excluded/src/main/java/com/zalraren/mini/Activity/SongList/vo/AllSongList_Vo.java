/*
 * Holds one song entry as plain string fields: an index, track and artist names, an album image
 * URL, several per-device link URLs and an availability flag, each reached through a getter and
 * setter.
 */
package com.zalraren.mini.Activity.SongList.vo;

/**
 * Every field starts null and each setter stores its argument unchanged, so any getter can return
 * null and callers must check before use.
 */
public class AllSongList_Vo {
	private String Tr_idx 					= null;			//곡번호
	private String TrackName 				= null;			//곡명
	private String ArtistName 				= null;			//가수명
	private String AlbumImageUrl 			= null;			//앨범이미지URL

	/**
	 * The link fields are separate per device type; setting one never fills or changes another.
	 */
	private String DaumPCUrl 				= null;			//다음 PC용 URL
	private String DaumMobileUrl 			= null;			//다음 Mobile용 URL
	/**
	 * The availability flag is held as a String, not a boolean, and the class never checks its
	 * value.
	 */
	private String DaumAodCheck 			= null;			//다음 AOD서비스 유무
	
	private String DaumAndroidUrl 			= null;			//Android URL
	private String DaumIOSUrl 				= null;			//Ios URL

	
	public String getTr_idx() {
		return Tr_idx;
	}
	public void setTr_idx(String tr_idx) {
		Tr_idx = tr_idx;
	}
	public String getTrackName() {
		return TrackName;
	}
	public void setTrackName(String trackName) {
		TrackName = trackName;
	}
	public String getArtistName() {
		return ArtistName;
	}
	public void setArtistName(String artistName) {
		ArtistName = artistName;
	}
	public String getAlbumImageUrl() {
		return AlbumImageUrl;
	}
	public void setAlbumImageUrl(String albumImageUrl) {
		AlbumImageUrl = albumImageUrl;
	}
	public String getDaumPCUrl() {
		return DaumPCUrl;
	}
	public void setDaumPCUrl(String daumPCUrl) {
		DaumPCUrl = daumPCUrl;
	}
	public String getDaumMobileUrl() {
		return DaumMobileUrl;
	}
	public void setDaumMobileUrl(String daumMobileUrl) {
		DaumMobileUrl = daumMobileUrl;
	}
	public String getDaumAodCheck() {
		return DaumAodCheck;
	}
	public void setDaumAodCheck(String daumAodCheck) {
		DaumAodCheck = daumAodCheck;
	}
	public String getDaumAndroidUrl() {
		return DaumAndroidUrl;
	}
	public void setDaumAndroidUrl(String daumAndroidUrl) {
		DaumAndroidUrl = daumAndroidUrl;
	}
	public String getDaumIOSUrl() {
		return DaumIOSUrl;
	}
	public void setDaumIOSUrl(String daumIOSUrl) {
		DaumIOSUrl = daumIOSUrl;
	}
	

	
}
