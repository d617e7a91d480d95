/*
 * Empty abstract class with no fields or methods, so subclasses gain nothing from it.
 */
package app.core;

public abstract class AbstractAdHelper {
}
