package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs a callback on the UI thread no sooner than minMillis after it was made, once it has been run
 * itself (queued behind the render thread's work), and no later than maxMillis in any case.
 */
public class TimedRunnable implements Runnable {
    public final Activity activity;
    public final long createdAt = SystemClock.uptimeMillis();
    public final int minMillis;
    public final Runnable callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            fire();
        }
    };
    private boolean fired;

    public TimedRunnable(Activity activity, int minMillis, int maxMillis, Runnable callback) {
        this.activity = activity;
        this.minMillis = minMillis;
        this.callback = callback;
        // The maxMillis timer starts at construction. Calling run replaces it.
        handler.postDelayed(fire, maxMillis);
    }

    @Override
    public void run() {
        // The time still to wait for minMillis. With a minimum of 500, a run at 200 ms waits 300
        // more, and a run at 700 ms fires at once.
        final long left = minMillis - (SystemClock.uptimeMillis() - createdAt);
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, Math.max(0, left));
    }

    private void fire() {
        // fired lets the callback run at most once. While the activity is finishing, it is
        // skipped.
        if (!fired && !activity.isFinishing()) {
            fired = true;
            handler.removeCallbacks(fire);
            callback.run();
        }
    }
}
