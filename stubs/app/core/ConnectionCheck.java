// Stand-in for the ads SDK's check that an ad can be fetched now: none can.
package app.core;

public final class ConnectionCheck {
    private ConnectionCheck() {
    }

    public static boolean isAdAvailable() {
        return false;
    }
}
