/*
 * Empty abstract base class whose subclasses supply all state and behavior.
 */
package app.core;

public abstract class AbstractEventBase {
  public AbstractEventBase() {
  }
}
