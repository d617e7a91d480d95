/*
 * Each method builds one element, sets it up, adds it to the parent and returns it so the caller
 * can set it up further.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;

/**
 * Builds the usual menu elements and adds each to its parent.
 */
public final class WidgetFactory {
    private static final float BUTTON_PADDING_X = 16;
    private static final float BUTTON_PADDING_Y = 8;

    public static Widget addContainer(GuiElement parent, boolean horizontal) {
        Widget widget = new Widget(horizontal);
        parent.add(widget);
        return widget;
    }

    /** A text button on the button background. */
    public static Widget addLabeledButton(GuiElement parent, String text, MenuListener listener, int id) {
        // A row with centred content, so the label sits in the middle of the padded background.
        Widget button = new Widget(true);
        button.setBackground(ScaledBitmapDefinitions.Drawable.button_background);
        button.centerContent();
        button.paddingX = BUTTON_PADDING_X;
        button.paddingY = BUTTON_PADDING_Y;
        // A character count of 0 leaves the text unwrapped, so it stays on one line unless it
        // contains newlines.
        button.add(new TextBlock(text, GLRegistry.getFont(GLRegistry.TextSize.Large), 0));
        button.setListener(listener, id);
        parent.add(button);
        return button;
    }

    public static ImageButton addImageButton(GuiElement parent, ScaledBitmapDefinitions.Drawable drawable, MenuListener listener, int id) {
        // Built on addItem, so the image is added to the parent before its listener is set.
        ImageButton button = addItem(parent, drawable);
        button.setListener(listener, id);
        return button;
    }

    /** An image that is not a button. */
    public static ImageButton addItem(GuiElement parent, ScaledBitmapDefinitions.Drawable drawable) {
        ImageButton image = new ImageButton(drawable);
        parent.add(image);
        return image;
    }

    public static TextBlock addText(GuiElement parent, String text, GLRegistry.TextSize size) {
        // Left unwrapped, like the button label.
        TextBlock block = new TextBlock(text, GLRegistry.getFont(size), 0);
        parent.add(block);
        return block;
    }

    public static TitleLabel addTitle(GuiElement parent, String text) {
        // A title uses the XL size and the title colour that TitleLabel sets.
        TitleLabel title = new TitleLabel(text, GLRegistry.TextSize.XL);
        parent.add(title);
        return title;
    }
}
