/*
 * Lazily builds and caches three views of a multimap (the key set, the value collection and the
 * key-to-collection map) by calling each subclass factory method on first use and keeping the
 * result. Equality, hashing and the string form all go through the cached map returned by zzs. As
 * a result, two zzgaw objects are equal exactly when their zzs maps are equal.
 */
package app.core;

import com.google.android.gms.internal.ads.zzgaw;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimap<K, V> implements zzgaw {
	@Override
	public boolean a(Object first, Object second) {
		throw null;
	}
	
	public abstract Map<K, Collection<V>> createAsMap();
	
	public abstract Set<K> createKeySet();
	
	public abstract Collection<V> createValues();
	
	public Iterator<Map.Entry<K, V>> entryIterator() {
		throw null;
	}
	
	@Override
	public final boolean equals(Object object) {
		boolean result;
		if (object == this) {
			result = true;
		} else {
			// Any zzgaw is compared only by its zzs map, so objects of different classes can still
			// be equal if their maps match.
			if (object instanceof zzgaw) {
				zzgaw other = (zzgaw) object;
				return zzs().equals(other.zzs());
			}
			result = false;
		}
		return result;
	}
	
	public final Set<K> keySet() {
		Set result = keySetView;
		if (result == null) {
			result = createKeySet();
			keySetView = result;
		}
		return result;
	}
	
	@Override
	public final int hashCode() {
		return zzs().hashCode();
	}
	
	@Override
	public final String toString() {
		return zzs().toString();
	}
	
	@Override
	public final Collection<V> zzr() {
		Collection c;
		c = valuesView;
		if (c == null) {
			c = createValues();
			valuesView = c;
		}
		return c;
	}
	
	@Override
	public final Map<K, Collection<V>> zzs() {
		Map map;
		map = this.asMapView;
		if (map == null) {
			map = createAsMap();
			asMapView = map;
		}
		return map;
	}
	
	/**
	 * Each cached view stays null until first requested; being transient, the views are left out
	 * of Java serialization and are rebuilt on demand.
	 */
	public transient Set<K> keySetView;
	
	public transient Collection<V> valuesView;
	
	public transient Map<K, Collection<V>> asMapView;
}
