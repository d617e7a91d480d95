package app.core;

import android.app.Activity;

import com.valdatro.slideandfly.SlideAndFlyActivity;

/**
 * After the main menu is shown: checks, off the UI thread, that the online properties are loaded, then
 * shows the dialog of an expired version when they say so.
 */
public class ShowMainTask extends BackgroundTask {
    public final SlideAndFlyActivity activity;

    public ShowMainTask(SlideAndFlyActivity activity) {
        this.activity = activity;
    }

    public void start(Activity host) {
        execute(host, new Object[0]);
    }

    @Override
    public Object doInBackground(Object[] params) {
        // A null result skips the dialogs.
        return OnlineProperties.getInstance();
    }

    @Override
    public void onPostExecute(Object result) {
        // A finishing activity can no longer show the dialogs.
        if (result != null && !activity.isFinishing()) {
            SlideAndFlyActivity.showDialogs(activity);
        }
    }
}
