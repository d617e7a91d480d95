/*
 * Keeps the location manager, geocoder and context in static fields for other code to read; until
 * initialise runs they are null.
 */
package app.core;

import android.content.Context;
import android.location.Geocoder;
import android.location.LocationManager;

/**
 * The location services the game was given.
 */
public final class LocationHelper {
    public static LocationManager locationManager;
    public static Geocoder geocoder;
    public static Context context;

    private LocationHelper() {
    }

    public static void initialise(LocationManager manager, Geocoder coder, Context ctx) {
        locationManager = manager;
        geocoder = coder;
        context = ctx;
    }
}
