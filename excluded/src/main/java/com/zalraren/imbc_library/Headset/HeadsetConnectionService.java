/*
 * Started service that listens for Bluetooth headset connection changes and wired headset plug
 * events, and turns them into listener callbacks. It registers its receiver in onCreate and
 * unregisters it in onDestroy. On each broadcast it re-reads the listener from the
 * HeadsetConnectionManager singleton, so a listener set after the service has started still takes
 * effect.
 */
package com.zalraren.imbc_library.Headset;

import android.app.Service;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class HeadsetConnectionService extends Service {
	/**
	 * Copy of the manager's listener, refreshed on every broadcast rather than once when the
	 * service is created.
	 */
	private HeadsetConnectionManager.HeadsetConnectionListener headsetConnectionListener = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
			intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
			
			// If registration throws, the empty catch leaves the service running but receiving
			// nothing.
			registerReceiver(headsetReceiver, intentFilter);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregistering a receiver that was never registered throws, for example after a
			// failed registration in onCreate, and the empty catch absorbs it.
			unregisterReceiver(headsetReceiver);
		} catch (Exception e) {
		}
	}
	
	public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			try{
				HeadsetConnectionManager headsetConnectionManager = HeadsetConnectionManager.shared();
				headsetConnectionListener = headsetConnectionManager.getListener();
				if(action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
					
					// A broadcast with no state extra defaults to STATE_CONNECTING, so it is
					// reported as onBlueToothConnecting.
					int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTING);
					switch (state) {
					case BluetoothHeadset.STATE_CONNECTING:
						// Each callback has its own try, so an exception in listener code is
						// printed and does not reach the outer handler.
						try {
							if(headsetConnectionListener  != null)
								headsetConnectionListener.onBlueToothConnecting();
						} catch (Exception e) {
							e.printStackTrace();
						} 
						break;
					case BluetoothHeadset.STATE_CONNECTED:
						try {
							if(headsetConnectionListener  != null)
								headsetConnectionListener.onBlueToothConnected();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Both disconnecting and disconnected map to the single
					// onBlueToothDisconnected callback.
					case BluetoothHeadset.STATE_DISCONNECTING:
					case BluetoothHeadset.STATE_DISCONNECTED:
						try {
							if(headsetConnectionListener  != null)
								headsetConnectionListener.onBlueToothDisconnected();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				} else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
					// The plug broadcast's "state" extra is 0 for unplugged and 1 for plugged. Any
					// other value, or a missing extra, sends no callback.
					if(intent.hasExtra("state")) {
						int state = intent.getIntExtra("state", -1);
						switch(state) {
							case 0:
								try {
									if(headsetConnectionListener  != null)
										headsetConnectionListener.onHeadsetDisconnected();
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							case 1:
								try {
									if(headsetConnectionListener  != null)
										headsetConnectionListener.onHeadsetConnected();
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							default : 
								break;
						}
					}
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	};
}
