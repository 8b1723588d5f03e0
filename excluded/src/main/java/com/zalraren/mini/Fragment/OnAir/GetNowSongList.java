/*
 * Loads the current song list off the UI thread with NowSongList_Parsing, stores it on the app and
 * sends message 3 to the handler. A null result, from a failed fetch or a non-200 reply, is
 * dropped silently.
 */
package com.zalraren.mini.Fragment.OnAir;

import android.os.AsyncTask;
import android.os.Handler;

import com.zalraren.mini.Fragment.OnAir.vo.NowSongList_Vo;
import com.zalraren.mini.iMBC_Application;

import java.net.URL;
import java.util.ArrayList;

public class GetNowSongList {
	private iMBC_Application mini_app = null;
	private ArrayList<NowSongList_Vo> NowSong_List = null;
	private Handler handler = null;
	
	public GetNowSongList(iMBC_Application mini_app, Handler handler) {
		this.mini_app = mini_app;
		this.handler = handler;
	}
	
	public void getSchedule() {		
		XMLParsingThread task = new XMLParsingThread();
		task.execute();
	}
	
	/**
	 * Swaps the handler used by this task and by any unfinished one, then starts a new fetch.
	 */
	public void getSchedule(Handler handler) {	
		this.handler = handler;
		
		XMLParsingThread task = new XMLParsingThread();
		task.execute();
	}
	
	/**
	 * Task of Fetching XML
	 *
	 */
	private class XMLParsingThread extends AsyncTask<Void, Void, ArrayList<NowSongList_Vo>> {
		
		@Override
		protected ArrayList<NowSongList_Vo> doInBackground(Void... params) {
			try {
				URL url = new URL("http://radio-board.example/list/somitem?rtype=xml");
	
				NowSongList_Parsing nslp = new NowSongList_Parsing(mini_app);
				NowSong_List = nslp.getlist(url);
			} 
			catch (Exception e) {
				e.printStackTrace();
				NowSong_List = null;
			}
			
			return NowSong_List;
		}		
		
		
		@Override
		protected void onPostExecute(ArrayList<NowSongList_Vo> NowSong_List) {
			super.onPostExecute(NowSong_List);
			// On null, both the app update and the message are skipped, so the handler never hears
			// of failures.
			if (NowSong_List != null) {
				try {
					mini_app.setNowSong_List(NowSong_List);
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
