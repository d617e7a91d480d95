package app.core;

import android.app.Activity;

/**
 * Stand-in for the game's Google Analytics tracking: it is never enabled, and events are accepted and dropped.
 */
public final class AnalyticsTracker {
    public static Activity activity;

    private AnalyticsTracker() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void trackEvent(String category, String action, String label, long value) {
    }

    public static void trackEvent(String category, String action, String label, long value, Activity source) {
    }
}
