/*
 * Exposes one iterator and one iterable, created once at class load; both getters hand back these
 * same shared instances rather than new ones.
 */
package app.core;

import java.util.Iterator;

public abstract class EmptyIterables {

  public static final Iterator emptyIterator = new NoOpIterator();
  public static final Iterable emptyIterable = new NoOpIterable();

  public static Iterable getEmptyIterable() {
    return emptyIterable;
  }

  public static Iterator getEmptyIterator() {
    return emptyIterator;
  }
}
