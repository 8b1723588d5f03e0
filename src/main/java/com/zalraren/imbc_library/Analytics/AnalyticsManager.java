/*
 * Wraps Google Analytics: a lazily created singleton hands out one process-wide Tracker, and
 * static helpers send screen-view, event and timing hits through whichever Tracker the caller
 * passes in. The tracker getter and each send helper catch their own exceptions and only print
 * them, so analytics errors do not reach callers.
 */
package com.zalraren.imbc_library.Analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsManager {
    private static AnalyticsManager _shared;

    public AnalyticsManager() {

    }

    public static AnalyticsManager shared() {
        if (_shared == null) _shared = new AnalyticsManager();
        return _shared;
    }

    /**
     * Static and created once, so the first trackId given wins; later calls with a different id
     * get the same tracker back.
     */
    private static Tracker tracker = null;

    public Tracker getGoogleAnalyticsTracker(Context context, String trackId) {
        try {
            if (tracker == null) {
                GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
                tracker = ga.newTracker(trackId);
                tracker.enableExceptionReporting(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null when creation fails, and must handle that before using the result.
            return null;
        }
        return tracker;
    }

    public static void sendScreenView(Tracker tracker, String pageName) {
        try {
            // The screen name is set on the tracker itself, so later hits sent through the same
            // tracker also carry it.
            tracker.setScreenName(pageName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendEvent(Tracker tracker, String category, String action, String label) {
        try {
            tracker.send(new HitBuilders.EventBuilder(category, action).setLabel(label).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendTiming(Tracker tracker, String category, String variable, long time) {
        try {
            tracker.send(new HitBuilders.TimingBuilder(category, variable, time).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
