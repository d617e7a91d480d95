package app.core;

/**
 * The state behind the menus and the loading screen, after a round's objects were released.
 */
public class LoadingState extends IdleState {
    /**
     * Behaves exactly as IdleState; only the type differs.
     */
    public LoadingState(GameConfig config) {
        super(config);
    }
}
