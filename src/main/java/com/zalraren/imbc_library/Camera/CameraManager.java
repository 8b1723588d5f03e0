/*
 * Starts the file-picking flow: getCameraFilePath launches FileSelectActivity with the capture
 * mode and whether to show a camera/album chooser. That activity reports the outcome through the
 * listener stored on the shared instance. The listener must therefore be set on the instance
 * returned by shared() before the picker starts, since the activity looks it up there at result
 * time.
 */
package com.zalraren.imbc_library.Camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CameraManager {
    private String TAG = "CameraManager";
    /**
     * FileSelectActivity only checks for MODE_PICTURE; any other value, MODE_NONE included, is
     * handled as video.
     */
    public static final int MODE_NONE = -1;
    public static final int MODE_PICTURE = 0;
    public static final int MODE_VIDEO = 1;

    private static CameraManager _shared;
    private Activity _activity = null;
    private CameraManagerListener listener = null;

    public CameraManager(Activity activity) {
        this._activity = activity;
    }

    /**
     * The latest activity passed, other than FileSelectActivity, is kept. FileSelectActivity calls
     * shared(this) and gets this same instance, so the listener must be set on it.
     */
    public static CameraManager shared(Activity activity) {
        if (_shared == null) _shared = new CameraManager(activity);
        else if (activity != null && !(activity instanceof FileSelectActivity)) _shared._activity = activity;
        return _shared;
    }

    public CameraManagerListener getListener() {
        return listener;
    }

    public void setListener(CameraManagerListener _listener) {
        this.listener = _listener;
    }

    public void getCameraFilePath(int mode, boolean isAlert) {
        try {
            // The latest stored activity is the launch context; the result arrives later through
            // the listener, not as a return value.
            Intent intent = new Intent(_activity, FileSelectActivity.class);
            intent.putExtra("MODE", mode);
            intent.putExtra("ISALERT", isAlert);
            _activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CameraManagerListener {
        void OnSuccessFileSelect(Uri uri, String filePath);

        void OnCancelFileSelect();

        void OnFailFileSelect();
    }
}
