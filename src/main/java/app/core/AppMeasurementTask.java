/*
 * Runnable that, when run, passes the c field of its stored zzlx first to zzla.K along with null,
 * then to zzla.h0.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzla;
import com.google.android.gms.measurement.internal.zzlx;

public final class AppMeasurementTask implements Runnable
{
    public final zzlx owner;

    public AppMeasurementTask(zzlx source)
    {
        owner = source;
    }

    @Override
    public final void run()
    {
        zzlx source = owner;
        zzla.K(source.c, null);
        zzla.h0(source.c);
    }
}
