/*
 * Keeps the last DelayedTask posted on the handler from zzmi.y(service). cancelTask removes that
 * task when one exists and then passes false to service.f().u.a and service.A.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzmi;

public final class DelayedTaskScheduler {
    public DelayedTask pendingTask;
    public final zzmi service;

    public DelayedTaskScheduler(zzmi service) {
        this.service = service;
    }

    public final void cancelTask() {
        zzmi owner = this.service;
        owner.k();
        DelayedTask task = this.pendingTask;
        if (task != null) {
            zzmi.y(owner).removeCallbacks(this.pendingTask);
        }
        owner.f().u.a(false);
        owner.A(false);
    }

    public final void scheduleDelayed(final long time) {
        DelayedTask task = new DelayedTask(this, this.service.d().a(), time);
        this.pendingTask = task;
        // The delay is fixed at 2000 ms; the time argument goes only into the task.
        zzmi.y(this.service).postDelayed(this.pendingTask, 2000L);
    }
}
