/*
 * Sets a view's tooltip text by calling View.setTooltipText directly on API 26 and later, and
 * otherwise falling back to TooltipHandler. Api26Impl keeps the API 26 call in its own class.
 */
package app.core;

import android.os.Build;
import android.view.View;

public class TooltipCompat {
    private TooltipCompat() {
    }

    public static void setTooltipText(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setTooltipText(view, charSequence);
            return;
        }
        TooltipHandler.setTooltipText(view, charSequence);
    }

    public static class Api26Impl {
        private Api26Impl() {
        }

        public static void setTooltipText(View view, CharSequence charSequence) {
            view.setTooltipText(charSequence);
        }
    }
}
