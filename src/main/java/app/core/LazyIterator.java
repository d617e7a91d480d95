package app.core;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** This class provides a skeletal implementation of the {@link Iterator} interface, using a
 * template method. This class is to {@link Iterator} what {@link AbstractCollection} is to
 * {@link Collection}. */
public abstract class LazyIterator<T> implements Iterator<T> {
	/** Returns the next element. <b>Note:</b> the implementation must call {@link #endOfData} when
	 * there are no elements left in the iteration. Failure to do so could result in an infinite
	 * loop.
	 * 
	 * <p>The initial invocation of {@link #hasNext} or {@link #next()} calls this method, as does
	 * the first invocation of {@code hasNext} or {@code next} following each successful call to
	 * {@code next}. Once the implementation either invokes {@code endOfData} or throws an exception,
	 * {@code computeNext} is guaranteed to never be called again.
	 * 
	 * <p>If this method throws an exception, it will propagate outward to the {@code hasNext} or
	 * {@code next} invocation that invoked this method. Any further attempts to use the iterator will
	 * result in an {@link IllegalStateException}.
	 * 
	 * @return the next element if there was one. If {@code endOfData} was called during execution,
	 *         the return value will be ignored. */
	public abstract T computeNext();
	
	/** Implementations of {@link #computeNext} <b>must</b> invoke this method when there are no
	 * elements left in the iteration.
	 * 
	 * @return {@code null}; a convenience so your {@link #computeNext} implementation can use the
	 *         simple statement {@code return endOfData();}. */
	public final T endOfData() {
		state = DONE;
		return null;
	}
	
	public T nextValue;
	
	/**
	 * NOT_READY needs a computeNext call, READY holds nextValue, DONE means exhausted and FAILED
	 * means computeNext threw.
	 */
	public int state = NOT_READY;
	
	public final boolean hasNext() {
		// Once computeNext has thrown, every later hasNext or next throws IllegalStateException.
		Preconditions.checkState(state != FAILED);
		switch (state) {
			case DONE :
				return false;
			case READY :
				return true;
			default :
		}
		return tryToComputeNext();
	}
	
	public final T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// Resets so the next hasNext computes again, and clears the field so no reference to the
		// returned element stays behind.
		state = NOT_READY;
		final T result = nextValue;
		nextValue = null;
		return result;
	}
	
	public final void remove() {
		throw new UnsupportedOperationException();
	}
	
	private boolean tryToComputeNext() {
		// FAILED is set first so an exception from computeNext leaves it in place. Only a normal
		// return moves on to READY, or keeps DONE if endOfData was called.
		state = FAILED;
		nextValue = computeNext();
		if (state != DONE) {
			state = READY;
			return true;
		}
		return false;
	}
	
	private static final int FAILED = 4;
	
	private static final int READY = 1;
	
	private static final int DONE = 3;
	
	private static final int NOT_READY = 2;
}
