/*
 * Hosts one ad at a time inside a RelativeLayout and ties that ad's lifetime to screen and window
 * state. A load call builds a new A1AdManager with this view as its callback. The manager either
 * fetches an ad policy and sends a VAST request for the URL the policy names, or sends a direct
 * publisher/site/zone request. Its results come back through a1AdShouldDisplay, a1AdLoaded,
 * a1AdFailed and a1AdNetworkAPICall. A SurfaceView result is played through a MediaPlayer and an
 * A1VideoAdController; any other view is shown as a banner. Screen on/off broadcasts and
 * visibility changes start or stop the timers and pause or restart video, and destroy() releases
 * everything.
 */
package com.ralrorio.mobilesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorio.mobilesdk.adgenerator.A1MraidConfiguration;
import com.ralrorio.mobilesdk.admanager.A1AdCaching;
import com.ralrorio.mobilesdk.admanager.A1AdManager;
import com.ralrorio.mobilesdk.configuration.A1AdSlotConfiguration;
import com.ralrorio.mobilesdk.constant.A1Constant;
import com.ralrorio.mobilesdk.constant.REQUEST_AD_TYPE;
import com.ralrorio.mobilesdk.information.A1DeviceInformation;
import com.ralrorio.mobilesdk.listener.IAdPolicyLoadListener;
import com.ralrorio.mobilesdk.listener.IHibernationListener;
import com.ralrorio.mobilesdk.listener.IUpdateCountdownTimerListener;
import com.ralrorio.mobilesdk.model.A1VastAdPolicy;
import com.ralrorio.mobilesdk.model.ExtensionModel;
import com.ralrorio.mobilesdk.model.LinearAdModel;
import com.ralrorio.mobilesdk.model.VastPolicyInterstitialPost;
import com.ralrorio.mobilesdk.model.VastPolicyInterstitialPre;
import com.ralrorio.mobilesdk.model.VastPolicyLine;
import com.ralrorio.mobilesdk.receiver.HibernationBroadcast;
import com.ralrorio.mobilesdk.tracker.A1AdTracker;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;
import com.ralrorio.mobilesdk.utils.Drawables;
import com.ralrorio.mobilesdk.utils.MemoryManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view is its own IReceiveAd for the manager, so every ad event passes through here before it
 * is forwarded to the app's adListener. It is also the hibernation and countdown callback that it
 * hands to the receiver and the video controller.
 */
