package app.core;

public class GameState implements ScreenState {
    public final GameConfig config;

    public GameState(GameConfig config) {
        this.config = config;
    }

    @Override
    public GameConfig getConfig() {
        return config;
    }

    @Override
    public PlayerInput getInput() {
        return Game.input;
    }

    @Override
    public void resize(float width, float height) {
        Game.session = new ScoreTracker(config);
    }

    @Override
    public void update(float delta, boolean inputLocked) {
    }

    @Override
    public boolean isReady(boolean inputLocked) {
        return !inputLocked;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }
}
