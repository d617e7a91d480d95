package app.core;

import java.io.Closeable;

/**
 * Utility methods for closing {@link Closeable} objects.
 */
public abstract class Closeables {

  /**
   * Closes {@code closeable}; if {@code suppressed} is not null, a failure while closing
   * is added to it instead of being thrown.
   */
  public static final void closeAndSuppress(Closeable closeable, Throwable suppressed) {
    // A null closeable is ignored; a failure from close propagates only when there is no
    // suppressed throwable to attach it to.
    try {
      if (closeable != null) {
        if (suppressed == null) {
          closeable.close();
        } else {
          try {
            closeable.close();
          } catch (Throwable e) {
            suppressed.addSuppressed(e);
          }
        }
      }
    } catch (Throwable t) {
      // Rethrows the original throwable unchanged, including checked exceptions, without wrapping
      // it.
      throw rethrowUnchecked(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    // The cast to T is erased at runtime, so t is thrown as it is.
    throw (T) t;
  }
}
