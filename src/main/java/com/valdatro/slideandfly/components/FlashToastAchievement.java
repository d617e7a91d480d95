package com.valdatro.slideandfly.components;

import core.Component;
import core.Easer;
import core.GameState;
import core.Vector3;
import core.Widget;

import dk.lantevik.opengl.GLRegistry;

import java.util.ArrayList;

public class FlashToastAchievement extends Component {

    private static final ArrayList<FlashToastAchievement> instances = new ArrayList<>(10);

    private final Vector3 startPoint = new Vector3();
    private final Vector3 endPoint = new Vector3();
    private final Vector3 midPoint = new Vector3();

    private final Easer enterAnimation = new Easer();
    private final Easer leaveAnimation = new Easer();

    private Widget content;

    private float elapsed;

    private FlashToastAchievement.State state;
    private float displayDuration;

    public FlashToastAchievement() {
        phase = ComponentPhases.DRAW.ordinal();
    }

    @Override
    public final void update(float dt) {

        switch (state) {
            case ENTERING:
                enterAnimation.step(dt);
                if (enterAnimation.isFinished()) {
                    state = FlashToastAchievement.State.DISPLAY;
                }
                content.setPosition(enterAnimation.position);
                break;

            case DISPLAY:
                elapsed += dt;
                content.setPosition(midPoint);
                if (elapsed >= displayDuration) {
                    state = FlashToastAchievement.State.LEAVING;
                }
                break;

            case LEAVING:
                leaveAnimation.step(dt);
                content.setPosition(leaveAnimation.position);
                if (leaveAnimation.isFinished()) {
                    content.onFinished();
                    remove();
                }
                break;
        }

        if (!leaveAnimation.isFinished()) {
            content.setOffset(33f);
        }
    }

    public static void show(Widget content) {
        GameState.entities.register(FlashToastAchievement.class, instances);
        for (int i = 0; i < instances.size(); i++) {
            instances.get(i).displayDuration = 250f;
        }
        FlashToastAchievement ft = GameState.pool.obtain(FlashToastAchievement.class);

        ft.content = content;

        if (content == null) {
            throw new RuntimeException("error toast was null");
        }

        float w = GLRegistry.screen.width;
        float h = GLRegistry.screen.height;
        float ctHeight = content.getHeight();
        float ctWidth = content.getWidth();

        ft.startPoint.set(w / 2f - ctWidth / 2f, h + ctHeight);
        ft.endPoint.set(w / 2f - ctWidth / 2f, h + ctHeight);
        ft.midPoint.set(w / 2f - ctWidth / 2f, h - ctHeight);

        ft.enterAnimation.init(ft.startPoint, ft.midPoint, 1f, 1f);
        ft.leaveAnimation.init(ft.midPoint, ft.endPoint, 1f, 1f);

        ft.state = FlashToastAchievement.State.ENTERING;
        ft.displayDuration = 3500f;
        ft.elapsed = 0;

        GameState.entities.add(ft);
    }

    public enum State
    {
    	ENTERING,
    	DISPLAY,
    	LEAVING;
    }
}
