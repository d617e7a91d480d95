/*
 * Abstract entry that writes itself into a Bundle through putInto. Static factories create int
 * entries and string entries.
 */
package app.core;

import android.os.Bundle;

public abstract class BundleEntry {

    public abstract void putInto(Bundle bundle);

    /**
     * Uses the fixed key "value", so two entries made here write the same key in one Bundle.
     */
    public static BundleEntry createValueEntry(int value) {
        return new IntBundleValue("value", value);
    }

    public static BundleEntry createIntEntry(String key, int value) {
        return new IntBundleValue(key, value);
    }

    public static BundleEntry createStringEntry(String key, String value) {
        return new StringExtraAction(key, value);
    }
}
