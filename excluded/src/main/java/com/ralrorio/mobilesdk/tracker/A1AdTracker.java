/*
 * Sends a GET request to each tracking URL it is given, so ad events can be recorded on a server.
 * pingOnBackgroundThread filters a list of URLs and hands each usable one to trackURL. trackURL
 * builds the request and passes it to a new connection manager, together with the slot
 * configuration stored at construction.
 */
package com.ralrorio.mobilesdk.tracker;

import android.content.Context;

import com.ralrorio.mobilesdk.configuration.A1AdSlotConfiguration;
import com.ralrorio.mobilesdk.http.A1HttpConnectionManager;
import com.ralrorio.mobilesdk.model.A1HttpTransaction;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;

import java.util.List;

/**
 *         <p>
 *         <b>Description:</b>
 *         </p>
 *         <ul>
 *         <li>This is responsible for pinging tracking urls.
 *         </ul>
 */
public class A1AdTracker {

	A1AdSlotConfiguration slotConfiguration;
	private String tag = this.getClass().getSimpleName();

	public A1AdTracker(A1AdSlotConfiguration slotConfiguration) {
		this.slotConfiguration = slotConfiguration;
	}

	public void trackURL(String url, Context context) {

		// Each call builds a fresh transaction carrying the device user agent, plus a new
		// connection manager; nothing is shared between URLs.
		A1HttpTransaction transaction = new A1HttpTransaction(0, "GET", null, url, null, 3, -1, null, A1Utility.getUserAgent(context), null, null);
		A1HttpConnectionManager manager = new A1HttpConnectionManager(context);
		manager.sendRequest(transaction, slotConfiguration);
	}

	/**
	 * A null list does nothing, null or whitespace-only entries are skipped, and a URL listed
	 * twice is requested twice.
	 */
	public void pingOnBackgroundThread(List<String> pixels, Context context) {
		if (null != pixels) {
			for (String urlString : pixels) {
				if (null != urlString && urlString.trim().length() > 0) {
					A1LogUtil.i(tag, "pingOnBackgroundThread URL : " + urlString);
					trackURL(urlString, context);
				}

			}

		}

	}

}
