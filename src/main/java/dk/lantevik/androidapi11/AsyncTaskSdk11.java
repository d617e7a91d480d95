package dk.lantevik.androidapi11;

import android.os.AsyncTask;

public class AsyncTaskSdk11 {
    /** Runs the task after the other tasks given to this method, one at a time. */
    @SafeVarargs
    public static <P> void executeOnSerialExecutor(AsyncTask<P, ?, ?> task, P... params) {
        // Tasks given to the serial executor run one after another, in the order given.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
    }
}
