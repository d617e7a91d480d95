/*
 * Abstract holder of one static method whose body is empty.
 */
package app.core;

public abstract class NoOpHelper {

  /**
   * Does nothing.
   */
  public static void doNothing() {
  }
}
