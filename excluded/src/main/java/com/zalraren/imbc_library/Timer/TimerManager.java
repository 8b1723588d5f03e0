/*
 * Calls a listener repeatedly on the main thread. A java.util.Timer runs a TimerTask on its own
 * thread; each tick posts one shared Runnable to a main-looper Handler, and that Runnable calls
 * onTimer. startTaskTimer always stops the previous timer first, so at most one timer per instance
 * is left running. stopTaskTimer cancels the timer and also drops any tick that has been posted
 * but has not run yet.
 */
package com.zalraren.imbc_library.Timer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager
{
	private String TAG = TimerManager.class.getSimpleName();
	
	//변수선언 || 객체 선언
	private Activity _activity = null;
	private TimerManagerListener listener = null;

	//타이머 선언
	private TimerTask task = null;
	private Timer timer = null;
	
	//실행자 선언
	private Handler handler = null;
	private Runnable runnable = null;
	
	//Constructor
	public TimerManager(Activity activity)
	{
		this._activity = activity;
	}
	
	/**
	 * TimerManager Listener
	 */
	public interface TimerManagerListener 
	{
		public void onTimer();
	}
	
	/**
	 * @return the listener
	 */
	public TimerManagerListener getListener() 
	{
		return listener;
	}

	/**
	 * @param _timerManagerListener the listener to set
	 */
	public void setListener(TimerManagerListener _timerManagerListener) 
	{
		this.listener = _timerManagerListener;
	}

	
	/**
	 * 타이머 시작
	 */
	public void startTaskTimer(int delay,int duration)
	{
		//타이머 중지
		try
		{
			// A cancelled Timer cannot be scheduled again, so each start tears down the old timer
			// and the code below builds a new one.
			stopTaskTimer();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Fires first after delay ms and then every duration ms; for example, delay 0 and duration
		// 1000 tick at 0, 1000 and 2000 ms. A duration of 0 or less makes schedule throw, and the
		// error is only printed.
		try
		{
			//태스크 할당
			task = new TimerTask()
			{
				@Override
				public void run()
				{
					//UI 쓰레드 동기화
					try
					{
						//핸들러 할당
						if(handler == null) handler = new Handler(Looper.getMainLooper());
						
						//실행자 할당
						if(runnable == null)
						{
							// Created once and reused on every tick, so removeCallbacks in
							// stopTaskTimer can match all pending posts with this single object.
							runnable = new Runnable() 
							{
								public void run() 
								{								
									//리스너 전달
									if(listener != null)
									{
										listener.onTimer();
									}
								}
							};
						}
						
						//실행
						handler.post(runnable);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			
			//타이머 할당
			timer = new Timer();
			
			//타이머 실행
			timer.schedule(task, delay, duration);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * 타이머 중지
	 */
	public void stopTaskTimer()
	{
		//핸들러 해제
		try
		{
			if(handler != null && runnable != null)
			{
				// Removes only posts still waiting in the queue; a tick already running on the
				// main thread finishes.
				handler.removeCallbacks(runnable);
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			//타이머 해제
			try
			{
				if(task != null)
				{
					task.cancel();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				if(timer != null)
				{
					timer.cancel();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
