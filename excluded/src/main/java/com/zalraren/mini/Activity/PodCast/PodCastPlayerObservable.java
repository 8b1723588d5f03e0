/*
 * Broadcasts a player state code by storing it and notifying registered Observers with it as an
 * Integer.
 */
package com.zalraren.mini.Activity.PodCast;

import java.util.Observable;

public class PodCastPlayerObservable extends Observable
{
	int Order = 0;
	
	public void changedPlayerState(int Order)
	{
		this.Order = Order;
		triggerObservers(Order);
	}
	
	private void triggerObservers(int Order)
	{
		// Without setChanged, notifyObservers notifies no one.
		setChanged();
		notifyObservers(Integer.valueOf(Order));
	}
}
