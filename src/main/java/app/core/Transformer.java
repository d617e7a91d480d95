package app.core;

/**
 * Single-method contract that maps one object to another, without type parameters.
 */
public interface Transformer {
    Object transform(Object object);
}
