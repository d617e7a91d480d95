/*
 * One quest-list row: a 10-unit gap and centred content, then the trophy picture, then a text
 * block sized and wrapped to the quest list's body font and line width.
 */
package app.core;

import com.valdatro.slideandfly.glgui.QuestsListSubController;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.Drawable;

import dk.lantevik.opengl.GLRegistry;

/**
 * One line of the quest list: the quest's trophy, then its text.
 */
public class QuestItem extends Widget {
    public static final float SPACING = 10;

    public QuestItem(Drawable trophy, String text) {
        super(true);
        spacing = SPACING;
        centerContent();
        WidgetFactory.addItem(this, trophy);
        add(new TextBlock(text, GLRegistry.getFont(QuestsListSubController.getBodyTextSize()), QuestsListSubController.getLineWidth()));
    }
}
