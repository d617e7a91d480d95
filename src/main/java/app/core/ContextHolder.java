package app.core;

import android.content.Context;

/**
 * The application context, kept for code that has no activity at hand.
 */
public final class ContextHolder {
    public static Context context;
    public static boolean deviceSpecificProperties;

    private ContextHolder() {
    }

    public static void initialise(Context ctx) {
        // The application context outlives activities; the given context is kept only when there
        // is none.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
