/*
 * Runs one Twitter action in a short-lived activity chosen by the "mode" extra of its launching
 * intent, and reports the outcome through the listener held by TwitterManager. onCreate reads the
 * consumer key and secret and validates them with checkTwitterParams, which skips the check for
 * logout. It then dispatches to login, logout or the share path. The share path reads message,
 * url, photo path and isDialog, starts a composer for result, and onActivityResult maps the
 * composer's result code to a success, cancel or fail callback. Logout, share failures and
 * composer results all end in finish().
 */
package com.zalraren.mini.utils.share.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalraren.mini.R;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;
import java.util.logging.Handler;

public class TwitterLoginActivity extends Activity {

    private static final String TAG = "TwitterLoginActivity";
    private TwitterAuthClient mTwitterAuthClient = null;
    private String TWITTER_CONSUMER_KEY = null, TWITTER_CONSUMER_SECRET = null;
    /**
     * Stays -1 when the intent has no "mode" extra, a value that matches none of the switch cases
     * in onCreate.
     */
    private int mode = -1;
    private Intent intent = null;
    private String photoLocalPath = null;
    private File imageFile = null;
    private Uri imageUri = null;
    private String url = null;
    private String message = null;
    /**
     * Lets onActivityResult tell the composer's result apart from other results, which are
     * forwarded to mTwitterAuthClient instead.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
    /**
     * The share goes ahead only when this is true; when it is false, showShareDialog reports a
     * share failure at once.
     */
    private boolean isDialog = false;
    /**
     * Reset at each onCreate and set when a result other than the composer's comes back as
     * RESULT_CANCELED.
     */
    private boolean isCanceled = false;
    private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            isCanceled = false;

            intent = getIntent();
            mode = intent.getIntExtra("mode", -1);
            TWITTER_CONSUMER_KEY = intent.getStringExtra("TWITTER_CONSUMER_KEY");
            TWITTER_CONSUMER_SECRET = intent.getStringExtra("TWITTER_CONSUMER_SECRET");

