package app.core;

import com.google.android.gms.internal.ads.zzfib;

/**
 * Holds a shared {@code zzfib} instance.
 */
public abstract class ProtoSingletons {
    /**
     * Created eagerly at class load; getInstance always returns this same object.
     */
    public static final zzfib instance = new zzfib();

    public static zzfib getInstance() {
        return instance;
    }
}
