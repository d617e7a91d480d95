/*
 * A Runnable that holds the owner's lock while it calls zzlx.c with false. It then logs "Connected
 * to remote service" and passes the callback to owner.c.G, unless owner.c.Z() returns true.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzfq;
import com.google.android.gms.measurement.internal.zzlx;

public final class ServiceConnectRunnable implements Runnable {
    public final zzfq callback;
    public final zzlx owner;

    public ServiceConnectRunnable(zzlx owner, zzfq callback) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Locking on owner makes these steps atomic with respect to other code synchronized on the
        // same object.
        synchronized (this.owner) {
            zzlx.c(this.owner, false);
            if (!this.owner.c.Z()) {
                this.owner.c.zzj().C().a("Connected to remote service");
                this.owner.c.G(this.callback);
            }
        }
    }
}
