/*
 * Runnable that, when run, fetches an object from its owner through a static accessor and calls a
 * method on it.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfqd;

public final class DeferredFlushRunnable implements Runnable {
    public final zzfqd owner;

    public DeferredFlushRunnable(zzfqd owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzfqd.c(this.owner).b();
    }
}
