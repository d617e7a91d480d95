/*
 * Checks the app's preference content provider as a client would see it. Values written into the
 * default shared preferences come back from a query on the provider's content URI, one row for
 * each key. The second test checks that the package manager resolves the provider's authority with
 * the exported flag set.
 */
package com.valdatro.slideandfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceProviderTest {

    @Test
    public void queryListsEachDefaultPreferenceWithItsType() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Writes one value of each of the five types the provider tells apart. commit() writes
        // synchronously, so every value is stored before the provider is created and queried.
        prefs.edit().putLong("a", 5L).putInt("b", 7).putString("c", "x").putBoolean("d", true).putFloat("e", 1.5f).commit();
        PreferenceProvider provider = Robolectric.setupContentProvider(PreferenceProvider.class);

        Cursor cursor = provider.query(Uri.parse("content://com.valdatro.slideandfly.PreferenceProvider"), null, null, null, null);

        Map<String, String> rows = new HashMap<>();
        while (cursor.moveToNext()) {
            // Column 0 is the key, column 1 the value read as a string and column 2 the type's
            // ordinal. Joining the last two as "value/ordinal" lets one map entry check both, so
            // key "a" must read "5/" followed by the Long ordinal.
            rows.put(cursor.getString(0), cursor.getString(1) + "/" + cursor.getInt(2));
        }
        // Exactly five rows are expected, so the query must list only the keys written above and
        // none twice.
        assertEquals(5, rows.size());
        assertEquals("5/" + PreferenceProvider.ColumnTypes.Long.ordinal(), rows.get("a"));
        assertEquals("7/" + PreferenceProvider.ColumnTypes.Int.ordinal(), rows.get("b"));
        assertEquals("x/" + PreferenceProvider.ColumnTypes.String.ordinal(), rows.get("c"));
        assertEquals("true/" + PreferenceProvider.ColumnTypes.Boolean.ordinal(), rows.get("d"));
        assertEquals("1.5/" + PreferenceProvider.ColumnTypes.Float.ordinal(), rows.get("e"));
    }

    @Test
    public void otherAppsMayQueryTheProvider() {
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider("com.valdatro.slideandfly.PreferenceProvider", 0).exported);
    }
}
