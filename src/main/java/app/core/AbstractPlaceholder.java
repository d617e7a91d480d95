/*
 * Declares an empty abstract type whose only member is a no-argument constructor.
 */
package app.core;

public abstract class AbstractPlaceholder {

    public AbstractPlaceholder() {
    }
}
