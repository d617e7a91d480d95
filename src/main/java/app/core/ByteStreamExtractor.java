/*
 * Sets up a seeking extractor base with a timestamp-driven seeker over a stream of known length,
 * and offers a helper that reads big-endian ints from raw bytes.
 */
package app.core;

import com.google.android.gms.internal.ads.zzacb;
import com.google.android.gms.internal.ads.zzacg;
import com.google.android.gms.internal.ads.zzfw;

public final class ByteStreamExtractor extends zzacg {
    public ByteStreamExtractor(zzfw adjuster, long position, long streamLength) {
        // Passes the start position, one byte past it, the total stream length and fixed step
        // values straight to the superclass.
        super(new zzacb(), new TimestampSeeker(adjuster, null), position, 0L, position + 1, 0L, streamLength, 188L, 1000);
    }

    /** Reads a big-endian int starting at {@code offset}. */
    public static int readInt(byte[] bytes, int offset) {
        // Example: bytes 0x12 0x34 0x56 0x78 give 0x12345678. Masking each byte with 255 stops
        // negative bytes from sign-extending into the higher bits. The array must hold offset+3.
        return (bytes[offset + 3] & 255) | ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
    }
}
