// Stand-in for Google Analytics v4's Tracker (play-services-analytics, not served), written from the
// old imbc_library AnalyticsManager's calls only. Hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void enableExceptionReporting(boolean enable) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
