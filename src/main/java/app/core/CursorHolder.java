/*
 * Holds one mutable Cursor reference. Neither constructor assigns it, so it stays null until a
 * caller sets it.
 */
package app.core;

import android.database.Cursor;

import com.google.android.gms.dynamite.zzm;

/**
 * Contains CURSOR data.
 */
public final class CursorHolder {
    /**
     * CURSOR object.
     */
    public Cursor cursor;

    private CursorHolder() {}

    public CursorHolder(zzm owner) {}
}
