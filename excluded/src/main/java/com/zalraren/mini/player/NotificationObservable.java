package com.zalraren.mini.Player;

import java.util.Observable;

/**
 * NamePage: 목록이 Changed 되었는지 모니터링하는 NotificationObservable
 *
 */
public class NotificationObservable extends Observable{
	
	/**
	 * 해당 Notification이 Changed되었음을 알리는 함수
	 */
	public void changedNotification(){
		triggerObservers();
	}
	
	/**
	 * 모니터링 본체 함수
	 */
	private void triggerObservers() {
		// setChanged must come first, or notifyObservers does nothing.
		setChanged();
		notifyObservers();
	}
}
