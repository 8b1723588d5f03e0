/*
 * Loads the broadcast schedule on a background thread in two steps. It first fetches a list of
 * Bora_Schedule_Vo from an XML feed, falling back to a Gson copy kept in the default
 * SharedPreferences, and then fetches a nested list of Schedule_Vo from a second feed. The
 * singleton from shared() needs initialize() before getSchedule(), because the background work
 * reads mini_app. getSchedule() first cancels pending messages and any running task. When the task
 * finishes, the handler gets message 0, plus message 9 one minute later if any part failed, and an
 * alarm is armed through Schedule_AlarmSet.
 */
package com.zalraren.mini.Scheduler;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraren.mini.Scheduler.Audio.Audio_Schedule_Parsing;
import com.zalraren.mini.Scheduler.Bora.Bora_Schedule_Parsing;
import com.zalraren.mini.Scheduler.vo.Bora_Schedule_Vo;
import com.zalraren.mini.Scheduler.vo.Schedule_Vo;
import com.zalraren.mini.iMBC_Application;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

public class GetAllSchedule {
	/**
	 * Created lazily by the first shared() call and kept for the life of the process.
	 */
	private static GetAllSchedule _shared = null;
	private iMBC_Application mini_app = null;
	private Handler handler = null;
	/**
	 * Holds the most recent task so that stopLoadSchedule can cancel it before a new one starts.
	 */
	private XMLParsingThread task = null;

	public static GetAllSchedule shared() {
		if(_shared == null) {
			_shared = new GetAllSchedule();
		}
		return _shared;
	}
	
	public void initialize(iMBC_Application mini_app) {
		this.mini_app = mini_app;
	}
	
	public void getSchedule(Handler handler) {
		this.handler = handler;
		
		try {
			stopLoadSchedule();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// XML parsing
		try {
			task = new XMLParsingThread();
			task.execute();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private class XMLParsingThread extends AsyncTask<Void, Void, ArrayList<ArrayList<Schedule_Vo>>> {
		ArrayList<ArrayList<Schedule_Vo>> iMBC_schedule = null;
		ArrayList<Bora_Schedule_Vo> bora_iMBC_schedule = null;
		/**
		 * True only when getlist returned a list that is not the same object already held by
		 * mini_app.
		 */
		boolean boraSchedule = false;
		
		@Override
		protected ArrayList<ArrayList<Schedule_Vo>> doInBackground(Void... params) {
			// Bora Schedule parsing
			try {
				URL url2 = new URL("http://schedule-feed.example/schedule/boraschedule?rtype=xml");
				Bora_Schedule_Parsing parser2 = new Bora_Schedule_Parsing(mini_app);
				bora_iMBC_schedule = parser2.getlist(url2);
			} catch(Exception e) {
				bora_iMBC_schedule = null;
			} finally {
				// The fallback and the second download sit in finally, so they run whether or not
				// the first download threw.
				if(bora_iMBC_schedule == null) {
					// result is null (fail to loading)
					boraSchedule = false;
					try {
						bora_iMBC_schedule = getSavedSharedPreferences_BoraArrayList();
					} catch(Exception e) {
						e.printStackTrace();
						bora_iMBC_schedule = null;
					}
				} else {
					// success, unless getlist fell back to the list already held after a failed
					// download, so that a retry is still scheduled
					boraSchedule = bora_iMBC_schedule != mini_app.getBora_iMBC_schedule();
					try {
						// save it for next using
						SharedPreferences appSharedPrefs = PreferenceManager
								.getDefaultSharedPreferences(mini_app.getApplicationContext()
										.getApplicationContext());
						SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
						Gson gson = new Gson();
						String json = gson.toJson(bora_iMBC_schedule);
						// The key must match the one read by
						// getSavedSharedPreferences_BoraArrayList, or the fallback finds nothing.
						prefsEditor.putString("bora_iMBC_schedule",json);
						prefsEditor.commit();
					} catch(Exception e) {
						e.printStackTrace();
						// A failed save discards even a freshly downloaded list, so the second
						// feed is skipped below.
						bora_iMBC_schedule = null;
					}
				}
				
				if(bora_iMBC_schedule != null) {
					// success
					try {
						// The Bora list is stored on the app before the second feed is parsed, so
						// the app holds it even if that parse fails.
						mini_app.setBora_iMBC_schedule(bora_iMBC_schedule);
						
						// iMBC Schedule parsing
						URL url = new URL("http://schedule-feed.example/schedule?rtype=xml");
						Audio_Schedule_Parsing parser = new Audio_Schedule_Parsing(mini_app);
						iMBC_schedule = parser.getlist(url);
						
					} catch(Exception e) {
						e.printStackTrace();
						iMBC_schedule = null;
					}
				} else {
					// fail
					iMBC_schedule = null;
				}
			}
			return iMBC_schedule;
		}
		
		@Override
		protected void onPostExecute(ArrayList<ArrayList<Schedule_Vo>> iMBC_schedule) {
			super.onPostExecute(iMBC_schedule);
			
			try {
				if(handler != null) {
					// Removing before sending leaves at most one message 0 queued.
					handler.removeMessages(0);
					handler.sendEmptyMessage(0);
					
					// reload in 60 seconds, if loading failed
					if(iMBC_schedule == null || iMBC_schedule.get(0) == null ||
							iMBC_schedule.get(1) == null || iMBC_schedule.get(2) == null ||
							boraSchedule == false) {
						// Removing first keeps at most one retry pending, even when loads fail
						// repeatedly.
						handler.removeMessages(9);
						handler.sendEmptyMessageDelayed(9, 60*1000);
					}
				}
				
				// Schedule Alarm Set
				Schedule_AlarmSet schedule_alarmSet = new Schedule_AlarmSet(mini_app);
				// The alarm is armed after every run, whether loading failed or not and even when
				// no handler was given.
				schedule_alarmSet.startAlarmThread();
				
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Decodes the nested list stored as JSON under "iMBC_schedule" and returns null if reading or
	 * parsing throws.
	 */
	public ArrayList<ArrayList<Schedule_Vo>> getSavedSharedPreferences_ScheduleArrayList() {
		ArrayList<ArrayList<Schedule_Vo>> result = null;
		
		try {
			SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mini_app.getApplicationContext());
			Gson gson = new Gson();
			String json = appSharedPrefs.getString("iMBC_schedule", "");
			Type type = new TypeToken<ArrayList<ArrayList<Schedule_Vo>>>(){}.getType();
			result = gson.fromJson(json, type);
		} catch(Exception e) {
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	/**
	 * This is the fallback read by doInBackground when the download fails, and it returns null if
	 * reading or parsing throws.
	 */
	public ArrayList<Bora_Schedule_Vo> getSavedSharedPreferences_BoraArrayList() {
		ArrayList<Bora_Schedule_Vo> result = null;
		
		try {
			SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mini_app.getApplicationContext());
			Gson gson = new Gson();
			String json = appSharedPrefs.getString("bora_iMBC_schedule", "");
			Type type = new TypeToken<ArrayList<Bora_Schedule_Vo>>(){}.getType();
			result = gson.fromJson(json, type);
		} catch(Exception e) {
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Dropping messages 9 and 0 keeps a stale retry or refresh from firing. cancel(true)
	 * interrupts the running task, and AsyncTask then skips onPostExecute for it.
	 */
	public void stopLoadSchedule() {
		try {
			if(handler != null) {
				handler.removeMessages(9);
				handler.removeMessages(0);
			}
			
			if(task != null) {
				try {
					task.cancel(true);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
