/*
 * Runnable that, when run, calls zzkv.J with the stored service and null.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzkv;

public final class MeasurementRunnable implements Runnable {
    public final zzkv service;

    public MeasurementRunnable(zzkv service) {
        this.service = service;
    }

    @Override
    public final void run() {
        zzkv.J(this.service, null);
    }
}
