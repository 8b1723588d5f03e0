/*
 * Watches for wired and Bluetooth headset removal while the service runs, and stops playback
 * through the shared menu helper when it happens. The receiver is registered in onCreate and
 * unregistered in onDestroy, so events are handled only between those calls. It acts only while
 * the application object reports a non-null schedule, and it ignores connect events.
 */
package com.zalraren.mini.Player;

import android.app.Service;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zalraren.mini.Fragment.Menu.MenuCommonMethod;
import com.zalraren.mini.iMBC_Application;

/**
 * NamePage: 이어폰 제거 이벤트를 받아오는 Service
 *
 */
public class HeadsetConnectService extends Service {
    
    /**
     * Set from the receiving context's application context on the first handled broadcast, then
     * reused.
     */
    private iMBC_Application mini_app = null;
    
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The state replayed when the receiver is registered is not a change, so it is skipped.
            if (isInitialStickyBroadcast()) return;
            try{
            	if(mini_app == null) mini_app = (iMBC_Application) context.getApplicationContext();
                MenuCommonMethod mcm = MenuCommonMethod.shared();
                
                if(mini_app.getiMBC_schedule() != null){
                    if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                        // A missing extra defaults to STATE_CONNECTING, which reaches the default
                        // branch and does nothing.
                        int status = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTING);
                        switch (status) {
                            case BluetoothHeadset.STATE_CONNECTED:
                                break;
                            // Both the disconnecting and the disconnected state stop the player;
                            // each broadcast of either state makes its own stop call.
                            case BluetoothHeadset.STATE_DISCONNECTED:
                            case BluetoothHeadset.STATE_DISCONNECTING:
                                try{
                                	mcm.stopPlayerForHeadset(context);
                                }catch(Exception e){
                                	e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }else if(action.equals(Intent.ACTION_HEADSET_PLUG)){
                        if (intent.hasExtra("state")) {
                            // For ACTION_HEADSET_PLUG the state extra is 0 when unplugged and 1
                            // when plugged, and only unplugging stops playback.
                            int status = intent.getIntExtra("state", -1);
                            switch (status) {
                                case 0:
                                	try{
                                		mcm.stopPlayerForHeadset(context);
                                	}catch(Exception e){
                                		e.printStackTrace();
                                	}
                                    break;
                                case 1:
                                    break;
                            }
                        }
                    }
                }
            }catch(Exception e){
            	e.printStackTrace();
            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
		super.onCreate();
        try{
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            // A registration failure is swallowed without logging, which leaves the service
            // running with no receiver.
            registerReceiver(headsetReceiver, intentFilter);
        }catch(Exception e){
        }
        
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // and the catch ignores it.
            unregisterReceiver(headsetReceiver);
        } catch (Exception e) { }
    }
}
