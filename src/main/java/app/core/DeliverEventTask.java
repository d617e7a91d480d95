/*
 * Runnable that hands a key and an optional zzks entry, built from name, value and timestamp, to C
 * on the object returned by zzhs.D1 for the stored service.
 */
package app.core;

import com.google.android.gms.measurement.internal.zzhs;
import com.google.android.gms.measurement.internal.zzks;

public final class DeliverEventTask implements Runnable {
    public final zzhs service;
    public final String value;
    public final String key;
    public final String name;
    public final long timestamp;

    public DeliverEventTask(zzhs service, String value, String key, String name, long timestamp) {
        this.value = value;
        this.key = key;
        this.name = name;
        this.timestamp = timestamp;
        this.service = service;
    }

    @Override
    public final void run() {
        String str = this.value;
        // A null value passes null in place of an entry, with the same key.
        if (str == null) {
            zzhs.D1(this.service).C(this.key, null);
            return;
        }
        zzks entry = new zzks(this.name, str, this.timestamp);
        zzhs.D1(this.service).C(this.key, entry);
    }
}
