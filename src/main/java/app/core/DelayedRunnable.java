package app.core;

import com.google.android.gms.measurement.internal.zza;

/**
 * Runnable that passes the stored timestamp, together with its owner, to zza.u.
 */
public final class DelayedRunnable implements Runnable {

  public final zza owner;
  public final long timestamp;

  /**
   * The timestamp is fixed here, so a later run() still passes this value.
   */
  public DelayedRunnable(zza owner, long timestamp) {
    this.timestamp = timestamp;
    this.owner = owner;
  }

  @Override
  public final void run() {
    zza.u(owner, timestamp);
  }
}
