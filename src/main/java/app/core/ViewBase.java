package app.core;

/**
 * Empty abstract base class that declares no fields or methods for subclasses.
 */
public abstract class ViewBase {
}
