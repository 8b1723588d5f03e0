/*
 * Performs one Facebook action chosen by the "mode" intent extra: 0 logs in, 1 logs in and then
 * opens a link share dialog, 2 logs out. Login goes through LoginManager, with callbackManager
 * receiving the activity results. getUserInfo then fetches the profile with a Graph "me" request
 * and, when sharing, hands over to showShareDialog. Outcomes go to the listener held by
 * FacebookManager when one is set; without one, share outcomes appear in an alert dialog. Nearly
 * every path ends in finish, so the activity lives for a single action.
 */
package com.zalraren.imbc_library.SNS.Facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.imbc_library.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONObject;

public class FacebookActivity extends Activity {
	private String TAG = "FaceBook";
	
	private ShareDialog shareDialog = null;
	private CallbackManager callbackManager = null;

	/**
	 * Share content fields, filled from intent extras in mode 1 only; link and picture stay null
	 * when their extras are missing or empty.
	 */
	private String caption = null;
	private String description = null;
	private Uri link = null;
	private Uri picture = null;
	/**
	 * Requested action; -1 when the extra is absent, which matches no case, so nothing is started.
	 */
	private int mode = -1;

	/**
	 * Outcome codes passed to isSuccessFeed to pick the alert message.
	 */
	private static final int FEED_FAIL = 0;
	private static final int FEED_SUCCESS = 1;
	private static final int FEED_CANCEL = 2;

