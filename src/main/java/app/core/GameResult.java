/*
 * Pairs a round's config with its score tracker; GameState builds one for the end screens.
 */
package app.core;

public class GameResult {
    public final GameConfig config;
    public final ScoreTracker tracker;

    public GameResult(GameConfig config, ScoreTracker tracker) {
        this.config = config;
        this.tracker = tracker;
    }
}
