/*
 * Runs video ad playback as a bound Android service that owns one MediaPlayer and two surfaces: an
 * in-app SurfaceView, and a draggable popup drawn over other apps. Clients bind, get the
 * A1AdPlayerBinder, register listeners and then call start with a RelativeLayout, which hands the
 * player, surface and layout to A1VideoAdController to request a preroll ad. Listeners are kept in
 * fields so that configureAdController can reapply them whenever the controller is rebuilt. The
 * popupShowing flag, read by both SurfaceHolder callbacks, decides which surface the MediaPlayer
 * draws to. releaseData tears everything down and nulls it, and the next start or getPlayerView
 * rebuilds the pieces lazily.
 */
package com.ralrorio.mobilesdk;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.ralrorio.mobilesdk.constant.VIDEO_ROLL_TYPE;
import com.ralrorio.mobilesdk.information.A1DeviceInformation;
import com.ralrorio.mobilesdk.listener.IUpdateCountdownTimerListener;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;
import com.ralrorio.mobilesdk.utils.Drawables;

import java.util.HashMap;
import java.util.List;

/**
 * The service acts as its own gesture and touch listener, so drags and single taps on the popup
 * surface are handled here without separate listener objects.
 */
public class A1AdPlayerService extends Service implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, View.OnTouchListener {

    private final static String TAG = A1AdPlayerService.class.getSimpleName();

    /**
     * One binder instance per service; it is returned on every bind and also passed to the
     * controller in start.
     */
    private A1AdPlayerBinder binder = new A1AdPlayerBinder();
    private GestureDetectorCompat gestureDetector;
    private MediaPlayer mediaPlayer;
    private A1VideoAdController adController;

    /**
     * These listener fields outlive the controller: binder setters store them here, and
     * configureAdController copies them into every new controller, including one rebuilt after
     * releaseData.
     */
    private IVideoAd videoAdListener;
    private IReceiveAd receiveAdListener;
    private IAdClickListener adClickListener;
    private ICompanionAdListener companionAdListener;
    private IUpdateCountdownTimerListener updateCountdownTimerListener;
    private SurfaceView playerView;

    private RelativeLayout adLayout;
    private View adClickButton;

    private WindowManager windowManager;
    private SurfaceView popupSurfaceView;
    private RelativeLayout popupLayout;
    private ImageView popupCloseButton;
    private WindowManager.LayoutParams popupLayoutParams;
    /**
     * True while popupLayout is attached to the window manager; the surface callbacks read it to
     * choose which surface gets the video.
     */
    private boolean popupShowing = false;
    private boolean usePopupPlayer = false;
    /**
     * Filled with the popup's on-screen location on each drag move and read by
     * getPopupPlayerPosition; it stays {0, 0} until the first drag.
     */
    int[] popupPosition = new int[2];

    /**
     * Drag origin captured on ACTION_DOWN: the window offset and the raw finger position. Each
     * move adds the finger's delta to this start offset.
     */
    int startLayoutX;
    int startLayoutY;
    int downRawX;
    int downRawY;

    /**
     * The controller is built before any client can bind, so it starts with the null listener
     * fields; the binder setters forward real listeners to it later.
     */
    @Override public void onCreate() {
        super.onCreate();

        configureAdController();
        createPopupLayoutParams();
        gestureDetector = new GestureDetectorCompat(this, this);
        gestureDetector.setOnDoubleTapListener(this);

        initPlayer();
    }

    /**
     * Both teardown paths release the player, so playback also stops when the user swipes the app
     * out of recents.
     */
    @Override public void onDestroy() {
        releaseData();

        super.onDestroy();
    }

