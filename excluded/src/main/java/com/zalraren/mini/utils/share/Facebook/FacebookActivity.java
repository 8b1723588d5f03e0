/*
 * Runs one Facebook login, share or logout, chosen by the "mode" extra, and then finishes itself.
 * Login and share both go through facebookLogin, which registers a login callback on a
 * CallbackManager, asks for public_profile only when no access token exists, and otherwise goes
 * straight to getUserInfo. getUserInfo fetches the user's profile with a Graph request, passes it
 * to the listener held by FacebookManager, and then either opens the share dialog or finishes.
 * Share outcomes go to that listener when one is set, or else to a confirmation dialog.
 */
package com.zalraren.mini.utils.share.Facebook;

import android.app.Activity;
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

import androidx.appcompat.app.AlertDialog;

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
import com.zalraren.mini.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONObject;

public class FacebookActivity extends Activity {

    /**
     * Outcome codes passed to isSuccessFeed, where they pick the message shown in the dialog.
     */
    private static final int FEED_CANCEL            = 2;
    private static final int FEED_SUCCESS           = 1;
    private static final int FEED_FAIL              = 0;

    private String       TAG                         = "FaceBook";

    private ShareDialog      shareDialog 		     = null;
    private CallbackManager  callbackManager         = null;

    /**
     * Share content read from the intent in onCreate; link and picture stay null when their extra
     * is missing or empty.
     */
    private String  caption  		     = null;
    private String  description 		 = null;

    private Uri     link				 = null;
    private Uri     picture 			 = null;

    private int      mode                 = -1;

