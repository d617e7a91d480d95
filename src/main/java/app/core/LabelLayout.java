package app.core;

/**
 * Places a text label inside a box: horizontally 0 left, 1 centred, 2 right; vertically by the
 * label's own alignment, the same way.
 */
public class LabelLayout {

    public void layout(TextLabel label, float width, float height, int horizontalAlignment, boolean debugBorder) {
        final float textWidth = label.font.measure(label.text);
        final float textHeight = (label.font.ascent + label.font.descent) / dk.lantevik.opengl.GLRegistry.screen.scale;
        // Example: width 100 and text 40 give offset 30 when centred and 60 at the right. Any
        // other value gives 0.
        label.offsetX = horizontalAlignment == 1 ? (width - textWidth) / 2 : horizontalAlignment == 2 ? width - textWidth : 0;
        label.offsetY = label.verticalAlignment == 1 ? (height - textHeight) / 2 : label.verticalAlignment == 2 ? height - textHeight : 0;
    }
}
