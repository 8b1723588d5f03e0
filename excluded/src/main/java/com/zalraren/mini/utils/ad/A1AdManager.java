/*
 * Requests one pre-roll audio ad through the SDK's video ad controller and tracks its progress in
 * a shared INIT/PLAYING/COMPLETE state. The caller's AdControllerListener is stored for the life
 * of a request. SDK load, fail, play and finish callbacks are forwarded to it, and so are phone
 * call-state changes from a telephony listener registered once. A one-second Timer counts ticks
 * from the request and reports a timeout unless a load or failure cancels it first. The ad's
 * dedicated MediaPlayer can be paused, resumed or released. A new request is accepted only after
 * removeA1AudioAd(true) clears the requested flag.
 */
package com.zalraren.mini.utils.AD;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ralrorio.mobilesdk.A1VideoAdController;
import com.ralrorio.mobilesdk.IReceiveAd;
import com.ralrorio.mobilesdk.IVideoAd;
import com.ralrorio.mobilesdk.constant.VIDEO_ROLL_TYPE;
import com.zalraren.mini.utils.Log.MyLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class A1AdManager {

    private final String TAG = "a1admanager";

    /**
     * Only removeA1AudioAd(true) sets the state back to INIT. The SDK load callback sets PLAYING.
     * Failure, finish, pause and removeA1AudioAd(false) set COMPLETE.
     */
    public static final int A1AD_STATE_INIT = 0;
    public static final int A1AD_STATE_PLAYING = 1;
    public static final int A1AD_STATE_COMPLETE = 2;

    private A1VideoAdController mAdController;
    private MediaPlayer mMediaPlayer;

    /**
     * cancleTimeoutAD resets this to 0 before each scheduling, so the initial -1 is replaced
     * before the timer task ever increments it.
     */
    private int timeoutCounter = -1;
    /**
     * Counts timer ticks rather than measured time, and is compared with >= in the timeout task.
     */
    private int ADLoadingLimitSeconds = 5;
    private Timer timeoutADTimer = null;
    private TimerTask timeoutAdTask;

    private TelephonyManager telephonyManager;

    private int currentState = A1AD_STATE_INIT;
    public int getState() { return currentState; }

    /**
     * Set as soon as a request starts, and cleared only by removeA1AudioAd(true). Failures and
     * non-stopping removals leave it true, so later requests return early.
     */
    private boolean requested = false;
    /**
     * Lets playA1AudioAd restart the player only after pauseA1AudioAd has run.
     */
    private boolean isPauseAudioAD = false;






    /**
     * Built only on API S and above, where call state arrives through TelephonyCallback; on older
     * levels this field is null.
     */
    private CallStateListener callStateListener = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new CallStateListener() {
        @Override
        public void onCallStateChanged(int state) {
            if (state == TelephonyManager.CALL_STATE_IDLE) setPhoneStateIDLE();
            else if (state == TelephonyManager.CALL_STATE_OFFHOOK) setPhoneStateOffHook();
            else if (state == TelephonyManager.CALL_STATE_RINGING) setPhoneStateRinging();
        }
    } : null;

    /**
     * The pre-S counterpart, built only below API S; both listeners route the three call states to
     * the same setPhoneState methods.
     */
    private PhoneStateListener phoneStateListener = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_IDLE) setPhoneStateIDLE();
            else if (state == TelephonyManager.CALL_STATE_OFFHOOK) setPhoneStateOffHook();
            else if (state == TelephonyManager.CALL_STATE_RINGING) setPhoneStateRinging();
        }
    } : null;






    /**
     * Combines the TelephonyCallback base class with its CallStateListener interface, so one
     * anonymous object can be passed to registerTelephonyCallback and also receive
     * onCallStateChanged.
     */
    private static abstract class CallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {}

    private boolean callStateListenerRegistered = false;

    public TelephonyManager getTelephonyManager(Context mContext) {
        try {
            // The flag makes registration happen at most once. If the S-and-above permission check
            // fails, the flag stays false and the next call tries again.
            if (!callStateListenerRegistered) {
                telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On S and above the callback is registered only when READ_PHONE_STATE is
                    // granted; otherwise the manager is still returned, but no call-state events
                    // arrive.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        telephonyManager.registerTelephonyCallback(ContextCompat.getMainExecutor(mContext), callStateListener);
                        callStateListenerRegistered = true;
                    }
                } else {
                    // Below S the legacy listen call is made without a permission check here; any
                    // exception it throws is swallowed by the catch below.
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    callStateListenerRegistered = true;
                }
            }
        } catch (Exception e) {}

        // May be null if getSystemService has never succeeded, since exceptions are discarded.
        return telephonyManager;
    }






    public interface AdControllerListener {
        void onLoadedAD(); //로딩됬을때
        void onPlayAD(); //광고 시작됬을때
        void onFinishAD(); //광고 스킵버튼 클릭됬을때
        void onFailAD(); //광고 실패됬을때
        void onTimeoutAD(); //광고 5초 타임아웃됬을때
        void onPhoneStateIDLE(); //전화수신대기 상태
        void onPhoneStateOffHook(); //전화수신중 상태
        void onPhoneStateRinging(); //전화 착신 상태
    }

    /**
     * Set when a request starts and cleared by removeA1AudioAd. The phone-state and timeout paths
     * read this field, while the SDK callbacks use the captured listener parameter instead.
     */
    private AdControllerListener mAudioListener;

    public A1AdManager() {}

    private static A1AdManager instance = null;
    /**
     * Creates the instance on the first call. The constructor is public, so separate instances can
     * still be created elsewhere.
     */
    public static A1AdManager getInstance() {
        if (instance == null) instance = new A1AdManager();

        return instance;
    }

    public boolean isPlayAudioAD() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * After removeA1AudioAd clears mAudioListener, call-state changes are only logged.
     */
    public void setPhoneStateIDLE() {
        try {
            if (mAudioListener != null) mAudioListener.onPhoneStateIDLE();
            MyLog.print(TAG, "setPhoneStateIDLE", "onPhoneStateIDLE ");
        } catch (Exception e) {}
    }

    public void setPhoneStateOffHook() {
        try {
            if (mAudioListener != null) mAudioListener.onPhoneStateOffHook();
            MyLog.print(TAG, "setPhoneStateOffHook", "onPhoneStateOffHook ");
        } catch (Exception e) {}
    }

    public void setPhoneStateRinging() {
        try {
            if (mAudioListener != null) mAudioListener.onPhoneStateRinging();
            MyLog.print(TAG, "setPhoneStateRinging", "onPhoneStateRinging ");
        } catch (Exception e) {}
    }

    public void playA1AudioAd() {
        try {
            MyLog.print(TAG, "playA1AudioAd", "playA1AudioAd");
            if (mMediaPlayer != null) {
                // Resumes only a player paused through pauseA1AudioAd. Calling it without a prior
                // pause just clears the flag.
                if(isPauseAudioAD) mMediaPlayer.start();

                isPauseAudioAD = false;
                MyLog.print(TAG, "playA1AudioAd", "isPauseAudioAD = " + isPauseAudioAD);
            }
        } catch (Exception e) {}
    }

    public void pauseA1AudioAd() {
        MyLog.print(TAG, "pauseA1AudioAd", "pauseA1AudioAd");
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }

            // Marks the ad COMPLETE even though the player is only paused and can later be resumed
            // by playA1AudioAd.
            isPauseAudioAD = true;
            currentState = A1AD_STATE_COMPLETE;

            MyLog.print(TAG, "playA1AudioAd", "isPauseAudioAD = " + isPauseAudioAD);
        } catch (Exception e) {}
    }

    /**
     * Releases the controller, then the player, and drops the listener. isStop true makes the
     * manager ready for a new request (INIT, requested cleared); false leaves it COMPLETE with
     * requested still set.
     */
    public void removeA1AudioAd(boolean isStop) {
        MyLog.print("[a1 test]", "removeA1AudioAd");

        try {
            if (mAdController != null) {
                mAdController.destroyAdController();
                mAdController = null;
            }

            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            if (mAudioListener != null) {
                mAudioListener = null;
            }
        } catch (Exception e) {
            if (isStop) {
                currentState = A1AD_STATE_INIT;
                requested = false;
            } else {
                currentState = A1AD_STATE_COMPLETE;
            }
        } finally {
            // Runs whether or not the teardown threw, so the state change happens even when stop
            // or release fails partway.
            if (isStop) {
                currentState = A1AD_STATE_INIT;
                requested = false;
            } else {
                currentState = A1AD_STATE_COMPLETE;
            }
        }
    }

    public void setA1AudioAdController(Context mContext, final AdControllerListener listener) {
        //Audio AD
        if (requested) return;

        // Set before any SDK work, so a request that throws still counts as made until a stopping
        // removal.
        requested = true;

        MyLog.print(TAG, "a1AdLoaded", "currentState = " + currentState);

        try {
            mAdController = new A1VideoAdController();
            mAudioListener = listener;

            mAdController.setReceiveAdListener(new IReceiveAd() {
                @Override
                public void a1AdLoaded(View view) {
                    //A1 고유 AD API 응답
                    MyLog.print(TAG, "a1AdLoaded", "a1AdLoaded");

                    // A successful load cancels the pending timeout, so onTimeoutAD cannot follow
                    // onLoadedAD.
                    listener.onLoadedAD();
                    cancleTimeoutAD();

                    currentState = A1AD_STATE_PLAYING;
                }

                @Override
                public boolean a1AdShouldDisplay(View view, WebView webView, String s) {
                    MyLog.print(TAG, "a1AdShouldDisplay", "a1AdShouldDisplay");

                    // Returning false is passed back to the SDK unchanged for every display query.
                    return false;
                }

                @Override
                public void a1AdFailed(View view, Exception e) {
                    //AD 실패 리스너
                    MyLog.print(TAG, "a1AdFailed", "a1AdFailed");

                    // A failure also cancels the timeout, so onFailAD and onTimeoutAD are not both
                    // raised by the timer for one request.
                    listener.onFailAD();
                    cancleTimeoutAD();

                    currentState = A1AD_STATE_COMPLETE;
                }

                @Override
                public void a1AdNetworkAPICall(int i, String s) {
                    MyLog.print(TAG, "a1AdNetworkAPICall", "a1AdNetworkAPICall");
                }
            });









            mAdController.setVideoAdListener(new IVideoAd() {
                @Override
                public void onVideoPlay(String videoAdIndex, int videoRollType) {
                    MyLog.print(TAG, "onVideoPlay", "onVideoPlay");

                    //광고 시작됬을때
                    listener.onPlayAD();
                }

                @Override
                public void onVideoPause(long currentPosition) {
                    MyLog.print(TAG, "onVideoPause", "onVideoPause");

                    //광고 스킵버튼 클릭됬을때 => 자기 컨텐츠 미디어 플레이
                    listener.onFinishAD();

                    // A pause ends the ad: removeA1AudioAd(false) releases the controller and
                    // player and clears mAudioListener, and its finally block has already set
                    // COMPLETE before the next line.
                    removeA1AudioAd(false);

                    currentState = A1AD_STATE_COMPLETE;
                }

                @Override
                public void onVideoResume(long currentPosition) {
                    MyLog.print(TAG, "onVideoResume", "onVideoResume");
                }

                @Override
                public void onVideoSkip(long currentPosition) {
                    MyLog.print(TAG, "onVideoSkip", "onVideoSkip");
                }

                @Override
                public void onQuartileFinish(int position) {
                    MyLog.print(TAG, "onQuartileFinish", "onQuartileFinish");
                }

                @Override
                public void onVideoClick(MotionEvent motionEvent) {
                    MyLog.print(TAG, "onVideoClick", "onVideoClick");
                }

                @Override
                public void onPrerollAdFinished(boolean isSkipClicked, Point size) {
                    //pre-roll 광고 플레이 종료
                    MyLog.print(TAG, "onPrerollAdFinished", "onPrerollAdFinished");

                    // Unlike the pause path, this reports the finish without releasing the
                    // controller or player.
                    listener.onFinishAD();
                    currentState = A1AD_STATE_COMPLETE;
                }
            });









            // No extra options are sent with the request; the map stays empty.
            HashMap<String, String> options = new HashMap<String, String>();
            // A fresh player is handed to the SDK for each request, and isPlayAudioAD, pause, play
            // and remove all act on this same instance.
            mMediaPlayer = new MediaPlayer();

            // AD 연동을 위해 전용 MediaPlayer 객체를 넣어주어야 합니다.
            mAdController.requestVideoRollAd(
                    mContext,
                    new SurfaceView(mContext),
                    mMediaPlayer,
                    new RelativeLayout(mContext),
                    VIDEO_ROLL_TYPE.VIDEO_AD_PREROLL,
                    options,
                    "sound",
                    "x61"
            );

            // The timeout starts only if requestVideoRollAd returns without throwing.
            setTimeoutAD();
        } catch (Exception e) {
            MyLog.print("[a1 test]", e.toString());
            // A synchronous failure is reported straight to the caller; no timer has been started
            // at this point.
            listener.onFailAD();
            currentState = A1AD_STATE_COMPLETE;
        }
    }

    /**
     * Cancels any earlier timer first, which also resets the counter to 0. The counter then runs
     * from zero for each scheduling.
     */
    public void setTimeoutAD() {
        MyLog.print(TAG, "setTimeoutAD", "setTimeoutAD ");

        try {
            cancleTimeoutAD();

            timeoutAdTask = new TimerTask() {
                @Override
                public void run() {
                    // With a first run at delay 0 and a 1000 ms period, the counter reads 1, 2, 3,
                    // 4, 5 at about 0, 1, 2, 3 and 4 seconds. The limit of 5 is therefore reached
                    // on the fifth tick, about 4 seconds after scheduling.
                    timeoutCounter ++;

                    MyLog.print(TAG, "timeoutVideoAdTask", "timeoutCounter =" + timeoutCounter);

                    if (timeoutCounter >= ADLoadingLimitSeconds) {
                        // Reads the field once, so a removal on another thread between the null
                        // check and the call cannot null it out mid-use.
                        AdControllerListener audioListener = mAudioListener;
                        if (audioListener != null) audioListener.onTimeoutAD();

                        // Cancelling the Timer from inside its own task is allowed, and this run
                        // becomes the last.
                        cancleTimeoutAD();
                        MyLog.print(TAG, "timeoutVideoAdTask", "call mListener.onTimeoutAD()");
                    }
                }
            };

            timeoutADTimer = new Timer();
            // Every call creates a new Timer thread; the previous one was cancelled just above.
            timeoutADTimer.schedule(timeoutAdTask, 0, 1000);
        } catch (Exception e) {}
    }

    /**
     * Runs from the timer thread as well as from the SDK callbacks. Each cancel is guarded by a
     * null check, so calling this before any timer exists only resets the counter.
     */
    private void cancleTimeoutAD() {
        try {
            MyLog.print(TAG, "cancleTimeoutVideoAD", "cancleTimeoutVideoAD");

            if (timeoutAdTask != null) timeoutAdTask.cancel();
            if (timeoutADTimer != null) timeoutADTimer.cancel();

            // Resetting to 0 rather than -1 is why the first tick after scheduling reads 1.
            if (timeoutCounter != 0) timeoutCounter = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
