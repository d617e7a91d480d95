/*
 * Builds an AES SecretKeySpec from the first 32 hex digits of a secret and folds the salt's UTF-8
 * bytes into it by XOR.
 */
package app.core;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

public final class HashUtils {
    private HashUtils() {
    }

    /** An AES key from 32 hexadecimal digits and a salt. */
    public static SecretKeySpec createKey(String hexSecret, String salt) {
        final byte[] key = new byte[16];
        for (int i = 0; i < key.length; i++) {
            // Each pair of hex digits gives one byte. Fewer than 32 digits, or a non-hex pair,
            // throws.
            key[i] = (byte) Integer.parseInt(hexSecret.substring(2 * i, 2 * i + 2), 16);
        }
        final byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < saltBytes.length; i++) {
            // Salt bytes wrap around the 16-byte key: salt byte 16 lands on key[0] again.
            key[i % key.length] ^= saltBytes[i];
        }
        return new SecretKeySpec(key, "AES");
    }
}
