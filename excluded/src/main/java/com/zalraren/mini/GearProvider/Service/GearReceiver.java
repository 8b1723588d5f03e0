/*
 * Receives broadcast actions under "com.zalraren.minigear.send" and turns them into player
 * commands on the application object: next or previous channel, play/stop, connection check and
 * song list. Player commands are posted to a Handler, which calls the matching method. That method
 * passes a state code to MenuCommonMethod.changePlayerState. When the application has no
 * ButtonMenuFragment, any action except the connection check launches IntroActivity instead. A
 * song list request runs an AsyncTask that fetches the songs of the current channel's scheduled
 * program, builds JSON from them and broadcasts it back through GearMethod.
 */
package com.zalraren.mini.GearProvider.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalraren.mini.Activity.Main.IntroActivity;
import com.zalraren.mini.Activity.SongList.AllSongList_Parsing;
import com.zalraren.mini.Activity.SongList.vo.AllSongList_Vo;
import com.zalraren.mini.Fragment.Menu.ButtonMenuFragment;
import com.zalraren.mini.Fragment.Menu.MenuCommonMethod;
import com.zalraren.mini.Scheduler.vo.Schedule_Vo;
import com.zalraren.mini.iMBC_Application;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GearReceiver extends BroadcastReceiver {
	/**
	 * Static so the handler and the background task, which run after onReceive returns, use the
	 * Context from the most recent broadcast.
	 */
	private static Context context = null;
	private iMBC_Application mini_app = null;
	private ButtonMenuFragment bmf = null;
	private SongList_XMLParsingThread song_Task = null;
	private GearMethod gm = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("리시버", "리시버");
		GearReceiver.context = context;
		
		if(mini_app == null)
			mini_app = (iMBC_Application) context.getApplicationContext();
		
		String action = intent.getAction();
		bmf = mini_app.getButtonMenuFragment();
		
		if(bmf == null){
			// Without the fragment, a connection check is ignored, while every other action
			// launches IntroActivity.
			if(!action.equals("com.zalraren.minigear.send.connection_check")){
				try {
					openActivity();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}else{
			if( action.equals("com.zalraren.minigear.send.next_channel") ||
				action.equals("com.zalraren.minigear.send.prev_channel") ||
				action.equals("com.zalraren.minigear.send.playorstop") ||
				action.equals("com.zalraren.minigear.send.connection_check") ||
				action.equals("com.zalraren.minigear.send.songlist") ){
				// A zero delay still queues the work on the Handler's thread instead of running it
				// inside onReceive.
				if(action.equals("com.zalraren.minigear.send.connection_check"))
					handler.sendEmptyMessageDelayed(6, 0);
				else if(action.equals("com.zalraren.minigear.send.songlist")){
					try {
						song_Task = new SongList_XMLParsingThread();
						song_Task.execute();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}else{
					// When current player is 2 and a podcast detail activity exists, that activity
					// is finished before the current player is set to 1 for the channel commands.
					if(mini_app.getCurrent_Player() == 2 && mini_app.getPodCastDetailActivity() != null)
						mini_app.getPodCastDetailActivity().thisfinish(true);

					try {
						mini_app.setCurrent_Player(1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					if(action.equals("com.zalraren.minigear.send.next_channel"))
						handler.sendEmptyMessageDelayed(3, 0);
					else if(action.equals("com.zalraren.minigear.send.prev_channel"))
						handler.sendEmptyMessageDelayed(2, 0);
					else if(action.equals("com.zalraren.minigear.send.playorstop"))
						handler.sendEmptyMessageDelayed(1, 0);
				}
			}
		}
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the receiver. Message codes: 1 play/stop, 2 previous, 3 next, 6 connection check.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					try{
						playChannel();
					}catch(Exception e){
						e.printStackTrace();
					}
					
					break;
				case 2:
					try{
						prevChannel();
					}catch(Exception e){
						e.printStackTrace();
					}
					
					break;
				case 3:
					try{
						nextChannel();
					}catch(Exception e){
						e.printStackTrace();
					}
					
					break;
				case 6:
					try {
						connectionCheck();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	};
	
	public void connectionCheck(){
		try{
			if(context == null)
				context = context.getApplicationContext();
			
			if(mini_app == null)
				mini_app = (iMBC_Application) context.getApplicationContext();
			
			try {
				MenuCommonMethod mcm = MenuCommonMethod.shared();
				mcm.changePlayerState(context, 5);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void prevChannel(){
		try{
			if(context == null)
				context = context.getApplicationContext();
			
			if(mini_app == null)
				mini_app = (iMBC_Application) context.getApplicationContext();
			
			// Steps backward through channels 0, 1 and 2 cyclically, based on the channel now
			// playing: 0 becomes 2, 1 becomes 0, 2 becomes 1. Any other value leaves the current
			// channel unchanged.
			switch (mini_app.getIsPlaying_Channel()){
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
			
			try {
				MenuCommonMethod mcm = MenuCommonMethod.shared();
				mcm.changePlayerState(context, 3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Re-read because the fragment may have been created or removed since onReceive ran.
			bmf = mini_app.getButtonMenuFragment();
			if(bmf == null)
				openActivity();
			else
				bmf.resumeChannel();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void nextChannel(){
		try{
			if(context == null)
				context = context.getApplicationContext();
			
			if(mini_app == null)
				mini_app = (iMBC_Application) context.getApplicationContext();
			
			// Steps forward cyclically: 0 becomes 1, 1 becomes 2, 2 becomes 0.
			switch (mini_app.getIsPlaying_Channel()){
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
			
			try {
				MenuCommonMethod mcm = MenuCommonMethod.shared();
				mcm.changePlayerState(context, 3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			bmf = mini_app.getButtonMenuFragment();
			if(bmf == null)
				openActivity();
			else
				bmf.resumeChannel();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void playChannel(){
		try{
			if(context == null)
				context = context.getApplicationContext();
			
			if(mini_app == null)
				mini_app = (iMBC_Application) context.getApplicationContext();
			
			bmf = mini_app.getButtonMenuFragment();
			if(bmf == null){
				openActivity();
			}else {
				// Player state 2 sends state code 2, and any other state sends code 1, so the same
				// action toggles between the two.
				if(mini_app.getPlayer_State() == 2){
					try {
						MenuCommonMethod mcm = MenuCommonMethod.shared();
						mcm.changePlayerState(context, 2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					try {
						MenuCommonMethod mcm = MenuCommonMethod.shared();
						mcm.changePlayerState(context, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void openActivity(){
		try{
			Intent new_intent = new Intent( context, IntroActivity.class );
				// This flag is needed because the activity is started from a receiver Context
				// rather than from an Activity.
				new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity( new_intent );
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the network fetch and parsing off the main thread. The JSON string from doInBackground
	 * is delivered to onPostExecute.
	 */
	private class SongList_XMLParsingThread extends AsyncTask<String, Void, String> {
		private String bid = null;
		private String gid = null;
		private String result = null;
		private ArrayList<AllSongList_Vo> AllSongList_ArrayList = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			try{
				if(mini_app == null)
					mini_app = (iMBC_Application) context.getApplicationContext();
				
				// Uses the schedule list and position of the current channel to find the program
				// now on air. A channel value other than 0, 1 or 2 leaves bid and gid null.
				switch (mini_app.getCurrent_Channel()){
				case 0:
					bid = ((Schedule_Vo) mini_app.getSTFM_schedule().get(mini_app.getSTFM_position())).getBroadCastID();
					gid = ((Schedule_Vo) mini_app.getSTFM_schedule().get(mini_app.getSTFM_position())).getProgramGroupID();
					
					break;
					
				case 1:
					bid = ((Schedule_Vo) mini_app.getFM4U_schedule().get(mini_app.getFM4U_position())).getBroadCastID();
					gid = ((Schedule_Vo) mini_app.getFM4U_schedule().get(mini_app.getFM4U_position())).getProgramGroupID();
					
					break;
					
				case 2:
					bid = ((Schedule_Vo) mini_app.getCHAM_schedule().get(mini_app.getCHAM_position())).getBroadCastID();
					gid = ((Schedule_Vo) mini_app.getCHAM_schedule().get(mini_app.getCHAM_position())).getProgramGroupID();
					
					break;
				}
				
				URL songlist_url = new URL("http://songlist.example/list/SomList?rtype=xml&bid=" + this.bid + "&gid=" + this.gid);
				
				AllSongList_Parsing aslp = new AllSongList_Parsing(mini_app);
					AllSongList_ArrayList = aslp.getlist(songlist_url);
				
				if(AllSongList_ArrayList != null){
					// Builds {"SONGLIST":[{"SONG_TITLE":..,"SONG_ARTIST":..},..]}. For two tracks
					// the array holds two objects, at index 0 and index 1.
					JSONObject objects = new JSONObject();
					JSONArray array = new JSONArray();
					
					try{
						for(int i=0; i<AllSongList_ArrayList.size(); i++){
							JSONObject object = new JSONObject();
								object.put("SONG_TITLE", AllSongList_ArrayList.get(i).getTrackName());
								object.put("SONG_ARTIST", AllSongList_ArrayList.get(i).getArtistName());
							array.put(i, object);
						}
						
						objects.put("SONGLIST", array);
						result = objects.toString();
						
					}catch(Exception e){
						e.printStackTrace();
						result = null;
					}
				}else{
					result = null;
				}
			}catch(Exception e){
				// Any failure, including an out-of-range schedule position, produces null, so
				// nothing is broadcast.
				result = null;
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(result != null ){
				try{
					// Initializes GearMethod with the static context each time, because the
					// singleton needs a Context before it can send.
					if(!result.equals("")){
						gm = GearMethod.shared();
							gm.initialize(context);
							gm.sendMessage(result);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
