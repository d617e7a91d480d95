package app.core;

import android.widget.Toast;

import dk.lantevik.opengl.GLRegistry;

/**
 * Shows a short message over the game.
 */
public final class Toaster {
    private Toaster() {
    }

    public static void show(final String text) {
        // Posted to the UI thread, so this can be called from any thread.
        GLRegistry.activity.runOnUiThread(() -> Toast.makeText(GLRegistry.activity, text, Toast.LENGTH_LONG).show());
    }
}
