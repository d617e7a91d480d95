/*
 * Keeps preferences in a HashMap for the life of the object. Every map read and write is
 * synchronized on this instance. Values are stored boxed under their key. Each typed getter
 * returns the default only when the key is absent, and otherwise casts whatever is stored.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class InMemorySettings extends PreferenceStore {
    private final Map<String, Object> values = new HashMap<String, Object>();

    @Override
    public synchronized Map getAll2() {
        // A copy taken under the lock, so the caller can iterate over it while other threads keep
        // writing.
        return Collections.unmodifiableMap(new HashMap<String, Object>(values));
    }

    @Override
    public synchronized boolean contains2(String key) {
        return values.containsKey(key);
    }

    @Override
    public synchronized boolean getBoolean2(String key, boolean defaultValue) {
        // A key put with another type makes this cast throw ClassCastException, for example a key
        // set by putInt and read here.
        return values.containsKey(key) ? (Boolean) values.get(key) : defaultValue;
    }

    @Override
    public synchronized String getString2(String key, String defaultValue) {
        // putString with null still stores the key, so this returns null rather than defaultValue.
        return values.containsKey(key) ? (String) values.get(key) : defaultValue;
    }

    @Override
    public synchronized float getFloat2(String key, float defaultValue) {
        return values.containsKey(key) ? (Float) values.get(key) : defaultValue;
    }

    @Override
    public synchronized int getInt2(String key, int defaultValue) {
        return values.containsKey(key) ? (Integer) values.get(key) : defaultValue;
    }

    @Override
    public synchronized long getLong2(String key, long defaultValue) {
        return values.containsKey(key) ? (Long) values.get(key) : defaultValue;
    }

    @Override
    public synchronized void remove(String key, boolean removeAll) {
        values.remove(key);
        if (removeAll) {
            // With removeAll, every key that starts with key goes too: remove("level", true) also
            // drops "level1" and "levelScore".
            for (Iterator<String> it = values.keySet().iterator(); it.hasNext(); ) {
                if (it.next().startsWith(key)) {
                    // Removing through the iterator avoids ConcurrentModificationException.
                    it.remove();
                }
            }
        }
    }

    @Override
    public synchronized void clear() {
        values.clear();
    }

    @Override
    public String getResourceString(int resourceId) {
        // Needs ContextHolder.context to be set. This method is not synchronized, since it reads
        // no map state.
        return ContextHolder.context.getString(resourceId);
    }

    @Override
    public String getName() {
        return "memory";
    }

    @Override
    public synchronized void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public synchronized void putFloat(String key, float value) {
        values.put(key, value);
    }

    @Override
    public synchronized void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public synchronized void putLong(String key, long value) {
        values.put(key, value);
    }

    @Override
    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public synchronized String toString() {
        return values.toString();
    }
}
