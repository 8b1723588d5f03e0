/*
 * Wraps a native media engine in an Android player object that Java code drives through numbered
 * native commands and that reports back through callbacks. Creating a player loads system
 * information into the native side and starts a background thread that releases the previous
 * native instance, builds an audio thread and initializes a native instance keyed by a generated
 * uuid. Native code calls the cb methods at the bottom. Those post Messages to mHandler, which
 * runs the matching on-method on the handler's thread, and that in turn calls the registered
 * listener. A two-second timer and the playback calls keep the SurfaceHolder's keep-screen-on flag
 * in step with the native playback status. Surface, holder and the init flag are static, so every
 * instance in the process shares them.
 */
package com.pelbedex.android.ovenmediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

/** OvenPlayer Media Library */
@SuppressLint("HandlerLeak")
public class OvenMediaPlayer
{
    // static
    private final static  String          TAG = "OvenPlayerLib";

    /**
     * Static, so a second player's surface replaces the first one's. setDisplaySurface and
     * clearDisplaySurface are static natives, so there is also only one native display target.
     */
    private static Surface                mSurface = null;
    private static SurfaceHolder          mSurfaceHolder = null;

    /**
     * Set only by onInitComplete and reset by each new player's creation. Until it is true,
     * surface changes are stored here but not pushed to native code.
     */
    private static boolean                initializeComplete = false;
    public  int _dimsW;
    public  int _dimsH;
    Context mContext = null;
    // native library keys.
    String classUuid = ""; // instance key (uuid)
    // variables
    private int mSurfaceMetricsWidth = 0;
    private int mSurfaceMetricsHeight = 0;
    /**
     * Created in OvenMediaPlayerCreate and cancelled in onDestroy. After onDestroy no more status
     * checks run.
     */
    Timer mStatusCheckTimer = null;             // screen status check timer.
    private int mProcessorCount = 1;
    PowerManager.WakeLock  mWakeLock = null;
    /**
     * Runs on the Timer's own thread, not the handler's thread. Before init it does nothing. After
     * init it passes false, so the keep-screen-on flag is only touched when the wanted state
     * differs from the last applied one.
     */
    TimerTask taskStatusChecker = new TimerTask () {
        @Override
        public void run() {
            if (isInitalized() == true) {
            	updateScreenStatus(false);
            }
        }
    };

    // cache
    private int     _cacheDomain = 0;
    private boolean _cacheEnable = false;
    private String  _cacheCustomDir = "";
    /**
     * Starts at 10*1000000 = 10,000,000 and is passed to setCacheInfo cast to int.
     */
    private long    _cacheSizeMax = 10*1000000;
    private int     _limitBandwidthMin;
    private int     _limitBandwidthMax;

