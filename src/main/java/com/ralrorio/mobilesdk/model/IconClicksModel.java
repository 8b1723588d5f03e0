/*
 * Pairs one icon click-through URL with a list of IconClickTrackingModel entries.
 */
package com.ralrorio.mobilesdk.model;

import java.util.ArrayList;

public class IconClicksModel {
	private String iconClickThrough;
	private ArrayList<IconClickTrackingModel> iconClickTrackingList;

	public String getIconClickThrough() {
		return iconClickThrough;
	}

	public void setIconClickThrough(String iconClickThrough) {
		this.iconClickThrough = iconClickThrough;
	}

	/**
	 * Returns the stored ArrayList itself, not a copy, so changes made by the caller show here; it
	 * reads null until set.
	 */
	public ArrayList<IconClickTrackingModel> getIconClickTrackingArrayList() {
		return iconClickTrackingList;
	}

	public void setIconClickTrackingArrayList(ArrayList<IconClickTrackingModel> iconClickTrackingList) {
		this.iconClickTrackingList = iconClickTrackingList;
	}

}
