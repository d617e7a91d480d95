/*
 * Passes a task's completion to a listener on a given executor until cancel clears the listener;
 * onComplete and cancel read and write the listener only while holding lock.
 */
package app.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskCompletionForwarder implements TaskCompletionListener {

    public final Executor executor;

    public OnCompleteListener listener;

    public final Object lock = new Object();

    public TaskCompletionForwarder(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnCompleteListener getListener(TaskCompletionForwarder forwarder) {
        return forwarder.listener;
    }

    public static Object getLock(TaskCompletionForwarder forwarder) {
        return forwarder.lock;
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (this.lock) {
            // A null listener means cancel has run, so the completion is dropped; cancel only
            // affects completions whose check runs after it.
            if (this.listener == null) {
                return;
            }
        }
        // Dispatch happens outside the lock, on the given executor.
        this.executor.execute(new CompletionDispatch(this, task));
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }
}