public class A1AdView extends RelativeLayout implements IReceiveAd, IHibernationListener,
        IUpdateCountdownTimerListener {
    /**
     * A video surface that has no id gets this value in a1AdLoaded, and styleCloseButton aligns
     * the skip button to the view with this id.
     */
    public static final int VIDEO_VIEW_ID = A1Constant.VIDEO_VIEW;
    /**
     * clearChildView skips the child with this id and clearAdView only hides it, so the close
     * button survives every clear.
     */
    public static final int CLOSE_BUTTON_ID = 1102;

    private String publisherId;
    private String siteId;
    private String zoneId;
    private String extraParam;

    private Context context;
    private REQUEST_AD_TYPE requestAdType;
    private A1AdManager adManager = null;

    /**
     * Both timers are created lazily and set to null by clearTimer. Each task is kept in a field
     * so it can be cancelled on its own while its timer stays alive.
     */
    private Timer memoryTimer;
    private Timer refreshTimer;
    private TimerTask memoryTask;
    private TimerTask refreshTask;
    /**
     * This is non-null only after a registration succeeds. registerHibernationReceiver and
     * unregisterReceiver both check it, so the receiver is never registered twice.
     */
    private BroadcastReceiver hibernationReceiver;

    private TextView closeButtonView;

    /**
     * The params from the last typed loadAd call. They are sent with the VAST request and given to
     * the video controller.
     */
    private HashMap<String, String> requestParams;

    private IReceiveAd adListener;
    private IAdClickListener adClickListener;
    private IVideoAd videoAdListener;
    private IBannerAd bannerAdEventsListener;
    private IHandleClickToAction clickToActionListener;

    private A1MraidConfiguration.PLACEMENT_TYPES placementType;
    private A1AdSlotConfiguration adSlotConfiguration;
    private String logTag = getClass().getSimpleName();
    /**
     * Set by onVisibilityChanged, onWindowFocusChanged and onScreenDisplayOn. The delayed restart
     * in onWindowVisibilityChanged reads it before it resumes a paused video.
     */
    private boolean windowVisible = true;
    /**
     * This stays true from construction until the first GONE window event or screen-off. While it
     * is true, a VISIBLE window event does not restart the timers or the receiver, and a focus
     * gain does not restart video.
     */
    private boolean firstTimeDisplay;
    /**
     * This is the size that clearAdView and onScreenDisplayOn restore. It is first taken from the
     * layout params, then replaced by the measured size after layout, with WRAP_CONTENT sides
     * replaced by 320x50 dp.
     */
    private int defaultWidth = 0;
    private int defaultHeight = 0;

    /**
     * These hold the raw values last passed to setLayoutParams. That means MATCH_PARENT or
     * WRAP_CONTENT can appear here as negative constants, and the code only compares them against
     * WRAP_CONTENT.
     */
    public int layoutWidth = 0;
    public int layoutHeight = 0;
    private SurfaceView videoSurface;
    private MediaPlayer mediaPlayer;
    private A1VideoAdController videoAdController;
    /**
     * Set in a1AdLoaded. It decides whether a1AdShouldDisplay adds the view with video layout
     * params, whether the built-in close button reads SKIP, and whether a focus gain restarts
     * playback.
     */
    private boolean videoAdShowing;
    private View adClickButton;
    private IUpdateCountdownTimerListener countdownTimerListener;
    /**
     * Field initializers run right after the superclass constructor returns, so getContext() is
     * already set when this is decoded once per instance.
     */
    private Drawable closeButtonDrawable = Drawables.AFTV_INTERSTITIAL_CLOSE_BUTTON.decodeImage(getContext());
    private Handler handler;
    /**
     * A copy of the policy lines, filled only for BANNER requests. Only the URL of its first entry
     * is used.
     */
    private ArrayList<Object> vastLines;

    /**
     * The layout editor skips all setup. With attributes, the ad type defaults to BANNER. A zero
     * refresh interval loads at once, and any other interval hands off to startRefreshTimer. Any
     * Exception or NoClassDefFoundError is swallowed, so inflation never fails because of this
     * code.
     */
    public A1AdView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (!isInEditMode()) {
                firstTimeDisplay = true;
                this.context = context;
                handler = new Handler();
                adSlotConfiguration = new A1AdSlotConfiguration();
                requestAdType = REQUEST_AD_TYPE.BANNER;
                // Without attributes nothing is loaded and initCloseButton is not called, so
                // closeButtonView stays null.
                if (attrs != null) {
                    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.A1AdView, 0, 0);
                    if (typedArray != null) {
                        int adType = typedArray.getInt(R.styleable.A1AdView_requestAdType, REQUEST_AD_TYPE.BANNER.getValue());
                        // The array is recycled before setAdSlotConfigurationFromLayout runs,
                        // because that method obtains its own TypedArray from the same attributes.
                        typedArray.recycle();
                        setAdSlotConfigurationFromLayout(attrs);
                        if (adSlotConfiguration.getBannerRefreshInterval() == 0) {
                            loadAd(REQUEST_AD_TYPE.getAdType(adType), new HashMap<String, String>());
                        } else {
                            startRefreshTimer(A1MraidConfiguration.PLACEMENT_TYPES.INLINE);
                        }
                        initCloseButton();
                    }
                }
            }
        } catch (NoClassDefFoundError | Exception ignored) {
        }
    }

    /**
     * Nothing is loaded here, so the caller must call one of the loadAd methods. The MATCH_PARENT
     * x WRAP_CONTENT params go through the overridden setLayoutParams, so after the first layout
     * the default height becomes 50 dp and the default width becomes the measured width.
     */
    public A1AdView(Context context, IReceiveAd adListener) {
        super(context);
        if (!isInEditMode()) {
            this.adListener = adListener;
            this.context = context;
            this.handler = new Handler();
            adSlotConfiguration = new A1AdSlotConfiguration();
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.firstTimeDisplay = true;
            initCloseButton();
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        if (params != null) {
            defaultHeight = params.height;
            defaultWidth = params.width;
            layoutHeight = params.height;
            layoutWidth = params.width;
        }
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so it runs once per setLayoutParams call and not
                // on every later layout pass.
                A1AdView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                A1LogUtil.d(logTag, "Measured Height - " + getMeasuredHeight());
                defaultWidth = getMeasuredWidth();
                defaultHeight = getMeasuredHeight();

                // A WRAP_CONTENT side falls back to the standard 320x50 dp banner slot, whatever
                // size was measured.
                if (layoutWidth == LayoutParams.WRAP_CONTENT) {
                    defaultWidth = A1Utility.getSizeInDP(context, 320);
                }
                if (layoutHeight == LayoutParams.WRAP_CONTENT) {
                    defaultHeight = A1Utility.getSizeInDP(context, 50);
                }
            }
        };

        getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * @param requestAdType : ADType
     * @param params        : Requested parameters
     */
    public void loadAd(REQUEST_AD_TYPE requestAdType, HashMap<String, String> params) {
        // Only VIDEO, BANNER, INTERSTITIAL_PRE and INTERSTITIAL_POST trigger a load. Any other
        // type only stores the type and params. All four types load with INLINE placement. VIDEO
        // and BANNER load at once, while interstitials wait for the refresh timer when an interval
        // is set.
        this.requestAdType = requestAdType;
        requestParams = params;
        if (requestAdType == REQUEST_AD_TYPE.VIDEO || this.requestAdType == REQUEST_AD_TYPE.BANNER) {
            loadAd(this.requestAdType, A1MraidConfiguration.PLACEMENT_TYPES.INLINE);
        } else if (this.requestAdType == REQUEST_AD_TYPE.INTERSTITIAL_PRE || this.requestAdType == REQUEST_AD_TYPE.INTERSTITIAL_POST) {
            if (adSlotConfiguration.getBannerRefreshInterval() == 0) {
                loadAd(this.requestAdType, A1MraidConfiguration.PLACEMENT_TYPES.INLINE);
            } else {
                startRefreshTimer(A1MraidConfiguration.PLACEMENT_TYPES.INLINE);
            }
        }
    }

    /**
     * @param publisherId : Publisher ID
     * @param siteId :   Site ID
     * @param zoneId :   ZoneID
     * @param externalAdServerId :  external Ad server ID
     * @param extraParam :  Extra Parameter if any
     */
    public void loadAd(String publisherId, String siteId, String zoneId, String externalAdServerId, String extraParam) {
        // The ids are stored on the view. With a zero refresh interval, a direct request goes out
        // at once with INLINE placement; otherwise the refresh timer is started.
        this.publisherId = publisherId;
        this.siteId = siteId;
        this.zoneId = zoneId;
        this.extraParam = extraParam;
        if (adSlotConfiguration.getBannerRefreshInterval() == 0) {
            loadAd(publisherId, siteId, zoneId, externalAdServerId, extraParam, A1MraidConfiguration.PLACEMENT_TYPES.INLINE);
        } else {
            startRefreshTimer(A1MraidConfiguration.PLACEMENT_TYPES.INLINE);
        }
    }

    /**
     * This works like the public id-based loadAd, but it uses INTERSTITIAL placement for both the
     * direct request and the refresh timer.
     */
    protected void loadInterstitialAd(String publisherId, String siteId, String zoneId, String externalAdServerId, String extraParam) {
        this.publisherId = publisherId;
        this.siteId = siteId;
        this.zoneId = zoneId;
        this.extraParam = extraParam;
        if (adSlotConfiguration.getBannerRefreshInterval() == 0) {
            loadAd(publisherId, siteId, zoneId, externalAdServerId, extraParam, A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL);
        } else {
            startRefreshTimer(A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL);
        }
    }

    /**
     * This always replaces any earlier manager with a new INTERSTITIAL one. The callback takes the
     * first pre- or post-interstitial entry, and any type other than INTERSTITIAL_PRE is treated
     * as post. A missing response, ad off, empty URL, missing entry, exception or policy failure
     * all end in destroy().
     */
    protected void loadInterstitialAd(final REQUEST_AD_TYPE requestAdType, HashMap<String, String> params, String token, String _baseURL) {
        this.requestAdType = requestAdType;
        requestParams = params;
        placementType = A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL;
        adManager = new A1AdManager(context, this, this, A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL, getAdSlotConfiguration());
        // The listeners are copied into the manager at this moment, so any listener set after this
        // call never reaches the manager.
        adManager.setAdClickListener(adClickListener);
        adManager.setBannerAdEventsListener(bannerAdEventsListener);
        adManager.setAdHandleClickToActionListener(clickToActionListener);
        adManager.loadAdPolicyIfUnLoaded(getContext(), token, _baseURL
                , new IAdPolicyLoadListener() {
                    @Override
                    public void onSuccess(A1VastAdPolicy policyResponse) {
                        String adUrl;
                        // getIsAdOn() is only read once the response is known to be non-null.
                        if (policyResponse != null && policyResponse.getIsAdOn()) {
                            try {
                                if (requestAdType == REQUEST_AD_TYPE.INTERSTITIAL_PRE) {
                                    adUrl = ((VastPolicyInterstitialPre) policyResponse.getInterstitialsPre().get(0)).getUrl();
                                } else {
                                    adUrl = ((VastPolicyInterstitialPost) policyResponse.getInterstitialsPost().get(0)).getUrl();
                                }
                                A1LogUtil.i(logTag, "Request url :" + adUrl);
                                if (TextUtils.isEmpty(adUrl)) {
                                    A1LogUtil.w(logTag, "Request url is empty!");
                                    destroy();
                                } else if (adManager != null) {
                                    adManager.sendAdVastRequest(adUrl, A1AdView.this.requestAdType, requestParams);
                                }
                            } catch (Exception e) {

                                A1LogUtil.e(logTag, e.getMessage());
                                destroy();
                            }
                        } else {
                            if (policyResponse != null) {
                                A1LogUtil.i(logTag, "Is AD On :" + policyResponse.getIsAdOn());
                            }
                            destroy();
                        }
                    }

                    @Override
                    public void onFailure(Throwable th) {
                        destroy();
                    }
                });
    }

    public void setUpdateCountdownTimerListener(IUpdateCountdownTimerListener countdownTimerListener) {
        this.countdownTimerListener = countdownTimerListener;
    }

    public void setAdClickButton(View button) {
        adClickButton = button;
    }


    /**
     * These attributes only fill the slot configuration; they load nothing. refreshInterval
     * defaults to 0, which means load once with no timer. openInBrowser, scale and
     * maintainAspectRatio each default to true.
     */
    private void setAdSlotConfigurationFromLayout(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.A1AdView, 0, 0);
        if (typedArray != null) {
            int refreshRate = typedArray.getInt(R.styleable.A1AdView_refreshInterval, 0);
            boolean allowLeaveApplication = typedArray.getBoolean(R.styleable.A1AdView_openInBrowser, true);
            boolean allowCOPPA = typedArray.getBoolean(R.styleable.A1AdView_coppaEnabled, true);
            boolean allowScaling = typedArray.getBoolean(R.styleable.A1AdView_scale, true);
            boolean allowRTB = typedArray.getBoolean(R.styleable.A1AdView_rtb, true);
            boolean maintainAspectRatio = typedArray.getBoolean(R.styleable.A1AdView_maintainAspectRatio, true);
            typedArray.recycle();

            adSlotConfiguration.setBannerRefreshInterval(refreshRate);
            adSlotConfiguration.setOpenInExternalBrowser(allowLeaveApplication);
            adSlotConfiguration.setScalable(allowScaling);
            adSlotConfiguration.setMaintainAspectRatio(maintainAspectRatio);
            A1LogUtil.d(logTag, "A1AdView: " + refreshRate + " " + allowLeaveApplication + " " + allowScaling + " " + allowRTB + maintainAspectRatio);
        }
    }

    /**
     * Every 20 s, starting at once, this posts a low-memory check to the handler. clearAdView
     * therefore runs on the thread whose looper the handler was built with, not on the Timer
     * thread. The earlier task is cancelled first, so only one memory check is scheduled.
     */
    private void startMemoryCheck() {
        final MemoryManager memoryManager = new MemoryManager(context);
        try {
            if (memoryTimer == null) {
                memoryTimer = new Timer();
            }
            cancelMemoryTask();
            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (memoryManager.isOnLowMemory()) {
                                clearAdView();
                            }
                        }
                    });
                }
            };
            memoryTimer.scheduleAtFixedRate(timerTask, 0, 20000L);
            memoryTask = timerTask;
        } catch (Exception e) {
            A1LogUtil.d(logTag, "Exception :::" + e.getMessage());
        }
    }

    /**
     * This is synchronized because it replaces shared timer state. clearTimer also cancels the
     * memory timer, so callers that want memory checks must call startMemoryCheck afterwards.
     */
    private synchronized void startRefreshTimer(final A1MraidConfiguration.PLACEMENT_TYPES placementType) {
        try {
            clearTimer();
            if (refreshTimer == null) {
                refreshTimer = new Timer();
            }

            cancelRefreshTask();
            final TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean visible = windowVisible;
                        }
                    });
                }
            };
            // The task is scheduled only for a positive interval, which is converted from seconds
            // to milliseconds. Example: 30 gives a 30000 ms period, with the first run immediate.
            // With an interval of 0 or less, the task is stored but never scheduled.
            if (adSlotConfiguration.getBannerRefreshInterval() > 0) {
                refreshTimer.scheduleAtFixedRate(timerTask, 0, (int) adSlotConfiguration.getBannerRefreshInterval() * 1000);
            }
            refreshTask = timerTask;
        } catch (Exception e) {
            A1LogUtil.d(logTag, "Exception :::" + e.getMessage());
        }
    }

    /**
     * Only the task is cancelled; the timer stays alive so it can take a new task.
     */
    void cancelRefreshTask() {
        if (refreshTask != null) {
            A1LogUtil.d(logTag, "A1AdView: cancelTask () ::: timer task cancelled");
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * As with the refresh task, the memory timer itself is left for clearTimer to cancel.
     */
    void cancelMemoryTask() {
        if (memoryTask != null) {
            A1LogUtil.d(logTag, "cancelMemoryTask () :::memoryCheck task cancelled");
            memoryTask.cancel();
            memoryTask = null;
        }
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * Children are visited from the last index down, so removing one does not shift the indices
     * still to be visited.
     */
    public void clearAdView() {
        try {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                clearChildView(i);
            }
            // If the close button was never created, findViewById returns null and the exception
            // is swallowed. The size reset below still runs because it sits outside the try.
            findViewById(CLOSE_BUTTON_ID).setVisibility(GONE);
            A1LogUtil.d(logTag, "A1AdView: Ad View cleared from memory");
        } catch (Exception ignored) {

        }
        // The size fields are set in place, which brings an expanded ad slot back to its default
        // size, for example 320x50 dp for a wrap-content view.
        getLayoutParams().height = defaultHeight;
        getLayoutParams().width = defaultWidth;
    }

    /*
     *   Clear a child view of the AdView, keeping the close button
     */
    private void clearChildView(int childView) throws Exception {
        if (getChildAt(childView) instanceof WebView) {
            WebView webView = (WebView) getChildAt(childView);
            stopWebViewThreads(webView);
            removeViewAt(childView);
            webView.destroy();
            A1LogUtil.d(logTag, "A1ADView: Webview destroyed and cleared from memory.");
        }
        if (getChildAt(childView) != null && getChildAt(childView).getId() != CLOSE_BUTTON_ID) {
            View mView = getChildAt(childView);
            removeViewAt(childView);
            if (mView instanceof ImageView) {
                ((ImageView) mView).setImageBitmap(null);
                A1LogUtil.d(logTag, "A1ADView: Imageview cleared from memory.");
            }
        }
    }

    /*
     *  Stop all threads which are initiated by webview
     */
    private void stopWebViewThreads(WebView webView) {
        // WebView.onPause is looked up and called by reflection. Every failure, checked or not, is
        // only logged, so clearing goes on.
        try {
            final String WEBVIEW_CLASS_NAME = "android.webkit.WebView";
            Class<?> webViewClass = Class.forName(WEBVIEW_CLASS_NAME);
            Method onPauseMethod = webViewClass.getMethod("onPause");
            onPauseMethod.invoke(webView);
            A1LogUtil.d(logTag, "A1ADView: Webview Threads stopped.");
        } catch (ClassNotFoundException e) {
            A1LogUtil.e(logTag, "Exception: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            A1LogUtil.e(logTag, "Exception: " + e.getMessage());
        } catch (InvocationTargetException e) {
            A1LogUtil.e(logTag, "Exception: " + e.getMessage());
        } catch (IllegalAccessException e) {
            A1LogUtil.e(logTag, "Exception: " + e.getMessage());
        } catch (Exception e) {
            A1LogUtil.e(logTag, "Exception: " + e.getMessage());
        }
    }

    /*
     * Unregister Broadcast receiver
     */
    protected void unregisterReceiver() {
        // The field is nulled on success, so a later a1AdShouldDisplay or VISIBLE window event
        // registers a new receiver. Failures are only logged.
        try {
            if (context != null && hibernationReceiver != null) {
                context.unregisterReceiver(hibernationReceiver);
                hibernationReceiver = null;
                A1LogUtil.d(logTag, "A1AdView: UnregisterReceiver");
            }
        } catch (Exception e) {
            A1LogUtil.e(logTag, "Exception: " + e.getMessage());
        }
    }

    /*
     * Returns the ad slot configuration
     */
    public A1AdSlotConfiguration getAdSlotConfiguration() {
        return adSlotConfiguration;
    }

    /**
     * A missing parent only logs a warning, and the load still goes ahead. The manager is rebuilt
     * on every call, which drops the previous one.
     */
    protected void loadAd(REQUEST_AD_TYPE requestAdType, A1MraidConfiguration.PLACEMENT_TYPES placementType) {
        if (getParent() == null) {
            A1LogUtil.w(logTag, "Warning: A1AdView does not have a parent. Please add A1AdView in the main layout.");
        }
        this.requestAdType = requestAdType;
        this.placementType = placementType;
        adManager = new A1AdManager(context, this, this, placementType, getAdSlotConfiguration());
        adManager.setAdClickListener(adClickListener);
        adManager.setBannerAdEventsListener(bannerAdEventsListener);
        adManager.setAdHandleClickToActionListener(clickToActionListener);
        adManager.loadAdPolicyIfUnLoaded(getContext(), new IAdPolicyLoadListener() {
            @Override
            public void onSuccess(A1VastAdPolicy policyResponse) {
                String adUrl;
                if (policyResponse != null && policyResponse.getIsAdOn()) {
                    try {
                        adUrl = "";
                        // Video and interstitial ads take the URL of the first entry in their policy
                        // list. An empty or missing list throws into the catch and ends in
                        // destroy().
                        if (A1AdView.this.requestAdType == REQUEST_AD_TYPE.VIDEO) {
                            adUrl = policyResponse.getPreRolls().get(0).getUrl();
                        } else if (A1AdView.this.requestAdType == REQUEST_AD_TYPE.INTERSTITIAL_PRE) {
                            adUrl = policyResponse.getInterstitialsPre().get(0).getUrl();
                        } else if (A1AdView.this.requestAdType == REQUEST_AD_TYPE.INTERSTITIAL_POST) {
                            adUrl = policyResponse.getInterstitialsPost().get(0).getUrl();
                        } else if (A1AdView.this.requestAdType == REQUEST_AD_TYPE.BANNER) {
                            // A null lines list makes the ArrayList constructor throw, which the
                            // catch turns into destroy(). An empty list leaves adUrl as the empty
                            // string.
                            vastLines = new ArrayList<>(policyResponse.getLines());
                            if (vastLines != null && vastLines.size() > 0) {
                                adUrl = ((VastPolicyLine) vastLines.get(0)).getUrl();
                            }
                        }
                        A1LogUtil.i(logTag, "Request url :" + adUrl);
                        // A null or empty URL, including a BANNER policy with no lines, tears the
                        // view down instead of sending a request.
                        if (TextUtils.isEmpty(adUrl)) {
                            A1LogUtil.w(logTag, "Request url is empty!");
                            destroy();
                        } else if (adManager != null) {
                            adManager.sendAdVastRequest(adUrl, A1AdView.this.requestAdType, A1AdView.this.requestParams);
                        }
                    } catch (Exception e) {
                        A1LogUtil.e(logTag, e.getMessage());
                        destroy();
                    }
                } else {
                    if (policyResponse != null) {
                        A1LogUtil.i(logTag, "Is AD On :" + policyResponse.getIsAdOn());
                    }
                    destroy();
                }
            }

            @Override
            public void onFailure(Throwable th) {
                // onFailure may get a null throwable; only a non-null one is logged.
                if (th != null) {
                    A1LogUtil.e(logTag, th.getMessage());
                }
                destroy();
            }
        });
    }

    /**
     * requestAdType is not set here, so it keeps its earlier value, and a1AdLoaded uses that value
     * to choose between banner and interstitial handling.
     */
    protected void loadAd(String publisherId, String siteId, String zoneId, String externalAdServerId, String extraParam, A1MraidConfiguration.PLACEMENT_TYPES placementType) {
        if (getParent() == null) {
            A1LogUtil.w(logTag, "Warning: A1AdView does not have a parent. Please add A1AdView in the main layout.");
        }
        this.placementType = placementType;
        adManager = new A1AdManager(context, this, this, placementType, getAdSlotConfiguration());
        adManager.setAdClickListener(adClickListener);
        adManager.setBannerAdEventsListener(bannerAdEventsListener);
        adManager.setAdHandleClickToActionListener(clickToActionListener);
        // The zone is prefixed before it is sent, so "123" goes out as "@123".
        zoneId = "@" + zoneId;
        adManager.sendAdRequest(publisherId, siteId, zoneId, externalAdServerId, extraParam);
    }

    public void playInterstitialAds() {
        // Nothing happens unless a video ad is currently showing with a live controller.
        if (videoAdShowing && videoAdController != null) {
            videoAdController.playInterstitialAds();
        }
    }

    @Override
    public void a1AdLoaded(View adView) {
        // The listener is read once up front. clearAdView runs before the new ad is handled, so
        // the previous content is gone first.
        try {
            final IReceiveAd listener = adListener;
            clearAdView();
            if (adView instanceof SurfaceView) {
                videoAdShowing = true;
                // The surface only gets the id when it has none, so styleCloseButton's alignment
                // rules can find it.
                if (adView.getId() == View.NO_ID) {
                    adView.setId(A1Constant.VIDEO_VIEW);
                }
                // For video, the app is told with this view as the ad, before playback is set up.
                if (listener != null) {
                    listener.a1AdLoaded(A1AdView.this);
                }
                videoSurface = (SurfaceView) adView;
                videoSurface.setBackgroundColor(Color.BLACK);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        A1LogUtil.e(logTag, "Error what : " + what + ", extra : " + extra);
                        if (adListener != null) {
                            adListener.a1AdFailed(null, null);
                        }
                        return false;
                    }
                });
                // The display is attached on both create and change, because the surface may not
                // exist yet when playback is set up.
                videoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                        if (mediaPlayer != null) {
                            mediaPlayer.setDisplay(surfaceHolder);
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                        if (mediaPlayer != null) {
                            mediaPlayer.setDisplay(surfaceHolder);
                        }
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    }
                });
                videoAdController = new A1VideoAdController(videoAdListener, this, adClickListener);
                // This view becomes the controller's countdown listener, so countdown ticks and
                // the close-button request come back through onUpdateCountdownTimer and
                // onDisplayCloseButton.
                videoAdController.setUpdateCountdownTimerListener(this);
                videoAdController.showInterstitialVideoAd(context, (SurfaceView) adView, mediaPlayer, this, requestParams, A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL, getAdSlotConfiguration());
                if (adClickButton != null) {
                    videoAdController.setAdClickButton(adClickButton);
                }
                // For video, the close button loses its image and becomes a dark text strip at the
                // bottom-right of the video, which the countdown fills in.
                setCloseButtonImage(null);
                styleCloseButton();
            } else {
                //showing banner
                videoAdShowing = false;
                // For a BANNER request, the app gets this view, and the close button is shown only
                // for an ImageView with INTERSTITIAL placement. Any other request type always
                // shows the close button and passes the raw ad view.
                if (requestAdType == REQUEST_AD_TYPE.BANNER) {
                    setCloseButtonImage(closeButtonDrawable);
                    if(adView instanceof ImageView  && placementType==A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) {
                        closeButtonView.setVisibility(VISIBLE);
                    }
                    if (listener != null) {
                        listener.a1AdLoaded(A1AdView.this);
                    }
                } else {
                    setCloseButtonImage(closeButtonDrawable);
                    closeButtonView.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.a1AdLoaded(adView);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while handling the ad is reported with a null view and the exception.
            if (adListener != null) {
                adListener.a1AdFailed(null, e);
            }
        }
    }

    /**
     * Does nothing when the close button was never created. A null drawable clears the background.
     */
    private void setCloseButtonImage(Drawable drawable) {
        if(closeButtonView==null) return;
        closeButtonView.setBackground(drawable);
    }

    @Override
    public boolean a1AdShouldDisplay(View adView, WebView webView, String url) {
        // The result defaults to true when no app listener is set.
        Boolean shouldDisplay = true;
        try {
            // The screen on/off receiver is registered on the first display, not at load time.
            if (hibernationReceiver == null) {
                registerHibernationReceiver();
            }
            // The ad view is added at index 0, behind the close button, and only when it has no
            // parent yet. Video uses the aspect-ratio params from getVideoViewParams.
            if (adView != null && adView.getParent() == null) {
                if (videoAdShowing) {
                    addView(adView, 0, getVideoViewParams());
                } else {
                    addView(adView, 0);
                }
            }
            adManager.handleTrackingRequest();
        } catch (Exception e) {
            // Any exception here, including one from a missing manager, is only printed, and the
            // app listener is still asked.
            e.printStackTrace();
        }
        if (adListener != null) {
            shouldDisplay = adListener.a1AdShouldDisplay(A1AdView.this, webView, url);
        }
        return shouldDisplay;
    }

    @Override
    public void a1AdFailed(View adView, Exception exception) {
        // The failure path clears the view, then the handler posts the fallback background image
        // so it is added on the handler's thread after this callback returns.
        clearAdView();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addBackgroundImage();
                }
            });
        } else {
            A1LogUtil.d(logTag, "Background Image is not set");
        }
        // The app gets this view, not the failed ad view.
        unregisterReceiver();
        if (adListener != null) {
            adListener.a1AdFailed(A1AdView.this, exception);
        }
    }

    @Override
    public void a1AdNetworkAPICall(int httpCode, String errorMessage) {
        // Unlike a1AdFailed, a network error adds no background image.
        clearAdView();
        unregisterReceiver();
        if (adListener != null) {
            adListener.a1AdNetworkAPICall(httpCode, errorMessage);
        }
    }

    private void initCloseButton() {
        // The close button is 65x65 dp, pinned to the top-right, and stays hidden until an ad or
        // countdown shows it.
        LayoutParams layoutParams = new LayoutParams(A1Utility.getSizeInDP(context, 65), A1Utility.getSizeInDP(context, 65));
        closeButtonView = new TextView(getContext());
        closeButtonView.setTextSize(12f);
        closeButtonView.setTypeface(null, Typeface.BOLD);
        closeButtonView.setTextColor(Color.WHITE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonView.setLayoutParams(layoutParams);
        closeButtonView.setId(CLOSE_BUTTON_ID);
        closeButtonView.setVisibility(GONE);
        this.addView(closeButtonView);
    }

    private void styleCloseButton() {
        if (closeButtonView != null) {
            // Semi-transparent black behind white bold text.
            closeButtonView.setBackgroundColor(Color.parseColor("#99000000"));
            closeButtonView.setTextSize(13f);
            closeButtonView.setGravity(Gravity.CENTER);
            // The strip is 80x30 dp with 10 dp right and bottom margins, aligned to the right and
            // bottom edges of the view with the VIDEO_VIEW id.
            LayoutParams layoutParams = new LayoutParams(A1Utility.getSizeInDP(context, 80), A1Utility.getSizeInDP(context, 30));
            layoutParams.setMargins(0, 0, A1Utility.getSizeInDP(context, 10), A1Utility.getSizeInDP(context, 10));
            layoutParams.addRule(ALIGN_RIGHT, A1Constant.VIDEO_VIEW);
            layoutParams.addRule(ALIGN_BOTTOM, A1Constant.VIDEO_VIEW);
            closeButtonView.setLayoutParams(layoutParams);
            closeButtonView.requestLayout();
        }
    }

    public void setAdListener(IReceiveAd adListener) {
        this.adListener = adListener;
    }

    /**
     * The click, banner-event and click-to-action listeners are copied into the manager only when
     * a load builds it. adListener is read by this view at each event.
     */
    public void setAdClickListener(IAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    /**
     * Read when a video ad loads and when a close or skip click reports onPrerollAdFinished.
     */
    public void setVideoAdListener(IVideoAd videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setBannerAdEventsListener(IBannerAd bannerAdEventsListener) {
        this.bannerAdEventsListener = bannerAdEventsListener;
    }

    public void setAdHanleClickToActionListener(IHandleClickToAction handleClickToActionListener) {
        this.clickToActionListener = handleClickToActionListener;
    }

    /*
     *  Register broadcast receiver for screen on/off events
     */
    private void registerHibernationReceiver() {
        // Screen on and off broadcasts can only be received by a receiver registered at runtime,
        // which is why registration happens here. The receiver gets this view as its
        // IHibernationListener.
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_MAIN);
            if (hibernationReceiver == null) {
                hibernationReceiver = new HibernationBroadcast(A1AdView.this);
                context.registerReceiver(hibernationReceiver, intentFilter);
                A1LogUtil.d(logTag, "A1AdView: Receiver Registered: ");
            }
        } catch (Exception e) {
            A1LogUtil.e(logTag, "Receiver Registration Exception: " + e.getMessage());
        }
    }

    @Override
    public void onScreenDisplayOn() {
        A1LogUtil.d(logTag, "onScreenDisplayOn ");
        // The slot goes back to its default size when the screen comes on.
        getLayoutParams().width = defaultWidth;
        getLayoutParams().height = defaultHeight;
        // Without video, the refresh timer restarts only for a positive interval. With video, only
        // the controller's screen-off flag is cleared.
        if (videoAdController == null) {
            if (adSlotConfiguration.getBannerRefreshInterval() > 0) {
                startRefreshTimer(placementType);
            }
        } else {
            videoAdController.isScreenDisplayOff = false;
        }
        windowVisible = true;
        // This must come after startRefreshTimer, whose clearTimer call would otherwise cancel the
        // new memory timer.
        startMemoryCheck();
    }

    @Override
    public void onScreenDisplayOff() {
        A1LogUtil.i(logTag, "onScreenDisplayOff");
        // Video is paused and flagged, and banner content is cleared, but interstitial content is
        // kept for when the screen comes back.
        if (videoAdController != null) {
            videoAdController.pause();
            videoAdController.isScreenDisplayOff = true;
        } else if (placementType != A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) {
            clearAdView();
        }
        cancelRefreshTask();
        cancelMemoryTask();
        clearTimer();
        // The receiver stays registered so the screen-on broadcast still arrives. Clearing
        // firstTimeDisplay lets the next VISIBLE window event restart the timers.
        firstTimeDisplay = false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoAdController != null) {
            videoAdController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        A1LogUtil.i(logTag, "onVisibilityChanged: " + visibility);
        // INVISIBLE leaves windowVisible unchanged; only GONE and VISIBLE update it.
        if (visibility == GONE) {
            windowVisible = false;
        } else if (visibility == VISIBLE) {
            windowVisible = true;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!isInEditMode()) {
            A1LogUtil.d(logTag, "onWindowVisibilityChanged: " + visibility);
            A1LogUtil.d(logTag, "isfirstTimeDisplay: " + firstTimeDisplay);
            // GONE stops both tasks and timers, unregisters the receiver and pauses a playing
            // video. The first VISIBLE event after construction is ignored because loading has
            // already been started elsewhere. INVISIBLE does nothing.
            if (visibility == GONE) {
                cancelRefreshTask();
                cancelMemoryTask();
                clearTimer();
                unregisterReceiver();
                firstTimeDisplay = false;
                if (videoAdController != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    videoAdController.pause();
                }
            } else if (visibility == VISIBLE && !firstTimeDisplay) {
                if (adSlotConfiguration.getBannerRefreshInterval() > 0) {
                    startRefreshTimer(placementType);
                }
                if (hibernationReceiver == null) {
                    registerHibernationReceiver();
                }

                // A new Handler is used here, so this still works after destroy() has nulled the
                // field. The 1 s delay lets windowVisible settle before a paused video is
                // restarted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (windowVisible && videoAdController != null && videoAdController.isPaused()) {
                            videoAdController.reStart();
                        }
                    }
                }, 1000);
            }
        }
    }

    @Override
    public boolean onUpdateCountdownTimer(int timeRemaining) {
        A1LogUtil.d(logTag, "onUpdateCountdownTimer " + timeRemaining);
        boolean enableCountdownTimer = true;
        // The app's countdown listener can turn off the built-in countdown by returning false.
        if (countdownTimerListener != null) {
            enableCountdownTimer = countdownTimerListener.onUpdateCountdownTimer(timeRemaining);
        }
        // Negative times are ignored. The built-in button shows the converted time plus two spaces
        // and is brought in front of the ad.
        if (enableCountdownTimer && timeRemaining >= 0) {
            try {
                closeButtonView.setVisibility(VISIBLE);
                closeButtonView.setText(A1Utility.convertIntToHHSS(timeRemaining) + "  ");
                closeButtonView.bringToFront();
                closeButtonView.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return enableCountdownTimer;
    }

    @Override
    public View onDisplayCloseButton() {
        View closeButtonView = null;
        if (countdownTimerListener != null) {
            closeButtonView = countdownTimerListener.onDisplayCloseButton();
        }
        if (closeButtonView != null) {
            closeButtonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackSkipEvent();
                    if (videoAdListener != null) {
                        videoAdListener.onPrerollAdFinished(false, null);
                    }
                }
            });
        } else if (this.closeButtonView != null) {
            this.closeButtonView.requestLayout();
            this.closeButtonView.setText("");
            this.closeButtonView.setVisibility(View.VISIBLE);
            if (videoAdShowing) {
                this.closeButtonView.setText("SKIP");
            } else {
                setCloseButtonImage(closeButtonDrawable);
            }
            this.closeButtonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackSkipEvent();
                    if (videoAdListener != null) {
                        videoAdListener.onPrerollAdFinished(false, null);
                    }
                }
            });
            this.closeButtonView.bringToFront();
        }
        return null;
    }

    protected void trackSkipEvent() {
        // The skip tracking URLs come from the first cached linear ad and are pinged on a
        // background thread. Nothing is sent when the cache list is null or empty.
        if (A1AdCaching.getInstance().linearAdModelArrayList != null && A1AdCaching.getInstance().linearAdModelArrayList.size() > 0) {
            A1LogUtil.d("handleCloseButton", "handleCloseButton");
            LinearAdModel linearAdModel = A1AdCaching.getInstance().linearAdModelArrayList.get(0);
            new A1AdTracker(getAdSlotConfiguration()).pingOnBackgroundThread(A1Utility.getVastEventURLList(linearAdModel.getTrackingEventArrayList(), "skip"), context);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        A1LogUtil.d("onVisibilityChanged", "hasWindowFocus: " + hasWindowFocus);
        // Losing focus marks the view as not visible. Regaining it restarts a paused video after 1
        // s, but only after the first hide and while a video ad is showing.
        windowVisible = hasWindowFocus;
        if (hasWindowFocus && !firstTimeDisplay && videoAdShowing) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoAdController != null && videoAdController.isPaused()) {
                        videoAdController.reStart();
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        A1LogUtil.d(logTag, "A1AdView: onDetachedFromWindow");
        // Detaching from the window runs the full teardown in destroy().
        destroy();
    }

    public void destroy() {
        // The steps run in order: receiver, refresh task, both timers, content, controller, then
        // media player. Any exception stops the remaining steps silently. The null checks let this
        // run more than once, for example after a failed policy load and later on detach. Clearing
        // handler and context leaves the view unable to post or inflate anything afterwards.
        try {
            unregisterReceiver();
            cancelRefreshTask();
            clearTimer();
            clearAdView();
            if (videoAdController != null) {
                videoAdController.destroyAdController();
                videoAdController = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (videoSurface != null) {
                videoSurface = null;
            }
            setAdListener(null);
            setAdClickListener(null);
            setAdHanleClickToActionListener(null);
            setVideoAdListener(null);
            handler = null;
            context = null;
            A1LogUtil.i(logTag, "--->> A1AdView Destroyed <<---");
        } catch (Exception ignore) {

        }
    }
    public void clearTimer() {
        try {
            // Each timer is purged and then cancelled, which also drops any task still on it, the
            // memory check included.
            if(memoryTimer!=null){
                memoryTimer.purge();
                memoryTimer.cancel();
                // A cancelled timer cannot schedule again, so a new one is created next time
                memoryTimer = null;
            }

            if(refreshTimer!=null){
                refreshTimer.purge();
                refreshTimer.cancel();
                refreshTimer = null;
            }
        } catch (Exception e) {
            A1LogUtil.e(logTag, "Error while clearing timers: " + e.getMessage());
        }
    }
    private RelativeLayout.LayoutParams getVideoViewParams() {
        RelativeLayout.LayoutParams layoutParams;
        ExtensionModel extensionModel = A1AdCaching.getInstance().extensionModel;
        // A vertical extension gives full height and a width of 16/9 of the screen height, so 1080
        // becomes 1920. Otherwise the video gets full width and a height of 9/16 of the screen
        // width, so 1920 becomes 1080. Both layouts are centered.
        if (extensionModel != null && extensionModel.isVerticalView()) {
            int w = (int) (16f / 9 * A1DeviceInformation.getScreenHeight(getContext()));
            layoutParams = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            int h = (int) (9f / 16 * A1DeviceInformation.getScreenWidth(getContext()));
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        return layoutParams;
    }

    private void addBackgroundImage() {
        // Nothing is added unless the slot configuration has a background image. The image is
        // wrap-content and centered horizontally, so it fills the cleared slot after a failure.
        Drawable drawable = adSlotConfiguration.getBackgroundImage();
        if (drawable != null) {
            ImageView imageView = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(drawable);
            addView(imageView);
            requestLayout();
        }
    }
}
