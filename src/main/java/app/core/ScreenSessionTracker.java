/*
 * Measures how long a screen stays exposed and records it as an engagement bundle under the key
 * _et. sessionStartMs marks the start of the current exposure, and lastTickMs marks the last time
 * updateElapsed measured time. recordEngagement refuses unforced exposures under 1000 ms. On
 * success it restarts the exposure and reschedules the timer for an hour. reset, restart and
 * cancelTimer each cancel that timer.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzpa;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzmi;
import com.google.android.gms.measurement.internal.zznt;

public final class ScreenSessionTracker {
    public final zzmi measurement;
    public final DelayedTask timer;
    public long sessionStartMs;
    public long lastTickMs;

    public ScreenSessionTracker(zzmi measurement) {
        super();
        this.measurement = measurement;
        // The timer receives measurement.a_4 along with this tracker. Both timestamps start at the
        // same current time from d().b().
        this.timer = new SessionTimeoutTask(this, measurement.a_4);
        final long now = measurement.d().b();
        sessionStartMs = now;
        lastTickMs = now;
    }

    public final boolean recordEngagement(boolean force, boolean skipEvent, long nowMs) {
        measurement.k();
        measurement.s();
        // The f().r.b(d().a()) call is skipped only when zzpa.a() and a().q(zzbh.o0) are both true
        // and a_4.m() is false.
        if (!zzpa.a() || !measurement.a().q(zzbh.o0)
                || measurement.a_4.m()) {
            measurement.f().r.b(measurement.d().a());
        }
        final long exposedMs = nowMs - sessionStartMs;
        // Example: a start at 10000 and nowMs 10800 give 800 ms. Unless force is set, this logs
        // and returns false and leaves every field unchanged.
        if (!force && exposedMs < 1000L) {
            measurement.zzj().H().b("Screen exposed for less than 1000 ms. Event not sent. time", exposedMs);
            return false;
        }
        // With skipEvent set, the total exposure is used and lastTickMs is not advanced. Otherwise
        // the time since the last tick is used and lastTickMs moves to nowMs.
        long dt = skipEvent ? exposedMs : updateElapsed(nowMs);
        measurement.zzj().H().b(
                "Recording user engagement, ms", dt);
        Bundle bundle = new Bundle();
        bundle.putLong("_et", dt);
        final boolean includeAll = !measurement.a().Q();
        zznt.U(measurement.p().z(includeAll), bundle, true);
        // With skipEvent set, the bundle is built but no event is sent, yet the state below is
        // still reset.
        if (!skipEvent) {
            measurement.o().z0("auto", "_e",
                    bundle);
        }
        sessionStartMs = nowMs;
        timer.cancel();
        // Runs only on success: the exposure restarts at nowMs and the timer is rescheduled
        // 3600000 ms (one hour) ahead.
        timer.schedule(3600000L);
        return true;
    }

    public static void flushSession(ScreenSessionTracker tracker) {
        tracker.measurement.k();
        // Records an unforced engagement at the current time. The next line passes the time to
        // l().s whether or not the engagement was recorded.
        tracker.recordEngagement(false, false, tracker.measurement.d().b());
        tracker.measurement.l().s(tracker.measurement.d().b());
    }

    public final long updateElapsed(long now) {
        long elapsed = now - this.lastTickMs;
        this.lastTickMs = now;
        return elapsed;
    }

    /**
     * Zeroes both timestamps, so the next exposure is measured from 0 until restart sets them.
     */
    public final void reset() {
        this.timer.cancel();
        this.sessionStartMs = 0L;
        this.lastTickMs = 0L;
    }

    /**
     * Only cancels the timer; the timestamps keep their values.
     */
    public final void cancelTimer(long nowMs) {
        this.timer.cancel();
    }

    /**
     * Starts a fresh exposure at nowMs with no pending timer.
     */
    public final void restart(long nowMs) {
        this.measurement.k();
        this.timer.cancel();
        this.sessionStartMs = nowMs;
        this.lastTickMs = nowMs;
    }
}
