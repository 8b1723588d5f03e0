/*
 * Reports a downloaded image as a Bitmap, or the Exception that stopped the download.
 */
package com.ralrorio.mobilesdk.listener;

import android.graphics.Bitmap;

public interface IFileDownloadListener {
	void onDownloadSucceeded(Bitmap bitmap);
	void onDownloadFailed(Exception e);
}
