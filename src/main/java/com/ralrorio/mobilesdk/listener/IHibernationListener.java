/*
 * Callbacks fired when the screen display turns off and back on.
 */
package com.ralrorio.mobilesdk.listener;

public interface IHibernationListener {
    void onScreenDisplayOff();

	void onScreenDisplayOn();
}
