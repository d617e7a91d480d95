/*
 * Exposes a single zzdic that is created once, when the class loads, and returned by every
 * getSharedInstance call.
 */
package app.core;

import com.google.android.gms.internal.ads.zzdic;

public abstract class InstanceHolder {
    // Represents a singleton instance holder
    public static final zzdic sharedInstance = new zzdic();

    public static zzdic getSharedInstance() {
        return sharedInstance;
    }
}
