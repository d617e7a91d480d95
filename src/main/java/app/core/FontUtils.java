package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Puts the game's font on Android views.
 */
public final class FontUtils {
    private FontUtils() {
    }

    /** Sets the typeface on every text view in the view tree. */
    public static void applyTypeface(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            // Text views are styled directly; other groups are searched in turn, so the whole tree
            // gets the typeface.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                // The recursion goes as deep as the view tree.
                applyTypeface((ViewGroup) child, typeface);
            }
        }
    }

    /** A title: the view's own typeface, bold, one and a half times as large. */
    public static void applyTitleStyle(TextView title) {
        // Keeps the current family and only adds bold.
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        // Unit 0 is pixels, matching getTextSize, which returns pixels: 20 px becomes 30 px.
        title.setTextSize(0, title.getTextSize() * 1.5f);
    }
}
