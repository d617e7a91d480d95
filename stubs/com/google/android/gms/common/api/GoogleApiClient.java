package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play Services' API client: it is never connected.
 */
public class GoogleApiClient {
    public boolean isConnected() {
        return false;
    }
}
