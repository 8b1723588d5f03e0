/*
 * Fetches the notice list from an XML feed on a background thread and, on success, stores it on
 * the application and sends message 5 to the handler given to getNotice(). Each call first cancels
 * any pending message 5 and the running task, so only the latest request reports back. A failed
 * fetch leaves the app's previous notices in place and sends nothing.
 */
package com.zalraren.mini.Scheduler;

import android.os.AsyncTask;
import android.os.Handler;

import com.zalraren.mini.Scheduler.Notice.Notice_Parsing;
import com.zalraren.mini.Scheduler.vo.Notice_Vo;
import com.zalraren.mini.iMBC_Application;

import java.net.URL;
import java.util.ArrayList;

public class GetNotice {
	private static GetNotice _shared = null;
	private iMBC_Application mini_app = null;
	/**
	 * Written on the background thread and returned as the task's result.
	 */
	private ArrayList<Notice_Vo> Notice = null;
	private Handler handler = null;
	private XMLParsingThread task = null;
	
	public static GetNotice shared() {
		if(_shared == null) {
			_shared = new GetNotice();
		}
		return _shared;
	}
	
	public void initialize(iMBC_Application mini_app) {
		this.mini_app = mini_app;
	}
	
	public void getNotice(Handler handler) {
		this.handler = handler;
		
		try {
			// Stops the notice task and message 5, not a schedule load.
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
	
	private class XMLParsingThread extends AsyncTask<Void, Void, ArrayList<Notice_Vo>> {
		@Override
		protected ArrayList<Notice_Vo> doInBackground(Void... params) {
			try {
				URL url = new URL("http://schedule-feed.example/Notice?rtype=xml");
				Notice_Parsing np = new Notice_Parsing(mini_app);
				Notice = np.getlist(url);
			} catch(Exception e) {
				e.printStackTrace();
				Notice = null;
			}
			return Notice;
		}

		@Override
		protected void onPostExecute(ArrayList<Notice_Vo> Notice) {
			super.onPostExecute(Notice);
			
			// A failed download returns here, so the handler is never told and the stored notices
			// stay unchanged.
			if (Notice == null) {
				return;
			}
			
			try {
				mini_app.setNotice_ArrayList(Notice);
				
				if(handler != null) {
					handler.sendEmptyMessage(5);
				}
				
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void stopLoadSchedule() {
		try {
			if(handler != null) {
				handler.removeMessages(5);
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
