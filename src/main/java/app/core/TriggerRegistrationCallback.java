/*
 * Handles completion of an asynchronous trigger registration on a zziy service. Both outcomes make
 * the same three service calls in order: k(), O with false, then q0(). Failure then logs the
 * throwable through D(), and success logs the trigger's a field as a uri through C().
 */
package app.core;

import com.google.android.gms.measurement.internal.zziy;
import com.google.android.gms.measurement.internal.zzmv;
import com.google.common.util.concurrent.FutureCallback;

public final class TriggerRegistrationCallback implements FutureCallback {
    public final zzmv trigger;
    public final zziy measurementService;

    public TriggerRegistrationCallback(zziy measurementService, zzmv trigger) {
        this.trigger = trigger;
        this.measurementService = measurementService;
    }

    @Override
    public final void onFailure(Throwable th) {
        this.measurementService.k();
        zziy.O(this.measurementService, false);
        this.measurementService.q0();
        this.measurementService.zzj().D().b("registerTriggerAsync failed with throwable", th);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.measurementService.k();
        zziy.O(this.measurementService, false);
        this.measurementService.q0();
        this.measurementService.zzj().C().b("registerTriggerAsync ran. uri", this.trigger.a);
    }
}
