/*
 * Runs submitted tasks one at a time on a single worker thread named "Google consent worker #n". A
 * task submitted from that worker thread runs directly instead of being queued.
 */
package app.core;


import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConsentExecutor implements Executor {
    public final ThreadPoolExecutor executor;
    public final AtomicInteger threadCount;
    /**
     * Weak reference to the most recently created worker, so this field does not keep an ended
     * thread alive.
     */
    public WeakReference workerThread;

    public ConsentExecutor(String name) {
        AtomicInteger atomicInteger = new AtomicInteger(1);
        this.threadCount = atomicInteger;
        this.workerThread = new WeakReference(null);
        ThreadFactory threadFactory = runnable -> createThread("Google consent worker", runnable);
        // One core thread, one maximum thread and an unbounded queue keep tasks in submission
        // order. allowCoreThreadTimeOut lets the thread end after 30 idle seconds; a later task
        // then creates a new, higher-numbered thread.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        this.executor = threadPoolExecutor;
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * The counter starts at 1, so successive threads are numbered #1, #2 and so on.
     */
    public final Thread createThread(String name, Runnable runnable) {
        AtomicInteger counter = this.threadCount;
        Thread thread = new Thread(runnable, "Google consent worker #" + counter.getAndIncrement());
        this.workerThread = new WeakReference(thread);
        return thread;
    }

    @Override
    public final void execute(Runnable runnable) {
        // tasks submitted from the worker itself run inline
        if (Thread.currentThread() == this.workerThread.get()) {
            // Running inline avoids queueing behind the task that is occupying the only worker,
            // which would deadlock if that task waited for this one.
            runnable.run();
        } else {
            this.executor.execute(runnable);
        }
    }
}