    // =========================================================================
    // event dispatcher
    // =========================================================================
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Codes come from cbEvent, cbLog, cbTimedMeta and cbChangeSurfaceDimension as
            // msg.what. Any code without a case here is dropped silently.
            switch(msg.what) {
            case 10000:     onInitComplete();                   break; // init complete
            case 1000:
            // The error code travels in arg2, because cbEvent puts the event itself in both what
            // and arg1.
            case 1001:      onError(msg.arg2);                  break; // errors

            case 2000:      onLog(msg.arg2, (String)msg.obj);   break; // log

            case 100:       onPrepared(true);                   break; // prepared success
            case 101:       onPrepared(false);                  break; // prepared failure
            case 200:       onCompletion();                     break; // complete
            case 105:       onSeekComplete();                   break; // seek complete
            // The percentage is the second cbEvent argument (arg2), not a separate field.
            case 110:       onBuffering(msg.arg2);               break; // buffering
            // When posted by cbChangeSurfaceDimension, arg1 and arg2 are the width and height.
            case 2001:      onDisplayChange(msg.arg1, msg.arg2); break; // display change
            case 2002:      onTimedMetadateUpdate((String)msg.obj); break; // timed metadata
            }
        }
    };

    // delegates
    public AMLibInitComplete        cbInitComplete = null;
    public AMLibError               cbError = null;
    public AMLibPrepared            cbPrepared = null;
    public AMLibCompletion          cbCompletion = null;
    public AMLibBuffering           cbBuffering = null;
    public AMLibSeekComplete        cbSeekComplete = null;
    public AMLibLog                 cbLog = null;
    public OvenTimedMetadataUpdated cbTimedMetaUpdate = null;
    public AMLibAudioCapture        cbAudioCapture = null;
    public OvenAudioThread          mAudioThread = null;
    public OvenDisplayChange        cbDisplayChange = null;

    // playback state
    private float                   mPlaybackSpeed = 1.0f;
    private String                  mDataSourceUri = "";
    private int                     mStartPosition = 0;
    private boolean                 mAudioServiceEnable = false;
    private boolean                 mAllowBackgroundTask = false;
    private boolean                 mScreenOnWhilePlaying = false;
    private boolean                 mScreenOnWhilePlayingCurr = false;

    // ============================================================
    // Constructors
    // ============================================================
    public OvenMediaPlayer(Context context)
    {
    	// Drops any surface a previous instance left in the shared static field. The player then
    	// has no display until setSurface or setDisplay is called.
    	mSurface = null;
        OvenMediaPlayerCreate(context);
    }

    /**
     * The holder is stored before native setup. Its surface is handed to native code only once
     * init completes, through onInitComplete.
     */
    public OvenMediaPlayer(Context context, SurfaceHolder holder)
    {
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        setDisplay(holder);
        OvenMediaPlayerCreate(context);
    }

    /**
     * Must run on a thread with a Looper, because mHandler is created with the no-argument Handler
     * constructor and binds to the constructing thread's looper. All listener callbacks then run
     * on that thread.
     */
    private void OvenMediaPlayerCreate(Context context)
    {
        mContext = context;
        new AMLibLoadLibrary();

        // ======================================
        // basic native library initialize
        // ======================================
        classUuid = OvenUtil.getUuid();
        // Reset here because it is static. A player created after another waits for its own
        // init-complete event.
        initializeComplete = false;
        _limitBandwidthMin = -1;
        _limitBandwidthMax = -1;

        // initialize system information
        Resources mainRes = mContext.getResources();
        // If the app has no "app_name" string resource, getIdentifier returns 0 and getText throws
        // Resources.NotFoundException.
        String    app_name = (String)mainRes.getText(mainRes.getIdentifier("app_name", "string", mContext.getPackageName()));
        String    app_pkg = mContext.getPackageName();
        String    app_ua = this.getDefaultUserAgent();
        int       app_pc = 1;

        // counts of processor
        app_pc = Runtime.getRuntime().availableProcessors();
        mProcessorCount = app_pc;

        Log.d(TAG, String.format("Application : %s/%s/%s", app_name, app_pkg, classUuid));

        // Static native setup runs before the attach thread starts, so nativeInit in attachTask
        // sees this information.
        setSystemInfo(Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.PRODUCT,
                context.getApplicationInfo().nativeLibraryDir,
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                app_ua,
                app_pkg,
                app_pc);

        // start attach
        AttachThread thr_a = new AttachThread("AttachedOvenPlayerNative");
        // attachTask runs on this thread, so the constructor returns before native init finishes.
        // Completion is signalled later through message 10000.
        thr_a.start();

        mStatusCheckTimer = new Timer();
        // First run is immediate (delay 0), then every 2000 ms.
        mStatusCheckTimer.schedule(taskStatusChecker, 0, 2000);

        nativeAuth(app_name, app_pkg);
    }

    /**
     * Runs on AttachThread. The forced destroy request goes out before the new native instance is
     * created with this player's uuid. The earlier audio thread is released first so only one
     * OvenAudioThread exists per player.
     */
    public void attachTask()
    {
        // request predestory
        requestPredestory();
        int processor_count = Runtime.getRuntime().availableProcessors();

        if (mAudioThread != null) {
            mAudioThread.release();
            mAudioThread = null;
        }

        // The new audio thread receives this player. setVolume, getVolume, setSpeed and stop reach
        // audio through it.
        mAudioThread = new OvenAudioThread(this);
        nativeInit(getClassUuid(), processor_count);
    }

    public void setAudioThread(OvenAudioThread audioThread) {
    	mAudioThread = audioThread;
    }
    
    /**
     * Passing null only clears the stored field. It does not call clearDisplaySurface.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;

        if ((mSurface != null) && isInitalized() == true) {
            setDisplaySurface(mSurface);
        }
    }

    public void setDisplay(SurfaceHolder sh)
    {
        // A replaced holder must stop keeping the screen on, or its view would keep the display
        // awake after playback moves elsewhere.
        if (mSurfaceHolder != null && mSurfaceHolder != sh) {
            mSurfaceHolder.setKeepScreenOn(false);
        }

        mSurfaceHolder = sh;
        mSurface = sh.getSurface();

        // Forces the keep-screen flag to match the current status on the new holder before the new
        // surface is attached.
        if ((mSurface != null) && isInitalized() == true) {
        	updateScreenStatus(true);
        	setDisplaySurface(mSurface);
        }

    }

    public SurfaceHolder getDisplayHolder() {
        return mSurfaceHolder;
    }

    /**
     * Width and height are always stored. They reach native code only while a surface is set.
     */
    public void setMeasureDimension(int width, int height) {
    	mSurfaceMetricsWidth = width;
    	mSurfaceMetricsHeight = height;

    	if (mSurface != null) {
    		natvieSetDisplayMetrics(width, height);
    	}
    }

    public void setSurfaceFixedSize(int width, int height) {
    }

    public void setVolume(float volume)
    {
        if (mAudioThread != null) mAudioThread.setVolume(volume);
    }

    public float getVolume()
    {
        return (mAudioThread != null)? mAudioThread.getVolume() : 0.0f;
    }

    /**
     * Native code is told to drop its surface even when none was set.
     */
    public void clearDisplay()
    {
        mSurfaceHolder = null;
        mSurface = null;
        clearDisplaySurface();
    }

    public boolean isInitalized() {
        return initializeComplete;
    }

    public String getClassUuid() {
        return classUuid;
    }

    // =============================================================================
    // Player actions
    // =============================================================================

    @SuppressLint("DefaultLocale")
    public void setDataSource(String uri)
    {
        // Only URLs whose protocol contains "file" are percent-decoded. Others are stored
        // unchanged.
        try {
            URL aUrl = new URL(uri);
            String url_prot = aUrl.getProtocol();

            if (url_prot.contains("file") || url_prot.toLowerCase().contains("file")) {
            	mDataSourceUri = URLDecoder.decode(uri.replace("+", "%2B"), "UTF-8");
            } else {
            	mDataSourceUri = uri;
            }
        } catch (MalformedURLException ex) {
            Log.e(TAG, "Invalid Uri Scheme:"+uri);
            // Strings without a scheme, such as a plain "/sdcard/x.mp4" path, throw here and are
            // stored as given.
            mDataSourceUri = uri;
        } catch (UnsupportedEncodingException e) {
            // mDataSourceUri keeps its previous value in this case.
            Log.e(TAG, "Url decode error:"+uri);
        }
    }

    public String getDataSource() {
        return mDataSourceUri;
    }

    public void setStartPosition(int pos) {
        mStartPosition = pos;
    }

    /**
     * Returns false without calling native code when no data source is set. true only means the
     * prepare command was sent. The outcome arrives later through onPrepared.
     */
    public boolean prepare()
    {
        if (mDataSourceUri != null && !mDataSourceUri.equals(""))
        {
            // The cache folder is created only when caching is enabled, but getCacheDir is
            // evaluated for setCacheInfo either way.
            if (getCacheEnable() == true) {
                OvenUtil.createFolder(getCacheDir());
            }

            // Bandwidth limits and cache settings go to static natives right before each prepare.
            // Calls to setLimitBandwidth or the cache setters take effect at the next prepare.
            setLimitBandwidthJNI(_limitBandwidthMin, _limitBandwidthMax);
            setCacheInfo((getCacheEnable() == true)?1:0, getCacheDir(), (int)getCacheSizeMax());
            nativeCommand(1, mStartPosition, mDataSourceUri); // prepare

            // start position, speed 초기화
            mStartPosition = 0;
            // Start position and speed are one-shot. A second prepare without setStartPosition
            // starts at 0 and at normal speed.
            mPlaybackSpeed = 1.0f;
            return true;
        }

        return false;
    }

    public boolean start()
    {
        // Forced, so keep-screen-on is applied even if the cached state says it already is.
        updateSurfaceScreenOn(true);
        nativeCommand(2, 0, null);
        return true;
    }

    public void pause()
    {
        updateSurfaceScreenOff(true);
        nativeCommand(3, 0, null);
    }

    public void stop()
    {
        updateSurfaceScreenOff(true);

        // Audio is silenced through the internal setter before the native stop is sent.
        if (mAudioThread != null) {
            mAudioThread.setVolumeInternal(0.0f);
        }

        nativeCommand(4, 0, null);
    }

    public int getDuration()
    {
        return nativeCommand(13, 0, null);
    }

    public int getCurrentPosition()
    {
        return nativeCommand(14, 0, null);
    }

    public int getBufferPosition()
    {
        return nativeCommand(20, 0, null);
    }


    public void seekTo(int pos)
    {
        nativeCommand(5, pos, null);
    }

    public int getStreamInfo(int type)
    {
        return nativeCommand(6, type, null);
    }


    public void release()
    {
        onDestroy();
    }

    public int getMediaType() {
        return nativeCommand(16, 0, null);
    }
    public int getStreamType() {
        return nativeCommand(17, 0, null);
    }

    public int getVideoWidth() {
        return nativeCommand(23, 0, null);
    }
    public int getVideoHeight() {
        return nativeCommand(24, 0, null);
    }
    public int getCoreStatus() {
        return nativeCommand(100, 0, null);
    }

    public void setScreenMode(int mode)
    {
        nativeCommand(8, mode, null);
    }

    /**
     * Clamps to 0.5..1.5 and truncates to one decimal. For example, 1.27 gives floor(12.7) = 12,
     * stored as 1.2 and sent as 12. 2.0 is clamped to 1.5 and sent as 15.
     */
    public void setSpeed(float speed)
    {
        if (speed > 1.5f) speed =  1.5f;
        else if (speed < 0.5f) speed = 0.5f;

        float nSpeed = (float)Math.floor(speed * 10.0f);
        mPlaybackSpeed = nSpeed / 10.0f;

        if (mAudioThread != null) {
            mAudioThread.setSpeed(mPlaybackSpeed);
        }

        nativeCommand(9, (int)nSpeed, null);
    }

    public float getSpeed() {
        return (float)mPlaybackSpeed;
    }

    /**
     * Native status 3 or 5 counts as playing. 0, 1, 2, 4, 6 and any other value count as not
     * playing.
     */
    public boolean isPlaying() {
    	boolean isPlaying = false;
    	int pbstatus = nativeCommand(15, 0, null); // playback status

        switch (pbstatus)
        {
        case 0:
        case 1:
        case 2:
        case 4:
        case 6:

        	isPlaying = false;
        	break;

        case 3:
        case 5:

        	isPlaying = true;
        	break;
        }

        return isPlaying;
    }

    public void setAllowBackgroundTask(boolean enable) {
        mAllowBackgroundTask = enable;
    }

    public boolean getAllowBackgoundTask() {
        return mAllowBackgroundTask;
    }


    /**
     * Statuses 0, 4 and 6 release keep-screen-on. 1, 2, 3 and 5 apply the setScreenOnWhilePlaying
     * choice. getStatus never returns other values.
     */
    public void updateScreenStatus(boolean bForce)
    {
        switch (getStatus()) {
        case 0:
        case 4:
        case 6:
            // 화면에 대한 lock 을 모두 해제한다.
            updateSurfaceScreenOff(bForce);
            break;
        case 1:
        case 2:
        case 3:
        case 5:
            updateSurfaceScreenOn(bForce);
            break;
        }
    }

    /**
     * Passes native statuses 1 through 6 through unchanged. Anything else, including negatives,
     * becomes 0.
     */
    public int getStatus() {
    	int statusCode = 0;
    	int pbstatus = nativeCommand(15, 0, null); // playback status

        // unknown values map to 0
        switch (pbstatus)
        {
        case 1:        statusCode = 1; break;
        case 2:        statusCode = 2; break;
        case 3:        statusCode = 3; break;
        case 4:        statusCode = 4; break;
        case 5:        statusCode = 5; break;
        case 6:        statusCode = 6; break;
        }

        return statusCode;
    }

    public int getReceiveBufferMax() {
        return nativeCommand(18, 0, null);
    }

    public int getReceiveBufferCurrent() {
        return nativeCommand(19, 0, null);
    }
    public float getCpuUsage()
    {
        return OvenUtil.readUsage();
    }
    
    public void setSystemLogDisable(boolean flag) {
        int disable = 0;

        if (flag == true) { // 1 : disable, 0 = enable
            disable = 1;
        }

        nativeCommand(99, disable, null);
    }

    public void setScreenOnWhilePlaying(boolean screenOn)
    {
        Log.i(TAG, String.format("[SURFACE] setScreenonWhilePlaying : %s", (screenOn == true)?"true":"flase"));

        // Only records the choice. It reaches the holder at the next start or at the next timer
        // tick, where it differs from mScreenOnWhilePlayingCurr.
        if (mScreenOnWhilePlaying != screenOn) {
            mScreenOnWhilePlaying = screenOn;
        }
    }
    
    /**
     * mScreenOnWhilePlayingCurr records the last value written to the holder. Unforced calls skip
     * the write when nothing changed, so the two-second timer does not call setKeepScreenOn each
     * tick.
     */
    private void updateSurfaceScreenOn(boolean bForce)
    {
    	// 재생중에는 해당 SurfaceView 에 대한 setKeepScreenOn 을 켜둔다.

    	try {
    		if (mSurfaceHolder != null) {
    			if (bForce == true) {
    				 mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying? true : false);
    				 mScreenOnWhilePlayingCurr = mScreenOnWhilePlaying;
    			} else {
    				if (mScreenOnWhilePlaying != mScreenOnWhilePlayingCurr) {
	    				mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying? true : false);
	   			         mScreenOnWhilePlayingCurr = mScreenOnWhilePlaying;
    				}
    			}
    		}

    	} catch(Exception e) {
    		Log.e("OvenPlayerApp", "Acquire Waunlock Exeception");
    	}
    }

    /**
     * Unforced calls write only when the last applied state was on. Any exception from the holder
     * is logged and swallowed.
     */
    private void updateSurfaceScreenOff(boolean bForce)
    {
        try
        {
            if(mSurfaceHolder != null) {

                if (bForce == true) {
                    mSurfaceHolder.setKeepScreenOn(false);
                    mScreenOnWhilePlayingCurr = false;
                } else {
                     if (mScreenOnWhilePlayingCurr != false) {
                         mSurfaceHolder.setKeepScreenOn(false);
                         mScreenOnWhilePlayingCurr = false;
                     }
                }
            }
        } catch (Exception e) {
            Log.e("OvenPlayerApp", "Acquire Wakeunlock Exeception");
        }
    }

    public void setCacheDomain(int domain) {
    	_cacheDomain = domain;
    }

    public int getCacheDomain() {
    	return _cacheDomain;
    }

    public void setCacheDir(String customDir) {
        _cacheCustomDir = customDir;
    }

    /**
     * 0 selects the app cache dir and 1 the external cache dir, each with "_oven_cache_" appended.
     * 2 returns the custom dir as set. Any other domain returns null.
     */
    public String getCacheDir()
    {
    	if (_cacheDomain == 0) {        // internal
    		return String.format("%s/%s", mContext.getCacheDir().toString(), "_oven_cache_");
    	} else if (_cacheDomain == 1) { // external
    		return String.format("%s/%s", mContext.getExternalCacheDir().toString(), "_oven_cache_");
    	} else if (_cacheDomain == 2) { // custom
    		return _cacheCustomDir;
    	}

        return null;
    }

    /**
     * Domains 0 and 1 measure the folder from getCacheDir. Domain 2 measures _cacheCustomDir
     * directly. Any other domain reports 0.
     */
    public long getCacheUsage()
    {
        long cacheSize = 0;

        if (_cacheDomain == 0) {
        	cacheSize = OvenUtil.getFolderSize(new File(getCacheDir()));
            Log.d(TAG, String.format("Internal Cache Dir : %s,  size : %d", mContext.getCacheDir(), cacheSize));
        } else if (_cacheDomain == 1) {
        	cacheSize = OvenUtil.getFolderSize(new File(getCacheDir()));
            Log.d(TAG, String.format("Get External Cache Dir : %s, size : %d", mContext.getExternalCacheDir(), cacheSize));
        } else if (_cacheDomain == 2) {
        	File customDir = new File(_cacheCustomDir);
        	cacheSize = OvenUtil.getFolderSize(customDir);
            Log.d(TAG, String.format("Get Custom Cache Dir : %s, size : %d", _cacheCustomDir, cacheSize));
        }

        return cacheSize;
    }

    public void setCacheSizeMax(long max) {
    	_cacheSizeMax = max;
    }

    public long getCacheSizeMax() {
    	return _cacheSizeMax;
    }

    public void setCacheEnable(boolean flag)
    {
    	// 강제로 disable
    	_cacheEnable   = flag;
    			  _cacheEnable = false;
    }

    public boolean getCacheEnable()
    {
    	return _cacheEnable;
    }

    public void setLimitBandwidth(int min, int max)
    {
        _limitBandwidthMin = min;
        _limitBandwidthMax = max;
    }

    // =========================================================================
    // Event Delegatess
    // =========================================================================
    public void setInitCompleteListener(AMLibInitComplete l) {
        cbInitComplete = l;
    }

    /**
     * Runs on the handler's thread when message 10000 arrives.
     */
    public void onInitComplete()
    {
        // Set before setSurface, because setSurface only pushes the surface to native code once
        // this is true. A surface set before init is therefore delivered here.
        initializeComplete = true;
        // initcomplete에서 surface를 다시 설정한다.
        setSurface(mSurface);

        // The listener runs after the surface has been pushed, so it can start playback right
        // away.
        if (cbInitComplete != null) {
            cbInitComplete.onInitComplete(this);
        }
    }

    public void setOnErrorListener(OvenErrorListener l) {
        cbError = l;
    }

    public void onError(int code)
    {
        if (cbError != null) {
            cbError.onError(this, code);
        }
    }

    public void setOnPreparedListener(AMLibPrepared l) {
        cbPrepared = l;
    }

    public void onPrepared(boolean success)
    {
        if (cbPrepared != null) {
            cbPrepared.onPrepared(this, success);
        }
    }

    public void setOnCompletionListener(AMLibCompletion l) {
        cbCompletion = l;
    }

    public void onCompletion()
    {
    	if (cbCompletion != null) {
    		cbCompletion.onCompletion(this);
    	}
    }

    public void setOnBufferingUpdateListener(AMLibBuffering l) {
        cbBuffering = l;
    }

    public void onBuffering(int percent)
    {
        if (cbBuffering != null) {
            cbBuffering.onBuffering(this, percent);
        }
    }

    public void setOnSeekCompleteListener(AMLibSeekComplete l) {
        cbSeekComplete = l;
    }

    public void onSeekComplete()
    {
        if (cbSeekComplete != null) {
            cbSeekComplete.onSeekComplete(this);
        }
    }

    public void setOnLogListener(AMLibLog l) {
        cbLog = l;
    }

    public void onLog(int level, String message) {
        if (cbLog != null) {
            cbLog.onLog(this, level, message);
        }
    }

    public void setOnTimedMetadataUpdateListener(OvenTimedMetadataUpdated l) {
        cbTimedMetaUpdate = l;
    }

    public void onTimedMetadateUpdate(String meta) {
        if (cbTimedMetaUpdate != null) {
            cbTimedMetaUpdate.onTimedMetadataUpdate(this, meta);
        }
    }

    public void setOnAudioCaptureListener(AMLibAudioCapture l) {
        cbAudioCapture = l;
    }

    public void onAudtioCaptureInit(int rate, int channels, int encoding, int bufSize) {
        if (cbAudioCapture != null) {
            cbAudioCapture.onInit(this, rate, channels, encoding, bufSize);
        }
    }

    public void onAudtioCaptureDeinit() {
        if (cbAudioCapture != null) {
            cbAudioCapture.onDeinit(this);
        }
    }

    public void onAudtioCaptureWrite(byte[] buf, int bufSize) {
        if (cbAudioCapture != null) {
            cbAudioCapture.onWrite(this, buf, bufSize);
        }
    }

    public void onAudtioCapturePause() {
        if (cbAudioCapture != null) {
            cbAudioCapture.onPause(this);
        }
    }

    public void onAudtioCaptureResume() {
        if (cbAudioCapture != null) {
            cbAudioCapture.onResume(this);
        }
    }

    public void setDisplayChangeListener(OvenDisplayChange l) {
        cbDisplayChange = l;
    }

    public void onDisplayChange(int width, int height) {
        if (cbDisplayChange != null) {
            cbDisplayChange.onDisplayChange(this, width, height);
        }
    }

    // =============================================================================
    // MESSAGE Dispatch
    // =============================================================================
    Handler getMessageHandler() {
        return mHandler;
    }


    /** 강제 destroy 요청 */
    public void requestPredestory() {
         nativeCommand(7, 0, "FORCE");
    }

    /**
     * Also reached through release(). After this call the player's timer, native instance, audio
     * thread and surface references are gone. Native events can still arrive through the handler.
     */
    public void onDestroy()
    {
        // The uuid is swapped for the sentinel before anything else. A second call then finds the
        // sentinel and skips the native destroy.
        String tmp_classUuid = classUuid;
        // firstly, we set the classUuid to UNKNOWN_CLASS_UUID.
        classUuid = "UNKNOWN_CLASS_UUID";

        // The timer is cancelled first so it cannot touch the holder while it is being cleared
        // below.
        if (mStatusCheckTimer != null) {
            mStatusCheckTimer.cancel();
            mStatusCheckTimer.purge();
            mStatusCheckTimer = null;
        }

        // This is a reference comparison. It matches only when classUuid already holds the same
        // sentinel literal, as after an earlier onDestroy.
        if (tmp_classUuid != "UNKNOWN_CLASS_UUID") {
            // Command 7 with the instance uuid. requestPredestory sends the same command with
            // "FORCE" instead.
            nativeCommand(7, 0, tmp_classUuid); // destroy
        }

        if (mAudioThread != null) {
            mAudioThread.release();
            mAudioThread = null;
        }

        if (mSurfaceHolder != null) {
            Log.i(TAG, "[SURFACE] turn off keep screen");
            mSurfaceHolder.setKeepScreenOn(false); // 을 널로 지정해주기 전에 반드시 켜져잇던것은 꺼주어야한다.
        }

        // Clears the static fields shared by all instances.
        if (mSurface != null) mSurface = null;
        if (mSurfaceHolder != null) mSurfaceHolder = null;

    }


    /**
     * Detaches the native display and drops the surface but keeps the holder. onResume fetches the
     * surface again from it.
     */
    public void onPause()
    {
        if (mSurface != null) {
            clearDisplaySurface();
            mSurface = null;
        }

        // Sends 1 when background tasks are allowed, otherwise 0.
        nativeCommand(11, getAllowBackgoundTask()? 1 : 0, null);
    }

    public void onResume()
    {
        if (mSurfaceHolder != null) {
            // The surface is re-read from the holder because the one used before onPause may have
            // been destroyed. Before init it is only stored, and onInitComplete pushes it.
            mSurface = mSurfaceHolder.getSurface();
            if (isInitalized() == true) {
            	Log.e(TAG, "[SURFACE] setSurfaceNative: "  + mSurface);
            	setDisplaySurface(mSurface);
            }
        }

        nativeCommand(12, 0, null);
    }

    // ========================================
    // 시스템 agent변수 설정
    // ========================================
    public static String getDefaultUserAgent() {
        // Builds a browser-style agent. For example, VM version "2.1.0", release "9", model "M1"
        // and build id "B1" give "Mozilla/2.1.0 (Linux; U; Android 9; M1 Build/B1)".
        StringBuilder result = new StringBuilder(64);
        result.append("Mozilla/");
        result.append(System.getProperty("java.vm.version")); // such as "1.1"
        result.append(" (Linux; U; Android ");
        String version = Build.VERSION.RELEASE; // "1.0" or "3.4b5"
        // An empty release string is replaced with "1.0".
        result.append(version.length() > 0 ? version : "1.0");

        // The model is added only on release builds. On other builds the agent has no model part.
        if ("REL".equals(Build.VERSION.CODENAME)) { // "REL" which means a release build.
            String model = Build.MODEL;
            if (model.length() > 0) {
                result.append("; ");
                result.append(model);
            }

        }

        // An empty build id drops the whole " Build/..." part.
        String id = Build.ID; // "MASTER" or "M4-rc20"
        if (id.length() > 0) {
            result.append(" Build/");
            result.append(id);
        }
        result.append(")");

        return result.toString();
    }

    // =========================================================================
    // native methods
    // =========================================================================
    private native int nativeAuth(String app_name, String app_pkg);
    private native void nativeInit(String uuid, int processorCount);
    /**
     * Every player action and query goes through this single entry point. Getters return the raw
     * int result of their command number.
     */
    public native int nativeCommand(int command, int argi, String argc);

    // =========================================================================
    // native methods (static)
    // =========================================================================
    public static native void setSystemInfo(
            int     api_level,
            String  version,
            String  manufacture,
            String  device_model,
            String  device_name,
            String  native_libs_dir,
            String  external_storage_dir,
            String  userAgent,
            String  packageName,
            int 	processorCount
    );

    public static native void setLimitBandwidthJNI(int min, int max);

    // =========================================================================
    // cache parameters settings
    // =========================================================================
    public static native void setCacheInfo(
						    		int enable,
						    		String cacheDir,
						    		int cacheMaxSize);
    
    // =========================================================================
    // render output functions
    // =========================================================================
    public static native void setDisplaySurface(Surface surface);

    public static native void natvieSetDisplayMetrics(int width, int height);

    public static native int getSurfaceGeometry(int type);

    public static native void clearDisplaySurface();

    // =========================================================================
    // internal calls (from native methods)
    // =========================================================================
    class AttachThread extends Thread
    {
        /**
         * Named thread that exists only to run attachTask off the constructing thread.
         */
        AttachThread(String name)
        {
            super(name);
        }

        @Override
        public void run() {
            attachTask();
        }
    }

    // JNI 함수에서 사용하는  오픈 함수입니다.
    public void cbEvent(int event, int error) throws InterruptedException
    {
        // Called by native code. Event 300 is dropped. Every other event is posted to the handler,
        // so listeners run on the handler's thread and not on the native caller's thread.
        switch (event)
        {
        case 300:   // 무시
            break;
        default:
        {
            // obtainMessage ties the Message to mHandler, so sendMessage delivers it there.
            Message msg = getMessageHandler().obtainMessage();
            msg.what = event;

            // The event goes in both what and arg1. The handler reads the value for errors and
            // buffering from arg2.
            msg.arg1 = event;
            msg.arg2 = error;
            getMessageHandler().sendMessage(msg);
            break;
        }
        }
    }
    // ログコールバック
    public void cbLog(String message) {
        // Delivered as handler case 2000. The level passed to onLog is arg2, always 0 from this
        // path.
        Message msg = getMessageHandler().obtainMessage();
        msg.what = 2000;

        msg.arg1 = 2000;
        msg.arg2 = 0;
        msg.obj = message;
        getMessageHandler().sendMessage(msg);
    }

    /**
     * Delivered as handler case 2002, with the metadata string in obj.
     */
    public void cbTimedMeta(String meta) {
        Message msg = getMessageHandler().obtainMessage();

        msg.what = 2002;
        msg.arg1 = 2002;
        msg.arg2 = 0;
        msg.obj = meta;
        getMessageHandler().sendMessage(msg);
    }


    public void cbChangeSurfaceDimension(int width, int height) {
        // The public _dimsW and _dimsH fields are updated right away on the calling thread. The
        // listener gets the same values later through message 2001.
        _dimsW = width;
        _dimsH = height;

        Message msg = getMessageHandler().obtainMessage();

        msg.what = 2001;
        msg.arg1 = _dimsW;
        msg.arg2 = _dimsH;
        msg.obj = null;

        getMessageHandler().sendMessage(msg);
    }
}
