/*
 * Holds one menu entry's icon string and label text; both are set by the constructor and can be
 * changed later through the setters.
 */
package com.zalraren.mini.Fragment.Menu.vo;

public class Menu {
	String menu_icon = null;
	String menu_text = null;
	public Menu(String menu_icon, String menu_text) {
		this.menu_icon = menu_icon;
		this.menu_text = menu_text;
	}
	public String getMenu_icon() {
		return menu_icon;
	}
	public void setMenu_icon(String menu_icon) {
		this.menu_icon = menu_icon;
	}
	public String getMenu_text() {
		return menu_text;
	}
	public void setMenu_text(String menu_text) {
		this.menu_text = menu_text;
	}
}
