/*
 * Abstract string key/value pair; of() creates instances as NamedValueImpl.
 */
package app.core;

public abstract class NamedValue {
    public abstract String key();

    public abstract String value();

    public static NamedValue of(String key, String value) {
        return new NamedValueImpl(key, value);
    }
}
