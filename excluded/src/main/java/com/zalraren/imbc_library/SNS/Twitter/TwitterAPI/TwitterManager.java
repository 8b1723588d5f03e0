/*
 * Starts TwitterLoginActivity to run a Twitter login, share or logout, passing the consumer key
 * and secret as intent extras and choosing the operation through the integer "mode" extra. Callers
 * usually get the instance from shared(activity), which creates one instance lazily and afterwards
 * only swaps the activity it launches from. The listener is a static field, so setting it through
 * any instance replaces it for every instance. Each launch method catches and prints any
 * exception, so a failed launch returns normally and gives the caller no signal.
 */
package com.zalraren.imbc_library.SNS.Twitter.TwitterAPI;

import android.app.Activity;
import android.content.Intent;

public class TwitterManager
{
	/**
	 * Values written under the "mode" extra: TwitterLogin sends 0, sendMsg sends 1 and
	 * TwitterLogout sends 2.
	 */
	public static final int MODE_LOGIN = 0;
	public static final int MODE_SHARE = 1;
	public static final int MODE_LOGOUT = 2;
	
	private Activity activity = null;
	/**
	 * Created on the first shared() call; the constructor stays public, so other instances can
	 * still be made, but they share the same static listener.
	 */
	private static TwitterManager _shared = null;
	
	public TwitterManager(Activity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Later calls return the same instance, which then launches from the activity passed in the
	 * most recent call.
	 */
	public static TwitterManager shared(Activity activity)
	{
		if(_shared == null)
		{
			_shared = new TwitterManager(activity);
		}
		else
		{
			_shared.activity = activity;
		}
		
		return _shared;
	}
	
	/*************************************************************************************************************/
	//Twitter Manager Listener
	public interface TwitterManagerListener 
	{  
		public void onTwitterLoginSuccessListener(TwitterUser_Vo _vo);
		
        public void onTwitterLoginFailListener(String resultMsg);
        
        public void onTwitterShareSuccessListener();
        
        public void onTwitterShareFailListener(String resultMsg);
        
        public void onTwitterLogoutListener();
        
        public void onTwitterShareCancelListener();
        
        public void onTwitterLoginCancelListener();

	}
	
	/**
	 * Static, so a setListener call on one instance overwrites the listener seen through every
	 * other instance.
	 */
	private static TwitterManagerListener listener = null;
	
	public TwitterManagerListener getListener() 
	{
		return listener;
	}

	public void setListener(TwitterManagerListener _listener)
	{
		listener = _listener;
	}
	
	/*************************************************************************************************************/
	//Twitter Manager

	/**
	 * 트위터 로그인
	 * @param TWITTER_CONSUMER_KEY
	 * @param TWITTER_CONSUMER_SECRET
	 */
	public void TwitterLogin(String TWITTER_CONSUMER_KEY, String TWITTER_CONSUMER_SECRET )
	{
		try
		{
			// The activity field must be non-null here; an exception from building the intent or
			// starting the activity is printed and swallowed.
			Intent intent = new Intent(activity, TwitterLoginActivity.class);
			//mode 0 : 트위터 로그인 
			intent.putExtra("mode", MODE_LOGIN);
			
			intent.putExtra("TWITTER_CONSUMER_KEY", TWITTER_CONSUMER_KEY);
			intent.putExtra("TWITTER_CONSUMER_SECRET", TWITTER_CONSUMER_SECRET);
			activity.startActivity(intent);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 트위터 로그아웃
	 * @param TWITTER_CONSUMER_KEY
	 * @param TWITTER_CONSUMER_SECRET
	 */
	public void TwitterLogout(String TWITTER_CONSUMER_KEY, String TWITTER_CONSUMER_SECRET )
	{
		try
		{
			Intent intent = new Intent(activity, TwitterLoginActivity.class);
			//mode 2 : 트위터 로그아웃
			intent.putExtra("mode", MODE_LOGOUT);
			
			intent.putExtra("TWITTER_CONSUMER_KEY", TWITTER_CONSUMER_KEY);
			intent.putExtra("TWITTER_CONSUMER_SECRET", TWITTER_CONSUMER_SECRET);
			activity.startActivity(intent);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 트위터 메세지 공유
	 * @param TWITTER_CONSUMER_KEY
	 * @param TWITTER_CONSUMER_SECRET
	 * @param message
	 * @param url
	 * @param photoLocalPath
	 */
	public void sendMsg(String TWITTER_CONSUMER_KEY, String TWITTER_CONSUMER_SECRET, boolean isDialog, String message, String url, String photoLocalPath)
	{
		try
		{
			Intent intent = new Intent(activity, TwitterLoginActivity.class);
			//mode 1 : 트위터 공유
			intent.putExtra("mode", MODE_SHARE);
			// Passed through unchanged; only the share mode carries this extra.
			intent.putExtra("isDialog", isDialog);
			
			intent.putExtra("TWITTER_CONSUMER_KEY", TWITTER_CONSUMER_KEY);
			intent.putExtra("TWITTER_CONSUMER_SECRET", TWITTER_CONSUMER_SECRET);
			intent.putExtra("message", message);
			intent.putExtra("url", url);
			// An empty path is sent as null, so "" and null reach the launched activity the same
			// way; a non-empty path such as "/sdcard/a.jpg" is sent as is.
			if(photoLocalPath != null && photoLocalPath.equals("")) photoLocalPath = null;
			intent.putExtra("photoLocalPath", photoLocalPath);
			activity.startActivity(intent);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
