/*
 * Forwards the device's call-state changes to one PhoneStateChangedListener.
 * startPhoneStateReceiver registers an inner PhoneStateListener with the TelephonyManager for
 * call-state events, and stopPhoneStateReceiver re-registers that same object with LISTEN_NONE, so
 * stop has effect only after a start has created it. Each of the ringing, off-hook and idle states
 * maps to its own callback. Callers normally reach the class through the lazily created shared()
 * instance, so the listener and the registration are global to that instance.
 */
package com.zalraren.imbc_library.TelePhone;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateManager
{
	private String TAG = PhoneStateManager.class.getSimpleName();
	
	/**
	 * Created on the first shared() call; the constructor is implicit and public, so separate
	 * instances with their own listeners are still possible.
	 */
	private static PhoneStateManager _shared  = null;
	
	public static PhoneStateManager shared()
	{
		if(_shared == null)
		{
			_shared = new PhoneStateManager();
		}
		
		return _shared;
	}
	
	/*************************************************************************************************************/
	//Phone State Manager Listener
	public interface PhoneStateChangedListener 
	{  
        public void onPhoneStateIDLE();
        
        public void onPhoneStateRinging();
        
        public void onPhoneStateOffHook();
	}
	
	/**
	 * May be null; every callback checks it first, so state changes that arrive with no listener
	 * set are dropped.
	 */
	private PhoneStateChangedListener listener = null;
	
	public PhoneStateChangedListener getListener() 
	{
		return listener;
	}

	public void setListener(PhoneStateChangedListener listener)
	{
		this.listener = listener;
	}
	
	/*************************************************************************************************************/
	//Phone State Manager
	private MyPhoneStateListener phoneStateListener;
	private TelephonyManager telephonyManager;
	
	public void startPhoneStateReceiver(Activity activity)
	{
		try
		{
			// One listener is kept and reused by every start, so stop always unregisters it.
			if(phoneStateListener == null)
			{
				phoneStateListener = new MyPhoneStateListener();
			}
			// The service is looked up again from whichever activity is passed, and each start
			// registers the same listener object.
			telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);            
		}
		catch (Exception e)
		{
			e.printStackTrace();	
		}
	}
	
	public void stopPhoneStateReceiver(Activity activity)
	{
		try
		{
			telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Passing the object stored by start together with LISTEN_NONE stops all events for
			// it; without an earlier start the field is still null.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private class MyPhoneStateListener extends PhoneStateListener
	{
			
		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		{                
		     // Only these three states produce a callback; any other value is ignored.
		     switch (state) 
		     {                    
			     //전화가 걸려왔을 때
			     case TelephonyManager.CALL_STATE_RINGING:
			     	// Each callback is wrapped so an exception thrown by the listener is printed
			     	// and does not propagate out of the telephony callback.
			     	try
					{
			     		if(listener != null)
						{
							listener.onPhoneStateRinging();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
			        break;
			     
		         //전화가 왔을때 통화 중 일때
			     case TelephonyManager.CALL_STATE_OFFHOOK:
			    	 try
					{
			    		 if(listener != null)
						 {
							listener.onPhoneStateOffHook();
						 }
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
			        break;
			                     
			     //전화가 끊겼을 때
		     	case TelephonyManager.CALL_STATE_IDLE:
		     		try
		     		{
		     			if(listener != null)
		     			{
		     				listener.onPhoneStateIDLE();
		     			}
		     		}
		     		catch (Exception e)
		     		{
		     			e.printStackTrace();
		     		}
		     		break;  
		     	}
		 	}
	}
}
