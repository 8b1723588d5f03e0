/*
 * Shows a confirm-only alert after an SNS login or share attempt, taking the dialog title from an
 * SNS type code and the message from a result code. Both alert methods follow the same path: map
 * the type to a title string, map the result to a message string, then build a cancelable dialog
 * whose one button only dismisses it. Callers reach the class through a shared instance. Any
 * exception while building or showing the dialog is printed and swallowed, so the caller gets no
 * sign that nothing was shown.
 */
package com.zalraren.mini.Mini;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalraren.mini.R;

/**
 * NamePage: SNS와 관련한 메써드를 모아 놓은 메써드 클래스 
 *
 */
public class SNSMethod {
	
	/**************************************************************/
	/**************************************************************/
	/********************* 공유 인스턴스 객체 **********************/
	private static SNSMethod		_shared;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SNSMethod shared(){
		if(SNSMethod._shared==null){
			SNSMethod._shared = new SNSMethod();
			return SNSMethod._shared;
		}else{
			return SNSMethod._shared;
		}
	}
	/**************************************************************/
	/**************************************************************/
	
	/**************************************************************/
	/**************************************************************/
	/************************ Define Values ***********************/

	public static final int ERROR_CANCEL = 0;
	/**
	 * These are the result codes passed as ERROR_CODE to both alert methods; the login alert only
	 * tells ERROR_CANCEL apart and treats every other value like ERROR_FAIL.
	 */
	public static final int ERROR_SUCCESS = 1;
	public static final int ERROR_FAIL = 2;
	public static final int ERROR_IS_NOT_LOADING = 3;

	/**************************************************************/
	/**************************************************************/
	
	private String TAG = "SNSMethod";
	
	/**************************************************************/
	/******************** SNS Method Functions ********************/
	
	/**
	 * SNS 로그인 실패 시 Alert 메세지를 보여주는 메써드
	 * @param act - 해당 Activity
	 * @param SNS_TYPE - SNS의 타입
	 * @param ERROR_CODE - 로그인 시 에러유형
	 */
	public void alertLoginFailMessage(Activity act, int SNS_TYPE, int ERROR_CODE){
		try{
			String title = null, message = null;
			
			// Type -1 and any unlisted type both fall back to the app name as the title; there is
			// no case for 4 here, so a KakaoTalk code also gets the app name in the login alert.
			switch (SNS_TYPE) {
			case -1:
				title = act.getResources().getString(R.string.app_name);
				break;
			case 1:
				title = act.getResources().getString(R.string.facebook_title);
				break;
			case 2:
				title = act.getResources().getString(R.string.twitter_title);
				break;
			case 3:
				title = act.getResources().getString(R.string.naver_title);
				break;
			default:
				title = act.getResources().getString(R.string.app_name);
				break;
			}

			// Only cancel gets its own text; ERROR_SUCCESS, ERROR_IS_NOT_LOADING and unknown codes
			// all show the login-failure message, so for example ERROR_CODE 1 still reads as a
			// failure.
			switch (ERROR_CODE) {
			case ERROR_CANCEL:
				message  = act.getResources().getString(R.string.imbc_login_cancel);
				break;
			case ERROR_FAIL:
				message = act.getResources().getString(R.string.imbc_login_fail);
				break;
			default:
				message = act.getResources().getString(R.string.imbc_login_fail);
				break;
			}
			
			AlertDialog.Builder alert = new AlertDialog.Builder(act);
			
			alert.setTitle(title);
			alert.setIcon(act.getApplicationInfo().icon);
			
			alert.setMessage(message);
			alert.setPositiveButton(act.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					dialog.dismiss();
				}
			});
			
			// Cancelable means the back key or a touch outside the dialog closes it as well as the
			// button, and nothing else runs either way.
			alert.setCancelable(true);
			alert.show();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * SNS에 전송하고 그에 대한 결과를 표시하는 메써드 
	 * @param act - 해당 Activity
	 * @param SNS_TYPE - SNS Type 지정, SNS_TYPE - [ Facebook(1), Twitter(2), Naver(3), KakaoTalk(4) ]
	 * @param ERROR_CODE - 결과 Error 코드 유무, ERROR_CODE - [ ERROR_CANCEL(0), ERROR_SUCCESS(1), ERROR_FAIL(2), ERROR_IS_NOT_LOADING(3) ]
	 */
	public void alertSendFailMessage(Activity act, int SNS_TYPE, int ERROR_CODE){
		try{
			String title = null, message = null;

			switch (SNS_TYPE) {
			case -1:
				title = act.getResources().getString(R.string.app_name);
				break;
			case 1:
				title = act.getResources().getString(R.string.facebook_title);
				break;
			case 2:
				title = act.getResources().getString(R.string.twitter_title);
				break;
			case 3:
				title = act.getResources().getString(R.string.naver_title);
				break;
			// Unlike the login alert, type 4 has its own title here.
			case 4:
				title = act.getResources().getString(R.string.kakaotalk_title);
				break;
			default:
				title = act.getResources().getString(R.string.app_name);
				break;
			}

			// Each of the four result codes maps to its own message, success included; any other
			// code leaves message null when it is passed to setMessage.
			switch (ERROR_CODE) {
			case ERROR_CANCEL:
				message = act.getResources().getString(R.string.send_cancel);
				break;
			case ERROR_SUCCESS:
				message = act.getResources().getString(R.string.send_success);
				break;
			case ERROR_FAIL:
				message = act.getResources().getString(R.string.send_fail);
				break;
			case ERROR_IS_NOT_LOADING:
				message = act.getResources().getString(R.string.send_fail_is_not_loading);
				break;
			default:
				break;
			}

			AlertDialog.Builder alert = new AlertDialog.Builder(act);
			alert.setTitle(title);
			alert.setIcon(act.getApplicationInfo().icon);
			alert.setMessage(message);
			
			alert.setPositiveButton(act.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					dialog.dismiss();
				}
			});
			
			alert.setCancelable(true);
			alert.show();
		}catch(Exception e){
			// A failure such as a missing resource ends here, after printing, with no dialog shown
			// and nothing returned to the caller.
			e.printStackTrace();
		}
	}
	
}
