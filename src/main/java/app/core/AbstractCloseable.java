/*
 * Declares an abstract base type that implements Closeable and adds no members of its own.
 */
package app.core;

import java.io.Closeable;

public abstract class AbstractCloseable implements Closeable {
}
