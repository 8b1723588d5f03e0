package com.zalraren.imbc_library.SNS.Facebook;

import android.app.Activity;
import android.content.Intent;

public class FacebookManager {
	
	public static final int MODE_LOGIN = 0;
	public static final int MODE_SHARE = 1;
	public static final int MODE_LOGOUT = 2;
	
	/*
	 * Listener
	 * 
	 */
	public interface FacebookManagerListener {
		
		/* Facebook에 로그인이 성공했을 때 */
		public void onFacebookLoginSuccessListener(FacebookUser_Vo user_Vo);
		
		/* Facebook에 로그인을 실패했을 때 */
		public void onFacebookLoginFailListener();
		
		/* Facebook에 로그인을 취소했을 때 */
		public void onFacebookLoginCancelListener();
		
		/* Facebook게시에 성공했을 때 */
		public void onFacebookShareSuccessListener();
		
		/* Facebook게시에 실패했을 때 */
		public void onFacebookShareFailListener(String error_msg);
		
		/* Facebook게시를 취소했을 때 */
		public void onFacebookShareCancelListener();
		
		/* Facebook 로그아웃 되었을 때*/
		public void onFacebookLogout();
	}
	
	private static FacebookManager _shared = null;
	private Activity activity = null;
	/**
	 * This is static, so setting a listener on any instance replaces it for every instance.
	 */
	private static FacebookManagerListener listener = null;
	
	/**
	 * With this constructor activity stays null, so the launch methods below fail inside their try
	 * and start nothing.
	 */
	public FacebookManager() {
		
	}
	
	public FacebookManager(Activity activity) {
		this.activity = activity;
	}
	
	public FacebookManagerListener getListener() {
		return listener;
	}
	
	public void setListener(FacebookManagerListener _listener) {
		listener = _listener;
	}
	
	/**
	 * Later calls return that same instance, which then launches from the Activity passed in the
	 * most recent call.
	 */
	public static FacebookManager shared(Activity activity) {
		if(_shared == null) {
			_shared = new FacebookManager(activity);
		} else {
			_shared.activity = activity;
		}
		return _shared;
	}
	
	/**
	 * Returns null until shared(Activity) has been called once.
	 */
	public static FacebookManager shared() {
		return _shared;
	}
	
	/*
	 * FaceBook 로그인 메소드
	 * 
	 */
	public void facebookLogin() {
		try {
			Intent intent = new Intent(activity, FacebookActivity.class);
			// The "mode" extra carries one of the MODE_ constants above.
			intent.putExtra("mode", MODE_LOGIN);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * Facebook 로그아웃 메소드
	 * 
	 */
	public void facebookLogout() {
		try {
			Intent intent = new Intent(activity, FacebookActivity.class);
			intent.putExtra("mode", MODE_LOGOUT);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * Facebook 게시 메소드
	 * 
	 * - caption : 글에 삽입할 제목
	 * - description : 글에 삽입할 내용
	 * - link : 글에 첨부할 웹주소
	 * - picture : 글에 첨부할 이미지의 웹주소
	 * 
	 */
	public void sendMsg(String caption, String description, String link, String picture) {
		if(picture != null) {
			try {
				// A picture that does not start with "http" is sent as null, so the share still
				// goes ahead without an image.
				if(!picture.startsWith("http")) {
					picture = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			Intent intent = new Intent(activity, FacebookActivity.class);
			intent.putExtra("mode", MODE_SHARE);
			intent.putExtra("caption", caption);
			intent.putExtra("description", description);
			intent.putExtra("link", link);
			intent.putExtra("picture", picture);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
