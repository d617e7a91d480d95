/*
 * Memberless abstract class, usable only as a base type.
 */
package app.core;

public abstract class BaseRegistry {

}
