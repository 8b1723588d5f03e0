/*
 * Holds an id and URL for one icon click tracker, stored as given; getURL backs url.
 */
package com.ralrorio.mobilesdk.model;

public class IconClickTrackingModel {
	private String id;
	private String url;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}
}
