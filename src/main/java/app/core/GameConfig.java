/*
 * Flags for one round, built by the factories; each factory sets only its own fields and leaves
 * the rest false, zero or empty.
 */
package app.core;

public class GameConfig {
    public boolean locked;
    public boolean multiplayer;
    public boolean isDaily;
    public boolean tutorial;
    public boolean showWinStreak;
    public int minOpponents;
    /**
     * Empty, not null, unless a multiplayer round sets it.
     */
    public String multiplayerId = "";

    public static GameConfig forLevel() {
        return new GameConfig();
    }

    public static GameConfig forDemo() {
        GameConfig config = new GameConfig();
        config.tutorial = true;
        return config;
    }

    public static GameConfig forLoading() {
        GameConfig config = new GameConfig();
        config.locked = true;
        return config;
    }

    /**
     * mayChangeVictory becomes showWinStreak, which GameState checks before toasting the current
     * win streak.
     */
    public static GameConfig forMultiplayer(boolean mayChangeVictory, int minOpponents, String multiplayerId) {
        GameConfig config = new GameConfig();
        config.multiplayer = true;
        config.showWinStreak = mayChangeVictory;
        config.minOpponents = minOpponents;
        config.multiplayerId = multiplayerId;
        return config;
    }
}
