/*
 * Forms a tree of rectangles. add links parent and child, and pack fills unplaced positions from
 * the top down by centring. update turns each element's tweens into a per-frame offset, and draw
 * walks the tree adding those offsets. Touches go to the element that receives them: it searches
 * its subtree for the innermost button under the point, marks it pressed on down, keeps it pressed
 * on move only while the finger stays on it, and reports its id on up. Sizes are computed on
 * demand from the fields and from the content size that subclasses give.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.NinePatchBuilder;

import java.util.ArrayList;

/**
 * A rectangle of the GL menus. Its position is its lower left corner in screen coordinates (y grows
 * upward); an axis not yet placed is NaN, and the parent centres the element on that axis when it packs.
 * Elements with a listener are buttons: they take the focus, and a touch or select reports their id.
 */
public class GuiElement {
    public final ArrayList<GuiElement> children = new ArrayList<GuiElement>();
    public GuiElement parent;
    /**
     * NaN on an axis means unplaced. pack fills it, and until both axes are set draw skips the
     * element and its children.
     */
    public final Point2D position = new Point2D(Float.NaN, Float.NaN);
    public float width;
    public float height;
    public float margin;
    public float marginTop;
    public float padding;
    public float paddingX;
    public float paddingY;
    public boolean focused;
    public boolean pressed;
    public int id;
    public MenuListener listener;
    /**
     * Running tweens. Their values are summed into offset on each update, and each is dropped once
     * finished.
     */
    private final ArrayList<Tween> animations = new ArrayList<Tween>();
    /**
     * Animation offset for the current frame. It shifts the drawing of this element and its
     * subtree, and findButton subtracts it when testing this element as a child.
     */
    private final Point2D offset = new Point2D();
    private final Frame highlight = new Frame(ScaledBitmapDefinitions.Drawable.btn3_outline_selected);

    public void add(GuiElement child) {
        // Sets the back link that remove and the highlight test in draw depend on.
        child.parent = this;
        children.add(child);
    }

