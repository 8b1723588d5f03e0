/*
 * Activity with no screen of its own that runs one Twitter operation (login, tweet or logout,
 * picked by the "mode" extra), reports the outcome to the listener held by TwitterManager, then
 * finishes. Login and share need a non-empty consumer key and secret in the extras, which
 * configure Fabric with a Twitter kit; logout skips that check. A share with no active session
 * first authorizes through TwitterAuthClient, then continues into the share step once user info is
 * read. A tweet goes either through the TweetComposer screen or straight to the statuses update
 * API. Both the composer result and the auth flow's result come back through onActivityResult,
 * told apart by request code.
 */
package com.zalraren.imbc_library.SNS.Twitter.TwitterAPI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalraren.imbc_library.R;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.services.StatusesService;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.net.URL;
import java.util.logging.Handler;

public class TwitterLoginActivity extends Activity {
	
	private static final String TAG = "TwitterLoginActivity";
	/**
	 * Marks the composer's result in onActivityResult; any other request code is treated as
	 * belonging to the auth client.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
	
	private TwitterAuthClient mTwitterAuthClient = null;
	
	private String TWITTER_CONSUMER_KEY = null;
	private String TWITTER_CONSUMER_SECRET = null;
	
	private int mode = -1;
	private Intent intent = null;
	private String photoLocalPath = null;
	private File imageFile = null;
	private Uri imageUri = null;
	private String url = null;
	private String message = null;
	private boolean isDialog = false;
	
	/**
	 * Set in onActivityResult when the auth screen returns RESULT_CANCELED, and read by the
	 * authorize failure callback to report a cancel instead of a failure.
	 */
	private boolean isCanceled = false;
	
	private Handler mHandler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            isCanceled = false;
            intent = getIntent();

            // Mode 0 is login, 1 is share, 2 is logout. A missing or other value passes the key
            // check but matches no case, so nothing runs and the activity is not finished here.
            mode = intent.getIntExtra("mode", -1);

            TWITTER_CONSUMER_KEY = intent.getStringExtra("TWITTER_CONSUMER_KEY");
            TWITTER_CONSUMER_SECRET = intent.getStringExtra("TWITTER_CONSUMER_SECRET");

