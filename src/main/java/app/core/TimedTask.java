package app.core;

import com.google.android.gms.measurement.internal.zzmi;

/**
 * Hands the stored time value back to its owner when run.
 */
public final class TimedTask implements Runnable
{

    public final long time;

    public final zzmi service;

    public TimedTask(zzmi owner, long l)
    {
        // The value is fixed at construction, so F later receives that time, not the time when it
        // runs.
        time = l;
        service = owner;
    }

    @Override
    public final void run()
    {
        zzmi target = service;
        long l = time;
        zzmi.F(target, l);
    }
}
