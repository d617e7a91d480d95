/*
 * Lifecycle observer that hands the listener to LifecycleObserverBase and, whenever execute runs,
 * calls p0 on the stored zziy.
 */
package app.core;

import com.google.android.gms.measurement.internal.zziy;

public final class ServiceLifecycleHook extends LifecycleObserverBase {
    public final zziy zziy;

    public ServiceLifecycleHook(zziy zziy, LifecycleListener lifecycle) {
        super(lifecycle);
        this.zziy = zziy;
    }

    @Override
    public final void execute() {
        this.zziy.p0();
    }
}
