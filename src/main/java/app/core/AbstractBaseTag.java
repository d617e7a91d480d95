/*
 * Declares an empty abstract base type with only a no-argument constructor.
 */
package app.core;

public abstract class AbstractBaseTag {

    public AbstractBaseTag() {
    }
}
