/*
 * Shows an interstitial ad in a full-screen translucent dialog that owns one A1AdView at a time
 * and relays that view's callbacks to the publisher's listeners. Loading goes through setupLayout,
 * which builds the root layout and a fresh ad view, and then prepareAd, which attaches the view
 * and starts the request. The ad view then calls back a1AdShouldDisplay, a1AdFailed or
 * a1AdNetworkAPICall. The flags showRequested and adLoaded decide whether the dialog appears as
 * soon as the ad arrives or waits for a later show() call. Each dismissal releases the ad view and
 * the screen on/off receiver, so a reused dialog must build a new view before it loads again.
 */
package com.ralrorio.mobilesdk;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralrorio.mobilesdk.configuration.A1AdSlotConfiguration;
import com.ralrorio.mobilesdk.constant.REQUEST_AD_TYPE;
import com.ralrorio.mobilesdk.listener.IHibernationListener;
import com.ralrorio.mobilesdk.listener.IUpdateCountdownTimerListener;
import com.ralrorio.mobilesdk.receiver.HibernationBroadcast;
import com.ralrorio.mobilesdk.utils.A1LogUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class definition of the interstitial ad dialog.
 */
public class A1InterstitialAdDialog extends Dialog
        implements IAdClickListener, IBannerAd, IReceiveAd,
                IVideoAd, IHibernationListener {
    
    /**
     * Id given to the root RelativeLayout so that prepareAd can find it again with findViewById
     * and insert the ad view into it.
     */
    private final int layoutId = 1011;
    /**
     * The current ad view. It is null after releaseAdView until setupLayout builds a new one, so
     * every method that delegates to it checks for null first.
     */
    private A1AdView adView;
    /**
     * Request type passed to loadInterstitialAd; prepareAd replaces a null value with
     * INTERSTITIAL_PRE.
     */
    private REQUEST_AD_TYPE adType;
    private HashMap<String, String> adParams;
    private String logTag = this.getClass().getSimpleName();
    private Context context;
    private IAdClickListener adClickListener;
    private IVideoAd videoAdListener;
    private IHandleClickToAction clickToActionListener;
    private IInterstitialAd interstitialAdListener;
    private IUpdateCountdownTimerListener updateCountdownTimerListener;
    /**
     * Set when a1AdShouldDisplay receives a non-null view and cleared by releaseAdView; show()
     * plays the ad only while this is true.
     */
    private boolean adLoaded;
    private IReceiveAd adListener;
    private boolean hasSurfaceView = false;
    private Handler handler;
    private TimerTask dismissTask;
    private Timer dismissTimer;
    /**
     * Non-null only while registered with context, so repeated register or unregister calls
     * neither register twice nor unregister twice.
     */
    private BroadcastReceiver hibernationReceiver;
    /**
     * True after loadAd, and false after a show() on an unloaded dialog or after a release. When
     * true, an arriving ad waits for show(); when false, it is displayed on arrival if the
     * publisher's listener allows it.
     */
    private boolean showRequested;
    /**
     * Passed unchanged to loadInterstitialAd; both values stay null when the three-argument
     * constructor is used.
     */
    private String extraParamOne;
    private String extraParamTwo;

    /**
     * Constructor of the interstitial dialog
     * @param context the context
     * @param adType the request type
     * @param adParams the ad parameters
     */
    public A1InterstitialAdDialog(Context context,
            REQUEST_AD_TYPE adType, HashMap<String, String> adParams) {
        // The translucent, title-less theme lets the dialog cover the screen while the ad decides
        // what is visible.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.adType = adType;
        this.adParams = adParams;
        handler = new Handler();
        // Window features must be requested before content is set, so this call has to come before
        // setupLayout calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupLayout();
        // The dismiss listener fires however the dialog is dismissed, so the interstitial listener
        // hears one close per dismissal. When dismiss() has already released the ad view, the
        // second releaseAdView call only resets the flags.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                releaseAdView();
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialAdClose();
                }
            }
        });
    }
    
    /**
     * Constructor of the interstitial dialog
     * @param context The Context object
     * @param adType The ad type
     * @param adParams The ad parameter
     * @param extraParamOne First extra parameter
     * @param extraParamTwo Second extra parameter
     */
    public A1InterstitialAdDialog(Context context,
            REQUEST_AD_TYPE adType, HashMap<String, String> adParams,
            String extraParamOne, String extraParamTwo) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.adType = adType;
        this.adParams = adParams;
        this.extraParamOne = extraParamOne;
        this.extraParamTwo = extraParamTwo;
        handler = new Handler();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same order as the other constructor: request the feature, then build the layout, then
        // install the dismiss listener.
        setupLayout();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                releaseAdView();
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialAdClose();
                }
            }
        });
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (adView != null) {
            adView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * set the further ad click button.
     * @param button the button view
     */
    public void setAdClickButton(View button) {
        // Ignored when no ad view exists, for example after a dismissal, so call it again after
        // loadAd has built a new view.
        if (adView != null) {
            adView.setAdClickButton(button);
        }
    }

    /**
     * set the ad view listener.
     * @param adListener the listener of ad view.
     */
    public void setAdListener(IReceiveAd adListener) {
        this.adListener = adListener;
    }

    /**
     * Set the ad click listener.
     * @param adClickListener the listener.
     */
    public void setAdClickListener(IAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    /**
     * Set the video ad listener including the events of
     * starting, ending, resume, playing, skip.
     * @param videoAdListener the listener
     */
    public void setVideoAdListener(IVideoAd videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    /**
     * Set the click to action listener.
     * @param clickToActionListener the click listener.
     */
    public void setClickToActionListener(
            IHandleClickToAction clickToActionListener) {
        // Copied onto the ad view only in prepareAd, so setting it after loading takes effect at
        // the next load.
        this.clickToActionListener = clickToActionListener;
    }

    /**
     * Set the interstitial listener
     * @param interstitialAdListener the listener
     */
    public void setInterstitialAdListener(
            IInterstitialAd interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    /**
     * Set the update countdown listener.
     * @param updateCountdownTimerListener the listener
     */
    public void setUpdateCountdownTimerListener(
            IUpdateCountdownTimerListener updateCountdownTimerListener) {
        // Like the click-to-action listener, this reaches the ad view only when prepareAd runs.
        this.updateCountdownTimerListener = updateCountdownTimerListener;
    }

    /**
     * Get the ad configuration.
     * @return A1AdSlotConfiguration the ad slot configuration.
     */
    public A1AdSlotConfiguration getAdSlotConfiguration() {
        if (adView != null) {
            return adView.getAdSlotConfiguration();
        }
        // Null whenever the ad view has been released.
        return null;
    }

    @Override
    public void show() {
        // There are three cases. After loadAd, if the ad has arrived, it is played and the dialog
        // is shown. After loadAd, if the ad has not arrived, only an error is logged. Without a
        // prior loadAd, a new layout is built and the ad is requested with showRequested false, so
        // it appears as soon as it is accepted.
        if (showRequested) {
            if (adLoaded) {
                // Runs even when the dialog is already showing; only the window show is guarded by
                // isShowing.
                adView.playInterstitialAds();
                // Dialog.show can throw, for example when the owning activity's window is gone.
                // The exception is printed, the receiver is dropped and the dialog stays hidden.
                try {
                    if (!super.isShowing()) {
                        // The receiver is registered before super.show(), so the catch below can
                        // undo the registration if showing fails.
                        registerHibernationReceiver();
                        super.show();
                    }
                } catch (Exception e) {
                    unregisterHibernationReceiver();
                    e.printStackTrace();
                }
            } else {
                Log.e(logTag, "Interstitial Ad not loaded!");
            }
        } else {
            setupLayout();
            prepareAd(false);
        }
    }

    @Override
    public void dismiss() {
        // The ad view is released after the window is gone, and the dismiss listener then reports
        // the close.
        super.dismiss();
        releaseAdView();
    }

    private void releaseAndDismiss() {
        unregisterHibernationReceiver();
        // dismiss() runs only while the dialog is showing, so a hidden dialog keeps its ad view
        // here.
        if (super.isShowing()) {
            dismiss();
        }
    }

    /**
     * Load the ad.
     */
    public void loadAd() {
        // After a dismissal the ad view is released, so a new one is built as show() does.
        if (adView == null) {
            setupLayout();
        }
        prepareAd(true);
    }

    /**
     * Prepare the ad for loading.
     * @param showRequest whether the ad was requested through loadAd
     */
    private void prepareAd(boolean showRequest) {
        // Stored before the request starts because a1AdShouldDisplay reads it when the ad arrives.
        this.showRequested = showRequest;
        if (adType == null) {
            adType = REQUEST_AD_TYPE.INTERSTITIAL_PRE;
        }
        // Does nothing when adView is null, as after releaseAdView. loadAd and show() both build a
        // new ad view first, so a dismissed dialog can load again.
        if (adView != null) {
            adView.setBackgroundColor(Color.TRANSPARENT);
            adView.getAdSlotConfiguration().setBannerRefreshInterval(0);
            adView.setAdHanleClickToActionListener(clickToActionListener);
            adView.setUpdateCountdownTimerListener(updateCountdownTimerListener);
            // Prevents adding the view twice when loadAd runs again on an ad view that is still
            // attached, since loadAd skips setupLayout in that case.
            if (adView.getParent() == null) {
                ((RelativeLayout)this.findViewById(layoutId)).addView(adView, 0);
            }
            adView.loadInterstitialAd(adType, adParams, extraParamOne, extraParamTwo);
        }

    }

    /**
     * set up the ad layout.
     */
    private void setupLayout() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(layoutId);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Each call replaces the dialog's content with a new empty root layout; the new ad view is
        // not attached until prepareAd adds it.
        setContentView(layout);
        adView = createAdView();
    }

    /**
     * Create of the ad view.
     * @return A1AdView the ad view
     */
    private A1AdView createAdView() {
        A1AdView adView = new A1AdView(getContext(), this);
        android.widget.RelativeLayout.LayoutParams params =
                new android.widget.RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(params);
        // The dialog registers itself for video, click and banner events, so every ad callback
        // passes through this class before it reaches the publisher's listeners.
        adView.setVideoAdListener(this);
        adView.setAdClickListener(this);
        adView.setBannerAdEventsListener(this);
        return adView;
    }

    /**
     * Cancel the dismiss task.
     */
    private void cancelDismissTask() {
        // Does nothing when no task is set; clearing the field makes a second call harmless.
        if (dismissTask != null) {
            A1LogUtil.d(logTag, "cancelInterstitialDismissTask () :::"
                    + "Interstitial Dismiss task cancelled");
            dismissTask.cancel();
            dismissTask = null;
        }
    }

    /**
     * Clear the dismiss timer.
     */
    private void clearDismissTimer() {
        if (dismissTimer != null) {
            A1LogUtil.d(logTag, "clearInterstitialDismissTimer () :::"
                    + "Interstitial Dismiss timer cancelled");
            // purge drops cancelled tasks from the queue, and cancel then stops the timer, which
            // cannot schedule anything afterwards, hence the null.
            dismissTimer.purge();
            dismissTimer.cancel();
            dismissTimer = null;
        }
    }

    @Override
    public void onVideoPlay(final String url, final int videoViewId) {
        if (videoAdListener != null) {
            videoAdListener.onVideoPlay(url, videoViewId);
        }
    }

    @Override
    public void onVideoPause(final long position) {
        A1LogUtil.d(logTag, " onVideoPause " + position);
        if (videoAdListener != null) {
            videoAdListener.onVideoPause(position);
        }
    }

    @Override
    public void onVideoResume(final long position) {
        if (videoAdListener != null) {
            videoAdListener.onVideoResume(position);
        }
    }

    @Override
    public void onVideoSkip(final long position) {
        if (videoAdListener != null) {
            videoAdListener.onVideoSkip(position);
        }
    }

    @Override
    public void onQuartileFinish(final int percent) {
        if (videoAdListener != null) {
            videoAdListener.onQuartileFinish(percent);
        }
    }

    @Override
    public void onVideoClick(final MotionEvent motionEvent) {
        if (videoAdListener != null) {
            videoAdListener.onVideoClick(motionEvent);
        }
    }

    @Override
    public void onPrerollAdFinished(
            final boolean isSkipEnd, final Point adPlayerSize) {
        A1LogUtil.d(getClass().getName(), "on Ad Finished ");
        // If the dialog is showing, dismiss() fires the dismiss listener, which reports the close;
        // otherwise the close is reported here. Either way, the finished ad is reported as closed.
        if (super.isShowing()) {
            dismiss();
        } else if (interstitialAdListener != null) {
            interstitialAdListener.onInterstitialAdClose();
        }
    }

    @Override
    public void a1AdLoaded(final View adView) {
        if (adListener != null) {
            adListener.a1AdLoaded(adView);
        }
    }

    @Override
    public boolean a1AdShouldDisplay(final View adView, final WebView adWeb,
            final String urlStr) {
        boolean showInterstitialResult = false;
        // ad view is null.
        if (adView == null) {
            releaseAdView();
            return showInterstitialResult;
        }

        // Set even if the publisher's listener declines, so a show() after loadAd can still play
        // the ad.
        adLoaded = true;
        showInterstitialResult = true;

        // ad request listener result.
        if (adListener != null) {
            // For example, if the publisher returns true and showRequested is false, the dialog
            // shows now. With showRequested true, the result becomes false and the ad waits for
            // show(). With no listener, the result is true.
            showInterstitialResult = adListener.a1AdShouldDisplay(adView, adWeb, urlStr);
        }
        // An ad requested through loadAd is only shown on an explicit show() call.
        if (showRequested) {
            showInterstitialResult = false;
        }
        showAdView(adView, showInterstitialResult);
        return showInterstitialResult;
    }

    @Override
    public void a1AdFailed(final View adView, final Exception e) {
        // Unregisters unconditionally because the dismiss below runs only while the dialog is
        // showing.
        unregisterHibernationReceiver();
        if (super.isShowing()) {
            dismiss();
        }
        if (adListener != null) {
            adListener.a1AdFailed(adView, e);
        }
    }

    @Override
    public void a1AdNetworkAPICall(final int responseCode,
            final String logResponseResult) {
        // Every network API response, not only a failure, unregisters the receiver and dismisses a
        // showing dialog before the publisher hears of it.
        releaseAndDismiss();
        if (adListener != null) {
            adListener.a1AdNetworkAPICall(responseCode,
                    logResponseResult);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        A1LogUtil.d(logTag, "onDetachedFromWindow");
        // Handles a window that is torn down without dismiss(), so the receiver does not stay
        // registered after the window is gone.
        unregisterHibernationReceiver();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        A1LogUtil.d(logTag, "onWindowFocusChanged :" + hasFocus);
    }

    @Override
    public void onScreenDisplayOn() {
        // Screen on and off events are only logged; they neither pause nor dismiss the ad.
        A1LogUtil.d(logTag, "onScreenDisplayOn: ");
    }

    @Override
    public void onScreenDisplayOff() {
        A1LogUtil.d(logTag, "onScreenDisplayOff: ");
    }

    /**
     * Show the ad view.
     * @param adView the view
     * @param isShowInterstitial the show result from publisher
     */
    private void showAdView(View adView, boolean isShowInterstitial) {

        // The cast requires the callback to pass a RelativeLayout; any other view throws
        // ClassCastException, outside the try block.
        RelativeLayout layout = (RelativeLayout) adView;
        if (layout.getChildAt(0) != null) {
            // Only the first child is checked for a SurfaceView.
            if (layout.getChildAt(0) instanceof SurfaceView) {
                hasSurfaceView = true;
            }
        }

        try {
            // Skipped when the dialog is already visible, so registration and show happen at most
            // once per showing.
            if (isShowInterstitial && !super.isShowing()) {
                registerHibernationReceiver();
                super.show();
            }
        } catch (Exception e) {
            unregisterHibernationReceiver();
            e.printStackTrace();
        }
    }

    /**
     * Register the hibernation intent receiver.
     */
    private void registerHibernationReceiver() {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_MAIN);
            // The filter is built on every call, but registration happens only when no receiver is
            // held, so a second call while registered does nothing.
            if (hibernationReceiver == null) {
                hibernationReceiver = new HibernationBroadcast(this);
                // Registered on the constructor's context, not the dialog's own, and unregistered
                // later on the same context.
                context.registerReceiver(hibernationReceiver, filter);
            }
        } catch (Exception e) {
            // Nothing to do
        }
    }

    /**
     * Unregister the hibernation receiver.
     */
    private void unregisterHibernationReceiver() {
        try {
            if (hibernationReceiver != null) {
                // The field is cleared only after a successful unregister; on failure, the
                // exception is logged and the field is kept.
                context.unregisterReceiver(hibernationReceiver);
                hibernationReceiver = null;
                A1LogUtil.d(logTag, "UnregisterReceiver : Interstitial");
            }
        } catch (Exception e) {
            A1LogUtil.e(logTag, "UnregisterReceiver Exception: " + e.getMessage());
        }
    }

    @Override
    public void onBannerAdExpand(A1AdView adView) {
    }

    @Override
    public void onBannerResize(int w, int h) {
    }

    @Override
    public void onBannerClosed() {
        A1LogUtil.i(logTag, "Interstitial ad closed");
        // Closing the banner dismisses even a hidden dialog, and dismiss() still releases the ad
        // view.
        dismiss();
    }

    /**
     * Release the ad view.
     */
    private void releaseAdView () {
        A1LogUtil.i(logTag, "releaseAdView ");
        // Prepare for disposal.
        adLoaded = false;
        showRequested = false;
        // Cancel dismiss task/timer
        cancelDismissTask();
        clearDismissTimer();
        unregisterHibernationReceiver();

        if (adView == null) {
            return;
        }
        
        // Detaches the listeners that this dialog and prepareAd set on the view before tearing it
        // down.
        adView.setVideoAdListener(null);
        adView.setAdClickListener(null);
        adView.setAdHanleClickToActionListener(null);
        adView.setUpdateCountdownTimerListener(null);
        adView.unregisterReceiver();
        adView.cancelMemoryTask();
        adView.cancelRefreshTask();
        adView.clearAdView();
        adView.clearTimer();
        adView.removeAllViews();
        adView.destroy();
        // Dropping the reference turns the delegating methods into no-ops and makes loadAd build a
        // new view.
        adView = null;
    }

    @Override
    public void onBrowserOpen(A1AdView adView) {
        // Forwarded, and logged, only when a click listener is set.
        if (adClickListener != null) {
            adClickListener.onBrowserOpen(adView);
            A1LogUtil.d(logTag, "onBrowserOpen");
        }
    }

    @Override
    public void onBrowserClose(A1AdView adView) {
        if (adClickListener != null) {
            adClickListener.onBrowserClose(adView);
        }
    }

    @Override
    public void onLeaveApplication(A1AdView adView) {
        if (adClickListener != null) {
            adClickListener.onLeaveApplication(adView);
            A1LogUtil.d(logTag, "onLeaveApplication");
        }
    }
}
