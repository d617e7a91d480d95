package app.core;

import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface getRegularTypeface();
    Typeface getBoldTypeface();
}
