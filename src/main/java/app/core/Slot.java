/*
 * Holds a zzel schema with untyped, int and long value fields; schema.getClass() makes a null
 * schema throw NullPointerException.
 */
package app.core;

import com.google.android.gms.internal.auth.zzel;

public final class Slot {
    public final zzel schema;
    public Object value;
    public int intValue;
    public long longValue;

    public Slot() {
        zzel defaultSchema = zzel.b;
        throw null;
    }

    public Slot(zzel schema) {
        schema.getClass();
        this.schema = schema;
    }
}