            // When the check fails, checkTwitterParams has already reported a login failure to the
            // listener, so only finishing is left.
            if(checkTwitterParams()) {
                // Fabric is configured before any branch, since every branch reads or changes the
                // Twitter session.
                setTwitter();
                switch(mode) {
                    case 0:
                        try {
                            // 로그인
                            twitterLogin(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            // 글 올리기
                            message = intent.getStringExtra("message");
                            photoLocalPath = intent.getStringExtra("photoLocalPath");
                            isDialog = intent.getBooleanExtra("isDialog", false);

                            // A local file path becomes a file Uri for the composer. Without one,
                            // both fields are cleared and the tweet carries text only.
                            if(photoLocalPath != null) {
                                imageFile = new File(photoLocalPath);
                                imageUri = Uri.fromFile(imageFile);
                            }else{
                                imageFile = null;
                                imageUri = null;
                            }
                            showShareDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            twitterLogout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }else{
                finish();
            }

        }catch(Exception e){
            e.printStackTrace();
            finish();
        }
        
    }
	
	/*
	 * Twitter API 설정
	 * 
	 */
	private void setTwitter(){
        try{
            // Any failure to build the config or start Fabric finishes the activity, with no
            // listener call.
            TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
            Fabric.with(this, new Twitter(authConfig));
        }catch(Exception e){
            e.printStackTrace();
            finish();
        }
    }

    /*
	 * Twitter 로그인 되어있는지 확인
	 * 
	 */
    public boolean isTwitterLogin(){
        // Counts as logged in only when an active session exists and its auth token is non-null
        // and non-empty. Any exception counts as logged out. setTwitter runs first so the session
        // manager is configured even when this is called alone.
        boolean isLogin = false;
        try{
            setTwitter();
            TwitterSession session = Twitter.getSessionManager().getActiveSession();
            if(session != null){
                if(session.getAuthToken().token != null && !session.getAuthToken().token.equals("")){
                    isLogin = true;
                }else{
                    isLogin = false;
                }
            }else{
                isLogin = false;
            }
        }catch(Exception e){
            isLogin = false;
            e.printStackTrace();
        }
        return isLogin;
    }

    /*
	 * Twitter API 매개변수 확인
	 * 
	 */
    private boolean checkTwitterParams(){
        // Mode 2 (logout) passes without keys. Any other mode needs both key and secret non-null
        // and non-empty. A false result, including one from an exception, is reported in finally
        // as a login failure whatever the mode.
        boolean checked = false;
        try{
            // 로그아웃은 키 없이 진행
            if(mode == 2){
                checked = true;
            }else{
                if(TWITTER_CONSUMER_KEY != null && !TWITTER_CONSUMER_KEY.equals("") && TWITTER_CONSUMER_SECRET != null && !TWITTER_CONSUMER_SECRET.equals("")){
                    checked = true;
                }else{
                    checked = false;
                }
            }
        }catch(Exception e){
            checked = false;
        }finally{
            if(checked == false){
                TwitterManager twitterManager = TwitterManager.shared(this);
                if(twitterManager.getListener() != null){
                    twitterManager.getListener().onTwitterLoginFailListener("TWITTER CONSUMER KEY IS NULL");
                }
            }
        }
        return checked;
    }
	
	/*
	 * Twitter 로그인
	 * 
	 */
	private void twitterLogin(final boolean isShare){
		try{
			// An existing session skips the auth screen and goes straight to reading user info.
			if(isTwitterLogin()){
                try{
				    setUserInfo(isShare);
                }catch(Exception e){
                    e.printStackTrace();
                    finish();
                }
			}else{
				mTwitterAuthClient = new TwitterAuthClient();
				// authorize opens Twitter's auth flow. Its callback fires only after
				// onActivityResult forwards the result to mTwitterAuthClient, which is why the
				// client is kept in a field.
				mTwitterAuthClient.authorize(this, new Callback<TwitterSession>() {
					
					@Override
					public void success(Result<TwitterSession> result) {
						try{
							setUserInfo(isShare);
						}catch(Exception e){
							e.printStackTrace();
							finish();
						}
					}
					
					@Override
					public void failure(TwitterException te) {
						try{
							TwitterManager twitterManager = TwitterManager.shared(TwitterLoginActivity.this);
							if(twitterManager.getListener() != null){
								// The cancel flag was set in onActivityResult before the result
								// was forwarded, so here it tells a user cancel apart from a real
								// failure.
								if(isCanceled){
									twitterManager.getListener().onTwitterLoginCancelListener();
								}else{
									twitterManager.getListener().onTwitterLoginFailListener(te.getMessage());
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}finally{
							finish();
						}
					}
				});
			}
		}catch(Exception e){
			e.printStackTrace();
			finish();
		}
	}
	
	/**
	 * Copies the active session's ids, user name, token and secret into a TwitterUser_Vo and
	 * reports login success. If there is no session or any step throws, userVo stays null and
	 * finally reports "CAN'T GET USER'S INFO" and finishes. On success, a share-initiated login
	 * goes back to showShareDialog, which now finds a session; otherwise the activity finishes.
	 * For example, a share with no session runs showShareDialog, then twitterLogin(true),
	 * authorize, success, setUserInfo(true), the login success callback, and showShareDialog
	 * again.
	 */
	private void setUserInfo(boolean isShare){		
		TwitterUser_Vo userVo = null;
		try{
			if(isTwitterLogin()){
				final TwitterSession session = Twitter.getSessionManager().getActiveSession();
				userVo = new TwitterUser_Vo();
				userVo.setId(session.getId());
				userVo.setUserId(session.getUserId());
				userVo.setUserName(session.getUserName());
				userVo.setAccess_Token(session.getAuthToken().token);
				userVo.setOauth_Token_Secret(session.getAuthToken().secret);
				
				TwitterManager twitterManager = TwitterManager.shared(this);
				if(twitterManager.getListener() != null){
					twitterManager.getListener().onTwitterLoginSuccessListener(userVo);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// 오류가 나면 실패로 처리
			userVo = null;
		}finally{
			try{
				if(userVo == null){
					TwitterManager twitterManager = TwitterManager.shared(this);
					if(twitterManager.getListener() != null){
						twitterManager.getListener().onTwitterLoginFailListener("CAN'T GET USER'S INFO");
					}
					finish();
				}else{
					if(isShare) showShareDialog();
					else finish();
				}
			}catch(Exception e){
				e.printStackTrace();
				finish();
			}
		}
	}
	
	/**
	 * getInstance is wrapped on its own so a failure there does not stop logOut. The listener is
	 * told of logout only if logOut does not throw, and finally finishes the activity in every
	 * case.
	 */
	private void twitterLogout(){
		try{
            try{
			    Twitter.getInstance();
            }catch(Exception e){
                e.printStackTrace();
            }

            try{
                Twitter.logOut();

                TwitterManager twitterManager = TwitterManager.shared(this);
                if(twitterManager.getListener() != null){
                    twitterManager.getListener().onTwitterLogoutListener();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			finish();
		}
	}
	
	private void showShareDialog(){
		try{
			if(isTwitterLogin()){
				// isDialog picks the composer screen, which lets the user edit and can attach the
				// image, over a direct update call.
				if(isDialog){
					// 다이얼로그 쓰는 경우
					try {
						// The TweetComposer kit is registered with Fabric before building, and the
						// resulting intent is started for a result under request code 100. A
						// failure here reports a share failure and finishes.
						Fabric.with(this, new TweetComposer());  
						TweetComposer.Builder builder = new TweetComposer.Builder(this)
						.text(message); 
						if(url != null){
							builder.url(new URL(url));
						}
						if(imageUri != null){
							builder.image(imageUri);
						}

						Intent intent = builder.createIntent();
						startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);
					} catch (Exception e) {
						e.printStackTrace();
						try{
							TwitterManager twitterManager = TwitterManager.shared(this);
							if(twitterManager.getListener() != null){
								twitterManager.getListener().onTwitterShareFailListener(e.getMessage());
							}
						}catch(Exception ex){
							ex.printStackTrace();
						}finally{
							finish();
						}
					}
				}else{
					// 다이얼로그 안쓰는 경우
					TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();  
					StatusesService statusesService = twitterApiClient.getStatusesService();
					// The direct update sends only the message text; imageUri is not used on this
					// path. Success and failure each notify the listener and then finish.
					statusesService.update(message, null, false, null, null, null, false, null, new Callback() {  
						@Override
						public void success(Result result) {
							try{
								TwitterManager twitterManager = TwitterManager.shared(TwitterLoginActivity.this);
								if(twitterManager.getListener() != null){
									twitterManager.getListener().onTwitterShareSuccessListener();
								}
							}catch(Exception e){
								e.printStackTrace();
							}finally{
								finish();
							}
						}

						@Override
						public void failure(TwitterException te) {
							try{
								TwitterManager twitterManager = TwitterManager.shared(TwitterLoginActivity.this);
								if(twitterManager.getListener() != null){
									twitterManager.getListener().onTwitterShareFailListener(te.getMessage());
								}
							}catch(Exception e){
								e.printStackTrace();
							}finally{
								finish();
							}
						}  
					});
				}
			}else{
				// No session yet, so log in with isShare true; setUserInfo will call back into
				// this method after authorization.
				twitterLogin(true);
			}
		}catch(Exception e){
			e.printStackTrace();
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Composer results map as follows: RESULT_OK is a success, RESULT_CANCELED is a cancel,
		// and any other code is a failure carrying the send_fail string. The activity finishes
		// after any of the three.
		if(requestCode == TWEET_COMPOSER_REQUEST_CODE){
			try{
				TwitterManager twitterManager = TwitterManager.shared(this);
				if(twitterManager.getListener() != null){
					if (resultCode == RESULT_OK) {
						twitterManager.getListener().onTwitterShareSuccessListener();
					} else if(resultCode == RESULT_CANCELED) { 
						twitterManager.getListener().onTwitterShareCancelListener();
					}else{
						twitterManager.getListener().onTwitterShareFailListener(getResources().getString(R.string.send_fail));
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try{
					finish();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else{
			try{
				// Results for other request codes belong to the auth flow. The cancel flag is set
				// before forwarding so the failure callback can read it. With no auth client in
				// use, the activity just finishes.
				if(mTwitterAuthClient != null){
					if(resultCode == RESULT_CANCELED){
						isCanceled = true;
					}
					mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
				}else{
					finish();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
