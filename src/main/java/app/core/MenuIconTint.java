package app.core;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

public class MenuIconTint {

    public static void tintIcons(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                // Mutating first keeps the tint on this drawable instead of spreading it to others
                // sharing the same resource state.
                drawable.mutate();
                // Tint the icon
                drawable.setTint(color);

                // Set the updated icon back to the menu item
                item.setIcon(drawable);
            }
        }
    }
}
