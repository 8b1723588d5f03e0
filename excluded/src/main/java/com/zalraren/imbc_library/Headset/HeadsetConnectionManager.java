/*
 * Process-wide singleton that starts and stops HeadsetConnectionService and holds the one listener
 * that the service reads on each broadcast. A caller sets a listener and then calls
 * startHeadsetReceiver. Events reach the listener only while the service is registered and a
 * listener is set.
 */
package com.zalraren.imbc_library.Headset;

import android.app.Activity;
import android.content.Intent;

public class HeadsetConnectionManager {
	private static HeadsetConnectionManager _shared = null;
	private String TAG = this.getClass().getSimpleName();
	private HeadsetConnectionListener listener = null;
	
	/**
	 * Creates the instance on the first call. Later calls return the same object, whose listener
	 * the service reads.
	 */
	public static HeadsetConnectionManager shared(){
		if(_shared == null)
			_shared = new HeadsetConnectionManager();
		return _shared;
	}
	
	public HeadsetConnectionListener getListener() {
		return listener;
	}
	/**
	 * Replaces any earlier listener. Passing null silences events, because the service checks for
	 * null before each callback.
	 */
	public void setListener(HeadsetConnectionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * An exception from startService is printed and swallowed, so a failed start gives the caller
	 * no signal.
	 */
	public void startHeadsetReceiver(Activity activity){
		try {
			Intent headsetConnectionService = new Intent(activity, HeadsetConnectionService.class);
			activity.startService(headsetConnectionService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void stopHeadsetReceiver(Activity activity){
		try {
			Intent headsetConnectionService = new Intent(activity, HeadsetConnectionService.class);
			activity.stopService(headsetConnectionService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public interface HeadsetConnectionListener{
		public void onBlueToothConnecting();
		public void onBlueToothConnected();
		public void onBlueToothDisconnected();
		
		public void onHeadsetConnecting();
		public void onHeadsetConnected();
		public void onHeadsetDisconnected();
	}
}