    public void remove() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    public void setListener(MenuListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    public void setPosition(float x, float y) {
        position.setXY(x, y);
    }

    public void animate(Tween tween) {
        animations.add(tween);
    }

    public float getWidth() {
        // The fixed width wins unless the content plus padding on both sides is larger; the margin
        // is added outside either way. Width 100, content 80, padding 5 and paddingX 10 give
        // max(100, 110) = 110, plus 2 × margin.
        return Math.max(width, getContentWidth() + 2 * (padding + paddingX)) + 2 * margin;
    }

    public float getHeight() {
        // Same rule as getWidth, with marginTop added once on top.
        return Math.max(height, getContentHeight() + 2 * (padding + paddingY)) + 2 * margin + marginTop;
    }

    protected float getContentWidth() {
        return 0;
    }

    protected float getContentHeight() {
        return 0;
    }

    /** The buttons among all descendants, in a new list. */
    public ArrayList<GuiElement> getChildren() {
        ArrayList<GuiElement> buttons = new ArrayList<GuiElement>();
        collectButtons(buttons);
        return buttons;
    }

    private void collectButtons(ArrayList<GuiElement> buttons) {
        // Depth first in child order, each button before its own descendants. A button's
        // descendants are searched too, so buttons can nest.
        for (GuiElement child : children) {
            if (child.listener != null) {
                buttons.add(child);
            }
            child.collectButtons(buttons);
        }
    }

    /** Lays the children out inside this element; unplaced axes are centred. */
    public void pack() {
        for (GuiElement child : children) {
            // Centres on the whole of this element, margins included. A parent at x = 0 with width
            // 200 and a child of width 50 puts the child at x = 75.
            if (Float.isNaN(child.position.getX())) {
                child.position.setX(position.getX() + (getWidth() - child.getWidth()) / 2);
            }
            if (Float.isNaN(child.position.getY())) {
                child.position.setY(position.getY() + (getHeight() - child.getHeight()) / 2);
            }
            // The child is placed before its own pack, so its children centre on its final
            // position.
            child.pack();
        }
    }

    public boolean contains(float x, float y) {
        // The margin lies outside the touch area on every side, and marginTop is also excluded at
        // the top.
        return x >= position.getX() + margin && x <= position.getX() + getWidth() - margin
                && y >= position.getY() + margin && y <= position.getY() + getHeight() - margin - marginTop;
    }

    public void touchDown(int x, int y) {
        GuiElement target = findButton(x, y);
        if (target != null) {
            target.pressed = true;
        }
    }

    public void touchMove(int x, int y) {
        GuiElement target = findButton(x, y);
        for (GuiElement button : buttonsAndSelf()) {
            // A button the finger has left stays unpressed even if the finger comes back, since
            // only touchDown sets pressed.
            button.pressed = button.pressed && button == target;
        }
    }

    public void touchUp(int x, int y) {
        GuiElement target = findButton(x, y);
        // A click needs the button under the lift to still be pressed, which means the finger went
        // down on it and never left it.
        boolean clicked = target != null && target.pressed;
        for (GuiElement button : buttonsAndSelf()) {
            // All presses are cleared before the listener runs.
            button.pressed = false;
        }
        if (clicked) {
            SoundToggler.play(SoundToggler.selectSound);
            target.listener.onButtonClicked(target.id);
        }
    }

    private ArrayList<GuiElement> buttonsAndSelf() {
        ArrayList<GuiElement> buttons = getChildren();
        buttons.add(this);
        return buttons;
    }

    /** The innermost button under the point, else this element when it has a listener itself. */
    private GuiElement findButton(float x, float y) {
        // Children are tried last first, so the one added later, which draw also draws later,
        // wins.
        for (int i = children.size() - 1; i >= 0; i--) {
            GuiElement child = children.get(i);
            // The point is moved into the child's frame by removing the child's animation offset,
            // matching the shift draw gives it.
            GuiElement target = child.findButton(x - child.offset.getX(), y - child.offset.getY());
            if (target != null) {
                return target;
            }
        }
        return listener != null && contains(x, y) ? this : null;
    }

    public void update(float delta) {
        // The offset is rebuilt from zero each frame, so a finished tween leaves no shift behind.
        offset.setXY(0, 0);
        for (int i = 0; i < animations.size(); i++) {
            Tween tween = animations.get(i);
            tween.update(delta);
            if (tween.isFinished()) {
                // i steps back so the next tween, now at this index, is not skipped.
                animations.remove(tween);
                i--;
            } else {
                offset.add(tween.value);
            }
        }
        for (int i = 0; i < children.size(); i++) {
            children.get(i).update(delta);
        }
    }

    public void draw(int layer) {
        draw(0, 0, layer);
    }

    public void draw(float dx, float dy, int layer) {
        // Offsets pile up down the tree, so a child moves with every animated ancestor.
        dx += offset.getX();
        dy += offset.getY();
        // An element with either axis unplaced draws nothing, and its children are not drawn
        // either.
        if (Float.isNaN(position.getX()) || Float.isNaN(position.getY())) {
            return;
        }
        float x = position.getX() + dx + margin;
        float y = position.getY() + dy + margin;
        float w = getWidth() - 2 * margin;
        float h = getHeight() - 2 * margin - marginTop;
        // Only a button with a parent is outlined, so a root that has a listener of its own shows
        // no highlight.
        if (listener != null && parent != null && (focused || pressed)) {
            highlight.draw(x, y, w, h, layer);
        }
        // Content goes one layer above the highlight, and children go two layers above this
        // element's layer.
        drawContent(x, y, layer + 1);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).draw(dx, dy, layer + 2);
        }
    }

    /** Queues this element's own sprites; x and y are its lower left corner inside the margin. */
    protected void drawContent(float x, float y, int layer) {
    }

    /** A nine-patch image stretched over a box; it is built again only when the box changes size. */
    public static final class Frame {
        public final ScaledBitmapDefinitions.Drawable drawable;
        private NinePatchBuilder.NinePatch patch;
        private float patchWidth;
        private float patchHeight;

        public Frame(ScaledBitmapDefinitions.Drawable drawable) {
            this.drawable = drawable;
        }

        public void draw(float x, float y, float w, float h, int layer) {
            // The patch is rebuilt whenever the box size differs from the last build, compared
            // exactly as floats.
            if (patch == null || patchWidth != w || patchHeight != h) {
                patch = NinePatchBuilder.buildNinePatch(drawable, ScaledBitmapDefinitions.loadDrawable(drawable), w, h);
                patchWidth = w;
                patchHeight = h;
            }
            patch.draw(x, y, layer, false, 0);
        }
    }
}
