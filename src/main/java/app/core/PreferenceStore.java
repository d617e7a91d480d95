/*
 * Abstract key-value store. Subclasses supply the readers with the 2 suffix, the writers, removal,
 * clearing and resource-string lookup. On top of these the class builds overloads with fixed
 * defaults: false, 0, 0L and the empty string. Keys may be strings or resource ids, which are
 * resolved through getResourceString. Counters are stored as plain ints. Integer increments and
 * counter additions are synchronized read-modify-write steps. A message version lives under its
 * own key and reads as -1 when absent.
 */
package app.core;

import java.util.Map;

public abstract class PreferenceStore {
    public static final String MESSAGE_VERSION_KEY = "prefKeyMessageVersion";

    public abstract Map getAll2();

    public abstract boolean contains2(String key);

    public abstract boolean getBoolean2(String key, boolean defaultValue);

    public abstract String getString2(String key, String defaultValue);

    public abstract float getFloat2(String key, float defaultValue);

    public abstract int getInt2(String key, int defaultValue);

    public abstract long getLong2(String key, long defaultValue);

    public abstract void remove(String key, boolean removeAll);

    public abstract void clear();

    public abstract String getResourceString(int resourceId);

    public abstract String getName();

    public abstract void putBoolean(String key, boolean value);

    public abstract void putFloat(String key, float value);

    public abstract void putInt(String key, int value);

    public abstract void putLong(String key, long value);

    public abstract void putString(String key, String value);

    public Map getAll() {
        return getAll2();
    }

    public boolean contains(String key) {
        return contains2(key);
    }

    /**
     * The single-key form passes removeAll as false.
     */
    public void remove(String key) {
        remove(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean2(key, defaultValue);
    }

    public boolean readBoolean(String key) {
        return getBoolean2(key, false);
    }

    public boolean getBoolean(int keyId) {
        return getBoolean2(getResourceString(keyId), false);
    }

    public void putBoolean(int keyId, boolean value) {
        putBoolean(getResourceString(keyId), value);
    }

    /**
     * Writes only when the key is absent, so a stored value, even false, is kept.
     */
    public void setDefault(int keyId, boolean value) {
        if (!contains(getResourceString(keyId))) {
            putBoolean(keyId, value);
        }
    }

    public int getInt(String key) {
        return getInt2(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return getInt2(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong2(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return getLong2(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return getFloat2(key, defaultValue);
    }

    public String getString(String key) {
        return getString2(key, "");
    }

    public String getString(String key, String defaultValue) {
        return getString2(key, defaultValue);
    }

    public int increment(String key, int amount) {
        return incrementWithDefault(key, amount, 0);
    }

    /**
     * Synchronized so that concurrent calls to this method on the same store each see the other's
     * write. For example, a stored 5 plus an amount of 3 writes and returns 8; an absent key with
     * default 0 gives 3.
     */
    public synchronized int incrementWithDefault(String key, int amount, int defaultValue) {
        final int value = getInt2(key, defaultValue) + amount;
        putInt(key, value);
        return value;
    }

    // counters are kept as plain ints, so they travel through the cloud JSON like any int
    public Counter getCounter(String key, Counter defaultValue) {
        // An absent key returns defaultValue itself rather than a zero counter, so getCounter
        // tells missing apart from zero.
        return contains2(key) ? new Counter(getInt2(key, 0)) : defaultValue;
    }

    public void putCounter(String key, Counter value) {
        putInt(key, value.intValue());
    }

    public synchronized Counter addCounter(String key, Counter amount, Counter defaultValue) {
        // For an absent key the sum starts from defaultValue; otherwise it starts from the stored
        // int.
        final Counter value = getCounter(key, defaultValue).plus(amount.intValue());
        putCounter(key, value);
        return value;
    }

    public void putAll(PreferenceStore other) {
        // Copies each entry of the other store by its runtime type, dropping values of any other
        // type. Keys found only in this store are left as they are.
        for (Map.Entry<String, ?> entry : ((Map<String, ?>) other.getAll()).entrySet()) {
            final Object value = entry.getValue();
            if (value instanceof Boolean) {
                putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Float) {
                putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Integer) {
                putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                putLong(entry.getKey(), (Long) value);
            } else if (value instanceof String) {
                putString(entry.getKey(), (String) value);
            }
        }
    }

    public int getMessageVersion() {
        // A result of -1 means no version has been stored.
        return getInt2(MESSAGE_VERSION_KEY, -1);
    }

    public void setMessageVersion(int version) {
        putInt(MESSAGE_VERSION_KEY, version);
    }

    public void clearMessageVersion() {
        remove(MESSAGE_VERSION_KEY);
    }
}
