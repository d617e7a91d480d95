package dk.lantevik.gameservices.basegameutils;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;

import dk.lantevik.views.GameEventActivity;

/**
 * Stand-in for Google's BaseGameUtils base activity (Google Play Games sign-in). It never signs in:
 * a sign-in attempt fails at once and is reported through onSignInFailed().
 */
public abstract class GoogleGameActivity extends GameEventActivity {
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_APPSTATE = 4;

    /** The sign-in state of the base activity. */
    public static class GameHelper {
        public final int requestedClients;
        public final GoogleApiClient apiClient = new GoogleApiClient();
        public String signInFailure;

        public GameHelper(int requestedClients) {
            this.requestedClients = requestedClients;
        }
    }

    public final GameHelper gameHelper;
    private final Tracker tracker = new Tracker();

    protected GoogleGameActivity(int requestedClients) {
        gameHelper = new GameHelper(requestedClients);
    }

    public GoogleApiClient getApiClient() {
        return gameHelper.apiClient;
    }

    public boolean isSignedIn() {
        return gameHelper.apiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        gameHelper.signInFailure = "Google Play Games is not available";
        // Fails within the call itself, unlike the real helper, which reports the outcome later
        // from its connection callbacks.
        onSignInFailed();
    }

    /** Signs the player out; the stand-in client was never connected, so there is nothing to close. */
    public void signOut() {
    }

    public Invitation getInvitation() {
        return null;
    }

    public void onSignInFailed() {
    }

    public void onSignInSucceeded() {
        gameHelper.signInFailure = null;
    }

    public void onGameStopped() {
    }

    public Tracker getTracker() {
        return tracker;
    }
}
