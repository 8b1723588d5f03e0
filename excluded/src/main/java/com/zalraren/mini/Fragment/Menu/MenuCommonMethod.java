/*
 * A lazily created shared helper that sends commands to the radio player and the podcast player,
 * changes the selected channel and opens screens. Most methods get the iMBC_Application from the
 * context's application context and store it in the shared mini_app field. They then act on its
 * observables, its current channel or its button menu fragment. When no ButtonMenuFragment is
 * registered, the channel and play commands open IntroActivity instead of acting. Play requests
 * other than 2 go through checkCanPlayService, which reads the NETWORK_SETTING preference that
 * setNetWorkOnOff writes; if it refuses, 2 is sent and a reused toast is shown. Every public
 * method catches and prints its own exceptions instead of throwing them.
 */
package com.zalraren.mini.Fragment.Menu;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.imbc_library.NetWork.NetWorkObservable;
import com.zalraren.mini.Activity.Main.IntroActivity;
import com.zalraren.mini.Activity.PhotoRoom.SubPhotoRoomDetailActivity;
import com.zalraren.mini.Activity.PodCast.PodCastDetailActivity;
import com.zalraren.mini.Activity.PodCast.PodCastPlayerObservable;
import com.zalraren.mini.Player.PlayerObservable;
import com.zalraren.mini.Player.PlayerService;
import com.zalraren.mini.R;
import com.zalraren.mini.iMBC_Application;

import java.util.List;

public class MenuCommonMethod {

	/**
	 * The single instance, created on the first shared() call and returned on every later call.
	 */
	private static MenuCommonMethod _shared;
	/**
	 * Most methods overwrite this with the application from the given context; setNetWorkOnOff
	 * sets it only while it is still null.
	 */
	private iMBC_Application mini_app = null;
	/**
	 * One toast is kept across calls, so a repeated refusal changes the text of the same toast and
	 * shows it again instead of creating a new one.
	 */
	private Toast toast = null;
	
	public static MenuCommonMethod shared() {
		if ( _shared != null ) {
			
		}
		else {
			_shared = new MenuCommonMethod();
		}
		return _shared;
	}
	
	/**
	 * Asks the ActivityManager for at most 100 running services and returns true if any of them
	 * has PlayerService's class name; the loop checks every entry without stopping early.
	 */
	public boolean isServiceRunning(Context context) {
		boolean isSeviceRunningBoolean = false;
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningServiceInfo> procInfos = manager.getRunningServices(100);
	    
	    for(int i=0; i<procInfos.size(); i++) {
	       if (procInfos.get(i).service.getClassName().equals("com.zalraren.mini.Player.PlayerService") ) {
	          isSeviceRunningBoolean = true;
	       }
	    }
	    return isSeviceRunningBoolean;
	}
	
