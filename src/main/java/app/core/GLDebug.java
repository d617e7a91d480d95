/*
 * Holds one global debug switch, false until some code sets it.
 */
package app.core;

public final class GLDebug {
    public static boolean enabled;

    private GLDebug() {
    }
}
