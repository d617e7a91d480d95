/*
 * Runs one request for the conditional properties of an origin and expression against the service
 * obtained from zzla.y, and converts the reply with zznt.q0. The finally block hands arrayList to
 * receiver through service.h().Q on every exit path.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdi;
import com.google.android.gms.measurement.internal.zzfq;
import com.google.android.gms.measurement.internal.zzla;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zznt;

import java.util.ArrayList;

public final class ConditionalPropertiesFetcher implements Runnable {
    public final zzn metadata;
    public final zzdi receiver;
    public final String origin;
    public final String expression;
    public final zzla service;

    public ConditionalPropertiesFetcher(zzla service, String origin, String expression, zzn metadata, zzdi receiver) {
        this.service = service;
        this.origin = origin;
        this.expression = expression;
        this.metadata = metadata;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        try {
            zzfq remoteService = zzla.y(this.service);
            // When no service is available it logs origin and expression and returns; the finally
            // block still delivers the empty list.
            if (remoteService == null) {
                this.service.zzj().D().c("Failed to get conditional properties; not connected to service", this.origin, this.expression);
                return;
            }
            // checkNotNull throws NullPointerException for missing metadata. That exception is not
            // caught here, but the finally block still sends the empty list before it propagates.
            Preconditions.checkNotNull(this.metadata);
            arrayList = zznt.q0(remoteService.R2(this.origin, this.expression, this.metadata));
            zzla.j0(this.service);
        } catch (RemoteException e) {
            // Here arrayList is still the empty list, because the assignment from zznt.q0 never
            // completed.
            this.service.zzj().D().d("Failed to get conditional properties; remote exception", this.origin, this.expression, e);
        } finally {
            this.service.h().Q(this.receiver, arrayList);
        }
    }
}
