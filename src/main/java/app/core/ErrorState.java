/*
 * State holding the throwable that a store failed with. The constructor passes null to StoreState
 * and checks the argument with Intrinsics.checkNotNullParameter before storing it.
 */
package app.core;

public final class ErrorState extends StoreState {
    public final Throwable exception;

    public ErrorState(Throwable finalException) {
        super(null);
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        this.exception = finalException;
    }

    public final Throwable getException() {
        return this.exception;
    }
}
