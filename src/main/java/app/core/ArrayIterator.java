/*
 * Iterates a non-null array read-only from index 0 to its length; remove() always throws
 * UnsupportedOperationException.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, BaseResultListener {
    public final T[] array;
    public int index;

    public ArrayIterator(T[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public T next() {
        try {
            T[] items = this.array;
            int i = this.index;
            // The index is advanced before the array access. If that access overflows, the catch
            // steps the index back, so with length 2 and index 2 every further next() throws
            // NoSuchElementException and the index stays 2.
            this.index = i + 1;
            return items[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
