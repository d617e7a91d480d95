/*
 * Wraps an existing ExecutorService so that it gains the listening submit and invoke methods of
 * Guava's AbstractListeningExecutorService. Execution, shutdown and termination queries are
 * forwarded one-to-one to the delegate.
 */
package app.core;

import com.google.common.util.concurrent.AbstractListeningExecutorService;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Creating an executorService that delegates all method-calls to the one supplied in the constructor.
 */
public class DelegatingExecutorService extends AbstractListeningExecutorService {

	public final ExecutorService delegate;

	public DelegatingExecutorService(final ExecutorService delegate) {
		// Fails at construction with a NullPointerException on a null delegate, instead of at the
		// first forwarded call.
		this.delegate = Preconditions.checkNotNull(delegate);
	}

	@Override
	public final boolean awaitTermination(final long timeout, final TimeUnit unit) throws InterruptedException {
		return this.delegate.awaitTermination(timeout, unit);
	}

	@Override
	public final void execute(final Runnable command) {
		// The inherited submit methods route their tasks through execute, so all work runs on the
		// delegate.
		this.delegate.execute(command);
	}

	@Override
	public final boolean isShutdown() {
		return this.delegate.isShutdown();
	}

	@Override
	public final boolean isTerminated() {
		return this.delegate.isTerminated();
	}

	@Override
	public final void shutdown() {
		this.delegate.shutdown();
	}

	@Override
	public final List<Runnable> shutdownNow() {
		return this.delegate.shutdownNow();
	}

	@Override
	public final String toString() {
		// Appends the delegate's own string in brackets after the default object string.
		return super.toString() + "[" + this.delegate + "]";
	}

}
