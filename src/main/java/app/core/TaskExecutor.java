/*
 * Lazily created singleton that sends background execution, main-thread posting and availability
 * checks to whichever dispatcher is active. The active dispatcher starts as a DefaultDispatcher
 * that is also kept as the default. The two static Executors look up the singleton on each
 * execute, so the first use of either one creates it.
 */
package app.core;

import java.util.concurrent.Executor;

/**
 * Executes tasks on the current active {@link TaskDispatcher} associated with {@link #active}.
 */
public class TaskExecutor extends TaskDispatcher
{

    public static final Executor mainThreadExecutor;

    public static final Executor backgroundExecutor;

    public static volatile TaskExecutor instance;

    /**
     * Public and mutable, so callers can replace it; defaultDispatcher still holds the one created
     * in the constructor.
     */
    public TaskDispatcher active;

    public TaskDispatcher defaultDispatcher;

    static {
       backgroundExecutor = new Executor() {
            @Override
            public void execute(Runnable runnable)
            {
                TaskExecutor.getInstance().executeInBackground(runnable);
            }
        };
        mainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable runnable)
            {
                TaskExecutor.getInstance().postToMain(runnable);
            }
        };
    }

    private TaskExecutor() {
        TaskDispatcher defaultTaskDispatcher = new DefaultDispatcher();
        this.active = defaultTaskDispatcher;
        this.defaultDispatcher = defaultTaskDispatcher;
    }

    public static Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /**
     * Double-checked locking: the volatile field lets the fast path skip the lock, and the recheck
     * inside the lock keeps two racing threads from each creating an instance.
     */
    public static TaskExecutor getInstance() {
        if(instance != null)
            return instance;

        synchronized(TaskExecutor.class) {
            if(instance == null)
                instance = new TaskExecutor();
        }

        return instance;
    }

    @Override
    public void executeInBackground(Runnable command) {
        this.active.executeInBackground(command);
    }

    @Override
    public boolean isAvailable() {
        return this.active.isAvailable();
    }

    @Override
    public void postToMain(Runnable command) {
        this.active.postToMain(command);
    }
}
