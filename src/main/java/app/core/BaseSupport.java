/*
 * Abstract type with no fields or methods, only for subclassing.
 */
package app.core;

public abstract class BaseSupport {
}
