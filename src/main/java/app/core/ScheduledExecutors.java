/*
 * Static helpers that forward one-shot, fixed-rate and fixed-delay scheduling to a Guava listening
 * scheduled executor and return the future it gives back.
 */
package app.core;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class ScheduledExecutors {
    public static ScheduledFuture scheduleOnce(ListeningScheduledExecutorService service, Runnable runnable, long delay, TimeUnit timeUnit) {
        return service.schedule(runnable, delay, timeUnit);
    }

    public static ScheduledFuture scheduleCallable(ListeningScheduledExecutorService service, Callable callable, long delay, TimeUnit timeUnit) {
        return service.schedule(callable, delay, timeUnit);
    }

    /**
     * Fixed rate: runs start at initialDelay + n*period whatever each run's length, e.g. 0 and 10
     * seconds fire at 0, 10 and 20 seconds.
     */
    public static ScheduledFuture scheduleAtFixedRate(ListeningScheduledExecutorService service, Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        return service.scheduleAtFixedRate(runnable, initialDelay, period, timeUnit);
    }

    /**
     * Fixed delay: each run starts delay after the previous run finishes, so long runs push later
     * ones back.
     */
    public static ScheduledFuture scheduleWithFixedDelay(ListeningScheduledExecutorService service, Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        return service.scheduleWithFixedDelay(runnable, initialDelay, delay, timeUnit);
    }
}
