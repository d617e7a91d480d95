package app.core;

import javax.crypto.spec.SecretKeySpec;

/**
 * The game's secret key, made once per process.
 */
public final class HashHolder {
    /**
     * Null until a key is created; HashInitialiser.initialise clears it again.
     */
    public static SecretKeySpec key;

    private HashHolder() {
    }
}
