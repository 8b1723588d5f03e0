// Stand-in for the NetThru logging SDK (com.nethru.nlogger), written from the app's calls only.
// It does no real logging: every call records and sends nothing.
package com.nethru.nlogger;

import java.util.Map;

public final class NLogger {
    private NLogger() {
    }

    public static void setUserId(String userId) {
        // Nothing is recorded.
    }

    public static void event(String eventName, Map<String, String> data) {
        // Nothing is recorded or sent.
    }
}
