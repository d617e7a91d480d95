/*
 * Empty abstract class with nothing but a public no-argument constructor.
 */
package app.core;

public abstract class AbstractEventMarker {
  public AbstractEventMarker() {
  }
}
