package app.core;

import java.util.Comparator;

/**
 * Sorts the first elements of an array.
 */
public interface Sorter {
    /**
     * size counts the elements from index 0 that are sorted; the rest of the array is left out.
     */
    void sort(Object[] elements, int size, Comparator comparator);
}
