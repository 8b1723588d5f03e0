/*
 * Plays VAST video ads into a SurfaceView, MediaPlayer and RelativeLayout that the host supplies,
 * and sends the tracking pings and host callbacks that go with playback. On the roll path,
 * requestVideoRollAd loads an ad policy and queues its preroll VAST URLs; a1AdLoaded then takes
 * the first linear ad from the A1AdCaching singleton and prepares the player. On the interstitial
 * path, showInterstitialVideoAd plays an ad that is already in that cache. While an ad is
 * prepared, a Runnable reposted every 50 ms on the handler sends quartile and progress events,
 * shows the click button and steps the skip countdown once per second. Completion requests the
 * next queued roll, and resetAdView tears everything down. Playback, tracking and teardown share
 * the cache singleton, the static isSkipped and skipOffsetFactor fields, and timer and
 * phone/screen listeners that are registered per ad and released in teardown.
 */
package com.ralrorio.mobilesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import com.ralrorio.mobilesdk.adgenerator.A1MraidConfiguration;
import com.ralrorio.mobilesdk.admanager.A1AdCaching;
import com.ralrorio.mobilesdk.admanager.A1AdManager;
import com.ralrorio.mobilesdk.admanager.A1PolicyCaching;
import com.ralrorio.mobilesdk.configuration.A1AdSlotConfiguration;
import com.ralrorio.mobilesdk.constant.A1Constant;
import com.ralrorio.mobilesdk.constant.REQUEST_AD_TYPE;
import com.ralrorio.mobilesdk.constant.VIDEO_ROLL_TYPE;
import com.ralrorio.mobilesdk.information.A1DeviceInformation;
import com.ralrorio.mobilesdk.listener.IAdPolicyLoadListener;
import com.ralrorio.mobilesdk.listener.IHibernationListener;
import com.ralrorio.mobilesdk.listener.IPhoneStateListener;
import com.ralrorio.mobilesdk.listener.IUpdateCountdownTimerListener;
import com.ralrorio.mobilesdk.model.A1VastAdPolicy;
import com.ralrorio.mobilesdk.model.ClickTrackingModel;
import com.ralrorio.mobilesdk.model.CompanionAdModel;
import com.ralrorio.mobilesdk.model.ExtensionModel;
import com.ralrorio.mobilesdk.model.LinearAdModel;
import com.ralrorio.mobilesdk.model.TrackingModel;
import com.ralrorio.mobilesdk.model.VastPlayerPolicyVideo;
import com.ralrorio.mobilesdk.model.VastPolicySegment;
import com.ralrorio.mobilesdk.model.VideoClickModel;
import com.ralrorio.mobilesdk.parser.XXMLResponseParser;
import com.ralrorio.mobilesdk.receiver.HibernationBroadcast;
import com.ralrorio.mobilesdk.receiver.PhoneStateCheckListener;
import com.ralrorio.mobilesdk.tracker.A1AdTracker;
import com.ralrorio.mobilesdk.ui.custom.A1InAppBrowser;
import com.ralrorio.mobilesdk.ui.custom.A1InAppBrowserMaterialDesign;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;
import com.ralrorio.mobilesdk.utils.Drawables;
import com.ralrorio.mobilesdk.utils.MemoryManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the MediaPlayer, gesture and click callbacks and the SDK's receive, hibernation and
 * phone-state listeners, so this object itself is the listener registered for each of them.
 */
