/*
 * update moves the wheel on by one slot whenever enough time has built up. Once stop is called,
 * each step takes longer, and the last step hands that slot's prize to WheelPrizes. drawContent
 * shows three icons side by side, for the slots before, at and after the current one, with the
 * frame around the middle icon.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

/**
 * The wheel of fortune: its slots roll past a frame, one step every 60 ms. Stopped, it slows down over
 * eight more steps and hands the prize of the slot in the frame to the screen.
 */
public final class WheelSpinner extends GuiElement {
    private static final float STEP_MS = 60;
    private static final int STOP_STEPS = 8;
    private static final float GAP = 20;
    private final WheelPrizes prizes;
    private final GLTexture[] icons;
    private final Frame frame = new Frame(ScaledBitmapDefinitions.Drawable.btn3_outline);
    private int slot;
    private float sinceStep;
    private boolean spinning;
    private int stepsLeft;

    public WheelSpinner(WheelPrizes prizes) {
        this.prizes = prizes;
        icons = new GLTexture[prizes.items.length];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = ScaledBitmapDefinitions.loadDrawable(prizes.items[i].icon);
        }
    }

    public void start() {
        spinning = true;
        stepsLeft = 0;
    }

    public void stop() {
        if (spinning && stepsLeft == 0) {
            // Calling stop while the wheel is already slowing down, or while it is idle, changes
            // nothing.
            stepsLeft = STOP_STEPS;
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (!spinning) {
            return;
        }
        sinceStep += delta;
        // Each step takes 60 ms while the wheel spins freely. After stop, stepsLeft 8 gives 120
        // ms, 7 gives 180 ms, and so on up to 540 ms for the last step, 2640 ms in all.
        float stepTime = STEP_MS * (stepsLeft == 0 ? 1 : STOP_STEPS + 2 - stepsLeft);
        if (sinceStep >= stepTime) {
            // Time left over past the step is dropped, not carried into the next step.
            sinceStep = 0;
            slot = (slot + 1) % icons.length;
            if (stepsLeft > 0 && --stepsLeft == 0) {
                spinning = false;
                prizes.hand(slot);
            }
        }
    }

    private float slotWidth() {
        float w = 0;
        for (GLTexture icon : icons) {
            w = Math.max(w, icon.width);
        }
        return w;
    }

    @Override
    protected float getContentWidth() {
        return 3 * slotWidth() + 2 * GAP;
    }

    @Override
    protected float getContentHeight() {
        float h = 0;
        for (GLTexture icon : icons) {
            h = Math.max(h, icon.height);
        }
        return h;
    }

    @Override
    protected void drawContent(float x, float y, int layer) {
        float w = slotWidth();
        float left = x + padding + paddingX;
        float bottom = y + padding + paddingY;
        for (int i = 0; i < 3; i++) {
            // Adding the length keeps the index from going negative: with slot 0 and 8 items, the
            // left icon is item 7.
            GLTexture icon = icons[(slot + i - 1 + icons.length) % icons.length];
            TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
            sprite.setTexture(icon);
            GLRegistry.spriteBatch.queueQuad(sprite, left + i * (w + GAP) + (w - icon.width) / 2, bottom, layer, false);
        }
        // The middle slot starts at left + w + GAP; the frame begins half a gap before it and is
        // one gap wider and taller, so it surrounds that icon.
        frame.draw(left + w + GAP / 2, bottom - GAP / 2, w + GAP, getContentHeight() + GAP, layer + 1);
    }
}
