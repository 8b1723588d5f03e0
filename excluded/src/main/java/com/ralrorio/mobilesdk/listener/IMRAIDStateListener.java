/*
 * Callbacks for an ad's display events, such as load, expand, resize, orientation change, open,
 * close, video, calendar, picture and page finish, with properties passed as lists of
 * NameValuePair.
 */
package com.ralrorio.mobilesdk.listener;

import android.os.Bundle;

import com.ralrorio.mobilesdk.A1AdView;

import java.util.List;

import org.apache.http.NameValuePair;

public interface IMRAIDStateListener {
    /**
     * Nested handler for feature-support questions. Its answers are boxed Boolean, so an
     * implementation may return null as well as true or false.
     */
    interface FeatureSupportHandler {
        Boolean shouldAddCalendarEntry(A1AdView a1AdView, String url);
        Boolean shouldShouldPlayVideo();
        Boolean shouldStorePicture(A1AdView a1AdView, String url);
        Boolean shouldSupportCalendar();
        Boolean shouldSupportPhone();
        Boolean shouldSupportSMS();
        Boolean shouldSupportStorePicture();
    }

	void onLoaded();
	void onExpand(List<NameValuePair> properties);
	void onExpandPropertiesSet(List<NameValuePair> properties);
	void onOpen(String uri);
	void onClose();
	void onPlayVideo(String uri);
	void onCalendarOpen(Bundle bundle);
	void onStorePicture(String uri);
	void onResize(List<NameValuePair> properties);
	void onOrientationChange(List<NameValuePair> properties);
    void onHTMLPageFinished(String uri);
}
