/*
 * Holds one zzcmc, created when the class loads, and hands that same instance to every caller of
 * getInstance.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcmc;

public abstract class AdsHolder2 {
    public static final zzcmc instance = new zzcmc();

    public static zzcmc getInstance() {
        return instance;
    }
}
