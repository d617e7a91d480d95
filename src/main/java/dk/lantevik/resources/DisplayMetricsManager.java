/*
 * Caches the real display metrics in static fields, so other code can read screen size, density
 * and diagonal without a Display. initialize must run first; the getters call checkInitialised and
 * throw IllegalStateException until it has. The stored size is ordered for the fixed landscape
 * orientation, so width is never less than height.
 */
package dk.lantevik.resources;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import dk.lantevik.androidapi17.DisplaySdk17;

public final class DisplayMetricsManager {
    /**
     * Public and mutable; after initialize it holds the landscape-ordered pixel size, not the raw
     * metrics.
     */
    public static Point screenSize = new Point();
    public static float density = 1.0f;
    public static volatile boolean initialised = false;
    private static DisplayMetrics metrics = new DisplayMetrics();
    private static DisplayOrientation orientation = DisplayOrientation.LANDSCAPE;
    /**
     * Public and read without any check, so it stays 0 until initialize runs.
     */
    public static float refreshRate;

    public synchronized static void initialize(Display display) {
        DisplaySdk17.getRealMetrics(display, metrics);

        screenSize.x = metrics.widthPixels;
        screenSize.y = metrics.heightPixels;

        // Example: a raw 1080x1920 reading becomes 1920x1080, because LANDSCAPE wants width
        // greater than height.
        applyOrientation(orientation);

        refreshRate = display.getRefreshRate();

        density = metrics.density;
        initialised = true;
    }

    private synchronized static void applyOrientation(DisplayOrientation orientation) {
        DisplayMetricsManager.orientation = orientation;
        boolean wantLandscape = orientation == DisplayOrientation.LANDSCAPE;
        int currentWidth = screenSize.x;
        int currentHeight = screenSize.y;

        // Equal sides fall to the else branch, where swapping changes nothing.
        if (wantLandscape && currentWidth > currentHeight || !wantLandscape && currentWidth < currentHeight) {
            screenSize.x = currentWidth;
            screenSize.y = currentHeight;
        } else {
            screenSize.y = currentWidth;
            screenSize.x = currentHeight;
        }
    }

    private static void checkInitialised() {
        if (!initialised)
            throw new IllegalStateException("DisplayMetricsManager not initialised yet");
    }

    public static float getDiagonalInches() {
        checkInitialised();
        // Uses the raw metrics rather than screenSize; for example 1080/480 and 1920/480 give 2.25
        // and 4 inches, so sqrt(5.0625 + 16) is about 4.59.
        return (float) Math.sqrt((float) Math.pow(metrics.widthPixels / metrics.xdpi, 2) + (float) Math.pow(metrics.heightPixels / metrics.ydpi, 2));
    }

    public static int getWidth() {
        checkInitialised();
        return screenSize.x;
    }

    public static int getHeight() {
        checkInitialised();
        return screenSize.y;
    }

    public static float getDensity() {
        checkInitialised();
        return density;
    }
}
