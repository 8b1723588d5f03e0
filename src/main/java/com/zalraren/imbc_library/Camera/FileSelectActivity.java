/*
 * A short-lived activity that picks a picture or video: it reads the mode and alert flag from its
 * intent, asks PhotoManager for a target URI, then after a short delay either shows a camera/album
 * chooser or goes straight to the album. The result comes back to onActivityResult, keyed by
 * request code 0 for camera and 1 for album. There the URI is turned into a path with FileManager,
 * and success, failure or cancel is reported to the listener held by the shared CameraManager.
 * Every path through onActivityResult ends with finish(), so the activity lives for one selection
 * only.
 */
package com.zalraren.imbc_library.Camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zalraren.imbc_library.File.FileManager;
import com.zalraren.imbc_library.Photo.PhotoManager;
import com.zalraren.imbc_library.R;

public class FileSelectActivity extends Activity {
    private static String TAG = "FileSelectActivity";

    /**
     * For request code 0, onActivityResult uses this field, not the returned intent, as the camera
     * output.
     */
    private Uri outputFileUri = null;
    private int pickMode = 0;
    private boolean isAlert = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // Defaults to a picture and to showing the chooser when the extras are absent.
            pickMode = intent.getIntExtra("MODE", CameraManager.MODE_PICTURE);
            isAlert = intent.getBooleanExtra("ISALERT", true);
            outputFileUri = null;
            PhotoManager photoManager = PhotoManager.shared();
            if (pickMode == CameraManager.MODE_PICTURE)
                outputFileUri = photoManager.getDefaultDCIMFileUri(CameraManager.MODE_PICTURE);
            else outputFileUri = photoManager.getDefaultDCIMFileUri(CameraManager.MODE_VIDEO);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the chooser is scheduled even if computing the URI threw, in
            // which case outputFileUri stays null.
            try {
                Handler handler = new Handler();
                // The dialog is shown 250 ms after onCreate, through a Handler bound to the main
                // thread's looper.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showSelectCameraAlbumDialog(pickMode, outputFileUri, isAlert);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 250);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showSelectCameraAlbumDialog(final int pickMode, final Uri outputFileUri, boolean isAlert) {
        try {
            if (isAlert) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setIcon(this.getApplicationInfo().icon);
                alert.setTitle(this.getResources().getString(R.string.select_image_title));
                CharSequence[] item = {getResources().getString(R.string.camera), getResources().getString(R.string.album)};
                alert.setItems(item, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Index 0 is Camera and 1 is Album, matching the order of the item array;
                        // after either, the activity stays open until the result arrives.
                        if (id == 0) {
                            PhotoManager photoManager = PhotoManager.shared();
                            photoManager.doTakeCameraAction(FileSelectActivity.this, pickMode, outputFileUri);
                        }
                        if (id == 1) {
                            PhotoManager photoManager = PhotoManager.shared();
                            photoManager.doTakeAlbumAction(FileSelectActivity.this, pickMode);
                        }
                    }
                });
                // Back or touching outside the dialog lands here; no result will come back, so the
                // listener gets OnCancelFileSelect and the activity closes itself.
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        try {
                            // Passing this activity does not replace the activity stored in
                            // CameraManager, because shared() skips FileSelectActivity.
                            CameraManager cameraManager = CameraManager.shared(FileSelectActivity.this);
                            CameraManager.CameraManagerListener listener = cameraManager.getListener();
                            if (listener != null) {
                                Log.e(TAG, "Listener is not null");
                                cameraManager.getListener().OnCancelFileSelect();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        finish();
                    }
                });
                AlertDialog actions = alert.create();
                actions.show();
            } else {
                // Without the alert the album is used whatever the mode, and outputFileUri goes
                // unused.
                PhotoManager photoManager = PhotoManager.shared();
                photoManager.doTakeAlbumAction(this, pickMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is looked up at call time, and a null listener means the outcome is dropped;
     * only an exception finishes the activity here, otherwise the caller's finally does.
     */
    private void setSuccessFileSelect(Uri outputFileUri, String srcFile) {
        try {
            CameraManager cameraManager = CameraManager.shared(this);
            CameraManager.CameraManagerListener listener = cameraManager.getListener();
            if (listener != null) {
                Log.e(TAG, "Listener is not null");
                cameraManager.getListener().OnSuccessFileSelect(outputFileUri, srcFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Same pattern as setSuccessFileSelect, reporting OnFailFileSelect instead.
     */
    private void setFailFileSelect() {
        try {
            CameraManager cameraManager = CameraManager.shared(this);
            CameraManager.CameraManagerListener listener = cameraManager.getListener();
            if (listener != null) {
                Log.e(TAG, "Listener is not null");
                cameraManager.getListener().OnFailFileSelect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void setCancelFileSelect() {
        try {
            CameraManager cameraManager = CameraManager.shared(this);
            CameraManager.CameraManagerListener listener = cameraManager.getListener();
            if (listener != null) {
                Log.e(TAG, "Listener is not null");
                cameraManager.getListener().OnCancelFileSelect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        try {
            // Only RESULT_OK is split by request code; a cancel from camera or album reports
            // OnCancelFileSelect, and any other result code reports a failure.
            if (resultCode == RESULT_OK) {
                // request code 1: picked from album
                if (requestCode == 1) {
                    Uri selectedImageUri = null;
                    if (data != null && resultCode == RESULT_OK) {
                        try {
                            selectedImageUri = data.getData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (selectedImageUri != null) {
                            FileManager.shared(this);
                            // getPath is called statically after FileManager.shared; the listener
                            // receives both the original URI and this path.
                            String fileName = FileManager.getPath(this, selectedImageUri);
                            setSuccessFileSelect(selectedImageUri, fileName);
                        } else {
                            // An OK result with no data URI counts as a failure.
                            setFailFileSelect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                // request code 0: taken with camera
                } else if (requestCode == 0) {
                    //refresh gallery
                    try {
                        PhotoManager photoManager = PhotoManager.shared();
                        // Skipped when no output URI was created; success is still reported from
                        // the finally block below.
                        if (outputFileUri != null)
                            photoManager.refreshGallery(this, outputFileUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            FileManager.shared(this);
                            // In finally, so the success report does not depend on the gallery
                            // refresh succeeding; the URI and the path both come from the field
                            // set in onCreate.
                            String fileName = FileManager.getPath(this, outputFileUri);
                            setSuccessFileSelect(outputFileUri, fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            finish();
                        }
                    }
                } else {
                    // An OK result with an unknown request code is reported as a failure.
                    try {
                        setFailFileSelect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                try {
                    setCancelFileSelect();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }
            } else {
                try {
                    setFailFileSelect();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    finish();
                }
            }
        } catch (Exception e) {
            // Last resort: closes the activity without telling the listener.
            e.printStackTrace();
            finish();
        }
    }
}
