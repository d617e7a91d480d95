/*
 * Empty abstract base class that declares no fields or methods for subclasses.
 */
package app.core;

public abstract class EventBase {
}
