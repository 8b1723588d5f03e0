/*
 * Holds one id and URL pair with plain accessors; getURL and setURL back the url field.
 */
package com.ralrorio.mobilesdk.model;

public class ClickTrackingModel {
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
