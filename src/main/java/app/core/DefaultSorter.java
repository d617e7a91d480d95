package app.core;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A stable sort: elements that compare equal keep their order.
 */
public class DefaultSorter implements Sorter {
    @Override
    public void sort(Object[] elements, int size, Comparator comparator) {
        // Only the first size slots are sorted; Arrays.sort on objects is stable.
        Arrays.sort(elements, 0, size, comparator);
    }
}