            // When the check fails it has already notified the listener, so all that is left here
            // is to close the activity.
            if (checkTwitterParams() == true) {
                setTwitter();

                // Each case has its own try, so an exception inside one action is only printed and
                // does not reach the outer catch that finishes.
                switch (mode) {
                    case TwitterManager.MODE_LOGIN:
                        try {
                            twitterLogin(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case TwitterManager.MODE_LOGOUT:
                        try {
                            twitterLogout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case TwitterManager.MODE_SHARE:
                        try {
                            message = intent.getStringExtra("message");
                            url = intent.getStringExtra("url");
                            photoLocalPath = intent.getStringExtra("photoLocalPath");
                            isDialog = intent.getBooleanExtra("isDialog", false);
                            // A missing extra gives null here, and TwitterManager.sendMsg also
                            // turns an empty path into null, so neither case builds a File.
                            if (photoLocalPath != null) {
                                imageFile = new File(photoLocalPath);
                                // showShareDialog attaches this file Uri to the composer only when
                                // it is non-null, so a share without a photo sends text and url
                                // only.
                                imageUri = Uri.fromFile(imageFile);
                            } else {
                                imageFile = null;
                                imageUri = null;
                            }
                            showShareDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the intent or dispatching ends the activity instead of
            // leaving it open with nothing to show.
            finish();
        }
    }

    /**
     * Builds a TwitterAuthConfig from the key and secret read in onCreate, and finishes the
     * activity if construction throws.
     */
    private void setTwitter() {
        try {
            TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Returns true for logout whatever the credentials are; otherwise it returns true only when
     * both key and secret are non-null and non-empty. On false, or if the check itself throws, the
     * listener gets onTwitterLoginFailListener with the same message, even when only the secret is
     * missing. For example, key "abc" with an empty secret returns false and fires that callback.
     */
    private boolean checkTwitterParams() {
        boolean isSetParams = false;
        try {
            if (mode != TwitterManager.MODE_LOGOUT) {
                if (TWITTER_CONSUMER_KEY != null && !TWITTER_CONSUMER_KEY.equals("")
                        && TWITTER_CONSUMER_SECRET != null && !TWITTER_CONSUMER_SECRET.equals("")) {
                    isSetParams = true;
                }
            } else {
                isSetParams = true;
            }
            if (isSetParams == false) {
                // TwitterManager.shared also rebinds the singleton to this activity, so a later
                // sendMsg launches from it until another caller passes its own activity.
                TwitterManager twitterManager = TwitterManager.shared(TwitterLoginActivity.this);
                if (twitterManager.getListener() != null) {
                    twitterManager.getListener().onTwitterLoginFailListener("TWITTER CONSUMER KEY IS NULL");
                }
            }
        } catch (Exception e) {
            TwitterManager twitterManager = TwitterManager.shared(TwitterLoginActivity.this);
            if (twitterManager.getListener() != null) {
                twitterManager.getListener().onTwitterLoginFailListener("TWITTER CONSUMER KEY IS NULL");
            }
        }
        return isSetParams;
    }

    private void twitterLogin(boolean isShare) {

    }

    /**
     * Always ends the activity through finally. The listener is notified even if clearing the
     * session throws.
     */
    private void twitterLogout() {
        try {
            try {
                TwitterCore.getInstance().getSessionManager().clearActiveSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TwitterManager twitterManager = TwitterManager.shared(TwitterLoginActivity.this);
            if (twitterManager.getListener() != null) {
                twitterManager.getListener().onTwitterLogoutListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    /**
     * Only the isDialog branch launches anything. The text is always set, while url and image are
     * added only when present. java.net.URL throws on a malformed url string, and the inner catch
     * turns that into notifyShareFail.
     */
    private void showShareDialog() {
        try {
            if (isDialog) {
                try {
                    TweetComposer.Builder builder = new TweetComposer.Builder(this).text(message);
                    if (url != null)
                        builder.url(new URL(url));
                    if (imageUri != null)
                        builder.image(imageUri);
                    Intent intent = builder.createIntent();
                    // The activity stays open until onActivityResult receives this request code.
                    startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyShareFail();
                }
            } else {
                // Without isDialog there is no other share route, so this reports failure and
                // closes.
                notifyShareFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Sends the localized send_fail text to the listener, and finishes in finally even if the
     * listener throws.
     */
    private void notifyShareFail() {
        try {
            TwitterManager twitterManager = TwitterManager.shared(TwitterLoginActivity.this);
            if (twitterManager.getListener() != null) {
                twitterManager.getListener().onTwitterShareFailListener(getResources().getString(R.string.send_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
            try {
                try {
                    // With no listener set, nothing is reported, but the finally block below still
                    // closes the activity.
                    if (TwitterManager.shared(TwitterLoginActivity.this).getListener() != null) {
                        // RESULT_OK maps to success and RESULT_CANCELED to cancel; any other
                        // result code is reported as a failure with the send_fail text.
                        if (resultCode == RESULT_OK) {
                            TwitterManager.shared(TwitterLoginActivity.this).getListener().onTwitterShareSuccessListener();
                        } else if (resultCode == RESULT_CANCELED) {
                            TwitterManager.shared(TwitterLoginActivity.this).getListener().onTwitterShareCancelListener();
                        } else {
                            TwitterManager.shared(TwitterLoginActivity.this).getListener().onTwitterShareFailListener(getResources().getString(R.string.send_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                // Finishing in finally closes the activity whether or not a listener callback
                // throws.
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any other request code is passed to mTwitterAuthClient, after a cancellation is
            // recorded in isCanceled; when no client exists, the activity just finishes.
            try {
                if (mTwitterAuthClient != null) {
                    if (resultCode == RESULT_CANCELED) {
                        isCanceled = true;
                    }
                    mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
