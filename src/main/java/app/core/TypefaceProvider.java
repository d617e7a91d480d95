/*
 * Supplies two typefaces, a regular one and one for titles.
 */
package app.core;

import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface getTypeface();
    Typeface getTitleTypeface();
}
