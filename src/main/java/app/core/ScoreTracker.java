package app.core;

/**
 * The record of one round: its realm, its score and the diamonds taken.
 */
public class ScoreTracker extends Entity {
    public static final int LANDING_POINTS = 100;
    public static final int BONUS_POINTS = 500;
    public static final int DIAMOND_POINTS = 25;

    public final GameConfig config;
    public int realm = 1;
    public int points;
    public int diamonds;

    public ScoreTracker(GameConfig config) {
        this.config = config;
    }

    public int getAttempts() {
        return realm;
    }

    public int getScore() {
        return points;
    }

    public void addPoints() {
        points += LANDING_POINTS;
    }

    public void addBonus() {
        points += BONUS_POINTS;
    }

    public void addTokens() {
        diamonds++;
        points += DIAMOND_POINTS;
    }
}
