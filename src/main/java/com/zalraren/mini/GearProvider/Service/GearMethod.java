/*
 * Process-wide singleton that broadcasts a string under the extra "gearmessage". initialize must
 * be called with a Context before sendMessage, and each call replaces the shared static Context.
 */
package com.zalraren.mini.GearProvider.Service;

import android.content.Context;
import android.content.Intent;

public class GearMethod {
	private static GearMethod _shared;
	private static Context _context = null;
	private Intent gearIntent = null;
	
	public static GearMethod shared(){
		if (_shared == null)
			_shared = new GearMethod();
		
		return _shared;
	}
	
	public void initialize(Context context){
		_context = context;
	}
	
	public void sendMessage(String message){
		try{
			// Null or empty messages are dropped without sending.
			if(message != null && !message.equals("")){
				gearIntent = new Intent("com.zalraren.minigear.receiver.changed_state");
				gearIntent.putExtra("gearmessage", message);
				_context.sendBroadcast(gearIntent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
