/*
 * Stores settings per device and combines them on read. This device writes only to mySetts, while
 * otherSetts hold copies of other devices' data loaded from cloud JSON; values that never leave
 * the device live in localStore. getValue resolves a key's current versioned name, then runs a
 * Merger over every device store by Latest timestamp, Max or Sum. initialize must run first, since
 * it sets the device id and all stores; toCloudJson and loadFromJson exchange the whole set.
 */
package dk.lantevik.resources;

import android.os.Build;

import app.core.CloudCodec;
import app.core.Counter;
import app.core.PreferenceStore;
import app.core.InMemorySettings;
import app.core.AppInfo;
import app.core.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudSettingsManagerAdapter implements CloudSettingsManagerIf {

	/**
	 * Holds NotInCloud values, this device's id and the list of known device ids, and is also the
	 * legacy source that mergeFromLocal moves cloud keys out of.
	 */
	public PreferenceStore localStore;

	/**
	 * Parallel to otherSetts: entry i names the device whose store is otherSetts[i]. This device
	 * is never listed.
	 */
	public String[] otherDevIds;

	public String myDeviceId;

	public PreferenceStore[] otherSetts;
	public PreferenceStore mySetts;

	/**
	 * When true, keys in the cloud JSON carry a type suffix, Float values may be stored, and Long
	 * reads do not fall back to int.
	 */
	public boolean typeInfoEnabled;

	// for debug, may be null
	public CloudPrefKey debugKey;

	public CloudSettingsManagerAdapter() {
		this.localStore = createLocalStore();
	}

	public CloudSettingsManagerAdapter(PreferenceStore forUnitTests) {
		this.localStore = forUnitTests;
	}

	public synchronized void initNotInCloud(
		final CloudPrefKey key
	) {
		// Writes only when the name is absent, so an existing value is never replaced; cloud key
		// types are ignored.
		if (key.getType() == PrefKeyType.NotInCloud) {
			final var keyName = versionedKey(key);
			if (!localStore.contains(keyName))
				putTyped(localStore, keyName, key.getDefaultValue());
		}
	}

	public boolean isCloudVersionCurrent() {
		boolean cloudOk = true;
		final var cloudV = getCloudVersion();
		for (var i = 0; i < otherDevIds.length; i++) {
			final var theirV = otherSetts[i].getInt("@CloudVer");
			// Any other device that saved with a higher cloud version makes this false. With this
			// app at 3, devices at 2 and 3 pass, one at 4 fails, and toCloudJson then throws.
			cloudOk &= theirV <= cloudV;
		}
		return cloudOk;
	}

	public final Iterator jsonKeys(
		final JSONObject j
	) {
		return j.keys();
	}

	public final void mergeFromLocal(
		final String key,
		final Class valueClass
	) {
		// merge new keys from localStore
		if (mySetts == null || localStore == null) throw new IllegalStateException(mySetts + ", " + localStore);
		// The value moves once: mySetts gains it, with the value class's default as fallback, and
		// the removal leaves nothing for later calls to move.
		if (!mySetts.contains(key) && localStore.contains(key)) {

			putTyped(mySetts, key, readOrDefault(localStore, key, valueClass));
			localStore.remove(key);
		}
	}

	public final void cleanupVersions(
		final CloudPrefKey key
	) {

		final var v = getVersionCounter(key);

		// Removes every version below the current one from mySetts. With counter 2 it drops
		// "score" and "score@1", plus their "@TS" entries for Latest keys, and keeps "score@2".
		for (var i = 0; i < v; i++) {
			final var oldKey = i == 0 ? key.getName() : key.getName() + "@" + i;
			mySetts.remove(oldKey, false);
			if (key.getType() == PrefKeyType.Latest) mySetts.remove(timestampKey(oldKey), false);
		}
	}

	public synchronized void resetKey(
		final CloudPrefKey key
	) {
		// For a local key, removing the entry makes the next read return the key's default.
		if (key.getType() == PrefKeyType.NotInCloud) {
			localStore.remove(key.getName());
		} else {
			final var name = key.getResetKey();
			// Takes the highest reset counter on any device and stores one more in mySetts, so
			// once devices sync they all switch names. A max of 1 becomes 2, and "score" is then
			// read as "score@2".
			final var v = (Integer) mergeAcrossDevices(PrefKeyType.Max, name, 0, Integer.class);
			putTyped(mySetts, name, v + 1);
			cleanupVersions(key);
		}
	}

	public JSONObject toCloudJson() {

		if (!isCloudVersionCurrent())
			throw new IllegalStateException("Cloud save not allowed, too low version number: " + getCloudVersion());

		final var j = new JSONObject();

		try {
			mySetts.putBoolean("CloudTypeInfo", typeInfoEnabled);

			mySetts.putInt("@CloudVer", getCloudVersion());
			mySetts.putLong("@CloudTs", System.currentTimeMillis());

			mySetts.putInt("@CloudAppVerCode", AppInfo.get().versionCode);

			// Raised on every save. loadFromJson on another device replaces its copy only when
			// this number is higher than the one it holds.
			mySetts.increment("@DevDataVer", 1);

			mySetts.remove("@PREF_KEY_FOR_APP_VERSION_CODE");
			mySetts.remove("@PREF_KEY_FOR_FILE_TIME_STAMP");
			mySetts.remove("CloudTs");

			final var numDevices = otherDevIds.length;

			for (var i = 0; i < numDevices; i++) {
				final var s = otherSetts[i];
				// Each other device is written with its own CloudTypeInfo flag, so copies saved
				// without suffixes stay without them.
				j.put(otherDevIds[i], new JSONObject(withTypeSuffixes(s.getAll(), s.readBoolean("CloudTypeInfo"))));
			}

			j.put(myDeviceId, new JSONObject(withTypeSuffixes(mySetts.getAll(), typeInfoEnabled)));
			return j;
		} catch (Exception exc) {
			throw new RuntimeException("errr: " + exc);
		}
	}

	public synchronized byte[] toCloudBytes() {
		return CloudCodec.encode(toCloudJson().toString().getBytes(CHARSET));
	}

	public synchronized void setValue(
		final CloudPrefKey key,
		final Comparable value
	) {
		// versionedKey runs first and may move a legacy local value and delete old versions.
		// Latest also stamps the time so that merges prefer this write; Sum values change only
		// through addInt or addCounter.
		final var keyName = versionedKey(key);
		switch (key.getType()) {
			case NotInCloud -> putTyped(localStore, keyName, value);
			case Latest -> {
				putTyped(mySetts, keyName, value);
				updateTimestamp(keyName);
			}
			case Max -> putTyped(mySetts, keyName, value);
			case Sum ->
				throw new UnsupportedOperationException("Not allowed to do set on SUM-type: " + key.getName());
		}
	}

	public void setDebugKey(
		final CloudPrefKey key
	) {
		debugKey = key;
	}

	public final void putTyped(
		final PreferenceStore str,
		final String key,
		final Object value
	) {
		// Chooses the store method by the value's runtime class. A Float throws
		// IllegalStateException unless type info is enabled, and any class not listed throws.
		if (value instanceof Integer) {
			str.putInt(key, (Integer) value);
		} else if (value instanceof String) {
			str.putString(key, (String) value);
		} else if (value instanceof Counter) {
			str.putCounter(key, (Counter) value);
		} else if (value instanceof Boolean) {
			str.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			str.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			requireTypeInfo();
			str.putFloat(key, (Float) value);
		} else {
			throw new RuntimeException("Unknown type " + key + "_" + value.getClass().getName());
		}
	}

	public final String typeSuffix(
		final Object value
	) {
		// Only Boolean, String, Integer, Float and Long have suffixes, matching the letters that
		// stripTypeSuffix and coerceByTypeSuffix accept. Any other value, Counter included,
		// throws.
		if (value instanceof Boolean) return "$B";
		if (value instanceof String) return "$S";
		if (value instanceof Integer) return "$I";
		if (value instanceof Float) return "$F";
		if (value instanceof Long) return "$L";
		throw new RuntimeException("Unknown type " + value + "_" + value.getClass().getName());
	}

	public final void updateTimestamp(
		final String versionedKeyName
	) {
		final var timestampKey = timestampKey(versionedKeyName);
		mySetts.putLong(timestampKey, System.currentTimeMillis());
	}

	/**
	 * @return the final value
	 */
	public synchronized int addInt(
		final CloudPrefKey action,
		final int val
	) {
		final var key = versionedKey(action);

		switch (action.getType()) {
			case Sum -> {
				// Adds only to this device's share; the total seen by getValue is the sum over all
				// device stores.
				return mySetts.increment(key, val);
			}
			case Max, Latest -> {
				// Reads the merged value, writes the sum into mySetts and merges again. For a Max
				// key at 5 on another device, adding 2 stores 7 here and returns 7.
				setValue(action, (Integer) getValue(action) + val);
				return (Integer) getValue(action);
			}
			case NotInCloud -> {
				return localStore.incrementWithDefault(key, val, (Integer) action.getDefaultValue());
			}
		}
		throw new RuntimeException(action.getType().toString());
	}

	public synchronized Counter addCounter(
		final CloudPrefKey action,
		final Counter val
	) {
		final var key = versionedKey(action);

		switch (action.getType()) {
			case Sum -> {
				return mySetts.addCounter(key, val, Counter.ZERO);
			}
			case Max, Latest -> {
				final var res = ((Counter) getValue(action)).intValue();
				setValue(action, new Counter(res + val.intValue()));
				return (Counter) getValue(action);
			}
			case NotInCloud -> {
				return localStore.addCounter(key, val, Counter.ZERO);
			}
		}
		throw new RuntimeException(action.getType().toString());
	}

	public final Map withTypeSuffixes(
		final Map j,
		final boolean enabled
	) {
		// The entry "score"=5 becomes "score$I"=5 in a new map. When disabled, the given map
		// itself is returned.
		if (enabled) {
			final var res = new HashMap(j.size());
			for (final Map.Entry entry : (Set<Map.Entry>) j.entrySet()) {
				final var v = entry.getValue();
				res.put((String) entry.getKey() + typeSuffix(v), v);
			}
			return res;
		} else {
			return j;
		}
	}

	public final void requireTypeInfo() {
		if (!typeInfoEnabled) {
			throw new IllegalStateException("Requires type info");
		}
	}

	public final String versionedKey(
		final CloudPrefKey key
	) {
		if (key.getType() == PrefKeyType.NotInCloud) {
			return key.getName();
		} else {
			// Each call first moves any legacy value under the base name out of localStore, then
			// builds the name from the reset counter: 0 gives "score", 3 gives "score@3".
			// cleanupVersions then deletes older versions, so only the returned name remains in
			// mySetts.
			mergeFromLocal(key.getName(), key.getValueClass());

			final var v = getVersionCounter(key);

			final var r = v == 0 ? key.getName() : key.getName() + "@" + v;
			cleanupVersions(key);

			return r;
		}
	}

	public boolean existsLocally(final CloudPrefKey key) {
		if (key.getType() == PrefKeyType.NotInCloud) {
			return localStore.contains(key.getName());
		} else throw new UnsupportedOperationException("" + key.getType());
	}

	public void loadFromJson(
		final JSONObject mm
	) {
		try {
			final var newSetts = new ArrayList<PreferenceStore>();
			final var newDevIds = new ArrayList<String>();

			for (final var iter = jsonKeys(mm); iter.hasNext(); ) {
				final var devId = (String) iter.next();

				// This device's own entry is skipped, so mySetts is never overwritten from the
				// cloud.
				if (devId.equals(myDeviceId)) continue;

				final var devStrs = (JSONObject) mm.get(devId);

				// handle new format that can contain type info
				final PreferenceStore typed = new InMemorySettings();
				for (final var iter2 = jsonKeys(devStrs); iter2.hasNext(); ) {
					final var key = (String) iter2.next();
					final var value = devStrs.get(key);

					// Keys lose their type suffix and values are converted to the type it names,
					// so "score$I" arrives as "score" holding an Integer.
					putTyped(
						typed,
						stripTypeSuffix(key),
						coerceByTypeSuffix(key, value));
				}

				final var existingSetts = openDeviceStore(devId);

				// replace the stored copy if the incoming data version is newer, or neither has one
				if (typed.getInt("@DevDataVer") > existingSetts.getInt("@DevDataVer")
					|| typed.getInt("@DevDataVer") == 0 && existingSetts.getInt("@DevDataVer") == 0) {
					existingSetts.clear();
					existingSetts.putAll(typed);
				}
				// Stores are kept even when not replaced. The list is rebuilt only from ids in the
				// JSON, so devices missing from it drop out of otherDevIds.
				newSetts.add(existingSetts);
				newDevIds.add(devId);
			}

			otherDevIds = newDevIds.toArray(new String[newDevIds.size()]);
			otherSetts = newSetts.toArray(new PreferenceStore[newSetts.size()]);

			final var str = new StringBuffer();
			// Ids are joined with a trailing comma, as in "a,b,". String.split in initialize drops
			// the trailing empty part and yields two ids.
			for (var i = 0; i < otherDevIds.length; i++) {
				str.append(otherDevIds[i]);
				str.append(",");
			}

			localStore.putString("PREF_KEY_ALL_DEVICE_NAMES_FOR_CLOUD_SAVE", str.toString());

			DebugLog.logCloudDeviceCount(otherSetts.length + 1);

		} catch (final JSONException exc) {
			throw new RuntimeException(exc);
		}
	}

	public synchronized void loadFromBytes(
		final byte[] bb
	) {
		try {
			// A JSONException from parsing is only logged and leaves the stores unchanged. One
			// thrown inside loadFromJson arrives wrapped in RuntimeException and is not caught
			// here.
			final var jsonStr = new String(CloudCodec.decode(bb));
			loadFromJson(new JSONObject(jsonStr));
		} catch (JSONException e) {
			DebugLog.logException(e);
		}
	}

	public final Object coerceByTypeSuffix(
		final String key,
		final Object value
	) {
		// convert the value to the type given by the key's type suffix
		if (key.length() > 2
			&& key.charAt(key.length() - 2) == '$'
			&& "BSIFL".contains(key.subSequence(key.length() - 1, key.length()))
		) {
			// org.json can return a number as a different Number type than was saved, so I, F and
			// L convert through Number while B and S pass as they are.
			return switch (key.charAt(key.length() - 1)) {
				case 'B', 'S':
					yield value;
				case 'I':
					yield value instanceof Integer ? value : ((Number) value).intValue();
				case 'F':
					yield value instanceof Float ? value : ((Number) value).floatValue();
				case 'L':
					yield value instanceof Long ? value : ((Number) value).longValue();
				default:
					throw new RuntimeException("Unknown type " + key + ", " + value.getClass().getName());
			};

		} else {
			// Keys without a recognized suffix, such as "score$X" or the bare two-character "$I",
			// keep their value unchanged.
			return value;
		}
	}

	public final String stripTypeSuffix(
		final String key
	) {
		// Same test as coerceByTypeSuffix: "score$I" gives "score", while "score" or "score$X" is
		// returned as is.
		return key.length() > 2
			&& key.charAt(key.length() - 2) == '$'
			&& "BSIFL".contains(key.subSequence(key.length() - 1, key.length())) ?
			key.substring(0, key.length() - 2) : key;
	}

	public synchronized <T extends Comparable> T getValue(
		final CloudPrefKey key
	) {
		final var keyName = versionedKey(key);
		// A local key falls back to its own default when absent. A cloud key starts the merge from
		// that default, which is the result when no device store holds the versioned name.
		return (T) (key.getType() == PrefKeyType.NotInCloud ?
			(Comparable) readWithFallback(localStore, keyName, (Comparable) key.getDefaultValue(), key.getValueClass())
			:
			mergeAcrossDevices(key.getType(), keyName, (Comparable) key.getDefaultValue(), key.getValueClass()));
	}

	public final Object defaultValueFor(
		final Class valueClass
	) {
		// Defaults are per class, not per key, and Boolean maps to true. In this class it is
		// called only from readOrDefault.
		if (valueClass == Integer.class) return 0;
		if (valueClass == String.class) return "";
		if (valueClass == Counter.class) return Counter.ZERO;
		if (valueClass == Boolean.class) return true;
		if (valueClass == Long.class) return 0L;
		if (valueClass == Float.class) return 0f;
		throw new RuntimeException("errrrr: " + valueClass);
	}

	public synchronized int deviceCount() {
		return otherDevIds.length;
	}

	public final Comparable mergeAcrossDevices(
		final PrefKeyType mergeFunc,
		final String keyName,
		final Comparable defVal,
		final Class valueClass
	) {
		final var merger = createMerger(mergeFunc, keyName, defVal, valueClass);
		// Other devices are merged in otherDevIds order and this device last. A later store must
		// be strictly newer or larger to win, so this device loses ties, and merging may delete
		// the key from stores that did not win.
		for (final var other : otherSetts) merger.mergeFrom(other);
		merger.mergeFrom(mySetts);
		return (Comparable) merger.getResult();
	}

	public final Merger createMerger(
		final PrefKeyType mergeFunc,
		final String keyName,
		final Object defVal,
		final Class valueClass
	) {
		final Merger merger;
		switch (mergeFunc) {
			case Latest -> merger = new LatestMerger(keyName, defVal, valueClass);
			case Sum -> {
				if (valueClass == Integer.class) {
					merger = new SumIntMerger(keyName);
				} else if (valueClass == Counter.class) {
					merger = new SumCounterMerger(keyName);
				} else throw new IllegalStateException("Unexpected class: " + valueClass);
			}
			case Max -> {
				if (!(defVal instanceof Comparable))
					throw new IllegalArgumentException("non comparable class " + valueClass);
				merger = new MaxMerger(keyName, (Comparable) defVal, valueClass);
			}
			case NotInCloud -> throw new IllegalStateException("Non-cloud pref");
			default -> merger = null;
		}
		return merger;
	}

	public abstract class Merger {
		public boolean applied;

		public String prefKey;
		public Class valueClass;
		public Object value;

		public Merger(
			final String prefKey,
			final Object defaultValue,
			final Class<Object> valueClass
		) {
			this.prefKey = prefKey;
			this.valueClass = valueClass;
			value = defaultValue;
		}

		public final Object getResult() {
			return value;
		}

		public final void mergeFrom(
			final PreferenceStore theirs
		) {
			if (theirs == null) throw new IllegalStateException("null3");

			// A store without the key is skipped, so if none has it the result stays the default.
			// A Max merge over stores holding 4 and 2 returns 4 and deletes the key from the store
			// holding 2.
			if (theirs.contains(prefKey)) {
				final var their = readOrDefault(theirs, prefKey, valueClass);
				final var changed = mergeValue(theirs, their, !applied);
				applied = true;
				// drop keys that did not contribute to the result
				if (!changed) removeKey(theirs);
			}
		}

		public abstract boolean mergeValue(
			PreferenceStore store,
			Object value,
			final boolean first
		);

		public void removeKey(
			final PreferenceStore store
		) {
			store.remove(prefKey);
		}

		public final void setValue(final Object value) {
			this.value = value;
		}
	}


	public class LatestMerger extends Merger {
		public final String timestampKey;

		public long latestTimestamp;

		public LatestMerger(
			final String key,
			final Object defaultValue,
			final Class<Object> valueClass
		) {
			super(key, defaultValue, valueClass);
			timestampKey = timestampKey(key);
		}

		@Override
		public boolean mergeValue(
			final PreferenceStore store,
			final Object value,
			final boolean first
		) {
			// A missing timestamp reads as 0, so an unstamped value wins only when it comes from
			// the first store holding the key.
			final var theirTimestamp = (Long) readWithFallback(
				store, timestampKey, 0l, Long.class);

			final var newer = first || theirTimestamp > latestTimestamp;

			if (newer) {
				setValue(value);
				latestTimestamp = theirTimestamp;
				return true;
			}

			return false;
		}

		@Override
		public void removeKey(
			final PreferenceStore store
		) {
			super.removeKey(store);
			store.remove(timestampKey);
		}
	}

	public class MaxMerger extends Merger {
		public MaxMerger(final String key, final Comparable<Object> defaultValue, final Class<Comparable<Object>> valueClass) {
			super(key, defaultValue, (Class) valueClass);
		}

		@Override
		public boolean mergeValue(final PreferenceStore store, final Object value, final boolean first) {
			return mergeComparable(store, (Comparable) value, first);
		}

		/**
		 * The first store wins even when it is below the default: a default of 10 and a single
		 * store holding 3 give 3.
		 */
		public boolean mergeComparable(PreferenceStore store, Comparable their, boolean first) {
			// keeps the highest value
			if (first || their.compareTo((Comparable) value) > 0) {
				setValue(their);
				return true;
			}

			return false;
		}
	}

	public class SumIntMerger extends Merger {
		public SumIntMerger(final String key) {
			super(key, 0, (Class) Integer.class);
		}

		@Override
		public boolean mergeValue(final PreferenceStore store, final Object value, final boolean first) {
			return mergeInt(store, (Integer) value, first);
		}

		public boolean mergeInt(PreferenceStore store, Integer their, boolean first) {
			// first is ignored because the sum starts at 0. Stores holding 3, 0 and 4 give 7, and
			// the store holding 0 loses its key.
			if (their != 0) {
				setValue(their + (Integer) value);
				return true;
			}
			return false;
		}
	}

	public class SumCounterMerger extends Merger {
		public SumCounterMerger(final String key) {
			super(key, Counter.ZERO, (Class) Counter.class);
		}

		@Override
		public boolean mergeValue(final PreferenceStore store, final Object value, final boolean first) {
			return mergeCounter(store, (Counter) value, first);
		}

		public boolean mergeCounter(PreferenceStore store, Counter their, boolean first) {
			final int counterValue = their.intValue();
			if (counterValue != 0) {
				setValue(((Counter) value).plus(counterValue));
				return true;
			}
			return false;
		}
	}

	@Override
	public synchronized String toString() {
		final var sb = new StringBuilder();
		sb.append("CloudSettingsManagerAdapter{");
		sb.append("myDeviceId=");
		sb.append(myDeviceId);
		sb.append(",");
		if (debugKey != null) {
			sb.append("debugPrintKey=");
			sb.append(debugKey.getName());
			sb.append(",");

			// versionedKey can move a legacy value and delete old versions, so printing the
			// manager with a debug key set changes mySetts.
			final var debugKeyName = versionedKey(debugKey);
			sb.append("debugPrintKeyVersioned=");
			sb.append(debugKeyName);
			sb.append(",");

			sb.append("otherDeviceIds={");
			for (final var devId : otherDevIds) {
				final var his = openDeviceStore(devId);
				final var val = readOrDefault(his, debugKeyName, debugKey.getValueClass());
				sb.append(devId);
				sb.append("=");
				sb.append(val + "");
				sb.append(",");
			}
		}
		sb.append('}');
		return sb.toString();
	}

	public final Integer getVersionCounter(
		final CloudPrefKey key
	) {
		// The highest reset count on any device, or 0 when none has one, so a reset made anywhere
		// applies everywhere once synced.
		return (Integer) mergeAcrossDevices(PrefKeyType.Max, key.getResetKey(), 0, Integer.class);
	}

	public final Object readOrDefault(
		final PreferenceStore store,
		final String key,
		final Class valueClass
	) {
		return readWithFallback(store, key, defaultValueFor(valueClass), valueClass);
	}

	public final Object readWithFallback(
		final PreferenceStore store,
		final String key,
		final Object defaultValue,
		final Class valueClass
	) {
		try {
			if (!store.contains(key))
				return defaultValue;
			if (valueClass == Integer.class) {
				return store.getInt(
					key, defaultValue == null ? 0 : (Integer) defaultValue);
			} else if (valueClass == String.class) {
				return store.getString(
					key, (String) defaultValue);
			} else if (valueClass == Counter.class) {
				return store.getCounter(
					key, (Counter) defaultValue);
			} else if (valueClass == Boolean.class) {
				return store.getBoolean(
					key, defaultValue == null ? false : (boolean) defaultValue);
			} else if (valueClass == Long.class) {
				final var defaultVal = defaultValue == null ? 0l : (Long) defaultValue;

				try {
					return store.getLong(key, defaultVal);
				} catch (ClassCastException exc) {
					// Be lenient when reading without type info - convert int if needed
					if (typeInfoEnabled) throw exc;
					return (long) store.getInt(key, (int) defaultVal);
				}

			} else if (valueClass == Float.class) {
				return store.getFloat(key, defaultValue == null ? 0f : (Float) defaultValue);
			}
			throw new RuntimeException("errrrr: " + key + " " + valueClass);
		} catch (ClassCastException exc) {
			throw new RuntimeException("Missing type info? : " + key + " " + valueClass, exc);
		}
	}

	public final String timestampKey(final String key) { return key + "@TS"; }

	public void initialize(
		final boolean typeInfoEnabled
	) {
		this.typeInfoEnabled = typeInfoEnabled;

		myDeviceId = localStore.getString("PREF_KEY_MY_DEVICE_ID_FOR_CLOUD_SAVE", null);

		// consider device id invalid if we change model or other data
		final var myDevId_deviceData = localStore.getString("PREF_KEY_MY_DEVICE_DATA_FOR_CLOUD_SAVE", "");
		final var deviceData = computeDeviceData();
		// The stored id is reused only if it exists and the device data saved with it still
		// matches.
		if (myDeviceId == null || !myDevId_deviceData.equals(deviceData)) {
			// The model name has characters outside [a-zA-Z0-9_] removed, then gets the hex of a
			// random int plus nanoTime, then the hex of the device data's hash.
			myDeviceId = Build.MODEL.replaceAll("[^a-zA-Z0-9_]", "")
				+ Integer.toHexString(new Random().nextInt() + (int) System.nanoTime())
				+ Integer.toHexString(deviceData.hashCode())
			;

			localStore.putString("PREF_KEY_MY_DEVICE_ID_FOR_CLOUD_SAVE", myDeviceId);
			localStore.putString("PREF_KEY_MY_DEVICE_DATA_FOR_CLOUD_SAVE", computeDeviceData());
		}

		mySetts = openDeviceStore(myDeviceId);

		final var otherDevs_str = localStore.getString("PREF_KEY_ALL_DEVICE_NAMES_FOR_CLOUD_SAVE",
			null);
		// A missing or empty list gives no other devices, and the trailing comma written by
		// loadFromJson adds no empty id.
		otherDevIds = otherDevs_str != null && !otherDevs_str.isEmpty() ? otherDevs_str.split(",") : new String[]{};

		otherSetts = new PreferenceStore[otherDevIds.length];
		for (var i = 0; i < otherDevIds.length; i++) otherSetts[i] = openDeviceStore(otherDevIds[i]);

		DebugLog.logCloudDeviceCount(otherSetts.length + 1);
	}

	public abstract PreferenceStore createLocalStore();

	/**
	 * Compared with equals against the value saved with the id. Any change produces a new device
	 * id at initialize.
	 */
	public abstract String computeDeviceData();

	public abstract int getCloudVersion();

	public abstract PreferenceStore openDeviceStore(
		final String deviceIdentifier
	);

}
