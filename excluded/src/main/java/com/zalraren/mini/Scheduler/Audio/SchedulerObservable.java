/*
 * Marks itself changed and then notifies every registered observer each time changedChannel is
 * called.
 */
package com.zalraren.mini.Scheduler.Audio;

import java.util.Observable;

public class SchedulerObservable extends Observable{
	public void changedChannel() {
		triggerObservers();
	}

	private void triggerObservers() {
		this.setChanged();
		notifyObservers();
	}
}
