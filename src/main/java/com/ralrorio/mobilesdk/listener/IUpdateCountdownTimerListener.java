/*
 * Countdown callbacks: one runs per remaining-second update and returns a boolean, the other
 * supplies the close-button View.
 */
package com.ralrorio.mobilesdk.listener;

import android.view.View;

public interface IUpdateCountdownTimerListener {
	boolean onUpdateCountdownTimer(int remainingSecond);
	
	View onDisplayCloseButton();
}
