/*
 * A countdown timer that does nothing on each tick and, when time runs out, asks the application's
 * mini activity to finish; any exception from that call is printed and ignored.
 */
package com.zalraren.mini.Fragment.Menu;

import android.os.CountDownTimer;

import com.zalraren.mini.iMBC_Application;

public class CounterDown extends CountDownTimer {

	private iMBC_Application mini_app = null;
	
    public CounterDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Keeps the application so that onFinish can reach its activity.
     */
    public CounterDown(long millisInFuture, long countDownInterval, iMBC_Application mini_app) {
        super(millisInFuture, countDownInterval);
        
        this.mini_app = mini_app;
    }

    @Override
    public void onFinish() {
    	try{
    		mini_app.getMiniActivity().onMiniFinish();
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

}
