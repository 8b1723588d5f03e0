/*
 * Keeps an AdMixer banner's visibility in step with network connectivity. The constructor stores
 * the view and keys and subscribes to the shared NetWorkObservable, re-subscribing and
 * unsubscribing as the view attaches and detaches. initAD must be called afterwards: its listener
 * callbacks and network check write ADVIEW_STATE, which update reads so a restored connection
 * re-shows the banner only when that state is 1.
 */
package com.zalraren.imbc_library.AD;

import android.app.Activity;
import android.view.View;

import com.admixer.AdInfo;
import com.admixer.AdMixerManager;
import com.admixer.AdView;
import com.admixer.AdViewListener;
import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.imbc_library.NetWork.NetWorkObservable;
import com.zalraren.imbc_library.NetWork.NetWork_Vo;

import java.util.Observable;
import java.util.Observer;

public class ADMixerClass implements Observer {

	private String LOGTAG = "ADMixer";
	private AdView adView = null;
	private String AxKey = null;
	/**
	 * -1 until initAD runs; 1 after an ad arrives or when initAD sees a network, 0 after a failed
	 * ad or when it sees none.
	 */
	private int ADVIEW_STATE = -1;
	private Activity activity = null;
	private String current_Page = null;
	
	/*
	 * @function : Cauly, AdmixerAD
	 * */
	public ADMixerClass(Activity activity,AdView adView,String AxKey,String current_Page) {
		this.adView = adView;
		this.AxKey = AxKey;
		this.activity = activity;
		this.current_Page = current_Page;
		
		// REGISTER OBSERVABLE
		Reg_Observer();
	}
	
	/**
	 * Setup exceptions are printed and swallowed; the finally block always sets state and
	 * visibility from current connectivity (no network gives GONE and 0), and later listener
	 * callbacks overwrite that.
	 */
	public void initAD(String ADAM_KEY, String CAULY_KEY) {
		try {
			
			String adapter = "adam";
			AdMixerManager.getInstance().setAdapterDefaultAppCode(adapter, ADAM_KEY);
			
			adapter = "cauly";
			AdMixerManager.getInstance().setAdapterDefaultAppCode(adapter, CAULY_KEY);
			
			AdInfo adInfo = new AdInfo(AxKey);
			adInfo.setTestMode(false);
			
			
			adView.setAdInfo(adInfo, activity);
			adView.setAdViewListener(new AdViewListener() {
				
				@Override
				public void onReceivedAd(String strAdType, AdView adView) {
					ADVIEW_STATE = 1;
					ADMixerClass.this.adView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailedToReceiveAd(int errorCode, String strAdType, AdView adView) {
					ADVIEW_STATE = 0;
					ADMixerClass.this.adView.setVisibility(View.GONE);
				}

				@Override
				public void onClickedAd(String arg0, AdView arg1) {
					
				}
			});
			
			// Receive the AD
			adView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			if (!GetNetWorkState.shared(activity).isNetWorkState()) {
				ADVIEW_STATE = 0;
				adView.setVisibility(View.GONE);
			}else {
				ADVIEW_STATE = 1;
				adView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void Reg_Observer() {
		try {
			final NetWorkObservable network_observable = NetWorkObservable.shared();
			// java.util.Observable skips an observer already registered, so the attach callback
			// adding it again makes no duplicate.
			network_observable.addObserver(this);
			// Observes only while the ad view is on screen, so a finished activity and its view
			// are not kept by the shared observable.
			adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					network_observable.addObserver(ADMixerClass.this);
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					network_observable.deleteObserver(ADMixerClass.this);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the shared network observable counts; a state of 0 hides the banner whatever
	 * ADVIEW_STATE holds, and a failed cast leaves visibility unchanged.
	 */
	@Override
	public void update(Observable observable, Object data) {
		try {
			NetWorkObservable network_observable = NetWorkObservable.shared();
			if(observable.equals(network_observable)){
				NetWork_Vo netWork_Vo = (NetWork_Vo)data;
				if(netWork_Vo.getNetWork_State()==0){
					adView.setVisibility(View.GONE);
				}else if(ADVIEW_STATE==1) {
					adView.setVisibility(View.VISIBLE);
				}else{
					adView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
