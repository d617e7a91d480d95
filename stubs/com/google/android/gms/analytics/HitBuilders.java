package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders: builds the hit's parameters as a map.
 */
public class HitBuilders {
    public static class ScreenViewBuilder {
        private final Map<String, String> params = new HashMap<String, String>();

        public ScreenViewBuilder setCustomDimension(int index, String value) {
            params.put("cd" + index, value);
            return this;
        }

        public Map<String, String> build() {
            return params;
        }
    }
}
