/*
 * Holds a single shared int; the class has no instances.
 */
package app.core;

public final class TraceMarker {
    public static int value;

    private TraceMarker() {
    }
}
