package app.core;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games' screen intents: makes the intent of the gifts inbox, which only a
 * signed-in player (never, here) can open.
 */
public final class SignInIntentFactory {
    public Intent createIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_REQUEST_INBOX");
    }
}
