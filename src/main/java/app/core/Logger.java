package app.core;

import android.app.Activity;
import android.widget.Toast;

/**
 * A line of text the game can show to the player on the activity it is attached to.
 */
public class Logger {
    public static final Logger instance = new Logger();
    /**
     * Shared by every instance; it starts empty.
     */
    private static String text = "";
    private Activity activity;

    public static void setText(String value) {
        text = value;
    }

    public static String getText() {
        return text;
    }

    public void attach(Activity host) {
        activity = host;
    }

    /** Shows the message for about the given number of seconds; an empty message shows nothing. */
    public void show(String message, int seconds) {
        if (activity != null && !message.isEmpty()) {
            // Toasts have only two lengths: more than 3 seconds gives the long one. message must
            // not be null.
            Toast.makeText(activity, message, seconds > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
