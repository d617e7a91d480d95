package app.core;

/**
 * Looks up a ClassAdapter for a class and reports whether a class is supported.
 */
public interface TypeRegistry {
    ClassAdapter findAdapter(Class type);

    boolean supportsType(Class type);
}
