/*
 * Plays a video ad inside a fragment by binding to A1AdPlayerService and placing the service's
 * SurfaceView in its own RelativeLayout, with a touch button, remaining-time text, skip label and
 * loading spinner layered on top. onCreate starts and binds the service, and showAd either starts
 * playback at once or marks it pending until onServiceConnected hands over the binder. Callbacks
 * from the player then switch the overlays and drive a Handler loop that refreshes the time text
 * and watches for a stalled position. Finishing or stalling removes the surface and reports to the
 * IA1AdPlayerStateListener, and pause, resume and destroy stop, restart or release the inline
 * player unless the popup player is showing.
 */
package com.ralrorio.mobilesdk;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrorio.mobilesdk.admanager.A1AdCaching;
import com.ralrorio.mobilesdk.information.A1DeviceInformation;
import com.ralrorio.mobilesdk.listener.IUpdateCountdownTimerListener;
import com.ralrorio.mobilesdk.model.ExtensionModel;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

/**
 * A1 Ad Player fragment.
 */
public class A1AdPlayer extends Fragment {
    /**
     * Public tracking parameter key names exposed for callers; nothing in this class reads them.
     */
    public static final String SEND_TRACKING_TID = "tid";
    public static final String AD_TRACK_CATEGORY_ID = "aftvcatid";
    public static final String AD_TRACK_AFREECA_ID = "aftvid";
    public static final String AD_TRACK_CONTENT_ID = "aftvcontid";
    public static final String AD_TRACK_BROADCAST_TYPE = "btype";
    public static final String AD_TRACK_AFREECA_VERSION = "aftvappv";
    public static final String AD_TRACK_LOGIN_ID = "aftvlid";
    public static final String AD_TRACK_BJ_ID = "aftvbjid";

    /**
     * View ids are generated once per process in the static block below, so every instance shares
     * them; the layout rules refer to surfaceViewId and clickButtonViewId to anchor the overlays.
     */
    private static int surfaceViewId;
    private static int timeViewId;
    private static int clickButtonViewId;
    private static int skipViewId;

    private final String logTag = A1AdPlayer.class.getSimpleName();
    private Context context;

    /**
     * Stays null until onServiceConnected assigns it and is cleared again in destroyViews, so
     * every use below checks it for null first.
     */
    private A1AdPlayerService.A1AdPlayerBinder playerBinder;

    private SurfaceView surfaceView;
    private RelativeLayout container;

    private TextView timeText;
    private TextView clickButton;
    private TextView skipText;
    private ProgressBar progressBar;

    /**
     * The formatter writes into formatBuilder, so formatTime clears the builder before each call
     * to keep earlier output from piling up.
     */
    private Formatter formatter;
    private StringBuilder formatBuilder;

    /**
     * Base text sizes in dp; getScaledTextSize adds a small landscape bump and multiplies them by
     * sizeScale.
     */
    private int touchTextSize = 12;
    private int timeTextSize = 10;
    private int skipTextSize = 14;
    /**
     * The countdown spans in onUpdateCountdownTimer use fixed offsets from the end of the number,
     * so with this format they fall on the two spaces; changing the text moves which characters
     * get shrunk.
     */
    private String skipFormat = "%d초후 광고 SKIP";
    private String skipLabel = "광고 SKIP";

    /**
     * Used both as the Handler message code (msg.what) and in every removeMessages call, so the
     * tick loop is matched by this value; the actual re-post delay is 50 ms.
     */
    private final int updateIntervalMs = 1000;

    /**
     * Set by destroyViews so that a service connection arriving afterwards is stopped and unbound
     * instead of used.
     */
    private boolean destroyed = false;
    /**
     * Set by showAd when no binder exists yet; onServiceConnected then starts the ad with the
     * stored adParams, adUrl and adParam.
     */
    private boolean startPending = false;
    /**
     * Set in onPause when inline playback was stopped, so onResume knows to call nextStart.
     */
    private boolean resumeNeeded = false;
    /**
     * Remembers the spinner state so that setupViews can restore it while no binder is present.
     */
    private boolean progressVisible = true;
    private boolean usePopupPlayer = false;

    /**
     * 2 on tablets and 1 otherwise, as chosen by updateDeviceScale on every setupViews call.
     */
    private int sizeScale = 1;

    private IA1AdPlayerStateListener stateListener;
    private String adUrl;
    private String adParam;
    private HashMap<String, String> adParams;

