/*
 * Holds one drawable queued at a position and layer. Both init methods fill it through set, which
 * first clears zoom and tint. compareTo orders items by layer alone, so sorting puts lower layers
 * before higher ones.
 */
package app.core;

import dk.lantevik.opengl.Drawable2;

/**
 * A drawable queued at a position and layer for the next frame; zoomed items follow the camera.
 */
public class RenderItem implements Comparable<RenderItem> {
    public Drawable2 drawable;
    public float posX;
    public float posY;
    public int layer;
    public boolean zoomed;
    public Tint tint;

    public void initWithTint(Drawable2 sprite, float x, float y, int layer, Tint camera) {
        set(sprite, x, y, layer);
        // A non-null tint marks the item as zoomed; because set has already cleared both, a null
        // tint leaves it unzoomed.
        zoomed = camera != null;
        tint = camera;
    }

    public void initWithFlip(Drawable2 sprite, float x, float y, int layer, boolean flip) {
        set(sprite, x, y, layer);
    }

    private void set(Drawable2 sprite, float x, float y, int layer) {
        drawable = sprite;
        posX = x;
        posY = y;
        this.layer = layer;
        zoomed = false;
        tint = null;
    }

    public void reset() {
        drawable = null;
        tint = null;
    }

    @Override
    public int compareTo(RenderItem other) {
        return Integer.compare(layer, other.layer);
    }
}
