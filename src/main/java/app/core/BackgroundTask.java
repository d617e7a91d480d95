/*
 * Runs doInBackground on a shared pool thread, then posts its result to onPostExecute on the
 * activity's UI thread. get lets a caller wait for the same result with a time limit. Subclasses
 * supply the work and, if they need it, the follow-up.
 */
package app.core;

import android.app.Activity;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class BackgroundTask {
    /**
     * One cached pool serves every task, so idle threads are reused, and daemon threads do not
     * keep the VM from exiting.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            final Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }
    });

    private Future<Object> future;

    public abstract Object doInBackground(Object[] params);

    public void onPostExecute(Object result) {
    }

    /**
     * Each call replaces the stored future, so get waits on the latest run only. If doInBackground
     * throws, onPostExecute is never posted and get rethrows the failure wrapped in an
     * ExecutionException.
     */
    public final synchronized void execute(final Activity activity, final Object[] params) {
        future = executor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                final Object result = doInBackground(params);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
                // The result is also returned here, so get can hand it back before onPostExecute
                // has run on the UI thread.
                return result;
            }
        });
    }

    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }
}
