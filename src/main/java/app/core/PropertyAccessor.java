package app.core;

/**
 * A Property that is also a two-argument function, reading a value from a target and a key.
 */
public interface PropertyAccessor extends Property, Function2 {

    public interface Accessor extends PropertyGetter, Function2 {
    }

    Accessor getAccessor();

    Object get(Object target, Object key);
}
