package dk.lantevik.util;

/**
 * A fast xorshift random number generator.
 */
public class XorShiftRandom {
    public static final XorShiftRandom instance = new XorShiftRandom(System.nanoTime());

    private long seed;

    public XorShiftRandom(long seed) {
        // A zero state would stay zero under the xor-shifts, so a nonzero seed is put in its
        // place.
        this.seed = seed == 0 ? 0x9E3779B97F4A7C15L : seed;
    }

    public long nextLong() {
        seed ^= seed << 13;
        seed ^= seed >>> 7;
        seed ^= seed << 17;
        return seed;
    }

    /** A number from 0 (inclusive) to bound (exclusive). */
    public int nextInt(int bound) {
        // ">>> 1" clears the sign bit, so the remainder is never negative; a bound of 0 throws
        // ArithmeticException.
        return (int) ((nextLong() >>> 1) % bound);
    }

    /** A number from 0 (inclusive) to 1 (exclusive). */
    public float nextFloat() {
        // The top 24 bits over 2^24, which a float holds exactly.
        return (nextLong() >>> 40) / (float) (1L << 24);
    }
}
