/*
 * Abstract contract with three operations: releasing an object, creating a BillingSession from a
 * config, and testing whether a zzek is accepted.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzek;

public abstract class BillingBridge {
    public abstract void release(Object ptr);
    public abstract BillingSession createSession(Object config);
    public abstract boolean accepts(zzek activity);
}
