package com.zalraren.imbc_library.Photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalraren.imbc_library.Camera.CameraManager;

import java.io.File;

/**
 * The camera/album helper FileSelectActivity calls: a new file Uri in DCIM, the camera (request
 * code 0) and album (request code 1) pickers, and the media scan of a taken file. MODE_PICTURE
 * means images; any other mode means video.
 */
public class PhotoManager {
    private static PhotoManager _shared;

    public static PhotoManager shared() {
        if (_shared == null) _shared = new PhotoManager();
        return _shared;
    }

    public Uri getDefaultDCIMFileUri(int mode) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        String name = System.currentTimeMillis() + (mode == CameraManager.MODE_PICTURE ? ".jpg" : ".mp4");
        return Uri.fromFile(new File(dir, name));
    }

    public void doTakeCameraAction(Activity activity, int mode, Uri outputFileUri) {
        Intent intent = new Intent(mode == CameraManager.MODE_PICTURE ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        activity.startActivityForResult(intent, 0);
    }

    public void doTakeAlbumAction(Activity activity, int mode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(mode == CameraManager.MODE_PICTURE ? "image/*" : "video/*");
        activity.startActivityForResult(intent, 1);
    }

    public void refreshGallery(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
