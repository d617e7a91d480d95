/*
 * Immutable description of one preference: its stored name, how values from several devices are
 * combined, the value returned when nothing is stored, and the class used to read it back. Static
 * factories fix the combine type, and getResetKey names the counter that the settings manager uses
 * to version the key.
 */
package dk.lantevik.resources;

import app.core.Counter;
import app.core.PrefKeys;

import app.core.ContextHolder;

/**
 * A preference key with its merge type, default value and value class.
 */
public final class CloudPrefKey {
	public final String keyName;
	public final Object defaultValue;
	public final CloudSettingsManagerIf.PrefKeyType type;

	public final Class valueClass;

	private CloudPrefKey(final String keyName, final CloudSettingsManagerIf.PrefKeyType type, final Object defaultValue, final Class<?> valueClass) {
		this.keyName = keyName;
		this.type = type;
		this.defaultValue = defaultValue;
		this.valueClass = valueClass;
	}

	@Override
	public String toString() {
		// Throws so that code that concatenates a key into a string, instead of calling getName,
		// fails at once rather than using a wrong name.
		throw new UnsupportedOperationException("Are we trying to use cloud prefkey as old-style key?");
	}

	public static CloudPrefKey latest(final String key, final Object val, final Class valClass) {
		return new CloudPrefKey(key, CloudSettingsManagerIf.PrefKeyType.Latest, val, valClass);
	}

	public static CloudPrefKey max(final String key, final Object val, final Class valClass) {
		return new CloudPrefKey(key, CloudSettingsManagerIf.PrefKeyType.Max, val, valClass);
	}

	public static CloudPrefKey fromResource(final int keyNameId, final Object defVal, final Class valueClass) {
		// The name comes from an Android string resource, so ContextHolder.context must be set
		// before this runs. The key is also passed to PrefKeys.register.
		final var key = new CloudPrefKey(ContextHolder.context.getString(keyNameId), CloudSettingsManagerIf.PrefKeyType.NotInCloud, defVal, valueClass);
		PrefKeys.register(key);
		return key;
	}

	public static CloudPrefKey notInCloud(final String key, final Object val, final Class valClass) {
		return new CloudPrefKey(key, CloudSettingsManagerIf.PrefKeyType.NotInCloud, val, valClass);
	}

	public static CloudPrefKey sumInt(final String key) {
		return new CloudPrefKey(key, CloudSettingsManagerIf.PrefKeyType.Sum, 0, Integer.class);
	}

	public static CloudPrefKey sumCounter(final String key) {
		return new CloudPrefKey(key, CloudSettingsManagerIf.PrefKeyType.Sum, Counter.ZERO, Counter.class);
	}

	/**
	 * Type, default and value class are kept, so "score".withSuffix("_2") gives "score_2" with the
	 * same merge rules.
	 */
	public CloudPrefKey withSuffix(final String s) {
		return new CloudPrefKey(this.keyName + s, type, this.defaultValue, this.valueClass);
	}

	public final String getName() {
		return this.keyName;
	}

	public final Object getDefaultValue() {
		return this.defaultValue;
	}

	public final CloudSettingsManagerIf.PrefKeyType getType() {
		return this.type;
	}

	public final String getResetKey() {
		return this.keyName + "@RESET";
	}

	public final Class getValueClass() {
		return this.valueClass;
	}
}
