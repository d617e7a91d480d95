/*
 * A do-nothing ScreenState. It holds a config and an input object to hand out, ignores resize,
 * update, enter and exit, and never reports ready.
 */
package app.core;

/**
 * The state while no round runs: nothing moves and input goes nowhere.
 */
public class IdleState implements ScreenState {
    /**
     * One shared instance, built with the loading config when the class is first used.
     */
    public static final IdleState INSTANCE = new IdleState(GameConfig.forLoading());
    private final GameConfig config;
    private final PlayerInput input = new PlayerInput();

    /**
     * Protected so a subclass can supply another config.
     */
    protected IdleState(GameConfig config) {
        this.config = config;
    }

    @Override
    public GameConfig getConfig() {
        return config;
    }

    @Override
    public PlayerInput getInput() {
        return input;
    }

    @Override
    public void resize(float width, float height) {
    }

    @Override
    public void update(float delta, boolean inputLocked) {
    }

    @Override
    public boolean isReady(boolean inputLocked) {
        return false;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }
}