    /**
     * Share outcome handler. With a listener set, each branch notifies it and then finishes in the
     * finally block, even if the listener throws; with no listener, it shows a dialog whose button
     * finishes the activity.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onSuccess(Sharer.Result result) {
            try {
                FacebookManager instance = FacebookManager.shared(FacebookActivity.this);
                if(instance.getListener() != null) {
                    try {
                        instance.getListener().onFacebookShareSuccessListener();
                    } catch(Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                } else {
                    isSuccessFeed(FacebookActivity.FEED_SUCCESS);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            try {
                FacebookManager instance = FacebookManager.shared(FacebookActivity.this);
                if(instance.getListener() != null) {
                    try {
                        instance.getListener().onFacebookShareCancelListener();
                    } catch(Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                } else {
                    isSuccessFeed(FacebookActivity.FEED_CANCEL);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(FacebookException error) {
            try {
                FacebookManager instance = FacebookManager.shared(FacebookActivity.this);
                if(instance.getListener() != null) {
                    try {
                        instance.getListener().onFacebookShareFailListener(error.toString());
                    } catch(Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                } else {
                    isSuccessFeed(FacebookActivity.FEED_FAIL);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created lazily on the main looper the first time a profile arrives.
     */
    private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // A missing extra gives -1, which falls to default and leaves the activity open with
            // nothing started.
            mode         = intent.getIntExtra("mode", -1);
            switch(mode) {
                case FacebookManager.MODE_LOGIN:
                    try {
                        facebookLogin(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FacebookManager.MODE_SHARE:
                    try {
                        caption      = intent.getStringExtra("caption");
                        description  = intent.getStringExtra("description");
                        // An empty string is treated like a missing one, so Uri.parse only
                        // receives non-empty text.
                        if(intent.getStringExtra("link") != null && !intent.getStringExtra("link").equals("")) {
                            link         = Uri.parse(intent.getStringExtra("link"));
                        }
                        if(intent.getStringExtra("picture") != null && !intent.getStringExtra("picture").equals("")) {
                            picture = Uri.parse(intent.getStringExtra("picture"));
                        }
                        // Sharing logs in first because showShareDialog finishes at once when
                        // there is no access token.
                        facebookLogin(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FacebookManager.MODE_LOGOUT:
                    try {
                        facebookLogout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void facebookLogin(final boolean share) {
        try {
            // Initialises the SDK before any login call; the callback manager created here is the
            // one onActivityResult forwards results to.
            FacebookSdk.sdkInitialize(getApplicationContext());
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    try {
                        // On success a token is in place, so getUserInfo can issue the profile
                        // request.
                        getUserInfo(share);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    try {
                        FacebookManager instance = FacebookManager.shared(FacebookActivity.this);
                        if(instance.getListener() != null) {
                            instance.getListener().onFacebookLoginCancelListener();
                        }
                        // Cancel finishes the activity whether or not a listener is set, and so
                        // does error below.
                        finish();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(FacebookException fe) {
                    try {
                        FacebookManager instance = FacebookManager.shared(FacebookActivity.this);
                        if(instance.getListener() != null) {
                            instance.getListener().onFacebookLoginFailListener();
                        }
                        finish();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // When already logged in, the login screen is skipped and the profile is fetched at
            // once.
            if(isLogin() == false) {
                LoginManager.getInstance().logInWithReadPermissions(FacebookActivity.this, Arrays.asList("public_profile"));
            } else {
                getUserInfo(share);
            }

        } catch(Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public void showShareDialog(){
        try {
            if(isLogin() == true) {
                // The content is built from the intent extras; a null link, title, image or
                // description is passed through as null.
                shareDialog = new ShareDialog(FacebookActivity.this);
                shareDialog.registerCallback(callbackManager, shareCallback);
                ShareDialog.show(FacebookActivity.this, new ShareLinkContent.Builder()
                        .setContentUrl(link)
                        .setContentTitle(caption)
                        .setImageUrl(picture)
                        .setContentDescription(description)
                        .build());
            } else {
                finish();
            }
        } catch(Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public void isSuccessFeed(final int feedMode) {
        try {
            String comment = "";
            // Unknown codes fall to the failure message, the same one used for FEED_FAIL.
            switch(feedMode) {
                case FacebookActivity.FEED_FAIL:
                    comment = getResources().getString(R.string.send_fail);
                    break;
                case FacebookActivity.FEED_SUCCESS:
                    comment = getResources().getString(R.string.send_success);
                    break;
                case FacebookActivity.FEED_CANCEL:
                    comment = getResources().getString(R.string.send_cancel);
                    break;
                default:
                    comment = getResources().getString(R.string.send_fail);
                    break;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(FacebookActivity.this);

            builder.setIcon(getApplicationInfo().icon);
            builder.setTitle(getResources().getString(R.string.facebook_title));
            builder.setMessage(comment);

            builder.setPositiveButton(getResources().getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            // Not cancelable, so back presses and outside taps cannot dismiss it; the only way out
            // is the button, which finishes the activity.
            builder.setCancelable(false);
            builder.show();
        } catch(Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Any existing token counts as logged in, and its expiry is not checked here; an exception
     * reads as logged out.
     */
    public boolean isLogin() {
        boolean isLogin = false;
        try {
            isLogin = (AccessToken.getCurrentAccessToken() != null);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return(isLogin);
    }

    /**
     * Logs out locally, notifies the listener, and finishes in every case, even if the logout or
     * the listener throws.
     */
    public void facebookLogout() {
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            LoginManager.getInstance().logOut();
            FacebookManager instance = FacebookManager.shared(FacebookActivity.this);
            if(instance.getListener() != null) {
                instance.getListener().onFacebookLogout();
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns at once with an empty FacebookUser_Vo; the request runs asynchronously and fills
     * this same object, and the listener receives it, only when the response arrives. When not
     * logged in, the activity finishes without sending a request.
     */
    public FacebookUser_Vo getUserInfo(final boolean share){
        final FacebookUser_Vo user_Vo = new FacebookUser_Vo();
        try {
            if(isLogin() == true) {
                final AccessToken accessToken = AccessToken.getCurrentAccessToken();
                GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        System.out.println("유효기간 :::: " + accessToken.getExpires().toString());
                        // With no profile object, share mode still opens the share dialog because
                        // sharing needs only the token; login mode reports a failure to the
                        // listener and finishes.
                        if(object == null) {
                            if(share == true) {
                                showShareDialog();
                                return;
                            }
                            try {
                                FacebookManager instance = FacebookManager.shared(FacebookActivity.this);
                                if(instance.getListener() != null) {
                                    instance.getListener().onFacebookLoginFailListener();
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                            return;
                        }
                        try {
                            user_Vo.setAccess_Token(accessToken.getToken().toString());
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        // Each field is read in its own try because JSONObject.getString throws
                        // when a key is missing, so a missing field skips only itself and the
                        // remaining fields still load.
                        try {
                            user_Vo.setId(object.getString("id"));
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            user_Vo.setName(object.getString("name"));
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if(object.getString("email") != null) {
                                user_Vo.setEmail(object.getString("email"));
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if(object.getString("birthday") != null) {
                                user_Vo.setBirthday(object.getString("birthday"));
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Read after birthday, so when both keys exist the user_birthday value
                            // is the one kept.
                            if(object.getString("user_birthday") != null) {
                                user_Vo.setBirthday(object.getString("user_birthday"));
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if(object.getString("gender") != null) {
                                // Gender is stored upper-cased, for example "male" becomes "MALE".
                                user_Vo.setGender(object.getString("gender").toUpperCase());
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if(object.getString("age_range") != null) {
                                user_Vo.setAge_Range(object.getString("age_range"));
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if(mHandler == null) {
                                mHandler = new Handler(Looper.getMainLooper());
                            }
                            // Posting with zero delay runs the listener call on the main thread in
                            // a later loop pass, after this callback has returned and after the
                            // showShareDialog or finish in the finally block has already run.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        FacebookManager instance = FacebookManager.shared(FacebookActivity.this);
                                        if(instance.getListener() != null) {
                                            instance.getListener().onFacebookLoginSuccessListener(user_Vo);
                                        }
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 0);
                        } catch(Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Runs even if posting fails, so the activity always moves on to
                                // sharing or finishing.
                                if(share == true) {
                                    showShareDialog();
                                } else {
                                    finish();
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Fields requested from the Graph me endpoint; keys not listed here are absent
                // from the response and are skipped by the reads above.
                parameters.putString("fields", "id,email,name,first_name,last_name,gender,link,locale,timezone,updated_time,verified,age_range");
                request.setParameters(parameters);
                request.executeAsync();
            } else {
                isLogin();
                finish();
            }
        } catch(Exception e) {
            e.printStackTrace();
            finish();
        }
        return(user_Vo);
    }

    /**
     * Logs the Base64 SHA digest of each signing certificate of the context's package. Lookup and
     * digest failures are ignored.
     */
    public static void showHashKey(Context context) {//키 해쉬값 얻기
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for(Signature signature : info.signatures){
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.i("KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        }catch (PackageManager.NameNotFoundException ex) {
        }catch (NoSuchAlgorithmException ex) {}
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs an app activation event while the activity is visible, paired with deactivateApp in
        // onPause.
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login and share results come back as activity results, and they reach the registered
        // callbacks only through this call.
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
