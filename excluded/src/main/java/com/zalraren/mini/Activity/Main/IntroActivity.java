/*
 * Splash screen that plays a frame animation, checks connectivity, copies deep-link query values
 * into the application object and tries to show an interstitial ad before opening miniActivity.
 * Two java.util.Timer tasks tick once a second on background threads and post codes 100 and 102 to
 * a main-thread Handler, which calls goMainActivity. The ad listener callbacks set StartRecevingAD
 * so that the three-second path gives way to the ad's five-second path. PauseTimer, set in onPause
 * and cleared in onResume, holds back those posts while the screen is hidden, and onDestroy
 * cancels the timers and the ad. onMiniFinish runs on a quit extra, from the no-network dialog, or
 * on Back before loading ends; it tears down shared application state and kills the process.
 */
package com.zalraren.mini.Activity.Main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.admixer.AdInfo;
import com.admixer.AdMixerManager;
import com.admixer.InterstitialAd;
import com.admixer.InterstitialAdListener;
import com.flurry.android.FlurryAgent;
import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.imbc_library.NetWork.NetWorkChangedService;
import com.zalraren.mini.Activity.Login.Login;
import com.zalraren.mini.Player.HeadsetConnectService;
import com.zalraren.mini.Player.PlayerService;
import com.zalraren.mini.R;
import com.zalraren.mini.Scheduler.GetAllSchedule;
import com.zalraren.mini.Scheduler.GetNotice;
import com.zalraren.mini.Scheduler.Schedule_AlarmSet;
import com.zalraren.mini.iMBC_Application;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class IntroActivity extends Activity implements InterstitialAdListener{

	/**
	 * Application object shared with other screens; it holds the deep-link values, players, timers
	 * and handler that this class writes or stops.
	 */
	private iMBC_Application mini_app = null;
	/**
	 * Launch intent, read both for the MODE_QUIT extra and for the VIEW data that checkScheme
	 * parses.
	 */
	private Intent start_Intent = null;	
	
	private ImageView intro_img = null;
	
	private InterstitialAd interstitialAd = null;
	
	private TimerTask MainLoadingTask = null;
	private Timer MainLoadingTimer = null;
	/**
	 * Starts at -1 because the first tick runs at once and raises it to 0. Ticks at 0s, 1s, 2s and
	 * 3s give 0, 1, 2 and 3, so message 100 is first sent about three seconds after scheduling.
	 */
	private int MainFive_Counter = -1;
	
	private TimerTask ADLoadingTask = null;
	private Timer ADLoadingTimer = null;
	/**
	 * Same scheme as MainFive_Counter: from -1 it reaches 5 on the sixth tick, about five seconds
	 * after the ad is shown.
	 */
	private int ADFive_Counter = -1;
	
	/**
	 * Stays true until the main timer reaches three. While true, Back quits the whole app; after
	 * that, Back skips straight to the main screen.
	 */
	private boolean QuitLoading = true;
	/**
	 * True while an ad is on screen, so that message 100 does nothing and only the ad timer's 102
	 * leaves the splash. An ad that fails to load clears it again.
	 */
	private boolean StartRecevingAD = false;
	
	/**
	 * Set while the activity is paused. The timers keep ticking, but they post nothing while it is
	 * true.
	 */
	private boolean PauseTimer = false;
	
//SchemeParameters
	private String scheme_Param_Mode = null;
	private String scheme_Param_Channel = null;
	private String scheme_Param_Program_Title = null;
	private String scheme_Param_Bid = null;
	private String scheme_Param_Gid = null;
	private String scheme_Param_Board_id = null;
	private String scheme_Param_List_id = null; 
	private String scheme_Param_Image = null;
	private String scheme_Param_Url = null;
	private String scheme_Param_Photo_Title = null;
	
	/**
	 * Created on the main thread, so the Timer threads route navigation through it instead of
	 * touching the UI themselves.
	 */
	private Handler handler = new Handler() {
		@Override 
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// Code from the main timer. It is ignored while an ad is showing and resent every
			// second afterwards until the timers are cancelled.
			case 100:
				try {
					if(!StartRecevingAD) {
						goMainActivity();
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				break;
			// Code from the ad timer. Closing the ad and navigating sit in separate try blocks, so
			// a failure while closing still leads to the main screen.
			case 102:
				try {
					if(interstitialAd != null) {
						interstitialAd.closeInterstitial();
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				try {
					goMainActivity();
				}
				catch(Exception e) {
					e.printStackTrace();					
				}
				break;
			}
		}
	};		
  	
  	@Override
  	protected void onCreate(Bundle savedInstanceState) {
    	try {
    		mini_app = (iMBC_Application) getApplication();
    		start_Intent = getIntent();
    		
    		String quit = start_Intent.getStringExtra("MODE_QUIT");
    		
    		// Only when the extra is exactly "quit". onMiniFinish ends by killing the process, so
    		// the setup below is not expected to take effect in that case.
    		if(quit != null && quit.equals("quit")) {
    			try {
    				onMiniFinish();
    			}
    			catch(Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_intro);
    	
    	try {
			intro_img = (ImageView)findViewById(R.id.intro_img);
			
			intro_img.setBackgroundResource(R.drawable.intro_animation);
			
			// The animation is started through post so that it runs after the view is attached to
			// its window, not during onCreate.
			intro_img.post(new Runnable(){
				@Override
				public void run() {
					
					AnimationDrawable frameAnimation = (AnimationDrawable) intro_img.getBackground();
					frameAnimation.start();
				}
			});
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			if(mini_app == null) {
				mini_app = (iMBC_Application) getApplication();
			}
	    	
			GetNetWorkState getNetWorkState = GetNetWorkState.shared(IntroActivity.this);
			
			// No timers or ad are started in this branch. The splash stays until the dialog's only
			// button is tapped, and that button quits the app.
			if(getNetWorkState.isNetWorkState() == false) {
				AlertDialog.Builder alert = new AlertDialog.Builder(IntroActivity.this);
				alert.setTitle("메시지");
				alert.setIcon(getApplicationInfo().icon);
				alert.setMessage(getResources().getString(R.string.no_internet_retry));
				alert.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							onMiniFinish();
						}
						catch(Exception e) {
							e.printStackTrace();
						}
				    }
				});
				alert.show();
			}
			else {	    		
				try {
					// Runs before any navigation so that the main screen can read the deep-link
					// values from the application object.
					checkScheme();
				}
				catch(Exception e1) {
					e1.printStackTrace();
				}
				
				try {
					if(mini_app == null) {
						mini_app = (iMBC_Application) getApplication();
					}
					// A non-null button menu fragment sends the user straight to the main screen.
					// The ad and timer below are still set up, and onDestroy cancels them once
					// finish takes effect.
					if(mini_app.getButtonMenuFragment() != null) {
						goMainActivity();
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				
				try {
	    			initAD();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				
				// Moves on to the main screen after about three seconds unless an ad is showing
				MainLoadingTask = new TimerTask() {
					
					@Override
					public void run() {
						MainFive_Counter++;
						
						if(MainFive_Counter >= 3) { 
							QuitLoading = false;
							if(PauseTimer == false) {
								handler.sendEmptyMessage(100);
							}
						}
					}
				};
				
				MainLoadingTimer = new Timer();
				// Zero delay, 1000 ms period: the first tick runs immediately, which is why the
				// counter starts at -1.
				MainLoadingTimer.schedule(MainLoadingTask, 0, 1000);				
			}
		}
    	catch(Exception e) {
    		
		}
    }
  	
  	/**
  	 * Configures and requests an interstitial with this activity as listener. The shown, failed
  	 * and closed callbacks below decide when the splash ends.
  	 */
  	public void initAD() {
  		try {
  			AdMixerManager.getInstance().setAdapterDefaultAppCode("cauly", "YOUR_CAULY_APP_CODE");
	    
			AdInfo adInfo = new AdInfo("YOUR_ADMIXER_APP_KEY");
			adInfo.setInterstitialTimeout(0);
			adInfo.setMaxRetryCountInSlot(-1);
			adInfo.setTestMode(false);
			
	     	interstitialAd = new InterstitialAd(this);

	     	interstitialAd.setAdInfo(adInfo, this);  
	     	interstitialAd.setInterstitialAdListener(this);        
	     	interstitialAd.startInterstitial();
  		}
  		catch(Exception e) {
  			e.printStackTrace();
  		}
  	}
  	
  	@Override
	public void onInterstitialAdClosed(InterstitialAd arg0) {
		try {
  			// Closing the ad by hand goes to the main screen without waiting for the five-second
  			// timer.
  			goMainActivity();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInterstitialAdFailedToReceive(int arg0, String arg1,
			InterstitialAd arg2) {
		// Clearing the flag lets the main timer's next message 100 navigate.
		StartRecevingAD = false;
	}

	@Override
	public void onInterstitialAdReceived(String arg0, InterstitialAd arg1) {
		
	}

	@Override
	public void onInterstitialAdShown(String arg0, InterstitialAd arg1) {
		// Set before the ad timer starts, so pending and later 100 messages are ignored from now
		// on.
		StartRecevingAD = true;
		try {
			// Closes the ad and moves on after about five seconds
			ADLoadingTask = new TimerTask() {
				
				@Override
				public void run() {
					ADFive_Counter++;
					
					if(ADFive_Counter >= 5) { 
						if(PauseTimer == false) {
							handler.sendEmptyMessage(102);
						}
					}
				}
			}; 
			
			ADLoadingTimer = new Timer();
			ADLoadingTimer.schedule(ADLoadingTask, 0, 1000);
		}
		catch(Exception e) {
			
		}
		
	}

	@Override
	public void onLeftClicked(String arg0, InterstitialAd arg1) {
	}

	@Override
	public void onRightClicked(String arg0, InterstitialAd arg1) {
	}
  	
  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		// Returns true for every key, so no key press reaches the default handling.
  		if(event.getAction() == KeyEvent.ACTION_DOWN) {
  			switch(keyCode) {
  			case KeyEvent.KEYCODE_BACK:
  				try {
  					// Before the three-second mark Back quits the app; after it, Back jumps ahead
  					// to the main screen.
  					if(QuitLoading == true) {
  						onMiniFinish();
  					}
  					else {
  						goMainActivity();
  					}
  					
      			}
      			catch(Exception e) {
      				e.printStackTrace();
      			}
				break;
  			}
  		}
  		
  		return true;
  	}
  	
  	/**
  	 * Reached from the timers, from closing the ad, from Back and from an existing fragment. It
  	 * starts miniActivity with a slide transition and then finishes the splash.
  	 */
  	public void goMainActivity() {
  		try {  			
  			startActivity(new Intent(this, miniActivity.class));
  			overridePendingTransition(R.anim.translateleft, R.anim.translatetoleft);
  			finish();
  		}
  		catch(Exception e) {
  			e.printStackTrace();
  		}
  	}
  	
  	public void CancelTimers() {
  		// Queued codes are removed first so that a message posted just before cancelling cannot
  		// navigate afterwards. Each cancel has its own try, so one failure does not skip the rest.
  		handler.removeMessages(100);
		handler.removeMessages(102);
  		
  		try {
  			if(MainLoadingTask != null) {
  				MainLoadingTask.cancel();
  			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
  			if(MainLoadingTimer != null) {
  				MainLoadingTimer.cancel();
  			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
  			if(ADLoadingTask != null) {
  				ADLoadingTask.cancel();
  			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
  			if(ADLoadingTimer != null) {
  				ADLoadingTimer.cancel();
  			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
  	}
  	
  	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try {
    		CancelTimers();
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {
    		if(interstitialAd != null) {
    			// The ad is stopped and closed in separate try blocks, so one failing does not
    			// prevent the other.
    			interstitialAd.stopInterstitial();
    		}
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {	
    		if(interstitialAd != null) {
    			interstitialAd.closeInterstitial();
    		}	 	    			
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	// Cleared so that a late 102 message finds no ad to close.
    	interstitialAd = null;
	}
  	
  	@Override
  	protected void onResume() {
  		super.onResume();
  		PauseTimer = false;
  	}
  	
  	@Override
  	protected void onPause() {
		super.onPause();
		PauseTimer = true;
		// Queued codes are dropped as well. Since the counters have already passed their
		// threshold, the first tick after onResume posts again, and navigation follows within
		// about a second of returning.
		handler.removeMessages(100);
		handler.removeMessages(102);
	}
  	
  	public void checkScheme() {
  		try {
  			mini_app = (iMBC_Application) getApplication();
  			start_Intent = getIntent();
  			
  			// Only VIEW intents are parsed. A VIEW intent without data makes getScheme throw,
  			// which the outer catch absorbs, leaving the application object unchanged.
  			if (Intent.ACTION_VIEW.equals(start_Intent.getAction()) == true)  {
  				Uri uri = start_Intent.getData();  

  				String Scheme = uri.getScheme();
  				String host = uri.getHost();
  				String path = uri.getPath();
  				int port = uri.getPort();

  				if(Scheme != null && Scheme.equals("") != true) {
  					// Both the scheme and the host must equal the string resources; any other link
  					// is ignored.
  					if(Scheme.equals(getResources().getString(R.string.kakao_scheme)) == true) {
  						if(host != null && host.equals("") != true) {
  							if(host.equals(getResources().getString(R.string.kakaolink_host)) == true) {
  								scheme_Param_Mode = uri.getQueryParameter("mode");
  								scheme_Param_Channel = uri.getQueryParameter("channel");
  								scheme_Param_Program_Title = uri.getQueryParameter("program_title");
  								scheme_Param_Bid = uri.getQueryParameter("bid");
  								scheme_Param_Gid = uri.getQueryParameter("gid");
  								scheme_Param_Board_id = uri.getQueryParameter("board_id");
  								scheme_Param_List_id = uri.getQueryParameter("list_id"); 
  								scheme_Param_Image = uri.getQueryParameter("image");
  								scheme_Param_Url = uri.getQueryParameter("url");
  								scheme_Param_Photo_Title = uri.getQueryParameter("photo_title");
  								
  								// Bid, gid, mode, board id and list id are stored as they arrive,
  								// including null when a parameter is absent.
  								mini_app.setScheme_Perform(false);
  								mini_app.setScheme_Param_Bid(scheme_Param_Bid);
  								mini_app.setScheme_Param_Gid(scheme_Param_Gid);
  								mini_app.setScheme_Param_Mode(scheme_Param_Mode);
  								mini_app.setScheme_Param_Board_id(scheme_Param_Board_id);
  								mini_app.setScheme_Param_List_id(scheme_Param_List_id);
  								
  								// Title, photo title, image and url are URL-decoded. If decoding
  								// throws, the raw value is stored instead, and a null or empty
  								// value leaves the application's current value as it was.
  								if(scheme_Param_Program_Title != null && scheme_Param_Program_Title.equals("") != true) {
  									try	{
  										mini_app.setScheme_Param_Program_Title(URLDecoder.decode(scheme_Param_Program_Title));
  									}
  									catch(Exception e) {
  										e.printStackTrace();
  										mini_app.setScheme_Param_Program_Title(scheme_Param_Program_Title);
  									}
  								}
  								
  								if(scheme_Param_Photo_Title != null && scheme_Param_Photo_Title.equals("") != true) {
  									try	{
  										mini_app.setScheme_Param_Photo_Title(URLDecoder.decode(scheme_Param_Photo_Title));
  									}
  									catch(Exception e) {
  										e.printStackTrace();
  										mini_app.setScheme_Param_Photo_Title(scheme_Param_Photo_Title);
  									}
  								}
  								
  								if(scheme_Param_Image != null && scheme_Param_Image.equals("") != true) {
  									try	{
  										mini_app.setScheme_Param_Image(URLDecoder.decode(scheme_Param_Image));
  									}
  									catch(Exception e) {
  										e.printStackTrace();
  										mini_app.setScheme_Param_Image(scheme_Param_Image);
  									}
  								}
  								
  								if(scheme_Param_Url != null && scheme_Param_Url.equals("") != true) {
  									try	{
  										mini_app.setScheme_Param_Url(URLDecoder.decode(scheme_Param_Url));
  									}
  									catch(Exception e) {
  										e.printStackTrace();
  										mini_app.setScheme_Param_Url(scheme_Param_Url);
  									}
  								}
  								
  								if(scheme_Param_Channel != null && scheme_Param_Channel.equals("") != true) {
  									// "0", "1" and "2" map to the same integers, and any other
  									// non-empty text becomes -1. For example, "1" gives 1 while
  									// "01" gives -1, and an absent or empty parameter changes
  									// nothing.
  									if(scheme_Param_Channel.equals(Integer.toString(0)) == true) {
  										mini_app.setScheme_Param_Channel(0);
  									}
  									else if(scheme_Param_Channel.equals(Integer.toString(1)) == true) {
  										mini_app.setScheme_Param_Channel(1);
  									}
  									else if(scheme_Param_Channel.equals(Integer.toString(2)) == true) {
  										mini_app.setScheme_Param_Channel(2);
  									}
  									else {
  										mini_app.setScheme_Param_Channel(-1);
  									}
  								}  								  								
  							}
  						}
  					}
  				}
  			}
  		}
  		catch(Exception e) {
  			e.printStackTrace();
  		}
  	}
  	
  	// Stops services, timers and players, then ends the process
  	public void onMiniFinish() {
    	try {
    		if(mini_app == null) {
    			mini_app = (iMBC_Application) getApplication();
    		}    		
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {		
    		if(mini_app == null) {
    			mini_app = (iMBC_Application) getApplication();
    		}    		
    		// When the main activity exists, its own finish routine runs first, before this
    		// teardown.
    		if(mini_app.getMiniActivity() != null) {
    			mini_app.getMiniActivity().onMiniFinish();
    		}    		
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	// Each teardown step has its own try, so a failure in one does not stop the later steps or
    	// the final process kill.
    	try {
			Login login = Login.shared();
			login.initialize(IntroActivity.this);
			login.stopLogin();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
    	
    	try {
			Login login = Login.shared();
			login.initialize(IntroActivity.this);
			login.stopLogout();
		}
		catch(Exception e) {
			e.printStackTrace();
		} 
    	
    	try {
	    	// Stops the player, network-change and headset services by explicit class intents.
	    	stopService(new Intent(IntroActivity.this, PlayerService.class));
	    }
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {
			stopService(new Intent(IntroActivity.this, NetWorkChangedService.class));
        }
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {
			stopService(new Intent(IntroActivity.this, HeadsetConnectService.class));
	    }
    	catch(Exception e) {
    		e.printStackTrace();
    	}

    	try {
    		FlurryAgent.onEndSession(IntroActivity.this);
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {			
    		if(mini_app.getnTask() != null) {
    			mini_app.getnTask().cancel();
    		}			
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {			
    		if(mini_app.getnTimer() != null) {
    			mini_app.getnTimer().cancel();
    		}			
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {
    		if(iMBC_Application.getmTask() != null) {
    			iMBC_Application.getmTask().cancel();
    		}    		
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {
    		if(iMBC_Application.getmTimer() != null) {
    			iMBC_Application.getmTimer().cancel();
    		}    		
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}		
    	
    	try {		
    		if(mini_app.getCounterTimer() != null) {
    			mini_app.getCounterTimer().cancel();
    		}		
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
		
    	try {
	    	if(mini_app.getM_AudioPlayer() != null) {
	    		if(mini_app.getM_AudioPlayer().miniStop() == false) {
	    			mini_app.getM_AudioPlayer().miniRelease();
	    		}	
	    	}
	    	
	    	mini_app.setM_AudioPlayer(null);
    	}
		catch(Exception e) {
			e.printStackTrace();
		}
    	
		try {
			if(mini_app.getBora_video() != null) {
				// The video is stopped only if it is playing, but the reference is cleared either
				// way.
				if(mini_app.getBora_video().isPlaying() == true) {
					mini_app.getBora_video().stopPlayback();
				}
			}	    	
			mini_app.setBora_video(null);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
    	
		try {
			// Drops pending messages with these codes from the application's handler so that none
			// run during shutdown.
			mini_app.getHandler().removeMessages(4);
			mini_app.getHandler().removeMessages(5);
			mini_app.getHandler().removeMessages(0);
			mini_app.getHandler().removeMessages(1);
			mini_app.getHandler().removeMessages(9);
		}
		catch(Exception e) {
			e.printStackTrace();
		}		
		
		try {				
	    	String ns = Context.NOTIFICATION_SERVICE;
    		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
    		
    		try {
    			// The notification id used is the resource id of the app name string.
    			mNotificationManager.cancel(R.string.app_name);
    		}
    		catch(Exception e) {
    			e.printStackTrace();
    		}
    		
    		Schedule_AlarmSet alarmSelt = new Schedule_AlarmSet(mini_app);
    		alarmSelt.releaseAlarm();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
    	
    	try {
    		GetNotice getNotice = GetNotice.shared();
    		getNotice.initialize(mini_app);
    		getNotice.stopLoadSchedule();
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	try {
    		GetAllSchedule getAllSchedule = GetAllSchedule.shared();
    		getAllSchedule.initialize(mini_app);
    		getAllSchedule.stopLoadSchedule();
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	    	
    	try {
    		// Finishing first lets the activity close normally in case the kill below does not
    		// happen.
    		finish();
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
		try {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    	// Kills the app's own process. System.exit runs only if killProcess returns without
	    	// ending it.
	    	am.restartPackage(getPackageName());
			int pid=android.os.Process.myPid(); 
			android.os.Process.killProcess(pid);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		System.exit(0);
	}	
}
