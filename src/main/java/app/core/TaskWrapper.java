package app.core;

import android.os.AsyncTask;

/**
 * A background task kept as an AsyncTask, with a listener told when it has finished.
 */
public abstract class TaskWrapper {
    /**
     * doInBackground runs the subclass's work off the main thread, and onPostExecute then runs on
     * the main thread.
     */
    public final AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
            runInBackground();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The listener is read when the task finishes, and with none set nothing is told.
            if (listener != null) {
                listener.run();
            }
        }
    };
    private Runnable listener;

    public abstract void runInBackground();

    public void setListener(Runnable listener) {
        this.listener = listener;
    }
}
