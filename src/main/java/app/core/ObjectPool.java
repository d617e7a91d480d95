/*
 * Maps each class to its own pool, and obtain creates a pool with room for four the first time it
 * meets a class.
 */
package app.core;

import java.util.HashMap;

/**
 * The round's pools of reusable entities, one pool per class.
 */
public class ObjectPool {
    public final HashMap<Class<?>, dk.lantevik.gamegraph.ObjectPool> pools = new HashMap<Class<?>, dk.lantevik.gamegraph.ObjectPool>();

    public void register(Class<?> type, int count) {
        // A class already registered keeps its first pool and count.
        if (!pools.containsKey(type)) {
            pools.put(type, new dk.lantevik.gamegraph.ObjectPool(type, count));
        }
    }

    public <T> T obtain(Class<T> type) {
        register(type, 4);
        return type.cast(pools.get(type).acquire());
    }

    public void release(Entity e) {
        e.reset();
        // The entity is reset first, so obtain hands it out in its reset state; a class with no
        // pool makes this throw a NullPointerException.
        pools.get(e.getClass()).release(e);
    }
}