    @Override public void onTaskRemoved(Intent rootIntent) {
        releaseData();

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Idempotent, because each piece is created only when null. That lets onCreate, start and
     * getPlayerView all call it, including after releaseData has nulled the fields.
     */
    private void initPlayer() {
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        if (playerView == null) {
            playerView = new SurfaceView(this);
            playerView.getHolder().addCallback(playerSurfaceCallback);
        }

        setupPopupViews();
    }

    /**
     * Sizes the popup from the screen. Portrait 1080x1920 gives width 1080/1.5 = 720 and height
     * (int)(1920/4.7) = 408. Landscape 1920x1080 swaps the axes used, so the popup is the same
     * 720x408.
     */
    private void createPopupLayoutParams() {
        popupLayoutParams = null;
        int screenWidth = A1DeviceInformation.getScreenWidth(this);
        int screenHeight = A1DeviceInformation.getScreenHeight(this);

        int width = 0;
        int height = 0;
        if (screenWidth < screenHeight) {
            width = (int) (screenWidth / 1.5);
            height = (int) (screenHeight / 4.7);
        } else {
            height = (int) (screenWidth / 4.7);
            width = (int) (screenHeight / 1.5);
        }

        // TYPE_PHONE (TYPE_APPLICATION_OVERLAY on Android 8.0 and later) draws over other apps and
        // needs the draw-over-other-apps permission.
        // FLAG_NOT_FOCUSABLE leaves key input to the window behind. FLAG_LAYOUT_NO_LIMITS lets the
        // popup be dragged past the screen edges.
        popupLayoutParams = new WindowManager.LayoutParams(
                width,
                height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        // With top and centre-horizontal gravity, x and y are offsets from the top centre, so x =
        // 0 centres the popup horizontally.
        popupLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    /**
     * Always builds a fresh controller and pushes every stored field into it. Callers invoke it
     * only when adController is null, so no earlier controller is left undestroyed.
     */
    private void configureAdController() {
        adController = new A1VideoAdController();
        adController.setVideoAdListener(videoAdListener);
        adController.setReceiveAdListener(receiveAdListener);
        adController.setAdClickListener(adClickListener);
        adController.setCompanionAdListener(companionAdListener);
        adController.setUpdateCountdownTimerListener(updateCountdownTimerListener);
        adController.setAdClickButton(adClickButton);
        adController.setUsePopupPlayer(usePopupPlayer);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returning false means the system never calls onRebind when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onRebind(Intent intent) {

    }

    /**
     * Each setter stores the value on the service first and forwards it only if a controller
     * exists, so values set between releaseData and the next start are not lost.
     */
    public class A1AdPlayerBinder extends Binder {

        /**
         * Goes through getPlayerView, which runs initPlayer, so a view is returned even after
         * releaseData.
         */
        public SurfaceView getAdPlayerView() {
            return getPlayerView();
        }

        public void setVideoAdListener(IVideoAd listener) {
            videoAdListener = listener;

            if (adController != null) {
                adController.setVideoAdListener(videoAdListener);
            }
        }

        public void setReceiveAdListener(IReceiveAd listener) {
            receiveAdListener = listener;

            if (adController != null) {
                adController.setReceiveAdListener(receiveAdListener);
            }
        }

        public void setAdClickListener(IAdClickListener listener) {
            adClickListener = listener;

            if (adController != null) {
                adController.setAdClickListener(adClickListener);
            }
        }

        public void setCompanionAdListener(ICompanionAdListener listener){
            companionAdListener = listener;

            if(adController != null){
                adController.setCompanionAdListener(listener);
            }
        }

        public void setUpdateCountdownTimerListener(IUpdateCountdownTimerListener listener) {
            updateCountdownTimerListener = listener;

            if (adController != null) {
                adController.setUpdateCountdownTimerListener(updateCountdownTimerListener);
            }
        }

        public void setAdClickButton(View button) {
            adClickButton = button;

            if (adController != null) {
                adController.setAdClickButton(adClickButton);
            }
        }

        /**
         * Rebuilds the player, surfaces and controller if they were released, then requests a
         * preroll ad. Any exception is printed and swallowed, so the caller gets no failure
         * signal.
         */
        public void start(RelativeLayout adLayout, HashMap<String, String> packageNameAndHashCode, String appKey, String A1ScreenAdRequestFeatureValue) {
            try {
                A1AdPlayerService.this.adLayout = adLayout;
                initPlayer();

                if (adController == null) {
                    configureAdController();
                }
                adController.requestVideoRollAd(A1AdPlayerService.this, binder, playerView, mediaPlayer, adLayout, VIDEO_ROLL_TYPE.VIDEO_AD_PREROLL, packageNameAndHashCode, appKey, A1ScreenAdRequestFeatureValue);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Requests the same preroll with no package map, app key or feature value.
         */
        public void start(RelativeLayout adLayout) {
            start(adLayout, null, null, null);
        }
      
        /**
         * Asks the controller for the next roll ad. adLayout is recorded, but this path neither
         * runs initPlayer nor passes the layout to the controller.
         */
        public void nextStart(RelativeLayout adLayout) {
            try {
                A1AdPlayerService.this.adLayout = adLayout;

                if (adController == null) {
                    configureAdController();
                }

                adController.nextRequestVideoRollAd();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
      
        /**
         * Only stops the MediaPlayer; the controller is not told, and the player is neither reset
         * nor released.
         */
        public void stop() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }

        /**
         * The query methods below report false or 0 once releaseData has nulled the player.
         */
        public boolean isPlaying() {
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            }

            return false;
        }

        public int getDuration() {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }

            return 0;
        }

        public int getCurrentPosition() {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }

            return 0;
        }

        public void onConfigurationChanged(Configuration configuration) {
            if (adController != null) {
                adController.onConfigurationChanged(configuration);
            }
        }

        public void removePopupPlayer() {
            removePopupPlayer2();
        }

        /**
         * Needs the draw-over-other-apps permission; without it the call only logs. This locks the
         * binder, while show and hide lock the service itself.
         */
        public synchronized void setVisiblePopupPlayer(boolean flag) {
            if (!Settings.canDrawOverlays(getBaseContext())) {
                A1LogUtil.e(TAG, "Display on draw other apps not setting");
                return;
            }

            if (flag) {
                showPopupPlayer();
            } else {
                hidePopupPlayer();
            }
        }

        public void setUsePopupPlayer(boolean flag) {
            usePopupPlayer = flag;

            if (adController != null) {
                adController.setUsePopupPlayer(usePopupPlayer);
            }
        }

        public boolean getPopupPlayerState() {
            return popupShowing;
        }

        /**
         * Returns a new Point rather than the shared array, reading (0, 0) before any drag.
         */
        public Point getPopupPlayerPosition() {
            Point position = new Point();
            if (popupPosition != null && popupPosition.length == 2) {
                position.x = popupPosition[0];
                position.y = popupPosition[1];
            }

            return position;
        }

        /**
         * Returns -1 when there is no controller, for example after releaseData.
         */
        public int getSkipWhenShownCount() {
            if (adController != null) {
                return adController.getSkipWhenShown();
            }

            return -1;
        }

        /**
         * Returns null when there is no controller.
         */
        public String getSkipCount() {
            if (adController != null) {
                return adController.getSkipOffsetValue();
            }

            return null;
        }

        public void release() {
            releaseData();
        }

    }

    /**
     * Points the player at the in-app surface whenever that surface is created or resized, unless
     * the popup is showing, so the popup keeps the video while it is visible.
     */
    SurfaceHolder.Callback playerSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            A1LogUtil.d(TAG, "PlayerView surfaceCreated");
            if (mediaPlayer != null && !popupShowing) { mediaPlayer.setDisplay(holder); }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            A1LogUtil.d(TAG, "PlayerView surfaceChanged");
            if (mediaPlayer != null && !popupShowing) { mediaPlayer.setDisplay(holder); }
        }
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            A1LogUtil.d(TAG, "PlayerView surfaceDestroyed");
        }
    };

    /**
     * Mirrors the in-app callback. When the popup surface goes away after the flag was cleared,
     * the player is moved back to the in-app surface so playback stays visible.
     */
    SurfaceHolder.Callback popupSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            A1LogUtil.d(TAG, "PopupPlayer surfaceCreated");
            if (mediaPlayer != null && popupShowing) { mediaPlayer.setDisplay(holder); }
        }
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            A1LogUtil.d(TAG, "PopupPlayer surfaceChanged");
            if (mediaPlayer != null && popupShowing) { mediaPlayer.setDisplay(holder); }
        }
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            A1LogUtil.d(TAG, "PopupPlayer surfaceDestroyed");
            if (mediaPlayer != null && playerView != null && !popupShowing) { mediaPlayer.setDisplay(playerView.getHolder()); }
        }
    };

    /**
     * Recreates the player pieces if needed before returning, so callers never receive a view from
     * a released service unless creation fails.
     */
    public synchronized SurfaceView getPlayerView() {
        initPlayer();
        return playerView;
    }

    /**
     * Builds the popup: a surface filling the layout and a 34x30 dp close button at the bottom
     * left with 7 dp margins. The parent checks stop views being added twice when this runs again.
     */
    private void setupPopupViews() {
        if (popupLayout == null) popupLayout = new RelativeLayout(this);
        if (popupSurfaceView == null) {
            popupSurfaceView = new SurfaceView(this);
            popupSurfaceView.getHolder().addCallback(popupSurfaceCallback);
        }

        if (popupCloseButton == null) {
            popupCloseButton = new ImageView(this);
            popupCloseButton.setBackground(Drawables.AFTV_POPUP_CLOSE_BUTTON.decodeImage(this));
        }

        if (popupSurfaceView.getParent() != popupLayout) {
            popupLayout.addView(popupSurfaceView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (popupCloseButton.getParent() != popupLayout) {
            int width = A1Utility.getSizeInDP(this, 34);
            int height = A1Utility.getSizeInDP(this, 30);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.leftMargin = A1Utility.getSizeInDP(this, 7);
            params.bottomMargin = A1Utility.getSizeInDP(this, 7);
            // The close button brings the app's task forward and clears the controller's
            // from-browser state; the popup window itself stays attached.
            popupCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bringAppToFront();
                    if (adController != null) { adController.setFromBrowser(false); }
                }
            });
            popupLayout.addView(popupCloseButton, params);
        }

        // Touch is attached to the surface, not the layout, so drags start on the video area.
        popupSurfaceView.setOnTouchListener(this);
    }

    /**
     * The flag is set before addView so the popup surface's surfaceCreated sees it and takes the
     * player. If addView throws, the flag is rolled back and the exception is rethrown, then
     * printed by the catches below.
     */
    private void showPopupPlayer() {
        try {
            if (!popupShowing) {
                popupShowing = true;
                synchronized (this) {
                    if (windowManager == null) {
                        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    }
                    if (popupLayout != null) {
                        try {
                            windowManager.addView(popupLayout, popupLayoutParams);
                        } catch (RuntimeException ex) {
                            popupShowing = false;
                            throw ex;
                        }
                    }
                }
            }
            // Runs even when the popup was already showing, so repeated show calls still mark the
            // controller as from-browser.
            if (adController != null) { adController.setFromBrowser(true); }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The flag is cleared before the window is removed so the popup surfaceDestroyed callback
     * hands the display back to the in-app surface.
     */
    private void hidePopupPlayer() {
        if (popupShowing) {
            popupShowing = false;
            try {
                synchronized (this) {
                    if (popupLayout != null && windowManager != null) {
                        windowManager.removeViewImmediate(popupLayout);
                    }
                    if (adController != null) { adController.setFromBrowser(false); }
                }
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Unlike hidePopupPlayer, there is no try block, so a removeViewImmediate exception reaches
     * the caller. The controller is told from-browser is false even if no popup was showing.
     */
    private void removePopupPlayer2() {
        if (popupLayout != null && windowManager != null && popupShowing) {
            windowManager.removeViewImmediate(popupLayout);
        }
        if (adController != null) { adController.setFromBrowser(false); }

        popupShowing = false;
    }

    /**
     * Teardown order: remove the popup, destroy the controller, then stop and release the
     * MediaPlayer and drop the views. Repeated calls find the fields null and skip each step. It
     * is reached from onDestroy, onTaskRemoved and the binder's release.
     */
    public void releaseData() {
        A1LogUtil.i(TAG, "releaseData");
        removePopupPlayer2();
        popupShowing = false;

        if (adController != null) {
            adController.destroyAdController();
            adController = null;
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (playerView != null) {
            playerView = null;
        }

        if (popupLayout != null && windowManager != null) {
            popupLayout.setOnTouchListener(null);
            if (popupLayout.getParent() == windowManager) {
                windowManager.removeViewImmediate(popupLayout);
            }
            // Detaches the surface and close button so the layout no longer holds them once the
            // fields are nulled.
            popupLayout.removeAllViews();
        }
        popupSurfaceView = null;
        popupCloseButton = null;
        popupLayout = null;

        if (windowManager != null) {
            windowManager = null;
        }

        // Fresh params give the next popup a recomputed size for the current screen and reset x
        // and y to 0.
        createPopupLayoutParams();
    }

    /**
     * Forwards a confirmed single tap on the popup to the controller, without the event; returning
     * false leaves the event unconsumed.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if (adController != null) {
            adController.onSingleTapConfirmed(null);
        }

        return false;
    }

    /**
     * The remaining gesture callbacks exist only to satisfy the listener interfaces and consume
     * nothing.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    // Drags the popup window with the finger.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are used because the window moves under the finger. Example: popup at
        // x=0, y=100, finger down at (500, 300) and moved to (560, 250) gives x=60, y=50.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                downRawX = x;
                downRawY = y;
                startLayoutX = popupLayoutParams.x;
                startLayoutY = popupLayoutParams.y;
                break;

            case MotionEvent.ACTION_MOVE:
                int movedX = (int) (event.getRawX() - downRawX);
                int movedY = (int) (event.getRawY() - downRawY);
                popupLayoutParams.x = startLayoutX + movedX;
                popupLayoutParams.y = startLayoutY + movedY;
                // The location is read before updateViewLayout, so the stored position reflects
                // where the window was before this move is applied.
                popupLayout.getLocationOnScreen(popupPosition);
                if (windowManager != null && popupShowing) {
                    windowManager.updateViewLayout(popupLayout, popupLayoutParams);
                }
                break;
        }

        // Every event also goes to the gesture detector, so a tap without movement reaches
        // onSingleTapConfirmed. Returning true keeps the surface receiving the rest of the
        // gesture.
        if (gestureDetector != null) { gestureDetector.onTouchEvent(event); }

        return true;
    }

    /**
     * Looks for the first recent task whose base intent belongs to this package and moves it to
     * the front with home. If none is found, or the task is not running (its id is -1), it starts
     * the launch intent in a new task. Any exception is printed and ignored.
     */
    private void bringAppToFront() {
        try {
            PackageManager pm = getPackageManager();
            String packageName = getPackageName();

            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // On current Android versions getRecentTasks returns only the caller's own tasks,
            // which is all this loop needs.
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            ActivityManager.RecentTaskInfo recentTask = null;

            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).baseIntent.getComponent().getPackageName().equals(packageName)) {
                    recentTask = tasks.get(i);
                    break;
                }
            }

            if (recentTask != null && recentTask.id > -1) {
                am.moveTaskToFront(recentTask.persistentId, ActivityManager.MOVE_TASK_WITH_HOME);
            } else {
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
