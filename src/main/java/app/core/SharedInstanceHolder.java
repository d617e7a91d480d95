package app.core;

import com.google.android.gms.internal.ads.zzfjl;

/**
 * Keeps one zzfjl, created when the class loads, and getInstance returns that same object on every
 * call.
 */
public abstract class SharedInstanceHolder {
    public static final zzfjl instance = new zzfjl();

    public static zzfjl getInstance() {
        return instance;
    }
}
