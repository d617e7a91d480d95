/*
 * Runnable that, on the object returned by zzhs.D1(service), calls o0 and then one of two methods
 * chosen by whether attribute.z0() is null. When it is null, D gets the attribute's b field and
 * the metadata; otherwise u gets the whole attribute and the metadata.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzhs;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzno;

public final class ReportMessageTask implements Runnable {
    public final zzhs service;
    public final zzno attribute;
    public final zzn metadata;

    public ReportMessageTask(zzhs service, zzno attribute, zzn metadata) {
        this.attribute = attribute;
        this.metadata = metadata;
        this.service = service;
    }

    @Override
    public final void run() {
        // o0 runs first on both paths.
        zzhs.D1(this.service).o0();
        if (this.attribute.z0() == null) {
            zzhs.D1(this.service).D(this.attribute.b, this.metadata);
        } else {
            zzhs.D1(this.service).u(this.attribute, this.metadata);
        }
    }
}
