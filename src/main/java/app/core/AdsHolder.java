/*
 * Holds one shared zzcme, created at class load and returned by getInstance.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcme;

public abstract class AdsHolder {
    public static final zzcme instance = new zzcme();

    public static zzcme getInstance() {
        return instance;
    }
}
