/*
 * Arms a single wake-up alarm that broadcasts the action handled by Schedule_AlarmReceiver at a
 * random moment in one of two windows each hour. A background task computes the target time into
 * the shared calSet field. onPostExecute then cancels the previous alarm and sets the new one.
 * Only the constructor that takes the application gives the alarm calls the mini_app they need.
 */
package com.zalraren.mini.Scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zalraren.mini.iMBC_Application;

import java.util.Calendar;
import java.util.Random;

public class Schedule_AlarmSet {
	private static final String SCHEDULE_ALARMRECEIVER = "com.zalraren.mini.scheduler.schedule_alarm_receiver";
	
	private iMBC_Application mini_app = null;
	/**
	 * Written by doInBackground and read by onPostExecute, which runs after it.
	 */
	private Calendar calSet = null;
	
	public Schedule_AlarmSet() {
	}
	
	public Schedule_AlarmSet(iMBC_Application mini_app) {
		try {
			this.mini_app = mini_app;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void startAlarmThread() {
		try {
			setScheduleAlarmThread task = new setScheduleAlarmThread();
			task.execute();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Swallows every exception, so a missing activity simply leaves any alarm in place.
	 */
	public void releaseAlarm() {
		try {
			// release alarm
			AlarmManager am = (AlarmManager) mini_app.getMini_Activity().getSystemService(Context.ALARM_SERVICE);
			Intent intent_receiver = new Intent(SCHEDULE_ALARMRECEIVER);
			PendingIntent sender = PendingIntent.getBroadcast(mini_app.getMini_Activity(), 3, intent_receiver, PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(sender);
		} catch(Exception e) {}
	}
	
	private class setScheduleAlarmThread extends AsyncTask<String, Void, String> {
		private String HH = null;
		private String MM = null;
		private int ran_minute = 0;
		private int ran_second = 0;
		
		@Override
		protected String doInBackground(String... params) {
			try {
				Calendar calNow = Calendar.getInstance();
				calSet = Calendar.getInstance();
				
				calNow.set(Calendar.SECOND, 0);
				calNow.set(Calendar.MILLISECOND, 0);
				
				HH = Integer.toString(calNow.get(Calendar.HOUR_OF_DAY));
				if(Integer.parseInt(HH) == 24) {
					HH = "00";
				}
				MM = Integer.toString(calNow.get(Calendar.MINUTE));
				
				// pick a random time in the next 25-30 or 53-58 minute window
				Random ran = new Random();
				// nextInt(6) yields 0 to 5, so the windows are minutes 25-30 and 53-58 with a
				// random second. For example, 10:12 gives something like 10:27:41, and 10:40 gives
				// something like 10:55:03.
				if(Integer.parseInt(MM) < 25) {
					ran_minute = 25 + ran.nextInt(6);
					ran_second = ran.nextInt(60);
					calSet.set(Calendar.HOUR_OF_DAY, Integer.parseInt(HH));
					calSet.set(Calendar.MINUTE, ran_minute);
					calSet.set(Calendar.SECOND, ran_second);
					calSet.set(Calendar.MILLISECOND, 0);
				} else if(Integer.parseInt(MM) >= 25 && Integer.parseInt(MM) < 53) {
					ran_minute = 53 + ran.nextInt(6);
					ran_second = ran.nextInt(60);
					calSet.set(Calendar.HOUR_OF_DAY, Integer.parseInt(HH));
					calSet.set(Calendar.MINUTE, ran_minute);
					calSet.set(Calendar.SECOND, ran_second);
					calSet.set(Calendar.MILLISECOND, 0);
				} else if(Integer.parseInt(MM) >= 53 && Integer.parseInt(MM) <= 59) {
					ran_minute = 25 + ran.nextInt(6);
					ran_second = ran.nextInt(60);
					calSet.set(Calendar.HOUR_OF_DAY, Integer.parseInt(HH));
					// add() carries into the next day, so 23:56 becomes something like 00:28:10 on
					// the following date.
					calSet.add(Calendar.HOUR_OF_DAY, 1);
					calSet.set(Calendar.MINUTE, ran_minute);
					calSet.set(Calendar.SECOND, ran_second);
					calSet.set(Calendar.MILLISECOND, 0);
				}
			} catch(Exception e) {
				e.printStackTrace();
				HH = null;
			}
			// A non-null HH signals to onPostExecute that calSet was computed.
			return HH;
		}
		
		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// This checks the HH field, which holds the same value as result.
			if(HH == null || HH.equals("")) {
				return;
			} else {
				try {
					// release alarm
					releaseAlarm();
				} catch(Exception e) {
				} finally {
					try {
						AlarmManager am = (AlarmManager) mini_app.getMini_Activity().getSystemService(Context.ALARM_SERVICE);
						Intent intent_receiver = new Intent(SCHEDULE_ALARMRECEIVER);
						PendingIntent sender = PendingIntent.getBroadcast(mini_app.getMini_Activity(), 3, intent_receiver, PendingIntent.FLAG_CANCEL_CURRENT);
						// With FLAG_CANCEL_CURRENT, the new PendingIntent replaces any earlier one
						// with the same action and request code 3. RTC_WAKEUP fires even while the
						// device sleeps.
						am.set(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), sender);
					} catch(Exception ee) {
						ee.printStackTrace();
					}
				}
			}
		}
	}
}
