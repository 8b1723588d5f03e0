/*
 * Records a new login state, writes it to the application object, then notifies registered
 * observers with no argument.
 */
package com.zalraren.mini.Activity.Login;

import com.zalraren.mini.iMBC_Application;

import java.util.Observable;

public class LoginObservable extends Observable {
	private iMBC_Application mini_app = null;
	private int login_State = 0;
	
	public void changedLogin(iMBC_Application iMBC_Application, int login_state){
		this.mini_app = iMBC_Application;
		this.login_State = login_state;
		this.mini_app.setLogin_State(login_State);
		triggerObservers();
	}
	
	private void triggerObservers()
	{
	    // Without setChanged, notifyObservers skips every observer.
	    setChanged();
	    notifyObservers();
	}
	
}