public class A1VideoAdController
		implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, IReceiveAd, IHibernationListener,
		IPhoneStateListener {

	private final String logTag = getClass().getSimpleName();

	public static final int DEFAULT_VIDEO_DURATION_FOR_CLOSE_BUTTON = 5000;
	public static final int MAX_VIDEO_DURATION_FOR_CLOSE_BUTTON = 15000;

	/**
	 * Codes passed to IVideoAd.onQuartileFinish. The progress runnable sends 0 to 3 at 1%, 25%,
	 * 50% and 75% of the duration, and trackCompleteEvent sends 4.
	 */
	public static final int START_QUARTER_FINISH = 0;
	public static final int FIRST_QUARTER_FINISH = 1;
	public static final int MID_QUARTER_FINISH = 2;
	public static final int THIRD_QUARTER_FINISH = 3;
	public static final int COMPLETE_QUARTER_FINISH = 4;

	/**
	 * Static, so every controller shares one value. skipAd sets it, and each requestVideoRollAd or
	 * showInterstitialVideoAd clears it through this.isSkipped.
	 */
	public static boolean isSkipped = false;

	private IVideoAd xVideoAdListener;
	private IReceiveAd xReceiveAdListener;
	private IAdClickListener xAdClickListener;
	private ICompanionAdListener xCompanionAdListener;

	private A1AdPlayerService.A1AdPlayerBinder playerBinder;

	private Intent browserIntent;

	private Context context;

	private MediaPlayer mediaPlayer;
	/**
	 * Milliseconds captured by pause(). start() seeks back to it after starting and then sets it
	 * to 0; the non-Nexus branch of reStart does the same.
	 */
	private int pausePosition;

	// attributes of video format
	private double videoDuration;

	// number of skip seconds after prerolls are shown
	private int skipWhenShown;
	/**
	 * Whole elapsed seconds seen on the previous progress tick. The countdown steps only when the
	 * current second is larger, so it moves once per second and not once per 50 ms tick.
	 */
	private int lastElapsedSecond;

	private RelativeLayout container;
	private SurfaceView videoView;
	/**
	 * Comes from the host through setAdClickButton, or is created by addMoreAdButton when the host
	 * supplied none.
	 */
	private View clickButton;
	/**
	 * Created by addSkipButton with id VIDEO_SKIP. onClick uses that id to recognise it. It shows
	 * the countdown text first and later the close drawable.
	 */
	private TextView skipButton;

	private GestureDetectorCompat gestureDetector;

	private A1AdTracker adTracker;
	private A1AdManager adManager = null;

	/**
	 * Mutable copy of the policy's preroll list. The head entry is removed after each VAST
	 * request, so the list holds only rolls not yet requested.
	 */
	private ArrayList<VastPlayerPolicyVideo> prerollQueue;
	/**
	 * First linear ad of the current response. Most tracking calls dereference it, so it has to be
	 * set before playback events arrive.
	 */
	private LinearAdModel linearAd;

	private BroadcastReceiver hibernationReceiver;
	/**
	 * A java.util.Timer cannot take new tasks once cancelled, so the cancel helpers set these
	 * fields to null and the schedule methods create fresh timers.
	 */
	private Timer memoryCheckTimer, dismissTimer;
	private TimerTask memoryCheckTask, dismissTask;

	/**
	 * Set only between registerListeners and unregisterListeners, which use non-null to know
	 * whether there is anything to release.
	 */
	private PhoneStateCheckListener phoneStateListener;
	private TelephonyManager telephonyManager;

	/**
	 * Created on the constructing thread's Looper. Timer tasks post back through it, so view
	 * changes and endAdPlayback run on that thread and not on the Timer thread.
	 */
	private Handler handler;

	private HashMap<String, String> requestParams;

	/**
	 * Cached click offset in seconds, where -1 means not parsed or not present. The progress
	 * runnable also treats -1 as "show the click button at once".
	 */
	private Integer clickDelaySeconds = -1;

	private String policyUrl;
	private String policyPath;

	/**
	 * Progress tracking events of the current ad that have not been sent. trackProgress removes
	 * each one when it fires, so no progress URL is pinged twice for one ad.
	 */
	private ArrayList<TrackingModel> progressTrackings;

	private IUpdateCountdownTimerListener xCountdownListener;
	private A1AdSlotConfiguration slotConfiguration;
	private A1MraidConfiguration.PLACEMENT_TYPES placementType;

	// when skipCountdownSeconds drops below 1 the close button is shown
	private Integer skipCountdownSeconds;
	/**
	 * Static fraction of the video after which skipping is allowed, defaulting to 1.1, which is
	 * past the end. Percent offsets and updateSkipRatio overwrite it for every controller.
	 */
	private static float skipOffsetFactor = 1.1F;

	/**
	 * Id of the host's custom close view. onClick treats a click on a view with this id like a
	 * click on the skip button.
	 */
	private int closeButtonId;

	/**
	 * Set once a source has been handed to the player. It is set before an async prepare finishes.
	 * finishAd on the roll path tears the player down only when it is true.
	 */
	private boolean videoPrepared;
	private boolean fullscreen;

	// tracking quartile video
	private boolean startTracked;
	/**
	 * Each quartile flag makes its event fire at most once per ad. resetTrackingFlags clears them
	 * before each new VAST request.
	 */
	private boolean firstQuartileTracked;
	private boolean midpointTracked;
	private boolean thirdQuartileTracked;
	private boolean adFinished;
	private Runnable progressRunnable;
	/**
	 * The progress runnable reposts itself only while this is true. Clearing it together with
	 * removeCallbacks in stopProgressTask ends the loop.
	 */
	private boolean progressRunning;
	/**
	 * Host answer from a1AdShouldDisplay on the interstitial path. onPrepared starts an
	 * interstitial only when it is true.
	 */
	private boolean displayAllowed;
	private boolean paused;
	/**
	 * Marks that playback was handed to a browser or popup. The open methods and setFromBrowser
	 * set it; resetAdView and onDoubleTapEvent clear it.
	 */
	private boolean browserOpened;
	private boolean usePopupPlayer = false;

	/**
	 * True from onIncomingCallReceived until the call ends or is missed. While true,
	 * loadVideoSource prepares synchronously and onPrepared does not auto-start an interstitial.
	 */
	private boolean incomingCall = false;

	private boolean initialized;
	protected boolean isScreenDisplayOff;

	/** for vast interstitial **/
	public boolean isVastInterstitial;

	/**
	 * The Handler binds to the Looper of the thread running this constructor, so construct the
	 * controller on the thread that owns the ad views.
	 */
	public A1VideoAdController() {
		this.handler = new Handler();
		slotConfiguration = new A1AdSlotConfiguration();

		initialized = false;
	}

	public A1VideoAdController(IVideoAd videoAdListener, IReceiveAd receiveAdListener, IAdClickListener adClickListener) {
		this.handler = new Handler();
		this.xVideoAdListener = videoAdListener;
		this.xReceiveAdListener = receiveAdListener;
		this.xAdClickListener = adClickListener;
		slotConfiguration = new A1AdSlotConfiguration();

		initialized = false;

	}

	/**
	 * Listen to screen ON/OFF events, phone state, and others.
	 */
	private void registerListeners() {
		// ACTION_SCREEN_ON and OFF plus ACTION_MAIN go to a HibernationBroadcast that is given
		// this controller. Each call overwrites the receiver and listener fields, so pair every
		// call with unregisterListeners before calling it again.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_MAIN);
		hibernationReceiver = new HibernationBroadcast(this);
		this.context.registerReceiver(hibernationReceiver, intentFilter);

		phoneStateListener = new PhoneStateCheckListener(this);
		telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		// Subscribes to call-state changes only. PhoneStateCheckListener is given this controller,
		// which implements the onIncomingCall and onMissedCall callbacks below.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void requestVideoRollAd(final Context context, final SurfaceView surfaceView, final MediaPlayer mediaPlayer,
			final RelativeLayout container) {
		// Simplest overload: a preroll with no request parameters, no policy URL or path, and no
		// player binder.
		requestVideoRollAd(context, null, surfaceView, mediaPlayer, container, VIDEO_ROLL_TYPE.VIDEO_AD_PREROLL, null, null, null);
	}

	public void requestVideoRollAd(final Context context, final SurfaceView surfaceView, final MediaPlayer mediaPlayer,
			final RelativeLayout container, final VIDEO_ROLL_TYPE videoTpye, final HashMap<String, String> requestParams) {
		requestVideoRollAd(context, null, surfaceView, mediaPlayer, container, videoTpye, requestParams, null, null);
	}

	public void requestVideoRollAd(final Context context, final SurfaceView surfaceView, final MediaPlayer mediaPlayer,
			final RelativeLayout container, final VIDEO_ROLL_TYPE videoTpye, final HashMap<String, String> requestParams,
			final String policyUrl, final String policyPath) {
		requestVideoRollAd(context, null, surfaceView, mediaPlayer, container, videoTpye, requestParams, policyUrl, policyPath);
	}

	public void requestVideoRollAd(final Context context, final A1AdPlayerService.A1AdPlayerBinder playerBinder,
			final SurfaceView videoView, final MediaPlayer mediaPlayer, final RelativeLayout container,
			final VIDEO_ROLL_TYPE videoTpye, final HashMap<String, String> requestParams, final String policyUrl,
			final String policyPath) {

		// Fields are stored before the null check, so a rejected call still replaces the previous
		// context, views and parameters.
		this.context = context;
		this.playerBinder = playerBinder;

		this.videoView = videoView;
		this.mediaPlayer = mediaPlayer;
		this.container = container;
		this.requestParams = requestParams;
		this.policyUrl = policyUrl;
		this.policyPath = policyPath;
		this.isVastInterstitial = false;
		this.isSkipped = false;
		this.browserOpened = false;

		// Returns before any listener, button or timer is created, and no failure callback is
		// sent.
		if (videoView == null || mediaPlayer == null || container == null) {
			Log.e(logTag, "surfaceView | mediaPlayer | releativelayout is Not NUll!");
			return;
		}

		// Also clears the shared ad cache, so nothing from an earlier roll is played by the new
		// request.
		resetTrackingFlags();

		// Needs context and container assigned just above. A new skip TextView is added to the
		// container on every call.
		addSkipButton();

		// set video complete listener
		this.mediaPlayer.setOnCompletionListener(this);
		// set video prepared listener
		this.mediaPlayer.setOnPreparedListener(this);

		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion. Without that, the next roll would be requested after a failure.
		this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				A1LogUtil.e(logTag, "onError what:" + what);
				A1LogUtil.e(logTag, "onError extra:" + extra);
				if (xReceiveAdListener != null) {
					xReceiveAdListener.a1AdFailed(null, null);
				}
				finishAd();
				return true;
			}
		});

		// use Phone State & Screen State Listener
		registerListeners();

		// check memory
		scheduleMemoryCheck();

		// Runs last so the player listeners, skip button and memory timer exist before any policy
		// or ad callback can arrive.
		loadAdPolicy();
	}

	private void resetTrackingFlags() {
		startTracked = false;
		firstQuartileTracked = false;
		midpointTracked = false;
		thirdQuartileTracked = false;
		// 광고 Caching 영역 초기화
		A1AdCaching.getInstance().clear();
	}

	public void setVideoAdListener(IVideoAd videoAdListener) {
		this.xVideoAdListener = videoAdListener;
	}

	public void setReceiveAdListener(IReceiveAd receiveAdListener) {
		this.xReceiveAdListener = receiveAdListener;
	}

	public void setAdClickListener(IAdClickListener adClickListener) {
		this.xAdClickListener = adClickListener;
	}

	public void setCompanionAdListener(ICompanionAdListener companionAdListener) {
		this.xCompanionAdListener = companionAdListener;
	}

	public void setUpdateCountdownTimerListener(IUpdateCountdownTimerListener countdownListener) {
		this.xCountdownListener = countdownListener;
	}

	public void setAdClickButton(View btnMoreAd) {
		this.clickButton = btnMoreAd;
	}

	public void setUsePopupPlayer(boolean flag) {
		this.usePopupPlayer = flag;
	}

	/*** Video Ad Interfaces methods ***/
	public void nextRequestVideoRollAd() {
		// Called after each completed roll. For example, a policy with three prerolls sends the
		// first from loadAdPolicy, leaving two queued; each completion sends the next, and the
		// third completion finds the queue empty and ends the ad through finishAd.
		if (this.prerollQueue == null || this.prerollQueue.size() <= 0) {
			finishAd();
			return;
		}

		String vastUrl = this.prerollQueue.get(0).getUrl();

		if (adManager != null) {
			resetTrackingFlags();
			adManager.sendAdVastRequest(vastUrl, REQUEST_AD_TYPE.VIDEO, this.requestParams);
			this.prerollQueue.remove(0);
			// Steps the countdown once because a new ad is starting, which also uses up one step
			// of skipWhenShown.
			updateSkipCountdown();
		} else {
			finishAd();
		}
	}

	/** 광고 정책 가져오기 **/
	private void loadAdPolicy() {
		// This controller is passed to the manager as its IReceiveAd, which is how a1AdLoaded and
		// a1AdFailed reach this class after a VAST request.
		adManager = new A1AdManager(context, this, null, A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL,
				slotConfiguration);
		adManager.loadAdPolicyIfUnLoaded(context, policyUrl, policyPath, new IAdPolicyLoadListener() {

			@Override
			public void onSuccess(A1VastAdPolicy policy) {
				A1LogUtil.i(logTag, "loadAdPolicyIfUnLoaded onSuccess");
				// A missing policy or a switched-off ad ends quietly through finishAd, with no
				// a1AdFailed call, unlike the exception and onFailure branches.
				if(policy == null || !policy.getIsAdOn()) {
					finishAd();
				} else {
					try {
						// An empty preroll list makes get(0) throw. The catch below reports
						// a1AdFailed and finishes the ad.
						prerollQueue = new ArrayList<VastPlayerPolicyVideo>(
								policy.getPreRolls());
						String vastUrl = prerollQueue.get(0).getUrl();
						adManager.sendAdVastRequest(vastUrl, REQUEST_AD_TYPE.VIDEO,
								requestParams);
						prerollQueue.remove(0);
					} catch(Exception ex) {
						A1LogUtil.e(logTag, ex.getMessage());
						if(xReceiveAdListener != null) {
							xReceiveAdListener.a1AdFailed(null, null);
						}
						finishAd();
					}
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				if(xReceiveAdListener != null) {
					xReceiveAdListener.a1AdFailed(null, null);
				}
				// Unlike the success path, failure goes straight to endAdPlayback, which also
				// tells the video listener onPrerollAdFinished.
				endAdPlayback();
			}
		});
	}


	/**
	 * Handles the video resizing
	 */
	public void onConfigurationChanged(Configuration newConfig) {

		// Portrait restores the aspect-sized layout and pings exitFullscreen; any other
		// orientation fills the parent and pings fullscreen. Any exception is only printed, for
		// example a null view or a null linearAd.
		try {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Set the mediaplayer size to regular size.
				RelativeLayout.LayoutParams layoutParam = buildVideoLayoutParams();
				layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

				videoView.setLayoutParams(layoutParam);

				videoView.requestLayout();
				videoView.forceLayout();
				videoView.postInvalidate();

				videoView.refreshDrawableState();
				videoView.requestFocus();
				videoView.invalidate();

				fullscreen = false;

				if (adTracker != null) {
					adTracker.pingOnBackgroundThread(
							getTrackingUrls(linearAd.getTrackingEventArrayList(), "exitFullscreen"), context);
				}
			} else {
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

				videoView.setLayoutParams(layoutParam);

				videoView.requestLayout();
				videoView.forceLayout();
				videoView.postInvalidate();

				videoView.refreshDrawableState();
				videoView.requestFocus();
				videoView.invalidate();

				fullscreen = true;

				if (adTracker != null) {
					adTracker.pingOnBackgroundThread(
							getTrackingUrls(linearAd.getTrackingEventArrayList(), "fullscreen"), context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 16:9 aspect ratio 가 바뀌어야 하는 경우 여기서 처리함.
	 */
	private RelativeLayout.LayoutParams buildVideoLayoutParams() {
		// For a vertical-view extension the width is derived from the screen height: 1920 px high
		// gives (int)(1920 × 16/9) = 3413 px wide with full height. Otherwise the height is
		// derived from the width: 1080 px wide gives (int)(1080 × 9/16) = 607 px high with full
		// width.
		RelativeLayout.LayoutParams layoutParam = null;

		ExtensionModel extensionModel = A1AdCaching.getInstance().extensionModel;

		if(extensionModel != null && extensionModel.isVerticalView()) {
			float aspectRatio = 16.0f / 9.0f;
			int height = A1DeviceInformation.getScreenHeight(context);
			int width = (int)((float)height * aspectRatio);

			layoutParam = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			float aspectRatio = 9.0f / 16.0f;
			int width = A1DeviceInformation.getScreenWidth(context);
			int height = (int)((float)width * aspectRatio);

			layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		}

		return layoutParam;
	}

	/**
	 * Plays an ad already held in A1AdCaching, without loading a policy. Setting placementType
	 * sends finishAd into its interstitial branch. Unlike requestVideoRollAd, this path creates no
	 * skip button.
	 */
	protected void showInterstitialVideoAd(Context context, final SurfaceView videoView, final MediaPlayer mediaPlayer,
			RelativeLayout container, HashMap<String, String> requestParams,
			A1MraidConfiguration.PLACEMENT_TYPES placementType, A1AdSlotConfiguration slotConfiguration) {
		this.placementType = placementType;
		this.context = context;

		this.videoView = videoView;
		this.mediaPlayer = mediaPlayer;
		this.container = container;
		this.requestParams = requestParams;
		this.slotConfiguration = slotConfiguration;

		this.isVastInterstitial = true;
		this.isSkipped = false;
		this.browserOpened = false;

		// use Phone State & Screen State Listener
		registerListeners();

		// set video complete listener
		mediaPlayer.setOnCompletionListener(this);

		// set video prepared listener
		mediaPlayer.setOnPreparedListener(this);

		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				A1LogUtil.e(logTag, "onError what:" + what);
				A1LogUtil.e(logTag, "onError extra:" + extra);
				if (xReceiveAdListener != null) {
					xReceiveAdListener.a1AdFailed(null, null);
				}
				finishAd();
				return true;
			}
		});

		// If the cache holds no linear ad, nothing more happens, and the listeners registered
		// above stay registered.
		if (A1AdCaching.getInstance().linearAdModelArrayList != null
				&& A1AdCaching.getInstance().linearAdModelArrayList.size() > 0) {

			linearAd = A1AdCaching.getInstance().linearAdModelArrayList.get(0);
			collectProgressTrackings();

			// This local defaults to true, so without a receive listener the interstitial is
			// always allowed to start.
			boolean displayAllowed = true;
			if (xReceiveAdListener != null) {
				int width = videoView.getWidth();
				if (width == 0) {
					width = A1DeviceInformation.getScreenWidth(context);
				}

				// The media file is chosen from the view width, or from the screen width when the
				// view is not laid out yet. The host gets the same URL the player will load.
				Uri adVideoUri = Uri.parse(A1Utility.getVASTVideoURL(linearAd.getMediaFilesArrayList(),
						A1Utility.getPixelSize(context, width)));
				displayAllowed = xReceiveAdListener.a1AdShouldDisplay(videoView, null, adVideoUri.toString());
			}

			this.displayAllowed = displayAllowed;

			// The host's answer is passed as the isPreroll argument, so true prepares
			// asynchronously and false prepares synchronously inside loadVideoSource.
			initializeVideoPlayer(displayAllowed);

			// check memory
			scheduleMemoryCheck();

			addMoreAdButton();

			// A negative delay means the ad has no click offset, so the click button is shown at
			// once instead of waiting for the progress runnable.
			if (getClickDelay() < 0) {
				if (this.clickButton != null)
					clickButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public void playInterstitialAds() {
		// Only starts a player that is not already playing. start() then pings either impression
		// or resume, depending on the paused flag.
		if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying())
			start();
	}

	public A1AdSlotConfiguration getAdSlotConfiguration() {
		return this.slotConfiguration;
	}

	public void destroyAdController() {
		// Full teardown. The player is set to null, so start, pause and seekTo cannot be used
		// again until a new request supplies a player. The first exception skips the remaining
		// steps and is only printed.
		try {
			this.videoPrepared = false;
			this.progressRunning = false;

			cancelMemoryCheck();
			unregisterListeners();
			stopProgressTask();

			if (this.skipButton != null) {
				if (!this.isVastInterstitial)
					this.skipButton.setVisibility(View.INVISIBLE);
			}

			// Only drops the reference; removing a popup player is done in resetAdView.
			if (this.playerBinder != null) {
				this.playerBinder = null;
			}

			if (mediaPlayer != null) {
				// Listeners are detached before stop and reset, so tearing down the player cannot
				// call back into onCompletion or onPrepared.
				mediaPlayer.setOnCompletionListener(null);
				mediaPlayer.setOnPreparedListener(null);

				mediaPlayer.setOnErrorListener(null);

				mediaPlayer.stop();

				mediaPlayer.reset();
				mediaPlayer = null;
			}

			if (this.videoView != null) {
				this.videoView.requestFocus();
			}

			abandonAudioFocus2();

			// 광고 Caching 영역 초기화
			A1AdCaching.getInstance().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show skip button and update the skip offset text
	 */
	private void addSkipButton() {
		// The id VIDEO_SKIP is what onClick matches. The button is right-aligned, and
		// bottom-aligned to the video view by its id at the time of the call. Padding is all zero.
		skipButton = new TextView(this.context);
		skipButton.setId(A1Constant.VIDEO_SKIP);
		skipButton.setTextSize(13);
		skipButton.setTypeface(null, Typeface.BOLD);
		skipButton.setPadding(A1Utility.getSizeInDP(context, 0), A1Utility.getSizeInDP(context, 0),
				A1Utility.getSizeInDP(context, 0), A1Utility.getSizeInDP(context, 0));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		if (this.videoView != null) {
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.videoView.getId());
		}

		skipButton.setLayoutParams(layoutParams);
		skipButton.setVisibility(View.VISIBLE);
		this.container.addView(skipButton);
	}

	/**
	 * Add an ad click button to allow customer to open landingpage
	 */
	private void addMoreAdButton() {
		// A default button is built only when the host supplied none. It is positioned against the
		// VIDEO_VIEW id and stays GONE until setupClickListeners or the progress runnable shows
		// it.
		if (this.clickButton == null) {
			// Create button
			this.clickButton = new TextView(context);

			// Customization
			((TextView) this.clickButton).setBackgroundColor(Color.parseColor("#99000000"));
			((TextView) this.clickButton).setTextSize(13);
			((TextView) this.clickButton).setTypeface(null, Typeface.BOLD);
			((TextView) this.clickButton).setTextColor(Color.WHITE);
			((TextView) this.clickButton).setText("광고 더보기");
			((TextView) this.clickButton).setGravity(Gravity.CENTER);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					A1Utility.getSizeInDP(context, 80), A1Utility.getSizeInDP(context, 30));
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT, A1Constant.VIDEO_VIEW);
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, A1Constant.VIDEO_VIEW);
			layoutParams.setMargins(A1Utility.getSizeInDP(context, 10), 0, 0, A1Utility.getSizeInDP(context, 10));

			this.clickButton.setLayoutParams(layoutParams);
			this.clickButton.setVisibility(View.GONE);
		}

		// The button, supplied or created, is added to the container on every call.
		this.container.addView(this.clickButton);
	}

	/**
	 * Find the VAST MediaFile that best suit to the viewable area (WxH)
	 */
	private void loadVideoSource(boolean isPreroll) {
		// An unlaid-out view reports width 0, so the screen width is used to choose the media
		// file.
		int width = videoView.getWidth();
		if (width == 0) {
			width = A1DeviceInformation.getScreenWidth(context);
		}

		try {
			Uri adVideoUri = Uri.parse(A1Utility.getVASTVideoURL(linearAd.getMediaFilesArrayList(),
					A1Utility.getPixelSize(context, width)));
			mediaPlayer.reset();
			mediaPlayer.setDataSource(adVideoUri.toString());

			// An incoming call, or a call that is not a preroll, makes prepare block this thread.
			// Otherwise prepareAsync returns at once and onPrepared follows later.
			if (!isPreroll || incomingCall)
				mediaPlayer.prepare();
			else
				mediaPlayer.prepareAsync();


			videoPrepared = true;
		} catch (Exception ex) {
			finishAd();
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		A1LogUtil.i(logTag, "onCompletion");

		// Events not yet sent are flushed first, because the 50 ms loop can miss a threshold on a
		// short video. Then complete is sent, then the next queued roll is requested.
		trackQuartileEvents();
		trackCompleteEvent();
		nextRequestVideoRollAd();
	}

	private void finishAd() {

		// Audio focus is released on both branches, before any teardown or host callback.
		abandonAudioFocus2();

		// placementType is set only in showInterstitialVideoAd, so the requestVideoRollAd path
		// takes the else branch. There, the listeners and memory check are always released, and
		// the player teardown happens only once a source was loaded (videoPrepared). The
		// interstitial branch reports onPrerollAdFinished without tearing
		// down the player.
		if (placementType == A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) {
			A1LogUtil.d("onCompletion", "onCompletion isPreroll 2" + videoPrepared);
			cancelMemoryCheck();
			if (xVideoAdListener != null) {
				// The interstitial branch pings the policy segment URL and reports the popup
				// state, but leaves the player, receivers and progress loop running.
				sendPolicyTracking();
				Point point = new Point();
				boolean popupState = false;
				if (playerBinder != null) {
					popupState = playerBinder.getPopupPlayerState();
					point = playerBinder.getPopupPlayerPosition();
				}
				xVideoAdListener.onPrerollAdFinished(popupState, point);
			}

		} else {
			cancelMemoryCheck();
			unregisterListeners();
			if (videoPrepared) {
				A1LogUtil.d("onCompletion", "onCompletion isPreroll 1" + videoPrepared);
				// endAdPlayback already notifies the host and clears the cache. collapseFullScreen
				// then shrinks the surface to wrap its content.
				cancelMemoryCheck();
				endAdPlayback();
				collapseFullScreen();
			}
		}
	}

	protected void collapseFullScreen() {
		// Both orientations end up with the same centered wrap-content layout. Needs context and
		// videoView to be set.
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
			layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		}

		videoView.setLayoutParams(layoutParam);

		videoView.requestLayout();
		videoView.forceLayout();
		videoView.postInvalidate();

		videoView.refreshDrawableState();
		videoView.requestFocus();
		videoView.invalidate();
	}

	/**
	 * Send every quartile event that has not been tracked yet
	 */
	private void trackQuartileEvents() {
		// Unlike the progress runnable, this flush pings URLs without calling onQuartileFinish.
		// Any exception, such as a null linearAd, is swallowed.
		A1LogUtil.i(logTag, "allTrackAdEventSend");
		try {
			if (!startTracked) {
				startTracked = true;
				if (adTracker != null) {
					adTracker.pingOnBackgroundThread(
							getTrackingUrls(linearAd.getTrackingEventArrayList(), "start"),
							context);
				}
			}

			if (!firstQuartileTracked) {
				firstQuartileTracked = true;
				if (adTracker != null) {
					adTracker.pingOnBackgroundThread(
							getTrackingUrls(linearAd.getTrackingEventArrayList(), "firstQuartile"),
							context);
				}
			}

			if (!midpointTracked) {
				midpointTracked = true;
				if (adTracker != null) {
					adTracker.pingOnBackgroundThread(
							getTrackingUrls(linearAd.getTrackingEventArrayList(), "midpoint"),
							context);
				}
			}

			if (!thirdQuartileTracked) {
				thirdQuartileTracked = true;
				if (adTracker != null) {
					adTracker.pingOnBackgroundThread(
							getTrackingUrls(linearAd.getTrackingEventArrayList(), "thirdQuartile"),
							context);
				}
			}

			if (mediaPlayer != null) {
				// Passes the duration in milliseconds where trackProgress compares seconds. For a
				// 30000 ms video, an offset of 20 s gives 20 ≤ 30000, so every remaining progress
				// event is sent here.
				trackProgress(mediaPlayer.getDuration());
			}
		} catch (Exception e) {
		}
	}

	private void trackCompleteEvent() {
		A1LogUtil.d("trackCompleteAdEvent", "trackCompleteAdEvent ");
		//send postion 4 at quartile finish.
		adFinished = false;

		// The complete event is pinged before the listener gets COMPLETE_QUARTER_FINISH, and the
		// progress loop is stopped afterwards.
		if (adTracker != null) {
			adTracker.pingOnBackgroundThread(
					getTrackingUrls(linearAd.getTrackingEventArrayList(), "complete"), context);
		}

		if (xVideoAdListener != null) {
			xVideoAdListener.onQuartileFinish(COMPLETE_QUARTER_FINISH);
		}

		stopProgressTask();
	}

	private void stopProgressTask() {
		// Both steps are needed: removeCallbacks drops the queued tick, and the false flag stops a
		// tick that is already running from reposting.
		progressRunning = false;
		handler.removeCallbacks(progressRunnable);
	}

	public void start() {
		// Requires a prepared, non-null player. Seeking happens after start, so a paused ad
		// resumes from pausePosition.
		requestAudioFocus2();
		mediaPlayer.start();

		if (pausePosition > 0) {
			mediaPlayer.seekTo(pausePosition);
			pausePosition = 0;
		}

		// The paused flag separates a resume (resume ping, onVideoResume) from a first play
		// (impression ping from the linear ad's tracking events, onVideoPlay with a new TID and
		// the duration in milliseconds).
		if (isPaused()) { // resume previous session
			if (adTracker != null) {
				adTracker.pingOnBackgroundThread(
						getTrackingUrls(linearAd.getTrackingEventArrayList(), "resume"), context);
			}

			if (xVideoAdListener != null) {
				xVideoAdListener.onVideoResume(getCurrentPosition());
			}
		} else {
			if (adTracker != null) {
				adTracker.pingOnBackgroundThread(
						getTrackingUrls(linearAd.getTrackingEventArrayList(), "impression"),
						context);
			}

			if (xVideoAdListener != null) {
				String tid = A1Utility.getTID();
				xVideoAdListener.onVideoPlay(tid, mediaPlayer.getDuration());
			}
		}

		paused = false;
	}

	public void reStart() {
		paused = false;

		// On models whose name contains "Nexus", the player is stopped and the source reloaded
		// with a blocking prepare; start() then seeks to pausePosition after onPrepared. Other
		// devices just start and seek. Neither branch pings resume.
		final String model = Build.MODEL;
		if (model.contains("Nexus")) {
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				loadVideoSource(false);
			}
		} else {
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				mediaPlayer.seekTo(pausePosition);
				pausePosition = 0;
			}
		}
	}

	/** Add audio focus */
	AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

		// Focus changes are only logged; playback is not paused or ducked when focus is lost.
		@Override
		public void onAudioFocusChange(int focusChange) {
			A1LogUtil.i(logTag, "Focus change: " + focusChange);
		}
	};

	@SuppressWarnings("deprecation")
	private void requestAudioFocus2() {

		// Transient focus is requested only while other music is active, and abandonAudioFocus2
		// releases it under the same check.
		if (context != null) {
			AudioManager audio = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);

			if(audio.isMusicActive()){
				audio.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void abandonAudioFocus2() {
		A1LogUtil.i(logTag, "Resume music from other apps");
		if (context != null) {

			AudioManager audioManager = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);
			if(audioManager.isMusicActive()) {
				audioManager.abandonAudioFocus(audioFocusListener);
			}
		}
	}

	private List<String> getTrackingUrls(ArrayList<TrackingModel> trackingModelList, String event) {

		// A null list returns null, which is then handed to the tracker as is. An empty list
		// returns an empty list.
		if (trackingModelList == null) {
			return null;
		}

		int length = trackingModelList.size();
		TrackingModel tempModel;
		ArrayList<String> urlStrings = new ArrayList();

		for (int i = 0; i < length; i++) {
			tempModel = trackingModelList.get(i);
			// Events match case-insensitively and empty URLs are skipped. For example, two "start"
			// entries, one with an empty URL, give one URL with the request parameters appended.
			if (tempModel.getEvent().equalsIgnoreCase(event) && !TextUtils.isEmpty(tempModel.getURL())) {
				urlStrings.add(appendParams(tempModel.getURL(), this.requestParams));
			}
		}

		A1LogUtil.i(logTag, "Tracking Event : " + event + "\nURL : " + urlStrings);
		return urlStrings;
	}

	private List<String> resolveUrls(List<String> trackingModelList) {

		// Like getTrackingUrls but for plain URL strings. It never returns null; a null input
		// gives an empty list.
		List<String> params = new ArrayList();

		if (trackingModelList != null) {
			for (String s : trackingModelList) {
				if (!TextUtils.isEmpty(s))
					params.add(appendParams(s, this.requestParams));
			}
		}

		return params;
	}

	private void collectProgressTrackings() {
		// Rebuilt for each new linear ad, so progress events from an earlier roll never carry
		// over.
		progressTrackings = new ArrayList();

		if (linearAd != null && linearAd.getTrackingEventArrayList() != null) {
			for (TrackingModel trackingModel : linearAd.getTrackingEventArrayList()) {
				if (trackingModel.getEvent().equalsIgnoreCase("progress"))
					progressTrackings.add(trackingModel);
			}
		}
	}

	private void trackProgress(double sec) {
		try {
			// A null list before collectProgressTrackings, or any other exception, is swallowed,
			// and nothing is sent.
			int length = progressTrackings.size();
			TrackingModel tempModel;

			ArrayList<TrackingModel> removeList = new ArrayList<TrackingModel>();
			ArrayList<String> trakcingList = new ArrayList<String>();

			for (int i = 0; i < length; i++) {
				tempModel = progressTrackings.get(i);

				if (tempModel.getEvent().equalsIgnoreCase("progress")) {
					// An offset that fails to parse returns -1, which is always ≤ sec, so it fires
					// on the first call. "01:05" parses to 65 and fires once elapsed reaches 65.
					if (parseOffsetSeconds(tempModel.getOffset()) <= sec) {
						trakcingList.add(tempModel.getURL());
						removeList.add(tempModel);
					}
				}
			}

			if (adTracker != null)
				adTracker.pingOnBackgroundThread(trakcingList, this.context);

			// Removal happens after the loop, because removing while iterating by index would skip
			// entries.
			progressTrackings.removeAll(removeList);
		} catch (Exception e) {
		}
	}

	/**
	 * Accepts "HH:MM:SS", "MM:SS" or plain seconds: "1:02:03" gives 3723 and "45" gives 45. A
	 * colon form with one or four or more parts returns 0, and fractional seconds such as
	 * "00:00:05.500" fail to parse and return -1.
	 */
	private int parseOffsetSeconds(String offset) {
		if (!TextUtils.isEmpty(offset)) {
			try {
				if (offset.contains(":")) {
					String parsedOffset[] = offset.split(":");
					int hour, minute, second;
					hour = minute = second = 0;

					if (parsedOffset.length == 2) {
						minute = Integer.parseInt(parsedOffset[0]);
						second = Integer.parseInt(parsedOffset[1]);
					} else if (parsedOffset.length == 3) {
						hour = Integer.parseInt(parsedOffset[0]);
						minute = Integer.parseInt(parsedOffset[1]);
						second = Integer.parseInt(parsedOffset[2]);
					}

					return (hour * 60 * 60 + minute * 60 + second);
				} else {
					return Integer.parseInt(offset);
				}
			} catch (Exception e) {
				A1LogUtil.e(logTag, e.getMessage());
			}
		}

		return -1;
	}

	public void pause() {
		// Requires a non-null player. The position is read after pausing, so a later start()
		// resumes from the exact paused frame.
		mediaPlayer.pause();
		pausePosition = mediaPlayer.getCurrentPosition();
		abandonAudioFocus2();

		paused = true;

		if (adTracker != null) {
			adTracker.pingOnBackgroundThread(
					getTrackingUrls(linearAd.getTrackingEventArrayList(), "pause"), context);
		}

		if (xVideoAdListener != null) {
			xVideoAdListener.onVideoPause(pausePosition);
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public int getDuration() {
		// Returns 0 unless the player is playing, so a paused or stopped ad reports duration 0.
		int duration = 0;
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				duration = mediaPlayer.getDuration();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return duration;
	}

	public int getCurrentPosition() {
		// Returns 0 while not playing. The progress ratio therefore stays at 0 while paused, and
		// isClickBlocked treats a paused ad as being at second 0.
		int position = 0;
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				position = mediaPlayer.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return position;
	}

	public int getPausePosition() {
		return pausePosition;
	}

	public void seekTo(int msec) {
		this.mediaPlayer.seekTo(msec);
	}

	/**
	 * Handler for the ad loaded event
	 */
	@Override
	public void a1AdLoaded(final View view) {
		// Posted to the handler thread, because the manager may call this from another thread and
		// the work below touches views and the player.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// An empty cache returns silently, with no failure callback and no teardown.
				if (A1AdCaching.getInstance().linearAdModelArrayList == null
						|| A1AdCaching.getInstance().linearAdModelArrayList.size() <= 0) {
					return;
				}

				A1LogUtil.i("VIDEO", "A1AdLoaded");
				XXMLResponseParser.getInstance().resetWapperData();
				ArrayList<LinearAdModel> linearList = A1AdCaching.getInstance().linearAdModelArrayList;
				linearAd = A1AdCaching.getInstance().linearAdModelArrayList.get(0);

				collectProgressTrackings();

				// Reset for each loaded ad. A positive value from the extension holds back that
				// many countdown steps before the visible countdown starts.
				skipWhenShown = 0;
				boolean displayAllowed = true;

				if (A1AdCaching.getInstance().extensionModel != null
						&& A1AdCaching.getInstance().extensionModel.getSkipWhenAvaliable() > 0) {
					skipWhenShown = A1AdCaching.getInstance().extensionModel.getSkipWhenAvaliable();
				}

				if (xReceiveAdListener != null) {
					xReceiveAdListener.a1AdLoaded(view);
					xReceiveAdListener.a1AdShouldDisplay(videoView, null, null);
				}

				if (displayAllowed) {
					// The no-argument overload prepares asynchronously. The manager's tracking
					// request is then sent.
					initializeVideoPlayer();
					adManager.handleTrackingRequest();
				} else {
					endAdPlayback();
				}
			}
		});
	}

	@Override
	public void a1AdFailed(View view, Exception e) {
		A1LogUtil.e(logTag, "a1AdFailed : " + e);
		// The host sees the failure first; endAdPlayback then tears down and also sends
		// onPrerollAdFinished.
		if (xReceiveAdListener != null)
			xReceiveAdListener.a1AdFailed(view, e);

		endAdPlayback();
	}

	protected void scheduleMemoryCheck() {
		// Any earlier timer is cancelled first, so calling this twice leaves a single check
		// running.
		final MemoryManager memoryManager = new MemoryManager(context);

		try {
			cancelMemoryCheck();

			if (memoryCheckTimer == null) {
				memoryCheckTimer = new Timer();
			}

			TimerTask tempMemoryCheckTask = new TimerTask() {
				public void run() {

					// The TimerTask runs on the Timer thread; posting through the handler keeps
					// endAdPlayback on the handler's thread.
					handler.post(new Runnable() {
						public void run() {

							// Check memory
							if (memoryManager.isOnLowMemory()) {
								endAdPlayback();
							}
						}
					});
				}
			};

			// check memory usage every 20 seconds
			memoryCheckTimer.scheduleAtFixedRate(tempMemoryCheckTask, 0, 20000);

			// The first check runs at once because the delay is 0, then every 20000 ms. Keeping
			// the task lets cancelMemoryCheck stop it.
			memoryCheckTask = tempMemoryCheckTask;
		} catch (Exception e) {
			A1LogUtil.e(this.getClass().getName(), "Exception :::" + e.getMessage());
		}
	}

	/**
	 * Cancel memory time interval check task
	 */
	private void cancelMemoryCheck() {

		// Can be called any number of times; each step is guarded by a null check, and the fields
		// are cleared so a later schedule builds a new Timer.
		A1LogUtil.d(this.getClass().getName(), "cancelTask () called");
		if (memoryCheckTask != null) {
			A1LogUtil.d(this.getClass().getName(), "cancelTask () :::memoryCheck task cancelled");
			memoryCheckTask.cancel();
			memoryCheckTask = null;
		}

		if (memoryCheckTimer != null) {
			memoryCheckTimer.purge();
			memoryCheckTimer.cancel();
			memoryCheckTimer = null;
		}
	}

	protected void initializeVideoPlayer(boolean isPreroll) {
		// Without a context, view or player nothing can play, so the controller is destroyed
		// instead.
		if (context == null || videoView == null || mediaPlayer == null) {
			destroyAdController();
			return;
		}

		loadVideoSource(isPreroll);

		// mandatory, set the surfaceView id
		if (videoView.getId() == -1) {
			// The VIDEO_VIEW id is given only to a surface without an id. The default click button
			// aligns to that id.
			videoView.setId(A1Constant.VIDEO_VIEW);
		}

		adFinished = false;
		progressRunning = true;
		// A new tracker per ad. resetAdView and stopPlayback set it to null, which silences all
		// tracking pings until the next initialisation.
		adTracker = new A1AdTracker(this.slotConfiguration);

		A1LogUtil.i(logTag, "initializeVideoPlayer");

		progressRunnable = new Runnable() {
			public void run() {
				if (videoDuration > 0) {
					int currentPostion = getCurrentPosition();
					int elapsed = currentPostion / 1000;

					// The position is an int, so this holds from the first millisecond of
					// playback, when the surface background is made transparent.
					if (currentPostion > 0.3) {
						if (videoView != null) {
							videoView.setBackgroundColor(Color.TRANSPARENT);
						}
					}

					// condition to shown button
					if (clickButton != null && clickButton.getVisibility() != View.VISIBLE) {
						int clickDelay = getClickDelay();

						// With a delay of 5 the button appears once elapsed reaches 5 s. A delay
						// of 0 matches neither branch, so the runnable never shows it.
						if (clickDelay == -1) // always shown the More AD button
							clickButton.setVisibility(View.VISIBLE);
						else if (clickDelay > 0) {
							if (elapsed >= clickDelay) {
								clickButton.setVisibility(View.VISIBLE);
							}
						}
					}

					// update skip button and countdown properly
					if (elapsed > lastElapsedSecond) {
						// For example, going from 2999 ms to 3000 ms moves elapsed from 2 to 3,
						// which gives one countdown step.
						updateSkipCountdown();
					}

					lastElapsedSecond = elapsed;

					// send the progress events whose offset has been reached
					if (elapsed > 0) {
						// Elapsed is in whole seconds, matching the second-based offsets that
						// trackProgress compares.
						trackProgress(elapsed);
					}

					// For a 30000 ms video, start fires at 300 ms or later, firstQuartile at 7500,
					// midpoint at 15000 and thirdQuartile at 22500. Each fires once, guarded by
					// its flag.
					double ratio = getCurrentPosition() / (double) videoDuration;

					if (ratio >= 0.01f && !startTracked) {
						startTracked = true;

						if (adTracker != null) {
							adTracker.pingOnBackgroundThread(
									getTrackingUrls(linearAd.getTrackingEventArrayList(), "start"),
									context);
						}

						// send the event
						if (xVideoAdListener != null) {
							xVideoAdListener.onQuartileFinish(START_QUARTER_FINISH);
						}

					}

					if (ratio >= 0.25f && !firstQuartileTracked) {
						firstQuartileTracked = true;

						if (adTracker != null) {
							adTracker
									.pingOnBackgroundThread(
											getTrackingUrls(linearAd.getTrackingEventArrayList(),
													"firstQuartile"),
											context);
						}

						// send the event
						if (xVideoAdListener != null) {
							xVideoAdListener.onQuartileFinish(FIRST_QUARTER_FINISH);
						}
					}

					if (ratio >= 0.5f && !midpointTracked) {
						midpointTracked = true;

						if (adTracker != null) {
							adTracker.pingOnBackgroundThread(
									getTrackingUrls(linearAd.getTrackingEventArrayList(), "midpoint"),
									context);
						}

						// send the event
						if (xVideoAdListener != null) {
							xVideoAdListener.onQuartileFinish(MID_QUARTER_FINISH);
						}
					}

					if (ratio >= 0.75f && !thirdQuartileTracked) {
						thirdQuartileTracked = true;

						if (adTracker != null) {
							adTracker
									.pingOnBackgroundThread(
											getTrackingUrls(linearAd.getTrackingEventArrayList(),
													"thirdQuartile"),
											context);
						}

						// send the event
						if (xVideoAdListener != null) {
							xVideoAdListener.onQuartileFinish(THIRD_QUARTER_FINISH);
						}
					}

				}

				if (progressRunning) {
					// Reposts every 50 ms while progressRunning is true. videoDuration is 0 until
					// onPrepared sets it, so the early ticks do nothing but repost.
					handler.postDelayed(progressRunnable, 50);
				}
			}
		};

		handler.post(progressRunnable);
	}

	protected void initializeVideoPlayer() {
		// Defaults to the preroll mode, an asynchronous prepare.
		initializeVideoPlayer(true);
	}

	/**
	 * Update or display the skip button
	 */
	@SuppressWarnings("deprecation")
	private void updateSkipCountdown() {
		try {
			// skipWhenShown is used up first. With 3, the first two calls only lower it to 2 and
			// then 1; the third lowers it to 0 and goes on to the countdown. The value keeps going
			// negative afterwards without effect.
			if (--skipWhenShown > 0) {
				return;
			}

			if (skipCountdownSeconds == null) {
				return;
			}

			// With a countdown of 5 and nothing held back, five calls bring it to 0 and the close
			// control appears.
			skipCountdownSeconds = skipCountdownSeconds - 1;

			if (skipCountdownSeconds < 1) {
				// display the custom view if available
				if (xCountdownListener != null) {
					// A custom view from the host takes the place of the skip button and gets this
					// controller as its click listener. Its id is remembered so onClick can
					// recognise it.
					View customView = xCountdownListener.onDisplayCloseButton();
					if (customView != null) {

						if (skipButton != null)
							skipButton.setVisibility(View.INVISIBLE);

						closeButtonId = customView.getId();

						customView.setOnClickListener(this);
						customView.setVisibility(View.VISIBLE);
					} else {
						// fall back to the default 'x' button
						if (skipButton != null) {
							skipButton.setText("");
							skipButton.setOnClickListener(this);
							skipButton.setVisibility(View.VISIBLE);
						}

						setSkipButtonBackground(Drawables.CLOSE.decodeImage(context));
					}
				} else {
					if (skipButton != null) {
						skipButton.setText("");
						skipButton.setOnClickListener(this);
						skipButton.setVisibility(View.VISIBLE);
					}

					setSkipButtonBackground(Drawables.CLOSE.decodeImage(context));
				}

				return;
			}

			// countdown still running: show the remaining time unless the listener hides it
			if (xCountdownListener != null) {
				// The host decides whether the remaining seconds are shown. A false answer hides
				// the button but keeps counting down.
				boolean userCanViewTheCounter = xCountdownListener.onUpdateCountdownTimer(skipCountdownSeconds);
				if (userCanViewTheCounter) {
					if (skipButton != null) {
						skipButton.setText(A1Utility.convertIntToHHSS(skipCountdownSeconds) + "  ");
						skipButton.setVisibility(View.VISIBLE);
					}
				} else {
					if (skipButton != null) {
						skipButton.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				if (skipButton != null) {
					skipButton.setText(A1Utility.convertIntToHHSS(skipCountdownSeconds) + "  ");
					skipButton.setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e) {
		}

	}

	private void setSkipButtonBackground(Drawable drawable) {
		if (skipButton == null)
			return;

		skipButton.setBackground(drawable);
	}

	/**
	 * Handler for the onAdNetworkAPICall event
	 */
	@Override
	public void a1AdNetworkAPICall(int centerCode, String additionalCode) {
		// After forwarding, the ad is torn down without onPrerollAdFinished, because resetAdView
		// gets false.
		if (xReceiveAdListener != null) {
			xReceiveAdListener.a1AdNetworkAPICall(centerCode, additionalCode);
		}

		resetAdView(false);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// Clears any close drawable left on the skip button by a previous ad before this ad's
		// countdown text is shown.
		if (skipButton != null) {
			skipButton.setBackgroundDrawable(null);
		}

		// start playback unless display is disallowed or a call is in progress
		if (videoView != null && this.mediaPlayer != null) {
			// A roll always starts on prepare. An interstitial starts only when the host allowed
			// it and no call is ringing, and otherwise waits for playInterstitialAds. Skip
			// controls are set up either way.
			if (!isVastInterstitial)
				start();
			else if (isVastInterstitial && this.displayAllowed) {
				if (!incomingCall)
					start();
			}

			setupSkipControls();
		}

		// check for companion AD
		if (A1AdCaching.getInstance().companionAdArrayList != null
				&& A1AdCaching.getInstance().companionAdArrayList.size() > 0) {

			String bgColor = null, staticResource = null;
			String clickThroughUrl = null;

			// Later companions overwrite earlier ones. The reported color and static resource come
			// from the last companion that has a static resource, and the click-through URL comes
			// from the last companion in the list.
			for (CompanionAdModel model : A1AdCaching.getInstance().companionAdArrayList) {
				if (model.getResource() != null) {
					if (!TextUtils.isEmpty(model.getResource().getStaticResource())) {
						staticResource = model.getResource().getStaticResource();
						bgColor = model.getResource().getBgColor();
					} else if (TextUtils.isEmpty(model.getResource().getHtmlResource())) {
						TextUtils.isEmpty(model.getResource().getiFrameResource());
					}
				}

				clickThroughUrl = model.getCampanionClickThroughURL();
			}

			if (xCompanionAdListener != null) {
				xCompanionAdListener.onCompanionAdReceive(bgColor, staticResource, clickThroughUrl);
			}
		}
	}

	/**
	 * set up the control of the Skip button: frequency of displays
	 */
	private void setupSkipControls() {
		// Runs from onPrepared for each prepared source. It registers click listeners, builds the
		// gesture detector, reads the duration in milliseconds, then derives the skip countdown
		// from getSkipOffsetValue.
		A1LogUtil.d(logTag, "onPrepared ");

		// register click listeners, then init the Gesture Detector
		setupClickListeners();

		gestureDetector = new GestureDetectorCompat(this.context, this);
		gestureDetector.setOnDoubleTapListener(this);

		videoDuration = mediaPlayer.getDuration();

		// get the skippable value
		String skipOffsetValue = getSkipOffsetValue();

		// getSkipOffsetValue returns null when the offset is longer than the video. That counts as
		// empty, so no countdown is set and no skip control appears from here.
		if (!TextUtils.isEmpty(skipOffsetValue)) {
			if (!isVastInterstitial) {
				if (!TextUtils.isEmpty(skipOffsetValue) && this.skipButton != null) {

					// skip offset in percentaged based
					if (skipOffsetValue.contains("%")) {

						// "25%" gives a factor of 0.25. On a 40000 ms video the countdown is
						// (int)(0.25 × 40000 / 1000) = 10 seconds.
						skipOffsetFactor = (Float.valueOf(skipOffsetValue.substring(0, skipOffsetValue.length() - 1)))
								/ 100f;
						A1LogUtil.d(logTag, "skipOffsetValue videoLength" + videoDuration);
						A1LogUtil.d(logTag, "skipOffsetValue SKIP_OFFSET" + skipOffsetFactor);
						skipCountdownSeconds = (int) (skipOffsetFactor * videoDuration / 1000.0);
						A1LogUtil.d(logTag, "skipOffsetValue " + skipCountdownSeconds);

						// update and display the skipCountdown
						if (xCountdownListener != null) {
							boolean userCanViewTheCounter = xCountdownListener
									.onUpdateCountdownTimer(skipCountdownSeconds);
							if (userCanViewTheCounter) {
								skipButton.setText(A1Utility.convertIntToHHSS(skipCountdownSeconds) + "  ");
								skipButton.setVisibility(View.VISIBLE);
							} else {
								skipButton.setVisibility(View.INVISIBLE);
							}
						} else {
							skipButton.setText(A1Utility.convertIntToHHSS(skipCountdownSeconds) + "  ");
							skipButton.setVisibility(View.VISIBLE);
						}

					} else if (skipWhenShown > 0) {
						// The extra second makes up for the countdown step taken by the same call
						// that uses up skipWhenShown. With 3 held-back steps and "5", the third
						// tick turns 6 into 5 and shows the full 5.
						skipCountdownSeconds = Integer.parseInt(skipOffsetValue);
						skipCountdownSeconds++;
						skipButton.setVisibility(View.INVISIBLE);
					} else {

						// A value that is neither a percentage nor a number throws
						// NumberFormatException out of onPrepared, because nothing here catches
						// it.
						double duration = Double.parseDouble(skipOffsetValue);

						// then display a close button
						if (duration < 0) {

							// if skip offset = -1, this show always the close button
							View customView = null;
							if (xCountdownListener != null) {
								customView = xCountdownListener.onDisplayCloseButton();
							}

							if (customView != null) {
								skipButton.setVisibility(View.INVISIBLE);

								closeButtonId = customView.getId();

								customView.setOnClickListener(this);
								customView.setVisibility(View.VISIBLE);
							} else {
								skipButton.setText("");
								setSkipButtonBackground(Drawables.CLOSE.decodeImage(this.context));
								skipButton.setOnClickListener(this);
								skipButton.setVisibility(View.VISIBLE);
							}

						} else {
							// An offset of 0 leaves the countdown at 0 with nothing shown; the
							// first updateSkipCountdown drops it below 1 and shows the close
							// control.
							skipCountdownSeconds = ((int) duration);

							// update and display the skipCountdown
							if (skipCountdownSeconds > 0) {
								if (xCountdownListener != null) {
									boolean userCanViewTheCounter = xCountdownListener
											.onUpdateCountdownTimer(skipCountdownSeconds);
									if (userCanViewTheCounter) {
										skipButton.setText(A1Utility.convertIntToHHSS(skipCountdownSeconds) + "  ");
										// A 5 s offset on a 30000 ms video sets the factor to 5000
										// / 30000 ≈ 0.167.
										updateSkipRatio(duration * 1000.0, videoDuration);

										skipButton.setVisibility(View.VISIBLE);
									} else {
										skipButton.setVisibility(View.INVISIBLE);
									}
								} else {
									skipButton.setText(A1Utility.convertIntToHHSS(skipCountdownSeconds) + "  ");
									updateSkipRatio(duration * 1000.0, videoDuration);

									skipButton.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				} else {
					// Reached when there is no skip button. The countdown becomes the rounded
					// video length, for example 29600 ms gives 30, so skipping is allowed only at
					// the very end.
					skipOffsetFactor = 1.1f;
					skipCountdownSeconds = (int) Math.round(videoDuration / 1000.0);
				}
			} else {
				// On the interstitial path the skip button may be null, so every use below is
				// null-checked. A percentage only sets the countdown, and nothing is shown until
				// the first updateSkipCountdown.
				if (!TextUtils.isEmpty(skipOffsetValue)) {
					if (skipOffsetValue.contains("%")) {

						skipOffsetFactor = Float.valueOf(skipOffsetValue.substring(0, skipOffsetValue.length() - 1))
								/ 100f;
						skipCountdownSeconds = (int) (skipOffsetFactor * videoDuration / 1000.0);
					} else {
						double duration = Double.parseDouble(skipOffsetValue);

						skipCountdownSeconds = ((int) duration);

						updateSkipRatio(duration * 1000.0, videoDuration);

						// update and display the skipCountdown
						if (skipCountdownSeconds > 0) {
							if (xCountdownListener != null) {
								boolean userCanViewTheCounter = xCountdownListener
										.onUpdateCountdownTimer(skipCountdownSeconds);
								if (userCanViewTheCounter) {
									if (skipButton != null) {
										skipButton.setText(A1Utility.convertIntToHHSS(skipCountdownSeconds) + "  ");
										updateSkipRatio(duration * 1000.0, videoDuration);

										skipButton.setVisibility(View.VISIBLE);
									}
								} else {
									if (skipButton != null) {
										skipButton.setVisibility(View.INVISIBLE);
									}
								}
							} else {
								if (skipButton != null) {
									skipButton.setText(A1Utility.convertIntToHHSS(skipCountdownSeconds) + "  ");
									updateSkipRatio(duration * 1000.0, videoDuration);

									skipButton.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				} else {
					skipOffsetFactor = 1.1f;
					skipCountdownSeconds = (int) Math.round(videoDuration / 1000.0);

				}
			}

		}

		// send Impression tracking
		sendImpressionTracking();

		A1LogUtil.d(logTag, "onPrepared SKIP_OFFSET " + skipOffsetFactor);
	}

	private void setupClickListeners() {
		// With an extension, its exposure flag decides whether the click button is visible, and
		// both the button and the container receive clicks. Without one, the button, else the
		// interstitial's video view, else the container gets the listener.
		if (A1AdCaching.getInstance().extensionModel != null) {
			if (A1AdCaching.getInstance().extensionModel.isClickButtonExposure()) {
				if (this.clickButton != null)
					this.clickButton.setVisibility(View.VISIBLE);
			} else {
				if (this.clickButton != null)
					this.clickButton.setVisibility(View.INVISIBLE);
			}

			if (this.clickButton != null)
				this.clickButton.setOnClickListener(this);
			if (this.container != null)
				this.container.setOnClickListener(this);
		} else {
			if (clickButton != null) {
				this.clickButton.setOnClickListener(this);
			} else {
				if (this.isVastInterstitial && videoView != null)
					this.videoView.setOnClickListener(this);
				else if (this.container != null)
					this.container.setOnClickListener(this);
			}
		}
	}

	/**
	 * @return # of skip seconds after prerolls displayed
	 */
	public int getSkipWhenShown() {
		// Reflects the value after any steps taken by updateSkipCountdown, not the value set when
		// the ad loaded.
		return this.skipWhenShown;
	}

	/**
	 * @return the skip offset of the ad
	 */
	public String getSkipOffsetValue() {
		String value = null;

		// Once a countdown exists its current value is returned, so this lookup only runs for the
		// first prepare.
		if (this.skipCountdownSeconds == null) {

			value = "";

			// Sources in order: the extension's skip count when its skip flag is on (otherwise
			// ""), or without an extension the linear ad's skipoffset, then the policy's preroll
			// skip value.
			if (A1AdCaching.getInstance().extensionModel != null) {
				if (A1AdCaching.getInstance().extensionModel.isSkipIsUse())
					value = String.valueOf(A1AdCaching.getInstance().extensionModel.getSkipCount());
			} else if (A1AdCaching.getInstance().extensionModel == null && TextUtils.isEmpty(value)) {

				if (this.linearAd != null)
					value = this.linearAd.getSkipOffset();

				if (TextUtils.isEmpty(value)) {
					if (A1PolicyCaching.getInstance().getA1VastAdPolicy() != null)
						value = A1PolicyCaching.getInstance().getA1VastAdPolicy()
								.getPreRollWhenSkipButtonAvailAfterMessageShown().toString();
				}
			}

			// a skip offset longer than the video is ignored
			if (value != null) {
				try {
					// An offset of 20 s on a 15000 ms video returns null. Non-integer values such
					// as "25%" or "00:00:05" make Integer.valueOf throw, which is caught, and the
					// value is returned unchanged.
					if (videoDuration > 0.0 && (videoDuration / 1000.0) < Integer.valueOf(value)) {
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			value = this.skipCountdownSeconds.toString();
		}

		return value;
	}

	private void updateSkipRatio(double skipWhenAvailable, double videoDuration) {
		// Only an offset earlier than the end changes the factor; otherwise the previous factor
		// stays.
		if (skipWhenAvailable < videoDuration) {
			skipOffsetFactor = (float) (skipWhenAvailable / videoDuration);
		}
	}

	private void sendImpressionTracking() {

		// These are the ad-level impression URLs, separate from the linear ad's "impression"
		// tracking events pinged in start(). Nothing is sent without a tracker, and a null ad
		// model is caught and printed.
		try {
			List<String> impressionList;

			if (adTracker != null) {

				impressionList = new ArrayList();
				for (String impressionUrl : A1AdCaching.getInstance().adModel.getImpressionArrayList()) {
					impressionList.add(impressionUrl);
				}

				adTracker.pingOnBackgroundThread(resolveUrls(impressionList), context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void sendPolicyTracking() {
		// Runs only when request parameters exist. A copy gets tid and t added, so the caller's
		// map is not modified.
		final String tId = A1Utility.getTID();
		if (requestParams != null) {
			final HashMap<String, String> params = new HashMap(requestParams);
			params.put("tid", tId);
			params.put("t", "1");

			if (adManager == null) {
				adManager = new A1AdManager(context, this, null, A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL,
						slotConfiguration);
			}

			adManager.loadAdPolicyIfUnLoaded(context, policyUrl, policyPath, new IAdPolicyLoadListener() {

				@Override
				public void onSuccess(A1VastAdPolicy policy) {
					try {
						// Only the first policy segment is used. A null policy or segment list
						// throws inside the try and is only printed. Failures to load the policy
						// are ignored.
						if (policy.getSegmentses() != null && policy.getSegmentses().size() > 0) {
							VastPolicySegment model = (VastPolicySegment) policy.getSegmentses().get(0);
							if (model != null && !TextUtils.isEmpty(model.getUrl())) {
								String url = appendParams(model.getUrl(), params);
								A1LogUtil.d(logTag, "Send Tracking Url : " + url);
								new A1AdTracker(new A1AdSlotConfiguration()).trackURL(url, context);
							}
						}
					} catch(Exception ex) {
						ex.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable throwable) {
				}
			});
		}
	}

	/**
	 * Append the macro
	 * 
	 * @param url
	 *            the url string to be appended
	 * @param requestParams
	 *            hashmap with parameters to append
	 * @return URL string with parameter
	 */
	private String appendParams(String url, HashMap<String, String> requestParams) {
		// With a null map the URL comes back unchanged. For "track?a=1" and {tid=5} the result is
		// "track?a=1&tid=5"; for "track" it is "track?tid=5". HashMap gives no fixed key order,
		// and spaces are removed only from the appended part.
		if (requestParams == null) {
			return url;
		}

		String key, value;
		StringBuffer appendParam = new StringBuffer();
		for (Iterator<String> iterator = requestParams.keySet().iterator(); iterator.hasNext();) {
			key = iterator.next();
			value = requestParams.get(key);

			if (TextUtils.isEmpty(appendParam.toString())) {
				appendParam.append(String.format("%s=%s", key, value));
			} else {
				appendParam.append(String.format("&%s=%s", key, value));
			}
		}

		if (url.contains("?")) {
			appendParam.insert(0, "&");
		} else {
			appendParam.insert(0, "?");
		}

		return url + appendParam.toString().replaceAll(" ", "");
	}

	@Override
	public void onClick(View v) {
		// While the click delay is running, every click is ignored, including the skip and close
		// controls.
		if (isClickBlocked()) {
			return;
		}

		int id = v.getId();
		A1LogUtil.i("onClick", "onClick id " + id);

		// Skip and close are matched by id. Screen clicks are matched by identity with the
		// container, click button or video view.
		if (id == A1Constant.VIDEO_SKIP || id == closeButtonId) {
			skipAd();
		} else if (v == container || v == this.clickButton || v == this.videoView) {
			handleScreenClick(v);
		}
	}

	private int getClickDelay() {
		// A cached value is returned directly. When the offset is missing or fails to parse, the
		// field stays -1 and the next call parses again.
		if (this.clickDelaySeconds != -1) {
			return clickDelaySeconds;
		}

		try {
			if (linearAd.getVideoClicksArrayList() != null && linearAd.getVideoClicksArrayList().size() > 0) {
				ArrayList<VideoClickModel> clickList = linearAd.getVideoClicksArrayList();
				VideoClickModel model = clickList.get(0);

				String offset = model.getClickOffset();
				if (!TextUtils.isEmpty(offset)) {
					try {
						// Uses the same clock formats as parseOffsetSeconds: "00:00:05" and "5"
						// both give 5.
						if (offset.contains(":")) {
							String parsedOffset[] = offset.split(":");
							int hour, minute, second;
							hour = minute = second = 0;

							if (parsedOffset.length == 2) {
								minute = Integer.parseInt(parsedOffset[0]);
								second = Integer.parseInt(parsedOffset[1]);
							} else if (parsedOffset.length == 3) {
								hour = Integer.parseInt(parsedOffset[0]);
								minute = Integer.parseInt(parsedOffset[1]);
								second = Integer.parseInt(parsedOffset[2]);
							}

							this.clickDelaySeconds = (hour * 60 * 60 + minute * 60 + second);

						} else {
							this.clickDelaySeconds = Integer.parseInt(offset);
						}

						A1LogUtil.i(logTag, "AD Mezzo Click Delay is " + this.clickDelaySeconds);

					} catch (Exception e) {
						A1LogUtil.e(logTag, e.getMessage());
					}
				}

			}
		} catch (Exception e) {
		}

		return this.clickDelaySeconds;
	}

	private boolean isClickBlocked() {
		boolean value = false;
		// With a delay of 5, a position of 3200 ms gives second 3 < 5, so clicks are blocked. A
		// paused ad reads as position 0 and is blocked too.
		int clickDelay = getClickDelay();
		int currentPosition = getCurrentPosition();
		int currentPosition_sec = currentPosition <= 0 ? 0 : getCurrentPosition() / 1000;

		if (clickDelay > 0 && currentPosition_sec < clickDelay) {
			A1LogUtil.i(logTag, "AD Mezzo Click Delay is true");
			value = true;
		}

		return value;
	}

	private void skipAd() {
		// The static flag is set before teardown, so the host can read it after endAdPlayback has
		// called onPrerollAdFinished.
		isSkipped = true;

		if (adTracker != null)
			adTracker.pingOnBackgroundThread(
					getTrackingUrls(linearAd.getTrackingEventArrayList(), "skip"), context);

		if (xVideoAdListener != null) {
			xVideoAdListener.onVideoSkip(getCurrentPosition());
		}

		endAdPlayback();
	}

	@SuppressWarnings("deprecation")
	private void handleScreenClick(View v) {
		// Clicks are ignored while the popup player is showing. A clickable view pings the first
		// VideoClick's click-tracking URLs and the "ClickTracking" events, then opens its
		// click-through URL.
		A1LogUtil.i(logTag, "onAdScreenClick");

		if (playerBinder != null && playerBinder.getPopupPlayerState()) {
			return;
		}

		if (isClickableView(v)) {
			if (adTracker != null) {
				ArrayList<ClickTrackingModel> clickTrackingList = null;
				if (linearAd.getVideoClicksArrayList() != null && linearAd.getVideoClicksArrayList().size() > 0)
					clickTrackingList = linearAd.getVideoClicksArrayList().get(0).getClickTrackingArrayList();
				List<String> urls = new ArrayList();
				if (clickTrackingList != null) {
					for (ClickTrackingModel model : clickTrackingList) {
						urls.add(model.getURL());
					}
					adTracker.pingOnBackgroundThread(resolveUrls(urls), context);
				}

				adTracker.pingOnBackgroundThread(
						getTrackingUrls(linearAd.getTrackingEventArrayList(), "ClickTracking"),
						context);

			}

			A1LogUtil.i("onTouch",
					"onTouch linearAdModel.getVideoClicksArrayList().size() " + (linearAd.getVideoClicksArrayList() != null ? linearAd.getVideoClicksArrayList().size() : 0));
			if (linearAd.getVideoClicksArrayList() != null && linearAd.getVideoClicksArrayList().size() > 0) {
				String url = linearAd.getVideoClicksArrayList().get(0).getClickThroughURL();
				A1LogUtil.i(logTag, "linearAdModel.getVideoClicksArrayList().get(0).getClickThroughURL() : " + url);
				handleClickUrl(url);
			}

		} else {
			// The container can reach this branch only when the extension's click rules make it
			// non-clickable; the host then gets onVideoClick with no event.
			if (v == this.container && this.xVideoAdListener != null) {
				this.xVideoAdListener.onVideoClick(null);
			}
		}
	}

	private void openLandingPage(String landingPageUrl) {

		// must check for AppCompatActivity
		Class<?> browserClass = A1InAppBrowser.class;

		try {
			// The material-design browser is used when the appcompat AppCompatActivity class can
			// be loaded; otherwise the plain one is used.
			Class.forName(AppCompatActivity.class.getName());
			browserClass = A1InAppBrowserMaterialDesign.class;

		} catch (ClassNotFoundException e) {
			A1LogUtil.i(logTag, "AppCompatActivity Not found -- Using XInAppBrowser class");
		}

		try {
			// Started as a new task because the context may not be an Activity. If startActivity
			// throws, the error is logged and playback is not stopped.
			browserIntent = new Intent(context, browserClass);
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			browserIntent.putExtra("landingPageUrl", landingPageUrl);
			context.startActivity(browserIntent);

			browserOpened = true;

			// clear the mediaPlayer, stop tracking progress
			stopPlayback();

			if (xAdClickListener != null) {
				xAdClickListener.onBrowserOpen(null);
				A1LogUtil.d(logTag, "XVideoAdController: onBrowserOpen");
			}

		} catch (Exception e) {
			A1LogUtil.e(logTag, "Exception: " + e.getMessage());
		}

	}

	/**
	 * Reset Video view
	 * 
	 * @param showCallback
	 */
	private void resetAdView(boolean showCallback) {
		// The popup state and position are read before removePopupPlayer, so onPrerollAdFinished
		// reports them as they were before removal.
		A1LogUtil.i(logTag, "resetViewoView");

		Point point = new Point();
		boolean popupState = false;
		if (playerBinder != null) {
			popupState = playerBinder.getPopupPlayerState();
			point = playerBinder.getPopupPlayerPosition();
		}
		cancelMemoryCheck();
		unregisterListeners();

		try {
			// Only a playing player is stopped and reset. A paused player keeps its source and its
			// completion and prepared listeners.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.setOnCompletionListener(null);
				mediaPlayer.setOnPreparedListener(null);
			}
		} catch (Exception ex) {

		}

		if (!isVastInterstitial) {
			if (skipButton != null)
				skipButton.setVisibility(View.INVISIBLE);
		}

		if(playerBinder != null) {
			playerBinder.removePopupPlayer();
		}

		browserOpened = false;

		videoView.requestFocus();
		videoPrepared = false;
		progressRunning = false;

		abandonAudioFocus2();

		if (xVideoAdListener != null && showCallback) {
			sendPolicyTracking();
			xVideoAdListener.onPrerollAdFinished(popupState, point);
		}

		// 광고 Caching 영역 초기화
		A1AdCaching.getInstance().clear();
		XXMLResponseParser.getInstance().resetWapperData();

		adTracker = null;
		// Clearing the video listener means the host gets onPrerollAdFinished at most once per
		// listener. Set it again with setVideoAdListener before reusing the controller.
		xVideoAdListener = null;
	}

	/**
	 * End the ad playback and notify the listener.
	 */
	private void endAdPlayback() {
		// The common exit for skip, failure, low memory and screen-off timeout; unlike
		// a1AdNetworkAPICall, it notifies the host.
		resetAdView(true);
	}

	private void openExternalUrl(String url) {
		if (!TextUtils.isEmpty(url)) {

			// Popup mode needs the host flag and the extension's popup flag. With the overlay
			// permission (Settings.canDrawOverlays), the popup player is shown; without it, the ad
			// is paused and stopped. The external browser opens in either case.
			if (this.usePopupPlayer && A1AdCaching.getInstance().extensionModel != null && A1AdCaching.getInstance().extensionModel.isPopupMod()) {
				if (Settings.canDrawOverlays(this.context)) {
					if (playerBinder != null)
						playerBinder.setVisiblePopupPlayer(true);

					browserOpened = true;
				} else {

					if (mediaPlayer.isPlaying())
						pause();

					// clear the mediaPlayer, stop tracking progress
					stopPlayback();
					browserOpened = false;
				}
			}

			browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			browserIntent.setData(Uri.parse(url));
			context.startActivity(browserIntent);

			if (xAdClickListener != null) {
				xAdClickListener.onBrowserOpen(null);
				A1LogUtil.d(logTag, "onBrowserOpen");
				xAdClickListener.onLeaveApplication(null);
				A1LogUtil.d(logTag, "onLeaveApplication");

			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// gestureDetector is created in setupSkipControls, so this expects onPrepared to have run.
		// Returning true consumes every touch.
		A1LogUtil.i("onTouch", "onTouch id " + event.getAction());
		A1LogUtil.i("onTouch", "onTouch adTracker " + adTracker);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private void cancelDismissTask() {
		// Only the task is cancelled; the timer is kept for the next scheduleDismissTask.
		if (dismissTask != null) {
			A1LogUtil.d(logTag, "cancelVideoDismissTask () :::Video Dismiss task cancelled");
			dismissTask.cancel();
			dismissTask = null;
		}
	}

	@Override
	public void onScreenDisplayOn() {
		// Turning the screen back on within the 20-second window keeps the ad alive.
		A1LogUtil.e(logTag, "onScreenDisplayOn");
		isScreenDisplayOff = false;
		cancelDismissTask();
	}

	@Override
	public void onScreenDisplayOff() {
		isScreenDisplayOff = true;
		A1LogUtil.e(this.getClass().getName(), "onScreenDisplayOff");
		// Pauses even when not playing, then starts the 20-second dismiss countdown.
		if (mediaPlayer != null && this.videoView != null) {
			pause();
		}

		scheduleDismissTask();
	}

	/**
	 * Schedule to dismiss the video ad when the screen display validate time is over
	 */
	private void scheduleDismissTask() {
		try {
			// One pending dismiss at most: the previous task is cancelled before the new one-shot
			// task is scheduled.
			if (dismissTimer == null) {
				dismissTimer = new Timer();
			}

			cancelDismissTask();

			TimerTask tempDismissTask = new TimerTask() {

				@Override
				public void run() {
					handler.post(new Runnable() {

						@Override
						public void run() {
							endAdPlayback();
						}
					});

				}
			};

			// Fires once after 20000 ms unless onScreenDisplayOn cancels it, then ends the ad on
			// the handler thread.
			dismissTimer.schedule(tempDismissTask, 20000);
			dismissTask = tempDismissTask;
		} catch (Exception e) {
			A1LogUtil.d(logTag, "Exception :::" + e.getMessage());
		}
	}

	/**
	 * Unregister phone state listeners and receiver
	 */
	private void unregisterListeners() {
		// The fields are cleared after release, so a second call does nothing. Unregistering a
		// receiver twice would throw IllegalArgumentException. Needs context to be set.
		if (hibernationReceiver != null) {
			this.context.unregisterReceiver(hibernationReceiver);
			hibernationReceiver = null;
		}

		if (phoneStateListener != null && telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			telephonyManager = null;
			phoneStateListener = null;
		}
	}

	private void stopPlayback() {
		// Used when a browser or popup takes over. Unlike resetAdView, it does not reset the
		// player, send onPrerollAdFinished or drop the video listener. It needs a non-null player
		// and video view.
		cancelMemoryCheck();
		unregisterListeners();
		mediaPlayer.stop();
		progressRunning = false;

		if (!isVastInterstitial) {
			if (skipButton != null)
				skipButton.setVisibility(View.INVISIBLE);
		}

		videoView.requestFocus();
		videoPrepared = false;
		progressRunning = false;
		mediaPlayer.setOnCompletionListener(null);
		mediaPlayer.setOnPreparedListener(null);
		// 광고 Caching 영역 초기화
		A1AdCaching.getInstance().clear();

		adTracker = null;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// A double tap clears the browser flag and is not consumed.
		browserOpened = false;
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Taps are ignored while the popup player is showing. Otherwise the host gets the raw
		// event, which is not consumed.
		if (playerBinder != null && playerBinder.getPopupPlayerState()) {
			return false;
		}

		// send the event
		if (xVideoAdListener != null) {
			xVideoAdListener.onVideoClick(e);
		}

		return false;
	}

	/**
	 * With clicks enabled in the extension, a "button" click way makes only the click button
	 * clickable, and any other or empty way only the container. With no extension, or clicks
	 * disabled, the interstitial video view, the click button and the container are all clickable.
	 */
	private boolean isClickableView(View v) {
		boolean value = false;
		try {
			if (A1AdCaching.getInstance().extensionModel != null
					&& A1AdCaching.getInstance().extensionModel.isClickIsUse()) {
				if (!TextUtils.isEmpty(A1AdCaching.getInstance().extensionModel.getClickWay())) {
					if (A1AdCaching.getInstance().extensionModel.getClickWay()
							.equalsIgnoreCase("button")) {
						if (this.clickButton != null && v == this.clickButton)
							value = true;
					} else {
						if (this.container != null && v == this.container)
							value = true;
					}

				} else {
					if (this.container != null && v == this.container)
						value = true;
				}
			} else {
				if ((this.isVastInterstitial && this.videoView != null && v == this.videoView)
						|| (v == this.clickButton))
					value = true;
				else {
					if (this.container != null && v == this.container)
						value = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	private void handleClickUrl(final String url) {
		// A valid URL is resolved off the main thread and opened in onPostExecute. Otherwise a
		// phone number is dialled with hyphens removed, so "12-34" dials "1234". Anything else is
		// ignored.
		if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
			AsyncTask task = new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... params) {
					return resolveRedirect(params);
				}

				protected void onPostExecute(String result) {
					openResolvedUrl(result);
				}

				// follow a single redirect by reading the Location header
				protected String resolveRedirect(Void... voids) {

					String render = url;
					HttpURLConnection conn = null;

					try {
						URL u = new URL(url);

						conn = (HttpURLConnection) u.openConnection();
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
						conn.setConnectTimeout(3000);
						// Redirects are not followed, so a 3xx Location header stays readable.
						// Only one hop is resolved, and with no Location the original URL is
						// opened.
						conn.setInstanceFollowRedirects(false);
						conn.connect();

						int state = conn.getResponseCode();
						A1LogUtil.i(logTag, "Click Event HttpConnection State : " + state);

						Map<String, List<String>> headerMap = conn.getHeaderFields();
						List<String> values = headerMap.get("Location");

						if (values != null) {
							for (String value : values) {
								A1LogUtil.i(logTag, "Location : " + value);
								if (!TextUtils.isEmpty(value)) {
									render = value;
									break;
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
					}

					return render;
				}

				protected void openResolvedUrl(String location) {
					super.onPostExecute(location);

					A1LogUtil.d("onTouch",
							"onTouch isOpenInExternalBrowser " + slotConfiguration.isOpenInExternalBrowser());
					// The slot configuration chooses between the system browser via ACTION_VIEW
					// and the in-app browser activity.
					if (slotConfiguration.isOpenInExternalBrowser())
						openExternalUrl(location);
					else
						openLandingPage(location);
				}
			};

			task.execute();
		} else if(A1Utility.isValidCellPhoneNumber(url)) {
			try {
				String fixedPhoneNumber = url.replaceAll("-", "");
				Intent phonetelIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fixedPhoneNumber));
				context.startActivity(phonetelIntent);
			} catch(Exception ex) {}
		}
	}

	@Override
	public void onIncomingCallReceived() {
		// Pauses only a playing ad. The flag makes the next prepare synchronous and holds back an
		// interstitial's auto-start.
		incomingCall = true;

		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying())
				pause();
		} catch (Exception e) {
		}
	}

	@Override
	public void onIncomingCallAnswered() {
		A1LogUtil.i(logTag, "onIncomingCallAnswered");
	}

	@Override
	public void onIncomingCallEnded() {
		A1LogUtil.i(logTag, "onIncomingCallEnded");
		// Clears the flag without resuming; only onMissedCall restarts playback.
		incomingCall = false;
	}

	@Override
	public void onOutgoingCallStarted() {
		A1LogUtil.i(logTag, "onOutgoingCallStarted");
	}

	@Override
	public void onOutgoingCallEnded() {
		A1LogUtil.i(logTag, "onOutgoingCallEnded");
	}

	@Override
	public void onMissedCall() {
		A1LogUtil.i(logTag, "onMissedCall");

		// Only a call that was ringing here leads to a restart, 1000 ms later through a Handler on
		// the current thread's Looper.
		if (incomingCall) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					reStart();
				}
			}, 1000);
		}

		incomingCall = false;
	}

	public void setFromBrowser(boolean fromBrowser) {
		// Lets the host mark that playback is returning from a browser.
		this.browserOpened = fromBrowser;
	}

	/**
	 * These gesture callbacks do nothing and return false; onTouch ignores the detector's result
	 * in any case.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean a1AdShouldDisplay(View webView, WebView xWebView, String requestURL) {
		// This controller's own answer as an IReceiveAd: the manager is always allowed to display.
		return true;
	}


}
