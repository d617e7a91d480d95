/*
 * Declares an empty abstract base type with no fields, methods or behavior of its own.
 */
package app.core;

public abstract class BasePayload {
}
