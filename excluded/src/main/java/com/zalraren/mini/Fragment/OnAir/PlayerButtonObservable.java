/*
 * Notifies all registered observers, with a null argument, whenever changedPlayerButton is called;
 * setChanged makes that notification fire.
 */
package com.zalraren.mini.Fragment.OnAir;

import java.util.Observable;

public class PlayerButtonObservable extends Observable {	
	public void changedPlayerButton() {
		triggerObservers();
	}
	
	private void triggerObservers()
    {
		setChanged();
		notifyObservers();
    }
}
