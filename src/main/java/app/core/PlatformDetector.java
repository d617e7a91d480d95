/*
 * Resolves classes by name once, during static initialisation, to tell a real Android runtime
 * apart from Robolectric tests.
 */
package app.core;

public final class PlatformDetector {
    public static final Class memoryClass = loadClass("libcore.io.Memory");
    // true when running under Robolectric.
    public static final boolean isRobolectric = loadClass("org.robolectric.Robolectric") != null;

    /**
     * Catching Throwable turns any load failure, including linkage errors, into null rather than a
     * static-init failure.
     */
    public static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isAndroid() {
        return getMemoryClass() != null && !isRobolectric;
    }

    public static Class getMemoryClass() {
        return memoryClass;
    }
}
