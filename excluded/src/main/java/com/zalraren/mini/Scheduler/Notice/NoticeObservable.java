/*
 * Marks itself changed and then notifies every registered observer whenever changedNotice is
 * called.
 */
package com.zalraren.mini.Scheduler.Notice;

import java.util.Observable;

public class NoticeObservable extends Observable {

	public NoticeObservable() {

	}

	public void changedNotice() {
		triggerObservers();
	}

	private void triggerObservers() {
		this.setChanged();
		notifyObservers();
	}
}
