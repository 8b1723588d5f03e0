/*
 * Entry point for Facebook login, logout and sharing: each call starts FacebookActivity with a
 * mode extra, and that activity reports back through the listener stored here. The listener is
 * static, so every instance and the activity see the same one until it is replaced. The shared
 * singleton remembers the last activity it was given, and launches start from that activity.
 */
package com.zalraren.mini.utils.share.Facebook;

import android.app.Activity;
import android.content.Intent;

public class FacebookManager {

    /**
     * Static so FacebookActivity can reach it through any instance; setListener replaces it for
     * all instances at once.
     */
    private static FacebookManagerListener listener = null;

    /**
     * Values carried in the "mode" extra and switched on in FacebookActivity.onCreate.
     */
    public static final int MODE_LOGIN  = 0;
    public static final int MODE_SHARE  = 1;
    public static final int MODE_LOGOUT = 2;

    private static FacebookManager _shared = null;
    private Activity activity = null;

    public interface FacebookManagerListener {
        void onFacebookLoginSuccessListener(FacebookUser_Vo facebookUser);
        void onFacebookLogout();
        void onFacebookLoginFailListener();
        void onFacebookLoginCancelListener();
        void onFacebookShareSuccessListener();
        void onFacebookShareFailListener(String errorMsg);
        void onFacebookShareCancelListener();
    }

    public FacebookManager() {}
    public FacebookManager(Activity activity){
        this.activity  = activity;
    }

    public FacebookManagerListener getListener() {
        return listener;
    }

    public void setListener(FacebookManagerListener listener) {
        FacebookManager.listener = listener;
    }

    /**
     * Lazy singleton. Later calls return the same instance, which then launches from the
     * activity passed in the most recent call.
     */
    public static FacebookManager shared(Activity activity) {
        if(_shared == null) {
            _shared = new FacebookManager(activity);
        } else {
            // FacebookActivity also calls this with itself, so after its callbacks the singleton
            // points at that activity until the next call passes another one.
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

    /**
     * Needs an activity set through the constructor or shared(Activity); exceptions from starting
     * the activity are only printed.
     */
    public void facebookLogin(){
        try {
            Intent intent = new Intent(activity, FacebookActivity.class);
            intent.putExtra("mode", MODE_LOGIN);
            activity.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void facebookLogout(){
        try {
            Intent intent = new Intent(activity, FacebookActivity.class);
            intent.putExtra("mode", MODE_LOGOUT);
            activity.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMsg(String caption , String description , String url , String picture) {

        try {
            if(picture != null) {
                // Keeps only pictures whose text starts with http, so an https address stays while
                // a local file path becomes null, which FacebookActivity then treats as no image.
                if(picture.startsWith("http") == false) {
                    picture = null;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = new Intent(activity, FacebookActivity.class);
            intent.putExtra("mode", MODE_SHARE);
            intent.putExtra("caption", caption);
            intent.putExtra("description", description);
            intent.putExtra("link", url);
            intent.putExtra("picture", picture);
            activity.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
