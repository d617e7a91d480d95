package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker: it accepts hits and drops them.
 */
public class Tracker {
    public void send(Map<String, String> hit) {
    }
}
