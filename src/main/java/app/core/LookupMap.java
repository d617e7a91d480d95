package app.core;

import java.util.Map;

/** A map, each entry of which maps a unique key to a supplied value. */
public interface LookupMap<K, V> extends Map<K, V>, MappedMarker {
	/**
	 * Returns the single value for the key, since each key is unique.
	 */
	V lookup(K key);
}
