/*
 * Holds a request's name, label and enabled flag, all fixed at construction, and leaves creating
 * and cancelling the request to subclasses.
 */
package app.core;

public abstract class AbstractRequest {
  public final String name;
  public final String label;
  public final boolean enabled;

  public AbstractRequest(String name, String label, boolean enabled) {
    this.name = name;
    this.label = label;
    this.enabled = enabled;
  }

  public abstract IntCounter createRequest();
  public abstract void cancel();
}
