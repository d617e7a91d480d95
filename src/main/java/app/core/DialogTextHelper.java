package app.core;

import android.content.Context;

public final class DialogTextHelper {
    private DialogTextHelper() {
    }

    /** The text, or the string resource when the text is missing or empty. */
    public static String getText(Context context, String text, int defaultResId) {
        // Text of only whitespace also counts as empty and gets the resource.
        return text == null || text.trim().isEmpty() ? context.getString(defaultResId) : text;
    }
}
