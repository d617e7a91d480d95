package app.core;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

import dk.lantevik.slideandfly.multiplayer.MultiPlayerController;

/**
 * Stand-in for the game's connection to Google Play Games services. The stand-in client is never
 * connected, so every request that needs a signed-in player is answered "not signed in".
 */
public final class GameServicesHolder {
    public static final GameServicesHolder instance = new GameServicesHolder();
    public static final SignInIntentFactory intentFactory = new SignInIntentFactory();

    public GoogleApiClient apiClient;
    public MultiPlayerController multiplayer;

    private GameServicesHolder() {
    }

    public void connect(GoogleApiClient client, MultiPlayerController controller) {
        apiClient = client;
        multiplayer = controller;
    }

    /** Opens Play Games' leaderboard (the win streaks or the single-player scores); false: the player is not signed in. */
    public boolean showLeaderboard(Activity activity, boolean winStreak) {
        return false;
    }

    /** Opens Play Games' achievements; false: the player is not signed in. */
    public boolean showAchievements(Activity activity) {
        return false;
    }

    /** Sends a score to the multiplayer or the single-player leaderboard; false: the player is not signed in. */
    public boolean submitScore(boolean multiplayer, long score) {
        return false;
    }
}
