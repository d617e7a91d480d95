package app.core;

import java.util.Arrays;

public final class ArrayGrower {
    private ArrayGrower() {
    }

    /** A copy of the array with twice its length. */
    public static Object grow(Object[] array) {
        // Math.max keeps an empty array growing: length 0 becomes 1.
        return Arrays.copyOf(array, Math.max(1, array.length * 2));
    }
}
