/*
 * Holds one process-wide TwitterManager through which callers start TwitterLoginActivity and later
 * receive its outcome. shared creates the instance lazily and rebinds its Activity on every call,
 * and sendMsg launches from that Activity. The listener is static, so setListener on any instance
 * replaces it for all of them. sendMsg packs the share arguments into extras that
 * TwitterLoginActivity.onCreate reads back under the same keys, and the activity reports back
 * through getListener.
 */
package com.zalraren.mini.utils.share.twitter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class TwitterManager {
    private static TwitterManager _shared = null;

    /**
     * These mode values select the branch of the switch in TwitterLoginActivity.onCreate.
     */
    public static final int MODE_LOGIN = 0;
    public static final int MODE_SHARE = 1;
    public static final int MODE_LOGOUT = 2;

    /**
     * Static, so an instance made with the public constructor shares the same listener as the
     * singleton.
     */
    private static TwitterManagerListener listener = null;

    private Activity activity = null;

    public TwitterManager(Activity a) {
        activity = a;
    }

    /**
     * Later callers get the same instance, and sendMsg launches from the Activity passed in the
     * most recent call.
     */
    public static TwitterManager shared(Activity a) {
        if (_shared == null) {
            _shared = new TwitterManager(a);
        } else {
            _shared.activity = a;
        }
        return _shared;
    }

    public TwitterManagerListener getListener() {
        return listener;
    }

    public void setListener(TwitterManagerListener l) {
        listener = l;
    }

    /**
     * Launches from the Activity passed to the latest shared call. An exception here is only
     * logged, so the listener hears nothing about a launch that failed.
     */
    public void sendMsg(final String TWITTER_CONSUMER_KEY, final String TWITTER_CONSUMER_SECRET, boolean isDialog, String message, String url, String photoLocalPath) {
        try {
            Intent intent = new Intent(activity, TwitterLoginActivity.class);
            intent.putExtra("mode", MODE_SHARE);
            intent.putExtra("isDialog", isDialog);
            intent.putExtra("TWITTER_CONSUMER_KEY", TWITTER_CONSUMER_KEY);
            intent.putExtra("TWITTER_CONSUMER_SECRET", TWITTER_CONSUMER_SECRET);
            intent.putExtra("message", message);
            intent.putExtra("url", url);
            // Maps an empty path to null, so the activity treats it the same as no photo and
            // builds no File.
            intent.putExtra("photoLocalPath", photoLocalPath == null ? null : photoLocalPath.equals("") ? null : photoLocalPath);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(getClass().getSimpleName(), "sendMsg() Exception e = " + e.getMessage());
        }
    }

    /**
     * TwitterLoginActivity calls these callbacks; the fail callbacks carry a message text, such as
     * the send_fail string for a share.
     */
    public interface TwitterManagerListener {
        void onTwitterLoginSuccessListener(TwitterUser_Vo twitterUser_vo);

        void onTwitterLoginCancelListener();

        void onTwitterLoginFailListener(String errorMsg);

        void onTwitterLogoutListener();

        void onTwitterShareSuccessListener();

        void onTwitterShareCancelListener();

        void onTwitterShareFailListener(String errorMsg);
    }
}
