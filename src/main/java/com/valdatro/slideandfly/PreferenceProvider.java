/*
 * Exposes the app's default shared preferences read-only through a content provider. query builds
 * a fresh in-memory table on each call, with one row per stored key, holding the key, its value as
 * text and a ColumnTypes ordinal so a reader can parse the text back. insert, update and delete
 * change nothing and report no effect.
 */
package com.valdatro.slideandfly;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.Map;

public class PreferenceProvider extends ContentProvider {

    /**
     * The column order must match the order of the rowBuilder.add calls in query.
     */
    public static final String [] columnNames = {"KEY","VALUE","TYPE"};

    public PreferenceProvider () {
    }

    @Override
    public int delete(Uri uri, String selection, String [] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed, because preferences are read anew on every query.
        return true;
    }

    // One row per default shared preference: KEY, VALUE (as text), TYPE (ColumnTypes ordinal)
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(columnNames);
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Map<String, ?> all = defaultPreferences.getAll();
        for (String key : all.keySet()) {
            MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
            Object value = all.get(key);
            int type;
            rowBuilder.add(key);
            rowBuilder.add(value.toString());
            // Example: an Integer 5 gives VALUE "5" and TYPE 1, the ordinal of Int.
            if (value instanceof Long) {
                type = ColumnTypes.Long.ordinal();
            } else if (value instanceof Integer) {
                type = ColumnTypes.Int.ordinal();
            } else if (value instanceof String) {
                type = ColumnTypes.String.ordinal();
            } else if (value instanceof Boolean) {
                type = ColumnTypes.Boolean.ordinal();
            } else if (value instanceof Float) {
                type = ColumnTypes.Float.ordinal();
            } else {
                // Any other stored type, such as a string set, aborts the whole query.
                throw new RuntimeException("error: " + value);
            }
            rowBuilder.add(type);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The ordinals are the TYPE codes that readers see, so reordering these constants changes what
     * each code means.
     */
    public enum ColumnTypes {
        Long, Int, String, Boolean, Float
    }

}