	/**
	 * Handles a finished share. With a FacebookManager listener, the matching listener method is
	 * called, and finally makes the activity finish even if the listener throws. Without a
	 * listener, the outcome goes to isSuccessFeed, whose dialog finishes the activity on confirm.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onSuccess(Sharer.Result result) {
			try {
				FacebookManager fm = FacebookManager.shared(FacebookActivity.this);
				if(fm.getListener() != null){
					try{
						fm.getListener().onFacebookShareSuccessListener();
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						finish();
					}
				}else{
					isSuccessFeed(FEED_SUCCESS);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel() {
			try {
				FacebookManager fm = FacebookManager.shared(FacebookActivity.this);
				if(fm.getListener() != null){
					try{
						fm.getListener().onFacebookShareCancelListener();
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						finish();
					}
				}else{
					isSuccessFeed(FEED_CANCEL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(FacebookException error) {
			try {
				FacebookManager fm = FacebookManager.shared(FacebookActivity.this);
				if(fm.getListener() != null){
					try{
						fm.getListener().onFacebookShareFailListener(error.toString());
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						finish();
					}
				}else{
					isSuccessFeed(FEED_FAIL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Created lazily on the main looper by getUserInfo to post the login-success callback.
	 */
	private Handler mHandler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Init and Login
		try {
			Intent intent = getIntent();
			mode = intent.getIntExtra("mode", -1);
			switch (mode) {
			case 0:
				try {
					facebookLogin(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case 1:
				try {
					caption = intent.getStringExtra("caption");
					description = intent.getStringExtra("description");
					// Empty strings are treated like missing extras, so Uri.parse only receives
					// non-empty text.
					if (intent.getStringExtra("link") != null&& !intent.getStringExtra("link").equals("")) {
						link = Uri.parse(intent.getStringExtra("link"));
					}
					if (intent.getStringExtra("picture") != null&& !intent.getStringExtra("picture").equals("")) {
						picture = Uri.parse(intent.getStringExtra("picture"));
					}
					// Sharing needs a session, so the share path starts with login and continues
					// in getUserInfo(true).
					facebookLogin(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case 2:
				try {
					facebookLogout();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SDK initialisation and callback registration come before any login call, because the login
	 * result arrives through onActivityResult, which forwards to callbackManager. When an access
	 * token already exists, the login screen is skipped and the profile is fetched at once. Login
	 * cancel or error informs the listener, if any, and finishes; a throw during setup also
	 * finishes.
	 */
	public void facebookLogin(final boolean share) {
		try {
			FacebookSdk.sdkInitialize(getApplicationContext()); // fb sdk 초기화.
			callbackManager = CallbackManager.Factory.create(); // callbackManager로 페이스북 로그인 콜백 요청 할 수 있게함.

			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					try {
						getUserInfo(share);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCancel() {
					try {
						FacebookManager fm = FacebookManager.shared(FacebookActivity.this);
						if(fm.getListener() != null)
							fm.getListener().onFacebookLoginCancelListener();
						
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(FacebookException fe) {
					try {
						FacebookManager fm = FacebookManager.shared(FacebookActivity.this);
						if(fm.getListener() != null)
							fm.getListener().onFacebookLoginFailListener();
						
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			if (isLogin() == false) {
				LoginManager.getInstance().logInWithReadPermissions(this,Arrays.asList("public_profile"));
			} else {
				getUserInfo(share);
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Only finishes when no access token exists. Link, title, image and description come from the
	 * fields set in onCreate, and any of them may be null.
	 */
	public void showShareDialog() {
		try {
			if (isLogin() == true) {
				shareDialog = new ShareDialog(this);
				shareDialog.registerCallback(callbackManager, shareCallback);

				ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(link).setContentTitle(caption).setImageUrl(picture).setContentDescription(description).build();
				ShareDialog.show(this, content);
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * For FEED_FAIL the text depends on connectivity: with no network the internet error is shown,
	 * otherwise the generic send failure. Unknown codes also show the send failure text.
	 */
	public void isSuccessFeed(int success) {
		try {
			String alertMessage;
			switch (success) {
			case FEED_FAIL:
				GetNetWorkState gnws = GetNetWorkState.shared(getApplicationContext());
				if(gnws.isNetWorkState()==false){
					alertMessage = getResources().getString(R.string.internet_error1);
				}else{
					alertMessage = getResources().getString(R.string.send_fail);					
				}
				break;
				
			case FEED_SUCCESS:
				alertMessage = getResources().getString(R.string.send_success);
				break;
				
			case FEED_CANCEL:
				alertMessage = getResources().getString(R.string.send_cancel);				
				break;
				
			default:
				alertMessage = getResources().getString(R.string.send_fail);
				break;
			}

			AlertDialog.Builder facebook_Dialog = new AlertDialog.Builder(this);
			facebook_Dialog.setTitle(getResources().getString(R.string.facebook_title));
			facebook_Dialog.setMessage(alertMessage);
			facebook_Dialog.setPositiveButton(getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			// Not cancelable, so back presses do not dismiss it; the confirm button dismisses and
			// finishes the activity.
			facebook_Dialog.setCancelable(false);
			facebook_Dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Login state is simply whether the SDK holds a current access token; an exception yields
	 * false.
	 */
	public boolean isLogin() {
		boolean enableButtons = false;
		try {
			if (AccessToken.getCurrentAccessToken() != null) {
				enableButtons = true;
			} else {
				enableButtons = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enableButtons ? true : false;
	}

	/**
	 * finish sits in finally so the activity closes even if logout or the listener throws.
	 */
	public void facebookLogout() {
		try {
			FacebookSdk.sdkInitialize(getApplicationContext());
			LoginManager.getInstance().logOut();
			
			
			FacebookManager fm = FacebookManager.shared(FacebookActivity.this);
			if(fm.getListener() != null)
				fm.getListener().onFacebookLogout();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				finish();				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns at once with an object that is still empty, because its fields are filled later
	 * inside the Graph callback. The filled object reaches callers through
	 * onFacebookLoginSuccessListener. Without an access token it just finishes.
	 */
	public FacebookUser_Vo getUserInfo(final boolean share) {
		final FacebookUser_Vo user_Vo = new FacebookUser_Vo();
		try {
			if (isLogin() == true) {
				final AccessToken accessToken = AccessToken.getCurrentAccessToken(); // fb 접근가능 토큰을 받는다.
				GraphRequest request = GraphRequest.newMeRequest(accessToken,new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						System.out.println("유효기간 :::: " + accessToken.getExpires().toString());
						// A null profile still lets a share continue to the dialog; for a plain
						// login it is reported as a failure and the activity finishes.
						if (object == null) {
							if (share) {
								showShareDialog();
								return;
							}
							try {
								FacebookManager fm = FacebookManager.shared(FacebookActivity.this);
								if(fm.getListener() != null)
									fm.getListener().onFacebookLoginFailListener();
							} catch (Exception e) {
								e.printStackTrace();
							}
							finish();
							return;
						}
						
						// getUser Information
						try {
							// Each field is read in its own try because JSONObject.getString
							// throws for an absent key, so a missing field such as email only
							// skips that field.
							user_Vo.setAccess_Token(accessToken.getToken().toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							user_Vo.setId(object.getString("id"));
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							user_Vo.setName(object.getString("name"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (object.getString("email") != null) {
								user_Vo.setEmail(object.getString("email"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (object.getString("birthday") != null) {
								user_Vo.setBirthday(object.getString("birthday"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// When both keys exist, "user_birthday" is read after "birthday" and
							// overwrites it.
							if (object.getString("user_birthday") != null) {
								user_Vo.setBirthday(object.getString("user_birthday"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (object.getString("gender") != null) {
								// Stored upper-cased, so "male" becomes "MALE".
								user_Vo.setGender(object.getString("gender").toUpperCase());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (object.getString("age_range") != null) {
								user_Vo.setAge_Range(object.getString("age_range"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try{
							if(mHandler==null)
								mHandler = new Handler(Looper.getMainLooper());
							
							// Posting with zero delay runs the listener on the main thread after
							// this callback returns. So showShareDialog or finish in the finally
							// block below runs before the listener receives the user.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									try{
										FacebookManager manager = FacebookManager.shared(FacebookActivity.this);
										if(manager.getListener()!=null){
											manager.getListener().onFacebookLoginSuccessListener(user_Vo);
										}
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							}, 0);
							
						}catch(Exception e){
							e.printStackTrace();
						}finally{
							try{
								if (share)
									showShareDialog();
								else
									finish();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				});

				Bundle params = new Bundle();
				// Fields requested from the Graph "me" endpoint; only some of them are copied into
				// user_Vo.
				params.putString("fields","id,email,name,first_name,last_name,gender,link,locale,timezone,updated_time,verified,age_range");

				request.setParameters(params);
				request.executeAsync();
			} else {
				if(isLogin() == true){
					
				}
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		return user_Vo;
	}

	public static void showHashKey(Context context) {
		try {
			// Logs the Base64 SHA digest of each signing certificate of the context's package. A
			// missing package or algorithm is ignored without output.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("KeyHash:",Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}

		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with deactivateApp in onPause so app event tracking follows the activity's time
		// in the foreground.
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// callbackManager is created only in facebookLogin; it routes login and share results to
		// the callbacks registered there.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}
}
