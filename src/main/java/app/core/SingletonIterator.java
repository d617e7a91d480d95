package app.core;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

/**
 * A simple singleton iterator.
 */
public final class SingletonIterator extends UnmodifiableIterator {

	/** Special Sentinel singleton value */
	public static final Object ABSENT = new Object();

	/** Returns a new singleton Iterator */
	public SingletonIterator(Object x) {
		value = x;
	}

	public final boolean hasNext() {
		return value != ABSENT;
	}

	public final Object next() {
		if (value == ABSENT) {
			throw new NoSuchElementException();
		}
		Object singleton = value;
		// The sentinel replaces the value after the first next, so hasNext turns false. Null is a
		// valid element because only ABSENT means empty.
		value = ABSENT;
		return singleton;
	}

	/** Singleton value or ABSENT iff singleton not present. */
	public Object value;
}
