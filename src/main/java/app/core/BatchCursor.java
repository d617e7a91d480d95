/*
 * Keeps objects in the leading size slots of an array that grows when full. A sorted flag is
 * cleared by add, clear, setComparator and unordered removal, so lookups know whether the order
 * can be trusted. sort orders the slots with the Sorter when a comparator is set, or by natural
 * ordering otherwise, and indexOf then uses binary search on larger sorted lists. removeAt keeps
 * the order when duplicates are allowed or the list is sorted; otherwise it moves the last element
 * into the gap.
 */
package app.core;

import dk.lantevik.opengl.AllocGuard;

import java.lang.reflect.Array;
import java.nio.BufferOverflowException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A list of objects backed by an array that is enlarged when it is full.
 */
public class BatchCursor extends AllocGuard {

    /**
     * When false and the list is unsorted, removeAt may reorder elements instead of shifting them.
     */
    public final boolean allowDuplicates;
    public Comparator comparator;
    public Object[] elements;
    public int size;
    public boolean sorted;
    public Sorter sorter;

    public BatchCursor(int initSize, boolean allowDuplicates, Class<?> clazz, Comparator comparator) {
        this.allowDuplicates = allowDuplicates;
        this.elements = (Object[]) Array.newInstance(clazz, initSize);
        size = 0;
        this.comparator = comparator;
        sorted = false;
        sorter = new DefaultSorter();
    }

    /**
     * Leaves comparator null, so sort and binary search fall back to natural ordering, which needs
     * Comparable elements.
     */
    public BatchCursor(int initSize, boolean allowDuplicates, Class<?> clazz) {
        this.allowDuplicates = allowDuplicates;
        this.elements = (Object[]) Array.newInstance(clazz, initSize);
        size = 0;
        sorted = false;
        sorter = new DefaultSorter();
    }

    /**
     * Skips the work when already sorted unless force is set; force is needed after elements are
     * changed in place through getElements, which the flag cannot see.
     */
    public void sort(boolean force) {
        if (!sorted || force) {
            if (comparator != null) {
                sorter.sort(elements, size, comparator);
            } else {
                Arrays.sort(elements, 0, size);
            }
            sorted = true;
        }
    }

    /**
     * Appends the object, enlarging the backing array when it is full.
     */
    public final void add(Object n) {
        // When both debug flags are set, the enlargement is logged with the new length and the
        // class of the object being added.
        if (size >= elements.length) {
            elements = (Object[]) ArrayGrower.grow(elements);
            if (DebugFlags.traceAllocations && AllocGuard.debugEnabled) {
                String algClass = getClass().getSimpleName();
                String otherClass = n.getClass().getSimpleName();
                DebugFlags.log("FourPixels", "Enlarged array of class " + algClass + " to size: " + elements.length + ", due when adding object of class " + otherClass, new BufferOverflowException());
            }
        }
        elements[size] = n;
        sorted = false;
        size++;
    }


    public void addAll(BatchCursor other) {
        int size = other.getSize();
        Object[] elements = other.getElements();
        for (int i = 0; i < size; i++) {
            add(elements[i]);
        }
    }


    public final Object[] getElements() {
        return elements;
    }

    public int getSize() {
        return size;
    }

    /**
     * Uses a linear scan when the list is unsorted, when identity is requested, or for 16 or fewer
     * elements, and binary search otherwise, with any negative insertion point mapped to -1. For
     * example, 20 sorted elements without identity use binary search, while 10 use the scan.
     */
    public final int indexOf(Object n, boolean identity) {
        int size = this.size;
        boolean sorted = this.sorted;
        final Comparator comparator = this.comparator;
        final Object[] elements = this.elements;

        int pos = -1;

        if ((!sorted || identity || size <= 16)) {
            // Without a comparator, even a non-identity lookup compares references with ==.
            if (comparator == null || identity) {
                for (int pIdx = 0; pIdx < size; pIdx++) {
                    if (elements[pIdx] == n) {
                        pos = pIdx;
                        break;
                    }
                }
            } else {
                for (int pIdx = 0; pIdx < size; pIdx++) {
                    int compval = comparator.compare(elements[pIdx], n);
                    if (compval == 0) {
                        pos = pIdx;
                        break;
                    } else if (compval > 0) {
                        // In a sorted list nothing after a larger element can match, so the scan
                        // stops early.
                        if (sorted) {
                            break;
                        }
                    }
                }
            }
        } else {
            // Only the first size slots hold elements; the rest of the array is empty
            if (comparator != null) {
                pos = Arrays.binarySearch(elements, 0, size, n, comparator);
            } else {
                pos = Arrays.binarySearch(elements, 0, size, n);
            }
            if (pos < 0) {
                pos = -1;
            }
        }

        return pos;
    }

    public boolean contains(Object n, boolean identity) {
        return indexOf(n, identity) != -1;
    }

    public Object get(int idx) {
        return idx < size && idx >= 0 ? elements[idx] : null;
    }

    /**
     * Positions at or beyond size are ignored. Example with [a,b,c,d], unsorted and no duplicates
     * allowed: removing at 1 gives [a,d,c]; in the shifting branch it gives [a,c,d].
     */
    public void removeAt(int position) {
        if (position < size) {
            if (allowDuplicates || sorted) {
                // shift all elements left
                while (position < size) {
                    int off = position + 1;
                    // The last used slot is set to null so the array keeps no stale reference.
                    if (off < elements.length && off < size) {
                        elements[position] = elements[off];
                    } else {
                        elements[position] = null;
                    }
                    position++;
                }
            } else {
                elements[position] = elements[size - 1];
                elements[size - 1] = null;
                sorted = false;
            }
            size--;
        }
    }

    public boolean remove(Object n, boolean identity) {
        int pos = indexOf(n, identity);
        if (pos != -1) {
            removeAt(pos);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Leaves the sorted flag untouched, because dropping the tail keeps the remaining order.
     */
    public Object removeLast() {
        Object res = null;
        if (size > 0) {
            res = elements[size - 1];
            elements[size - 1] = null;
            size--;
        }
        return res;
    }

    /**
     * Nulls only the used slots so they release their references; the array keeps its grown
     * length.
     */
    public void clear() {
        for (int i = 0; i < size; i++)
            elements[i] = null;
        size = 0;
        sorted = false;
    }

    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
        sorted = false;
    }
}
