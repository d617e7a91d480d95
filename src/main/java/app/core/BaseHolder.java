/*
 * Abstract class with no members; it serves purely as a common supertype.
 */
package app.core;

public abstract class BaseHolder {
}
