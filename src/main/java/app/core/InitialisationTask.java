package app.core;

import android.app.Activity;
import android.content.Context;

import dk.lantevik.slideandfly.achievements.AchievementLevels;

/**
 * Builds the game's own tables (the quest levels and their prices) off the UI thread while the
 * loading picture shows.
 */
public class InitialisationTask extends BackgroundTask {
    public final Activity activity;
    public final Context context;

    public InitialisationTask(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void start(Activity host) {
        // The task takes no parameters; host receives the task, not the stored activity.
        execute(host, new Object[0]);
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Runs on the background thread; the return value is the task's result.
        return AchievementLevels.getLevel();
    }
}
