package app.core;

/**
 * Stand-in for the check whether Google Play Services are on the device: they never are here.
 */
public final class GooglePlayServicesCheck {
    private GooglePlayServicesCheck() {
    }

    public static boolean isAvailable() {
        return false;
    }

    public static boolean isUsingGoogle() {
        return isAvailable();
    }
}
