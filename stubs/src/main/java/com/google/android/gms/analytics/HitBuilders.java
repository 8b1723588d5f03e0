// Stand-in for Google Analytics v4's HitBuilders (play-services-analytics, not served), written from
// the old imbc_library AnalyticsManager's calls only: each builder gives its fields as a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class HitBuilder<T extends HitBuilder<T>> {
        protected final Map<String, String> params = new HashMap<>();

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder(String category, String action) {
            params.put("category", category);
            params.put("action", action);
        }

        public EventBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {
        public TimingBuilder(String category, String variable, long value) {
            params.put("category", category);
            params.put("variable", variable);
            params.put("value", String.valueOf(value));
        }
    }
}
