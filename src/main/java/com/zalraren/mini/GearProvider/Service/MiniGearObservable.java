/*
 * Observable that records the latest message and passes it to registered observers.
 */
package com.zalraren.mini.GearProvider.Service;

import java.util.Observable;

public class MiniGearObservable extends Observable{
	String gearMessage = null;
	
	public void changedPlayerState(String gearMessage){
		this.gearMessage = gearMessage;
		
		triggerObservers(gearMessage);
	}
	
	private void triggerObservers(String gearMessage){
		// Without setChanged, notifyObservers would not notify anyone.
		this.setChanged();
		this.notifyObservers(gearMessage);
	}
}
