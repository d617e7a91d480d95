/*
 * Holds one int and one long, both fixed at construction; the static getters only read the
 * matching field, so they need a non-null pair.
 */
package app.core;

import com.google.android.gms.internal.ads.zzahp;

/**
 * Simple class for holding 2 values
 */
public final class IntLongPair {
    public final int version;
    public final long timestamp;

    public IntLongPair(int version, long timestamp, @SuppressWarnings({"UnusedParameters"}) zzahp importMarker) {
        this.version = version;
        this.timestamp = timestamp;
    }

    public static int getVersion(IntLongPair pair) {
        return pair.version;
    }

    public static long getTimestamp(IntLongPair pair) {
        return pair.timestamp;
    }
}