    static {
        // Ids are assigned before any instance exists, so layout rules made in setupViews can
        // refer to them.
        surfaceViewId = A1Utility.generateViewId();
        timeViewId = A1Utility.generateViewId();
        clickButtonViewId = A1Utility.generateViewId();
        skipViewId = A1Utility.generateViewId();
    }

    /**
     * Sets {@link IA1AdPlayerStateListener} for receiving Information about the executed ads.
     */
    public void setA1AdPlayerStateListener(IA1AdPlayerStateListener state) {
        this.stateListener = state;
    }

    /**
     * Set to use popup player mode.
     */
    public void setUseAdPopupPlayer(boolean usePopupPlayer) {
        this.usePopupPlayer = usePopupPlayer;
    }

    /**
     * Show Ad Popup Player
     */
    public void showAdPopupPlayer() {
        // Only asks the service to show the popup when it is not already visible.
        if (playerBinder != null && !playerBinder.getPopupPlayerState()) {
            playerBinder.setVisiblePopupPlayer(true);
        }
    }

    /**
     * Remove Ad Popup Player
     */
    public void removeAdPopupPlayer() {
        if (playerBinder != null) playerBinder.removePopupPlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also read by startAndBindService and isServiceRunning; destroyViews sets it back to
        // null.
        context = getContext();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        // The container is built here rather than in onCreateView so that the service connection,
        // which may arrive before the view is created, has a parent for the SurfaceView.
        container = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(params);
        // Binding is asynchronous; the binder only arrives later in onServiceConnected.
        startAndBindService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Always returns the same container built in onCreate, ignoring the inflater and parent
        // passed in.
        return this.container;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds or reattaches views first so that nextStart receives a container that already
        // holds the surface.
        setupViews();
        // resumeNeeded is cleared before restarting so that a second resume does not call
        // nextStart again.
        if (playerBinder != null && resumeNeeded) {
            resumeNeeded = false;
            playerBinder.nextStart(container);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Inline playback is stopped on pause, but a showing popup player keeps running.
        if (playerBinder != null && !playerBinder.getPopupPlayerState()
                && playerBinder.isPlaying()) {
            playerBinder.stop();
            resumeNeeded = true;
        }
        // The overlays are hidden on pause; showOverlays or setupViews makes them visible again
        // once playback is confirmed.
        if (clickButton != null) clickButton.setVisibility(View.INVISIBLE);
        if (skipText != null) skipText.setVisibility(View.INVISIBLE);
        if (timeText != null) timeText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        destroyViews();
        super.onDestroyView();
    }

    /**
     * Called from onDestroyView and from checkPlaybackStall after a stall; it stops the tick loop,
     * marks the fragment destroyed, detaches the surface and stops the service.
     */
    public void destroyViews() {
        // progressHandler is set to null so that the tick callback, which checks it before
        // re-posting, stops scheduling itself.
        if (progressHandler != null) {
            progressHandler.removeMessages(updateIntervalMs);
            progressHandler = null;
        }
        destroyed = true;
        if (surfaceView != null && surfaceView.getParent() != null && surfaceView.getParent() == container) {
            container.removeView(surfaceView);
        }

        // While the popup player is showing, the binder and surface are kept, so the popup
        // survives the loss of this fragment's views.
        if (playerBinder != null && !playerBinder.getPopupPlayerState()) {
            playerBinder.release();
            playerBinder = null;
            surfaceView = null;
        }

        // Unbinding requires context and the activity, so it is done before context is cleared on
        // the next line.
        if (isServiceRunning(A1AdPlayerService.class)) stopAndUnbindService();
        context = null;
    }

    /**
     * Compares the class name against every running service reported by ActivityManager; returns
     * false when context has already been cleared.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding views recomputes sizeScale and the landscape text bump; views already created
        // keep their layout params, and the service then adapts the player to the new
        // configuration.
        setupViews();

        if (playerBinder != null) playerBinder.onConfigurationChanged(newConfig);
    }

    /**
     * Any exception, including a missing activity, is caught and only printed, so the fragment
     * then stays without a binder and showAd just records a pending start.
     */
    private void startAndBindService() {
        try {
            Context service = getActivity().getApplicationContext();
            if (service != null) {
                Intent intent = new Intent(service, A1AdPlayerService.class);
                // startService returns null when the service component cannot be resolved, which
                // is why the fragment removes itself on the next lines.
                ComponentName name = context.startService(intent);
                if (name == null) {
                    Log.e(logTag, "AD Service is null. Check for manifests");
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                }
                // Binding is still attempted after a failed start, using the application context
                // so the binding outlives the activity context.
                service.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getActivity must still be non-null here, because both calls go through the activity's
     * application context.
     */
    private void stopAndUnbindService() {
        Context service = getActivity().getApplicationContext();
        if (service != null) {
            Intent intent = new Intent(service, A1AdPlayerService.class);
            service.stopService(intent);
            service.unbindService(serviceConnection);
        }
    }

    /**
     * onServiceDisconnected does nothing, so playerBinder keeps its last value until destroyViews
     * clears it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A connection that arrives after destroyViews is stopped and unbound right away
            // instead of being attached.
            if (destroyed && getContext() != null) {
                stopAndUnbindService();
                return;
            }
            // The cast only holds for the local binder that A1AdPlayerService returns from onBind.
            playerBinder = (A1AdPlayerService.A1AdPlayerBinder) iBinder;
            setupViews();

            // The pending start runs only when the service is not already playing; otherwise the
            // listeners are reattached to an ad that is already running.
            if (playerBinder != null && !playerBinder.isPlaying() && startPending) {
                attachPlayerListeners();
                playerBinder.start(container, adParams, adUrl, adParam);
            } else {
                attachPlayerListeners();
                // When reconnecting to an ad that is already playing, the tick loop is restarted
                // so the time text and stall check resume.
                if (progressHandler != null && playerBinder != null && playerBinder.isPlaying()) progressHandler.sendEmptyMessage(updateIntervalMs);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Each message refreshes the time text, checks for a stall and re-posts itself after 50 ms, so
     * the loop runs until removeMessages is called or progressHandler is nulled.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == updateIntervalMs) {
                updateTimeText();
                // The next message is obtained before the stall check, because a stall calls
                // destroyViews, which nulls progressHandler; the check on the next line then stops
                // the re-post.
                Message event = obtainMessage(updateIntervalMs);
                checkPlaybackStall();
                if (progressHandler != null) sendMessageDelayed(event, 50);
            }
        }
    };

    /**
     * Last playback position seen by checkPlaybackStall, and the wall-clock time at which it
     * stopped moving, with -1 meaning not stalled.
     */
    int lastPosition = -1;
    long lastStallTime = -1;

    /**
     * Safe to call repeatedly: each overlay is created only when its field is null, and the
     * surface is added only when its parent is not this container. It is called from onResume,
     * onConfigurationChanged and onServiceConnected. Any exception, including a failed parse of
     * the skip count, is caught and printed.
     */
    private synchronized void setupViews() {
        updateDeviceScale();
        try {
            // Recreates the container if it is missing, using the stored context.
            if (container == null) {
                container = new RelativeLayout(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.setLayoutParams(params);
            }

            if (playerBinder != null) {
                // The surface is owned by the service, so it may still be attached to another
                // parent such as the popup player.
                surfaceView = playerBinder.getAdPlayerView();
                surfaceView.setId(surfaceViewId);

                // Inserted at index 0 so the overlays added later are drawn above the video.
                if (surfaceView.getParent() != container) container.addView(surfaceView, 0, getVideoLayoutParams());

                // When the video comes back into this fragment, the popup is hidden on the next UI
                // frame, after the surface has been attached here.
                if(playerBinder.getPopupPlayerState()) container.post(new Runnable() {
                    @Override
                    public void run() {
                        if(playerBinder.getPopupPlayerState()) playerBinder.setVisiblePopupPlayer(false);
                    }
                });
            }

            // The click button is created hidden and is only shown by showOverlays, which consults
            // the cached extension model.
            if (clickButton == null) {
                clickButton = new TextView(context);
                clickButton.setId(clickButtonViewId);
                clickButton.setGravity(Gravity.CENTER);
                clickButton.setBackgroundColor(Color.parseColor("#99000000"));
                clickButton.setText("TOUCH");
                clickButton.setTextColor(Color.parseColor("#ffffff"));
                clickButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                clickButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledTextSize(A1Utility.getSizeInDP(context, touchTextSize)));
                clickButton.setVisibility(View.INVISIBLE);
                container.addView(clickButton, getClickButtonLayoutParams());
            }

            if (timeText == null) {
                timeText = new TextView(context);
                timeText.setId(timeViewId);
                timeText.setVisibility(View.INVISIBLE);
                timeText.setTextColor(Color.parseColor("#ffffff"));
                timeText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                timeText.setShadowLayer(1, 0, 0, Color.parseColor("#000000"));
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledTextSize(A1Utility.getSizeInDP(context, timeTextSize)));
                container.addView(timeText, getTimeLayoutParams());
            }

            if (skipText == null) {
                skipText = new TextView(context);
                skipText.setId(skipViewId);
                skipText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                skipText.setTextColor(Color.parseColor("#ffffff"));
                skipText.setShadowLayer(3, 0, 0, Color.parseColor("#000000"));
                skipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledTextSize(A1Utility.getSizeInDP(context, skipTextSize)));
                skipText.setVisibility(View.INVISIBLE);
                container.addView(skipText, getSkipLayoutParams());
            }

            // The spinner starts out visible because a new ProgressBar is VISIBLE by default;
            // setProgressVisible below then decides.
            if (progressBar == null) {
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
                container.addView(progressBar, getProgressLayoutParams());
            }

            // The spinner shows only while nothing is playing; while an ad is already playing, the
            // overlays and skip text are restored.
            if (playerBinder != null) {
                setProgressVisible(!playerBinder.isPlaying());

                playerBinder.setAdClickButton(clickButton);

                if (playerBinder.isPlaying()) {
                    showOverlays();

                    // The skip text is restored only while getSkipWhenShownCount is below 1; a
                    // count above 0 redraws the countdown, and 0 or less shows the final skip
                    // label. A value that is not a number throws and ends the method in the catch.
                    if (playerBinder.getSkipWhenShownCount() < 1 && !TextUtils.isEmpty(playerBinder.getSkipCount())) {
                        if (Integer.valueOf(playerBinder.getSkipCount()) > 0) {
                            countdownListener.onUpdateCountdownTimer(Integer.valueOf(playerBinder.getSkipCount()));
                        } else {
                            countdownListener.onDisplayCloseButton();
                        }
                    }
                }

            } else {
                setProgressVisible(progressVisible);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tablets double every overlay size and margin through sizeScale.
     */
    private void updateDeviceScale() {
        boolean isTablet = A1DeviceInformation.isTabletDevice(getContext());
        A1LogUtil.e(logTag, "This Device is Tablet : " + isTablet);
        if (isTablet) sizeScale = 2;
        else sizeScale = 1;
    }

    /**
     * All listeners are the fields of this fragment, so reattaching them after a reconnect is
     * harmless; the popup setting is passed on at the same time.
     */
    private void attachPlayerListeners() {
        if (playerBinder != null) {
            playerBinder.setVideoAdListener(videoAdListener);
            playerBinder.setReceiveAdListener(receiveAdListener);
            playerBinder.setAdClickListener(adClickListener);
            playerBinder.setCompanionAdListener(companionAdListener);
            playerBinder.setUpdateCountdownTimerListener(countdownListener);
            playerBinder.setUsePopupPlayer(usePopupPlayer);
        }
    }

    /**
     * Keeps a 16:9 frame. In vertical view the width comes from the screen height (e.g. 1080 ×
     * 1.7777778 = 1920); otherwise the height comes from the screen width (e.g. 1080 × 0.5625 =
     * 607), and the other side fills the parent.
     */
    private RelativeLayout.LayoutParams getVideoLayoutParams() {
        ExtensionModel extensionModel = A1AdCaching.getInstance().extensionModel;
        if (extensionModel != null && extensionModel.isVerticalView()) {
            int videoWidth = (int) (A1DeviceInformation.getScreenHeight(getContext()) * 1.7777778f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    videoWidth,
                    LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            return params;
        } else {
            int videoHeight = (int) (A1DeviceInformation.getScreenWidth(getContext()) * 0.5625f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    videoHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            return params;
        }
    }

    /**
     * Button size is 60×26 dp in landscape and 70×30 dp in portrait, doubled on tablets, with a 10
     * dp gap (20 dp on a tablet) from the video's left and bottom edges.
     */
    private RelativeLayout.LayoutParams getClickButtonLayoutParams() {
        int customDefaultSize = A1Utility.getSizeInDP(context, 10 * sizeScale);
        int width, height;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = A1Utility.getSizeInDP(context, 60 * sizeScale);
            height = A1Utility.getSizeInDP(context, 26 * sizeScale);
        } else {
            width = A1Utility.getSizeInDP(context, 70 * sizeScale);
            height = A1Utility.getSizeInDP(context, 30 * sizeScale);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width,
                height);
        // Anchoring to surfaceViewId works only once the surface has been given that id in
        // setupViews.
        params.addRule(RelativeLayout.ALIGN_LEFT, surfaceViewId);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, surfaceViewId);
        params.setMargins(customDefaultSize, 0, 0, customDefaultSize);
        return params;
    }

    /**
     * Pins the skip label to the video's bottom-right corner, 10 dp in from the edges (20 dp on
     * tablets).
     */
    private RelativeLayout.LayoutParams getSkipLayoutParams() {
        int rightMargin = A1Utility.getSizeInDP(context, 10) * sizeScale;
        int bottomMargin = A1Utility.getSizeInDP(context, 10) * sizeScale;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, surfaceViewId);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, surfaceViewId);
        params.setMargins(0, 0, rightMargin, bottomMargin);
        return params;
    }

    /**
     * Places the time text above the click button, 10 dp from the left, with a 7 dp gap (doubled
     * on tablets).
     */
    private RelativeLayout.LayoutParams getTimeLayoutParams() {
        int customLeftMargin = A1Utility.getSizeInDP(context, 10) * sizeScale;
        int customDescMargin = A1Utility.getSizeInDP(context, 7) * sizeScale;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, clickButtonViewId);
        params.setMargins(customLeftMargin, 0, 0, customDescMargin);
        return params;
    }

    private RelativeLayout.LayoutParams getProgressLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    /**
     * Requires progressBar to exist, so callers run only after setupViews has created it; the
     * state is stored in progressVisible for later restores.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        } else {
            progressBar.setVisibility(View.GONE);
        }
        progressVisible = visible;
    }

    /**
     * In landscape a small amount is added before scaling: (size*3)/100 is integer division, so 30
     * px gives 0 + 1 = 1 and 40 px gives 1 + 1 = 2; the sum is then multiplied by sizeScale, so a
     * tablet in landscape at 30 px gets (30 + 1) * 2 = 62.
     */
    private float getScaledTextSize(int textSize) {
        float scale = textSize;
        int percent = 0;
        try {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                percent = Math.round((textSize * 3) / 100) + 1;
            }
        } catch (Exception ex) {
        }
        return (scale + percent) * sizeScale;
    }

    /**
     * Shows the remaining time in whole seconds, e.g. a duration of 30500 ms at position 12900 ms
     * gives 30 - 12 = 18, which is shown as 00:18; the return value is the position in seconds.
     */
    private int updateTimeText() {
        int pos = 0;
        if (playerBinder != null && timeText != null) {
            int duration = playerBinder.getDuration() / 1000;
            pos = playerBinder.getCurrentPosition() / 1000;
            timeText.setText(formatTime(duration - pos));
        }
        return pos;
    }

    /**
     * Called every 50 ms by the tick loop: the first tick with an unchanged position records the
     * time, and once the position has stayed the same for more than 3000 ms the ad is torn down,
     * reported as failed and finished, and destroyViews runs.
     */
    private void checkPlaybackStall() {
        try {
            if (playerBinder != null) {
                int currentPos = playerBinder.getCurrentPosition();
                // Any movement in position resets the stall timer.
                if (lastPosition != currentPos) {
                    lastPosition = currentPos;
                    lastStallTime = -1;
                } else {
                    long systemTime = System.currentTimeMillis();
                    if (lastStallTime == -1) {
                        lastStallTime = systemTime;
                    } else if (systemTime - lastStallTime > 3000) {
                        setProgressVisible(false);

                        if (playerBinder != null && playerBinder.getPopupPlayerState()) {
                            playerBinder.setVisiblePopupPlayer(false);
                        }
                        hideOverlays();

                        if (surfaceView != null && surfaceView.getParent() == container) {
                            container.removeView(surfaceView);
                        }
                        if (stateListener != null) {
                            stateListener.failVideoAD();
                        }
                        if (stateListener != null) {
                            stateListener.finishVideoAD(false, null);
                        }

                        // destroyViews nulls progressHandler, so the pending re-post in
                        // handleMessage is skipped and the loop ends here.
                        destroyViews();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Drops the hours field below one hour: 75 gives 01:15, and 3725 gives 1:02:05.
     */
    private String formatTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Clears the shared builder so this call's output is not appended to the previous one.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * The click button follows the cached extension model's exposure flag and is shown when no
     * model has been cached.
     */
    private void showOverlays() {
        if (timeText != null) timeText.setVisibility(View.VISIBLE);
        if (clickButton != null) {
            if (A1AdCaching.getInstance().extensionModel != null) {
                if (A1AdCaching.getInstance().extensionModel.isClickButtonExposure()) {
                    clickButton.setVisibility(View.VISIBLE);
                } else {
                    clickButton.setVisibility(View.INVISIBLE);
                }
            } else {
                clickButton.setVisibility(View.VISIBLE);
            }
        }
        if (skipText != null) skipText.setVisibility(View.VISIBLE);
    }

    /**
     * Views are set INVISIBLE rather than GONE, so the time text laid out above the click button
     * keeps its position.
     */
    private void hideOverlays() {
        if (timeText != null) timeText.setVisibility(View.INVISIBLE);
        if (clickButton != null) clickButton.setVisibility(View.INVISIBLE);
        if (skipText != null) skipText.setVisibility(View.INVISIBLE);
    }

    /**
     * Player events drive the fragment's UI: the spinner and overlays, the tick loop and the
     * notifications to the state listener.
     */
    private IVideoAd videoAdListener = new IVideoAd() {
        @Override
        public void onQuartileFinish(int percentage) {
            A1LogUtil.d(logTag, "onQuartileFinish " + percentage);

            // Quartile 0 marks the actual start, which replaces the spinner turned on in
            // onVideoPlay with the overlays; quartile 4 stops the tick loop.
            if (percentage == 0) {
                setProgressVisible(false);
                showOverlays();
            } else if (percentage == 4) {
                if (progressHandler != null) {
                    progressHandler.removeMessages(updateIntervalMs);
                }
            }
        }

        @Override
        public void onVideoClick(MotionEvent e) {
            A1LogUtil.d(logTag, "onVideoClick");
        }

        @Override
        public void onVideoPause(long position) {
            A1LogUtil.d(logTag, "onVideoPause");
            if (progressHandler != null) {
                progressHandler.removeMessages(updateIntervalMs);
            }
        }

        @Override
        public void onVideoPlay(String tid, int contentType) {
            A1LogUtil.d(logTag, "onVideoPlay tid : " + tid);

            // The spinner stays up until quartile 0 arrives, and the video frame is resized in
            // case the cached vertical-view setting changed.
            setProgressVisible(true);

            if (surfaceView != null) {
                surfaceView.setLayoutParams(getVideoLayoutParams());
            }

            if (stateListener != null) {
                stateListener.startVideoADSuccess(tid, contentType);
            }

            // Starts the tick loop; each message then re-posts itself.
            if (progressHandler != null) {
                progressHandler.sendEmptyMessage(updateIntervalMs);
            }
        }

        @Override
        public void onVideoResume(long position) {
            A1LogUtil.d(logTag, "onVideoResume " + position);
        }

        @Override
        public void onVideoSkip(long position) {
            A1LogUtil.d(logTag, "onVideoSkip " + position);
        }

        // Stops ticking, hides any popup and the overlays, and detaches the surface from this
        // container before passing the result and last position to the state listener; the service
        // binding remains.
        @Override
        public void onPrerollAdFinished(boolean success, Point lastPosition) {
            setProgressVisible(false);

            if (progressHandler != null) {
                progressHandler.removeMessages(updateIntervalMs);
            }

            if (playerBinder != null && playerBinder.getPopupPlayerState()) {
                playerBinder.setVisiblePopupPlayer(false);
            }

            hideOverlays();

            // Removed only when this container is its parent, since the popup may hold it.
            if (surfaceView != null && surfaceView.getParent() == container) {
                container.removeView(surfaceView);
            }

            if (stateListener != null) {
                stateListener.finishVideoAD(success, lastPosition);
            }
        }
    };

    /**
     * Failures and network API results both hide the spinner and overlays before they are passed
     * on to the state listener.
     */
    private IReceiveAd receiveAdListener = new IReceiveAd() {
        @Override
        public void a1AdFailed(View view, Exception e) {
            A1LogUtil.e(logTag, "a1AdFailed " + e);
            setProgressVisible(false);
            hideOverlays();

            if (stateListener != null) {
                stateListener.failVideoAD();
            }
        }

        @Override
        public void a1AdLoaded(View view) {
            A1LogUtil.d(logTag, "a1AdLoaded");
        }

        // Always returns true, so every URL is accepted for display.
        @Override
        public boolean a1AdShouldDisplay(View view, WebView webView, String url) {
            A1LogUtil.d(logTag, "a1AdShouldDisplay " + url);
            return true;
        }

        @Override
        public void a1AdNetworkAPICall(int code, String msg) {
            setProgressVisible(false);
            hideOverlays();

            if (stateListener != null) {
                stateListener.adNetworkAPICall(code, msg);
            }
        }
    };

    private IAdClickListener adClickListener = new IAdClickListener() {
        @Override
        public void onBrowserClose(A1AdView adView) {
            A1LogUtil.d(logTag, "onBrowserClose");
        }

        @Override
        public void onBrowserOpen(A1AdView adView) {
            A1LogUtil.d(logTag, "onBrowserOpen");
        }

        @Override
        public void onLeaveApplication(A1AdView adView) {
            A1LogUtil.d(logTag, "onLeaveApplication");
        }
    };

    private ICompanionAdListener companionAdListener = new ICompanionAdListener() {
        @Override
        public void onCompanionAdReceive(String background, String imgPath, String clickUrl) {
            A1LogUtil.i(logTag, "CompanionAd bg :" + background + ", imgPath : " + imgPath + ", clickUrl : " + clickUrl);
            if (stateListener != null) {
                stateListener.onCompanionAD(background, imgPath, clickUrl);
            }
        }
    };

    /**
     * Each countdown tick draws the seconds digits in cyan and shrinks two characters at fixed
     * offsets after them. For 5 with the default format, sublength is 1, so the spans cover
     * indexes 3 and 6, which are the two spaces. The returned false is passed back to the caller.
     */
    private IUpdateCountdownTimerListener countdownListener = new IUpdateCountdownTimerListener() {
        @Override
        public boolean onUpdateCountdownTimer(int remainingSecond) {
            if (skipText != null) {
                String skipTextContent = String.format(skipFormat, remainingSecond);
                // The digit count of the seconds shifts every later span, e.g. 10 gives sublength
                // 2, and the shrink spans move to indexes 4 and 7.
                int sublength = String.valueOf(remainingSecond).length();
                SpannableString ss = new SpannableString(skipTextContent);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#12e3fc")), 0, sublength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.5f), sublength + 2, sublength + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.5f), sublength + 5, sublength + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                skipText.setText(ss);
            }
            return false;
        }

        // Colours the whole final label and halves the character at index 2, the space in the
        // default label. It returns the skip TextView so the caller can use it as the close
        // control, or null before the view exists.
        @Override
        public View onDisplayCloseButton() {
            if (skipText != null) {
                SpannableString ss = new SpannableString(skipLabel);
                int sublength = skipLabel.length();
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#12e3fc")), 0, sublength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.5f), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                skipText.setText(ss);
                return skipText;
            } else {
                return null;
            }
        }
    };

    /**
     * Ad show using parameters
     */
    public void showAd(HashMap<String, String> params) {
        showAd(params, null, null);
    }

    /**
     * Ad show using parameters
     */
    public void showAd(HashMap<String, String> params, String url, String parameter) {
        // The arguments are stored first so that a start deferred until the service connects uses
        // the same values.
        adUrl = url;
        adParam = parameter;
        adParams = params;

        // With a binder the ad starts at once; otherwise onServiceConnected starts it once
        // startPending is set.
        if (playerBinder != null) {
            attachPlayerListeners();
            playerBinder.start(container, adParams, adUrl, adParam);
        } else {
            startPending = true;
        }
    }

    /**
     * get video current duration
     */
    public int getVideoCurrentDuration() {
        if (playerBinder != null) {
            return playerBinder.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * check ad is playing
     */
    public boolean isAdPlaying() {
        if (playerBinder != null) {
            return playerBinder.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Check if AD Popup Mode is supported.
     */
    public boolean isSettingPopupMode() {
        // Reads the popup capability from the cached extension model and returns false when none
        // has been cached.
        if (A1AdCaching.getInstance().extensionModel != null) {
            return A1AdCaching.getInstance().extensionModel.isPopupMod();
        } else {
            return false;
        }
    }

    /**
     * Get Ad Player popup state
     */
    public boolean getPopupPlayerState() {
        // Returns false without a binder, otherwise the service's current popup state.
        if (playerBinder != null && playerBinder.getPopupPlayerState()) {
            return playerBinder.getPopupPlayerState();
        } else {
            return false;
        }
    }
}
