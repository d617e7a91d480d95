package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.TextSystem;

/**
 * A heading: one line in the game's title colour.
 */
public class TitleLabel extends TextBlock {
    public static final int TITLE_COLOR = 0xffc1e573;

    public TitleLabel(String text, TextSystem font) {
        // With 0 wrap characters the width is 0, so a title is never wrapped. Its colour is set
        // after the base constructor has run.
        super(text, font, 0);
        color = TITLE_COLOR;
    }

    public TitleLabel(String text, GLRegistry.TextSize size) {
        this(text, GLRegistry.getFont(size));
    }
}
