/*
 * c() returns true only when the service's o() is true and z(3) on its zzj() is true. z(3) is not
 * evaluated when o() is false.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzfz;
import com.google.android.gms.measurement.internal.zzho;
import com.google.android.gms.measurement.internal.zziw;

public final class MeasurementEnabledCheck implements zzfz {
    public final zzho service;

    public MeasurementEnabledCheck(zziw component, zzho service) {
        this.service = service;
    }

    @Override
    public final boolean c() {
        return this.service.o() && this.service.zzj().z(3);
    }
}