	// 플레이어를 시작 종료한다. 서비스가 없으면 서비스를 시작한다.
	public void changePlayerState(Context context, int state) {
		try{
			if( isServiceRunning(context) ) {
				mini_app = (iMBC_Application)context.getApplicationContext();
				
				PlayerObservable player_observable = mini_app.player_observable;
				
				// State 2 is forwarded without any network check, so it goes through even when
				// playback would be refused.
				if( state == 2 ) {
					player_observable.changedPlayerState(state);
				} else {
					
					// Any other state is forwarded only if the Wi-Fi-only setting allows it;
					// otherwise 2 is sent instead and the Wi-Fi-only message is shown.
					if ( checkCanPlayService(context) ) {
						player_observable.changedPlayerState(state);
					} else {
						player_observable.changedPlayerState(2);
						
						// The toast is created once with the context of the first refusal; later
						// refusals only replace its text.
						if ( toast == null ) {
							toast = Toast.makeText(context,  context.getResources().getString(R.string.only_wifi_message), Toast.LENGTH_SHORT);
						} else {
							toast.setText(context.getResources().getString(R.string.only_wifi_message));
						}
						toast.show();
					}
				}
			} else {
				// When the service is not running, the requested state is not applied; the service
				// is only started.
				context.startService(new Intent(context, PlayerService.class));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	//팟캐스트 플레이어를 시작 종료한다.
	public void changePodcastPlayerState(Context context, int state) {
		// Follows the same rules as changePlayerState, but for the podcast observable, and without
		// checking for or starting any service first.
		try{
			mini_app = (iMBC_Application)context.getApplicationContext();
			
			PodCastPlayerObservable podcast_player_observable = mini_app.podcast_player_observable;
			
			if( state == 2 ) {
				podcast_player_observable.changedPlayerState(state);
			} else {
				
				if ( checkCanPlayService(context) ) {
					podcast_player_observable.changedPlayerState(state);
				} else {
					podcast_player_observable.changedPlayerState(2);
					
					if ( toast == null ) {
						toast = Toast.makeText(context,  context.getResources().getString(R.string.only_wifi_message), Toast.LENGTH_SHORT);
					} else {
						toast.setText(context.getResources().getString(R.string.only_wifi_message));
					}
					toast.show();
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}	
	
	public void playThisChannel(Context context, int channel_num) {
		try {
			// The channel is stored before resumeChannel or openActivity runs, so both are called
			// after the new value is set.
			mini_app = (iMBC_Application)context.getApplicationContext();
			mini_app.setCurrent_Channel(channel_num);
			ButtonMenuFragment bmf = mini_app.getButtonMenuFragment();
			
			if ( bmf == null ) {
				openActivity(context, false);
			} else {
				bmf.resumeChannel();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void resumeThisChannel(Context context) {
		try {
			mini_app = (iMBC_Application)context.getApplicationContext();
			ButtonMenuFragment bmf = mini_app.getButtonMenuFragment();
			
			if ( bmf == null ) {
				openActivity(context, false);
			} else {
				bmf.resumeChannel();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void playPrevChannel(Context context) {
		try {
			mini_app = (iMBC_Application)context.getApplicationContext();
			
			// Steps back through channels 0, 1 and 2 with wrap-around: 0 becomes 2, 1 becomes 0
			// and 2 becomes 1. Any other value stays unchanged, and that channel is resumed as it
			// is.
			switch ( mini_app.getCurrent_Channel() ) {
				case 0:
					mini_app.setCurrent_Channel(2);
					break;
					
				case 1:
					mini_app.setCurrent_Channel(0);
					break;
					
				case 2:
					mini_app.setCurrent_Channel(1);
					break;
			}
			
			ButtonMenuFragment bmf = mini_app.getButtonMenuFragment();
			
			if ( bmf == null ) {
				openActivity(context, false);
			} else {
				bmf.resumeChannel();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void playNextChannel(Context context) {
		try {
			mini_app = (iMBC_Application)context.getApplicationContext();
			
			// Steps forward with wrap-around, for example 2 becomes 0; values outside 0 to 2 are
			// left as they are.
			switch ( mini_app.getCurrent_Channel() ) {
				case 0:
					mini_app.setCurrent_Channel(1);
					break;
					
				case 1:
					mini_app.setCurrent_Channel(2);
					break;
					
				case 2:
					mini_app.setCurrent_Channel(0);
					break;
			}
			
			ButtonMenuFragment bmf = mini_app.getButtonMenuFragment();
			
			if ( bmf == null ) {
				openActivity(context, false);
			} else {
				bmf.resumeChannel();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void stopPlayerForHeadset(Context context) {
		try {
			mini_app = (iMBC_Application)context.getApplicationContext();
			
			ButtonMenuFragment bmf = mini_app.getButtonMenuFragment();
			
			// Sends 2 only when the menu fragment exists, the player service is running and the
			// application's pre-buffering check is true; otherwise nothing is sent.
			if ( bmf != null ) {
				if( isServiceRunning(context) ) {
					if ( mini_app.isPre_Buffering_Check() ) {
						changePlayerState(context, 2);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playAndStop(Context context) {
		try {
			mini_app = (iMBC_Application)context.getApplicationContext();
			
			ButtonMenuFragment bmf = mini_app.getButtonMenuFragment();
			
			if ( bmf == null ) {
				openActivity(context, false);
			} else {
				// Player states 1 and 2 both lead to sending 2; any other state, for example 0,
				// sends 1, which then passes through the Wi-Fi check in changePlayerState.
				if ( (mini_app.getPlayer_State() == 2) || (mini_app.getPlayer_State() == 1) ) {
					changePlayerState(context, 2);
				} else {
					changePlayerState(context, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playAndStop_PodCast(Context context) {
		try {
			mini_app = (iMBC_Application)context.getApplicationContext();
			
			ButtonMenuFragment bmf = mini_app.getButtonMenuFragment();
			
			if ( bmf == null ) {
				openActivity(context, false);
			} else {
				// Uses the same toggle rule as playAndStop, but reads the podcast player state and
				// sends to the podcast observable.
				if ( (mini_app.getPodCast_Player_State() == 2) || (mini_app.getPodCast_Player_State() == 1) ) {
					changePodcastPlayerState(context, 2);
				} else {
					changePodcastPlayerState(context, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts PodCastDetailActivity with the given values as extras, storing pod_url under the key
	 * url. The caller must be an Activity because the slide transition is applied to it.
	 */
	public void intentPodCastDetail(Activity context, String program_title, int channel, String bid, String gid, String image, String pod_url) {
		try {
			Intent intent = new Intent(context, PodCastDetailActivity.class);
			
	        intent.putExtra("program_title", program_title);
	        intent.putExtra("channel", channel);
	        intent.putExtra("bid", bid);
	        intent.putExtra("gid", gid);
	        intent.putExtra("image", image);
	        intent.putExtra("url", pod_url);
	        
	        context.startActivity(intent);
	        context.overridePendingTransition(R.anim.translateleft,R.anim.translatetoleft);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same pattern for SubPhotoRoomDetailActivity, passing the board and list ids and
	 * the photo title as extras.
	 */
	public void intentPhotoRoom(Activity context, String program_title, int channel, String board_id, String list_id, String image, String photo_title) {
		try {
			Intent intent = new Intent(context, SubPhotoRoomDetailActivity.class);
		    
		    intent.putExtra("program_title", program_title);
		    
		    intent.putExtra("channel", channel);
		    
		    intent.putExtra("board_id", board_id);
		    
		    intent.putExtra("list_id", list_id);
		    
		    intent.putExtra("image", image);
		    
		    intent.putExtra("photo_title", photo_title);
		    
		    context.startActivity(intent);
		    context.overridePendingTransition(R.anim.translateleft,R.anim.translatetoleft);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Matches the code case-insensitively: STFM gives 0, FM4U gives 1 and CHAM gives 2. Null,
	 * empty or unknown codes give 0; for example, fm4u returns 1 and XYZ returns 0.
	 */
	public int getChannelNum(String channel) {
		int CHANNEL_NUM = 0;
		
		try {
			if ( ( channel == null ) || ( channel.equals("") ) ) {
				CHANNEL_NUM = 0;
			} else {
				if( channel.equalsIgnoreCase("STFM") ){
					CHANNEL_NUM = 0;
				} else if( channel.equalsIgnoreCase("FM4U") ){
					CHANNEL_NUM = 1;
				} else if( channel.equalsIgnoreCase("CHAM") ){
					CHANNEL_NUM = 2;
				} else {
					CHANNEL_NUM = 0;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return CHANNEL_NUM;
	}
	
	/**
	 * Uses the same codes and the same fallback as getChannelNum, so a null or unknown code gives
	 * the name of channel 0.
	 */
	public String getChannelName(String channel) {
		String CHANNEL_NAME = "MBC 표준FM";
		
		try {
			if ( ( channel == null ) || ( channel.equals("") ) ) {
				CHANNEL_NAME = "MBC 표준FM";
			} else {
				if( channel.equalsIgnoreCase("STFM") ){
					CHANNEL_NAME = "MBC 표준FM";
				} else if( channel.equalsIgnoreCase("FM4U") ){
					CHANNEL_NAME = "MBC FM4U";
				} else if( channel.equalsIgnoreCase("CHAM") ){
					CHANNEL_NAME = "Channel M";
				} else {
					CHANNEL_NAME = "MBC 표준FM";
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return CHANNEL_NAME;
	}
	
	/**
	 * This is the index form of the lookup: 0, 1 and 2 match getChannelNum's numbers, and any
	 * other value, such as 3 or -1, falls back to the channel 0 name.
	 */
	public String getChannelName(int channel) {
		String CHANNEL_NAME = "MBC 표준FM";
		
		try {
			switch ( channel ) {
				case 0:
					CHANNEL_NAME = "MBC 표준FM";
					break;
				case 1:
					CHANNEL_NAME = "MBC FM4U";
					break;
				case 2:
					CHANNEL_NAME = "Channel M";
					break;
					
				default:
					CHANNEL_NAME = "MBC 표준FM";
					break;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return CHANNEL_NAME;
	}
	
	public void openActivity(Context context, boolean quit) {
		try { 
			Intent new_intent = new Intent(context, IntroActivity.class);
			// NEW_TASK is needed because the context may be an application or a service rather
			// than an Activity.
			new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		// When quit is true, the MODE_QUIT extra is added with the value quit; otherwise no
    		// extra is set.
    		if( quit ) {
    			new_intent.putExtra("MODE_QUIT", "quit");
    		}
    		context.startActivity(new_intent);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean checkOnlyWiFi(Context context) {
		boolean onlyWiFiAlert = false;
		
		try { 
			mini_app = (iMBC_Application)context.getApplicationContext();
			
			SharedPreferences pref = context.getSharedPreferences( "com.zalraren.mini", Context.MODE_PRIVATE );
			// A missing NETWORK_SETTING reads as 1, so Wi-Fi-only stays off until setNetWorkOnOff
			// stores 0.
			int tempOnlyWiFiAlert = pref.getInt("NETWORK_SETTING", 1);
			
			// 0: Wi-Fi 전용
			if ( tempOnlyWiFiAlert == 0 ) {
				onlyWiFiAlert = true;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return onlyWiFiAlert;
	}
	
	public boolean checkCanPlayService(Context context) {
		// Starts as true, so a failure while reading the preference or the network state lets
		// playback go ahead.
		boolean canPlayService = true;
		
		try { 
			mini_app = (iMBC_Application)context.getApplicationContext();
			
			SharedPreferences pref = context.getSharedPreferences( "com.zalraren.mini", Context.MODE_PRIVATE );
			// A setting of 1, or any value other than 0, allows playback whatever the network
			// state is.
			int tempOnlyWiFiAlert = pref.getInt("NETWORK_SETTING", 1);
			
			GetNetWorkState getNetWorkState = GetNetWorkState.shared(context);
			
			// Wi-Fi 전용 설정인데 Wi-Fi(3)가 아니면 재생 불가
			if ( tempOnlyWiFiAlert == 0 && ( getNetWorkState.getNetWorkState() != 3 ) ) {
				canPlayService = false;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return canPlayService;
	}
	
	public void setNetWorkOnOff(Context context, boolean onlyWiFi) {
		try {
			SharedPreferences pref = context.getSharedPreferences( "com.zalraren.mini", Context.MODE_PRIVATE );
			SharedPreferences.Editor edit = pref.edit();
			
			// Stores 0 for Wi-Fi-only and 1 otherwise; commit writes synchronously, so
			// checkCanPlayService reads the new value at once.
			if ( onlyWiFi ) {
				edit.putInt("NETWORK_SETTING", 0);
				edit.commit();
			} else {
				edit.putInt("NETWORK_SETTING", 1);
				edit.commit();
			}
			
			if ( mini_app == null ) {
				mini_app = (iMBC_Application)context.getApplicationContext();
			}
			
			GetNetWorkState getNetWorkState = GetNetWorkState.shared(context);
			
			// After the change, the current network value object is pushed to the shared
			// NetWorkObservable.
			NetWorkObservable network_observable = NetWorkObservable.shared();
			network_observable.changeNetworkState(getNetWorkState.getNetWorkVo(context));
			
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
