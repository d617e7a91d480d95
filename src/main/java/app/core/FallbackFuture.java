package app.core;

import com.google.android.gms.internal.ads.zzfws;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Future that passes a failure of the given exception type to a fallback function.
 */
public final class FallbackFuture extends AbstractCatchingFuture {
	public FallbackFuture(ListenableFuture input,
			Class exceptionType, zzfws fallback) {
		super(input, exceptionType, fallback);
	}
	
	/**
	 * Passes the failure cause to the fallback function, and its return value becomes the future's
	 * result.
	 */
	@Override
	public final Object doFallback(Object function, Throwable cause) {
		return ((zzfws) function).apply(cause);
	}
	
	@Override
	public final void setResult(Object result) {
		set(result);
	}
	
}
