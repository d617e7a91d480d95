/*
 * Converts an Executor to a coroutine dispatcher: a CoroutineExecutorWrapper with a non-null
 * dispatcher returns that dispatcher, and any other executor is wrapped in a new
 * ExecutorDispatcherImpl.
 */
package app.core;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ExecutorDispatcherKt {
    public static final CoroutineDispatcher asCoroutineDispatcher(Executor executor) {
        CoroutineExecutorWrapper coroutineExecutorWrapper = executor instanceof CoroutineExecutorWrapper ? (CoroutineExecutorWrapper) executor : null;
        CoroutineDispatcher coroutineDispatcher = coroutineExecutorWrapper != null ? coroutineExecutorWrapper.dispatcher : null;
        return coroutineDispatcher != null ? coroutineDispatcher : new ExecutorDispatcherImpl(executor);
    }
}
