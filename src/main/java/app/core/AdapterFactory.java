/*
 * Declares one factory method that builds an Adapter for a given model class.
 */
package app.core;

public interface AdapterFactory {
    Adapter createInstance(Class modelClass);
}
