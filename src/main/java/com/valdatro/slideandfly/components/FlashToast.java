/*
 * Draws a texture that slides across, pauses in the middle and slides on, with an optional tinted
 * icon. The static show methods take a pooled instance, let setup compute three path points from
 * screen width and texture height, and add it to the game entities. Each frame, update steps
 * through ENTERING, DISPLAY and LEAVING and queues render states at depth 599. Starting a new
 * toast cuts the display time of every earlier toast in the registered list to 250.
 */
package com.valdatro.slideandfly.components;

import core.Component;
import core.Easer;
import core.GameState;
import core.IconState;
import core.RenderState;
import core.Texture;
import core.Vector3;

import dk.lantevik.opengl.GLRegistry;

import java.util.ArrayList;

public class FlashToast extends Component {

    /**
     * Passed to GameState.entities.register together with the class; registerInstances then walks
     * it to shorten earlier toasts.
     */
    private static final ArrayList<FlashToast> instances = new ArrayList<>(10);

    private final Vector3 startPoint = new Vector3();
    private final Vector3 endPoint = new Vector3();
    private final Vector3 midPoint = new Vector3();
    private final Easer enterAnimation = new Easer();
    private final Easer leaveAnimation = new Easer();
    private final Vector3 position = new Vector3();

    private Texture owner;
    private float elapsed;
    private int iconIndex;
    private FlashToast.State state;
    /**
     * Compared with the summed dt, so it is in the same units as dt: setup sets 1000, and it drops
     * to 250 once another toast starts.
     */
    private float displayDuration;
    private float alpha;

    public FlashToast() {
        phase = ComponentPhases.DRAW.ordinal();
    }

    /**
     * The path runs right to left, from three quarters of the screen width to the middle and then
     * to one quarter. With width 800 and texture height 200, x goes 600, 400, 200 and y goes 50,
     * 100, 50.
     */
    private void setup(Texture owner, int iconIndex) {
        this.owner = owner;
        this.iconIndex = iconIndex;
        float w = GLRegistry.screen.width;

        startPoint.set(w * 3f / 4f, this.owner.height / 4f);
        endPoint.set(w / 4f, this.owner.height / 4f);

        midPoint.set(w / 2f, this.owner.height / 2f);

        enterAnimation.init(startPoint, midPoint, 0.1f, 1f);
        leaveAnimation.init(midPoint, endPoint, 1f, 0.1f);

        this.state = FlashToast.State.ENTERING;
        this.displayDuration = 1000f;
        // Instances come from a pool, so elapsed must be reset or time left from an earlier toast
        // would shorten the pause.
        this.elapsed = 0;
    }

    @Override
    public final void update(float dt) {
        switch (state) {
            case ENTERING:
                enterAnimation.step(dt);
                if (enterAnimation.isFinished()) {
                    state = FlashToast.State.DISPLAY;
                }
                // In the frame where the animation finishes, the state switches to DISPLAY but the
                // eased position is still used; DISPLAY pins the toast to midPoint from the next
                // frame.
                position.copy(enterAnimation.position);
                alpha = enterAnimation.alpha;
                break;

            case DISPLAY:
                elapsed += dt;
                position.copy(midPoint);
                alpha = 1f;
                if (elapsed >= displayDuration) {
                    state = FlashToast.State.LEAVING;
                }
                break;

            case LEAVING:
                leaveAnimation.step(dt);
                if (leaveAnimation.isFinished()) {
                    // The rest of this update still runs after remove, so the toast is queued for
                    // drawing one last time.
                    remove();
                }
                position.copy(leaveAnimation.position);
                alpha = leaveAnimation.alpha;
                break;
        }

        RenderState rs = GLRegistry.pools.renderStates.obtain();
        rs.setBlend(true);
        rs.setTexture(owner);
        // Alpha also sets the scale, so the texture grows as it enters and shrinks as it leaves.
        rs.setScaleX(alpha);
        rs.setScaleY(alpha);
        GLRegistry.renderQueue.add(rs, position,
                599, false);

        // Only show passes a real icon index; showAt passes -1 to draw the texture alone.
        if (iconIndex >= 0) {
            float topY = GLRegistry.iconSheet.getIconHeight() * 2f / 3f;

            // Reuses the position vector by keeping x and replacing y and z; each state sets
            // position again at the start of the next update.
            position.set(position.getX(),
                    topY + owner.offsetY / 2f,
                    -GLRegistry.iconSheet.getIconWidth() / 2f);

            IconState ic = GLRegistry.pools.iconStates.obtain();
            ic.setIcon(iconIndex, GLRegistry.iconSheet.columns, GLRegistry.iconSheet.rows);
            ic.setAlpha(alpha);
            ic.setColor(0xffc1e573);

            GLRegistry.renderQueue.add(ic, position,
                    599, false);
        }
    }

    /**
     * Runs before each new toast is obtained, so only toasts already registered switch to 250. One
     * that is already past 250 in DISPLAY moves to LEAVING on its next update.
     */
    private static void registerInstances() {
        GameState.entities.register(FlashToast.class, instances);
        for (int i = 0; i < instances.size(); i++) {
            instances.get(i).displayDuration = 250f;
        }
    }

    public static void show() {
        registerInstances();
        FlashToast ft = GameState.pool.obtain(FlashToast.class);
        ft.setup(GLRegistry.textures.toast, GameState.camera.midPoint.get());
        GameState.entities.add(ft);
    }

    public static void showAt(Texture texture) {
        registerInstances();
        FlashToast ft = GameState.pool.obtain(FlashToast.class);
        ft.setup(texture, -1);
        GameState.entities.add(ft);
    }

    public enum State
    {
    	ENTERING,
    	DISPLAY,
    	LEAVING;
    }
}
