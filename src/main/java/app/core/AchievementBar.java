package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.Drawable;

/**
 * The picture of the level's dragon on the Level Up screen.
 */
public class AchievementBar extends Widget {
    public AchievementBar() {
        super(true);
    }

    public void setDrawable(Drawable drawable) {
        // Clears the previous picture first, so only one dragon is ever shown.
        children.clear();
        WidgetFactory.addItem(this, drawable);
    }
}
