package com.zalraren.mini.Mini;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.admixer.AdView;
import com.google.android.gms.analytics.Tracker;
import com.zalraren.imbc_library.AD.ADMixerClass;
import com.zalraren.imbc_library.Analytics.AnalyticsManager;
import com.zalraren.mini.R;

public class MiniMethod {
	
	private static int[] colors=null;
	
	/**************************************************************/
	/**************************************************************/
	/********************* 공유 인스턴스 객체 **********************/
	private static MiniMethod _shared;
	/**
	 * Creates the single shared instance on the first call; every later call returns that same
	 * object.
	 */
	public static MiniMethod shared(){
		if(MiniMethod._shared==null){
			MiniMethod._shared = new MiniMethod();
			return MiniMethod._shared;
		}else{
			return MiniMethod._shared;
		}
	}
	/**************************************************************/
	/**************************************************************/
	private String TAG = "MiniMethod";
	/**
	 * Holds the tracker from the most recent analytics call. Each method below fetches it again
	 * rather than reusing this value.
	 */
	private Tracker tracker = null;

	/**
	 * 구글 애널리틱스 시작해주는 함수
	 * @param act - 해당 액티비티
	 * @param CURRENT_PAGE - 해당 화면  {CURRENT_PAGE}
	 */
	public void startGoogleAnalytics(Activity act,String CURRENT_PAGE){
		// Any failure, such as a missing resource, is printed and swallowed, so analytics never
		// interrupts the calling screen.
		try{
			AnalyticsManager analyticsManager = AnalyticsManager.shared();
			tracker = analyticsManager.getGoogleAnalyticsTracker(act, act.getResources().getString(R.string.ga_trackingId));
			AnalyticsManager.sendScreenView(tracker, CURRENT_PAGE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * 구글 애널리틱스 버튼 추적해주는 함수
	 * @param act - 해당 액티비티
	 * @param category  {CATEGORY} example : button
	 * @param action {ACTION} example : backButton
	 * @param label {LABEL} example : backToActivity 
	 */
	public void setButtonGoogleAnalytics(Activity act, String category, String action, String label){
		try {
			AnalyticsManager analyticsManager = AnalyticsManager.shared();
			tracker = analyticsManager.getGoogleAnalyticsTracker(act, act.getResources().getString(R.string.ga_trackingId));
			AnalyticsManager.sendEvent(tracker, category, action, label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 버튼을 눌렀을때 연결할수 있는 네트워크가 없을때 나오는 알럿 메시지를 보여주는 함수
	 * @param act - 해당 activity
	 */
	public void alertNetWork(Activity act){
		try{
			AlertDialog.Builder alert = new AlertDialog.Builder(act);
			// Uses the application icon, so the dialog looks the same whichever activity shows it.
			alert.setIcon(act.getApplicationInfo().icon);
			alert.setTitle(act.getResources().getString(R.string.app_name));
			alert.setMessage(act.getResources().getString(R.string.no_internet_retry));
			alert.setPositiveButton(act.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					dialog.dismiss();
				}
			});
			// Back key or an outside touch also closes it. The confirm button only dismisses, with
			// no retry action.
			alert.setCancelable(true);
			alert.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * 애드믹서 광고를 작동시켜주는 함수
	 * @param act - 해당 액티비티
	 * @param adview - Ad {*adview}
	 * @param CURRENT_PAGE - 해당 화면  {CURRENT_PAGE}
	 */
	public void setAdMixer(Activity act, AdView adview , String CURRENT_PAGE){
		try{
			// A new ADMixerClass is built on every call. Errors from ad setup are printed and
			// ignored.
			ADMixerClass admxer = new ADMixerClass(act, adview, "YOUR_ADMIXER_KEY",CURRENT_PAGE);
			admxer.initAD("YOUR_ADMIXER_CATEGORY_ID" , "YOUR_ADMIXER_ZONE_ID");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
