/*
 * Handles the alarm broadcast armed by Schedule_AlarmSet by asking the application to reload the
 * schedule through getOnlySchedule(). If the application object cannot be obtained, or anything
 * throws, it cancels that alarm instead.
 */
package com.zalraren.mini.Scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalraren.mini.iMBC_Application;

public class Schedule_AlarmReceiver extends BroadcastReceiver {
	private static final String SCHEDULE_ALARMRECEIVER = "com.zalraren.mini.scheduler.schedule_alarm_receiver";
	private Context context = null;
	private iMBC_Application mini_app = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			this.context = context;
			
			try {
				// A failed cast throws ClassCastException, which the catch below turns into
				// cancelling the alarm.
				mini_app = (iMBC_Application) this.context.getApplicationContext();
				if(mini_app == null) {
					releaseAlarm();
				} else {
					
					if(action.equals(SCHEDULE_ALARMRECEIVER)) {
						try {
							mini_app.getOnlySchedule();
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
				releaseAlarm();
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			releaseAlarm();
		}
	}
	
	public void releaseAlarm() {
		try {
			// release alarm
			AlarmManager am = (AlarmManager) mini_app.getMini_Activity().getSystemService(Context.ALARM_SERVICE);
			Intent intent_receiver = new Intent(SCHEDULE_ALARMRECEIVER);
			// The same action and request code 3 as in Schedule_AlarmSet make AlarmManager match
			// the armed alarm and cancel it.
			PendingIntent sender = PendingIntent.getBroadcast(this.context, 3, intent_receiver, PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(sender);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
