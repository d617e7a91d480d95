/*
 * A screen's contract: config, input, resizing, the per-frame update, readiness, and enter and
 * exit hooks.
 */
package app.core;

public interface ScreenState {
    GameConfig getConfig();

    PlayerInput getInput();

    void resize(float width, float height);

    void update(float delta, boolean inputLocked);

    boolean isReady(boolean inputLocked);

    void onEnter();

    void onExit();
}
