package app.core;

/**
 * The local player's multiplayer record: the win streak and the fireball hits on opponents.
 */
public class MultiplayerStats {
    /**
     * One shared record; getInstance returns this same object.
     */
    public static final MultiplayerStats instance = new MultiplayerStats();
    public int winStreak;
    public int enemyHits;

    public static MultiplayerStats getInstance() {
        return instance;
    }

    public int getWinStreak() {
        return winStreak;
    }

    public void enemyHit() {
        enemyHits++;
    }
}
