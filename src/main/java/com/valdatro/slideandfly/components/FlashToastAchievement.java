/*
 * Shows a widget, centred horizontally, that slides from just beyond the screen height to one
 * widget height inside it, stays for 3500 and then slides back out. show(Widget) sets the three
 * points and two tweens of SLIDE_MS, then adds the entity to Game.root. Each frame, update
 * advances the current tween, copies its value into at and draws the widget there. The text
 * overload first wraps the string in a padded box with a background, and each new toast cuts
 * earlier ones to 250.
 */
package com.valdatro.slideandfly.components;

import app.core.Entity;
import app.core.Game;
import app.core.Point2D;
import app.core.TitleLabel;
import app.core.Tween;
import app.core.Vector2;
import app.core.Widget;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;

import java.util.ArrayList;

public class FlashToastAchievement extends Entity {

    private static final ArrayList<FlashToastAchievement> instances = new ArrayList<>(10);
    /**
     * Length of each slide, passed to both tweens; an unshortened toast lives about 400 + 3500 +
     * 400 in total.
     */
    public static final float SLIDE_MS = 400f;

    private final Point2D startPoint = new Point2D();
    private final Point2D endPoint = new Point2D();
    private final Point2D midPoint = new Point2D();

    private Tween enterAnimation;
    private Tween leaveAnimation;

    private Widget content;

    private float elapsed;

    /**
     * Point where the widget is drawn, set through place every frame.
     */
    private final Point2D at = new Point2D();

    private FlashToastAchievement.State state;
    private float displayDuration;

    public FlashToastAchievement() {
        phase = ComponentPhases.DRAW.ordinal();
    }

    @Override
    public final void update(float dt) {

        switch (state) {
            case ENTERING:
                enterAnimation.update(dt);
                if (enterAnimation.isFinished()) {
                    state = FlashToastAchievement.State.DISPLAY;
                }
                place(enterAnimation.value);
                break;

            case DISPLAY:
                elapsed += dt;
                place(midPoint);
                if (elapsed >= displayDuration) {
                    state = FlashToastAchievement.State.LEAVING;
                }
                break;

            case LEAVING:
                leaveAnimation.update(dt);
                place(leaveAnimation.value);
                if (leaveAnimation.isFinished()) {
                    // When the leave slide ends, the content widget and this entity are both
                    // removed.
                    content.remove();
                    remove();
                }
                break;
        }

        // Drawing stops once the leave tween has finished, so the widget is not drawn in the frame
        // where the toast is removed.
        if (!leaveAnimation.isFinished()) {
            content.draw(at.getX(), at.getY(), 599);
        }
    }

    public static void show(Widget content) {
        // Registration and the loop both run before the new instance is obtained, so the loop only
        // touches toasts already shown and cuts their display time.
        Game.root.register(FlashToastAchievement.class, instances);
        for (int i = 0; i < instances.size(); i++) {
            instances.get(i).displayDuration = 250f;
        }
        FlashToastAchievement ft = Game.pool.obtain(FlashToastAchievement.class);

        ft.content = content;

        if (content == null) {
            throw new RuntimeException("error toast was null");
        }

        float w = GLRegistry.screen.width;
        float h = GLRegistry.screen.height;
        float ctHeight = content.getHeight();
        float ctWidth = content.getWidth();

        // Start and end share one point, so the toast leaves the way it came. With width 800,
        // height 600 and a 200 by 50 widget, x is 300, start and end y are 650, and mid y is 550.
        ft.startPoint.setXY(w / 2f - ctWidth / 2f, h + ctHeight);
        ft.endPoint.setXY(w / 2f - ctWidth / 2f, h + ctHeight);
        ft.midPoint.setXY(w / 2f - ctWidth / 2f, h - ctHeight);

        ft.enterAnimation = ft.slide(ft.startPoint, ft.midPoint);
        ft.leaveAnimation = ft.slide(ft.midPoint, ft.endPoint);

        ft.state = FlashToastAchievement.State.ENTERING;
        ft.displayDuration = 3500f;
        ft.elapsed = 0;

        Game.root.add(ft);
    }

    /** A toast of one line of text. */
    public static void show(String text) {
        Widget box = new Widget(true);
        box.setBackground(ScaledBitmapDefinitions.Drawable.toastBackground);
        box.padding = 12f;
        box.add(new TitleLabel(text, GLRegistry.TextSize.Medium));
        box.setPosition(0, 0);
        box.pack();
        show(box);
    }

    /**
     * Each call builds a fresh tween, so pooled instances never share animation progress.
     */
    public final Tween slide(Vector2 from, Vector2 to) {
        Tween tween = new Tween();
        tween.setDuration(SLIDE_MS);
        tween.setPath(from, to);
        return tween;
    }

    public final void place(Vector2 point) {
        at.set(point);
    }

    public enum State
    {
    	ENTERING,
    	DISPLAY,
    	LEAVING;
    }
}
