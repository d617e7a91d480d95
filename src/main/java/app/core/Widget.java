/*
 * Takes its size from its children. In pack it places each child along the flow and across it,
 * then packs that child, so a whole tree is laid out starting from the top.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

/**
 * A row (horizontal) or a column of elements; a column stacks its children bottom-up, so the first
 * child added is the lowest. Alignment places the children across the flow and the content inside a
 * larger box: 0 left or bottom, 0.5 centred, 1 right or top.
 */
public class Widget extends GuiElement {
    public final boolean horizontal;
    public float spacing;
    public float alignment;
    private float minWidth;
    private Frame background;

    public Widget(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public void setBackground(ScaledBitmapDefinitions.Drawable drawable) {
        background = new Frame(drawable);
    }

    public void centerContent() {
        alignment = 0.5f;
    }

    @Override
    protected float getContentWidth() {
        // The width never falls below the minimum set with setMinWidth.
        return Math.max(minWidth, horizontal ? flowLength(true) : largest(true));
    }

    @Override
    protected float getContentHeight() {
        return horizontal ? largest(false) : flowLength(false);
    }

    private float flowLength(boolean widths) {
        // n children have n-1 gaps between them; with no children the length is 0.
        float length = spacing * Math.max(0, children.size() - 1);
        for (GuiElement child : children) {
            length += widths ? child.getWidth() : child.getHeight();
        }
        return length;
    }

    private float largest(boolean widths) {
        float size = 0;
        for (GuiElement child : children) {
            size = Math.max(size, widths ? child.getWidth() : child.getHeight());
        }
        return size;
    }

    @Override
    public void pack() {
        float insetX = margin + padding + paddingX;
        float insetY = margin + padding + paddingY;
        float innerWidth = getWidth() - 2 * insetX;
        // The inner box leaves out margin, padding and paddingX or paddingY on both sides, and the
        // height also leaves out marginTop.
        float innerHeight = getHeight() - 2 * insetY - marginTop;
        float x = position.getX() + insetX;
        float y = position.getY() + insetY;
        if (horizontal) {
            // The alignment decides where the spare room along the flow goes: with an inner width
            // of 200, children totalling 120 and an alignment of 0.5, the row moves right by 40.
            x += (innerWidth - flowLength(true)) * alignment;
        } else {
            y += (innerHeight - flowLength(false)) * alignment;
        }
        for (GuiElement child : children) {
            if (horizontal) {
                child.setPosition(x, y + (innerHeight - child.getHeight()) * alignment);
                x += child.getWidth() + spacing;
            } else {
                child.setPosition(x + (innerWidth - child.getWidth()) * alignment, y);
                y += child.getHeight() + spacing;
            }
            // Each child is packed only after its position is set, because its own layout starts
            // from that position.
            child.pack();
        }
    }

    @Override
    protected void drawContent(float x, float y, int layer) {
        if (background != null) {
            // The background covers the box minus its margins.
            background.draw(x, y, getWidth() - 2 * margin, getHeight() - 2 * margin - marginTop, layer);
        }
    }
}
