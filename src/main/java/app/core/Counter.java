/*
 * An immutable int count. plus returns a new Counter, so ZERO.plus(3) is 3 while ZERO stays 0.
 * Equality, hash and ordering all use the value alone.
 */
package app.core;

public final class Counter implements Comparable<Counter> {
    public static final Counter ZERO = new Counter(0);

    private final int value;

    public Counter(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public Counter plus(int amount) {
        // This is plain int addition, so going past Integer.MAX_VALUE wraps to a negative value.
        return new Counter(value + amount);
    }

    @Override
    public int compareTo(Counter other) {
        return Integer.compare(value, other.value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Counter && ((Counter) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
