/*
 * Wraps a Callable as a status result whose message is produced by calling it each time the
 * message is requested.
 */
package app.core;

import com.google.android.gms.common.zzu;

import java.util.concurrent.Callable;

public final class CallableStringTask extends StatusResult {
    public final Callable callable;

    public CallableStringTask(Callable callable, zzu unused) {
        super(false, 1, 5, null, null, null);
        this.callable = callable;
    }

    @Override
    public final String getMessage() {
        try {
            // The callable runs again on every call, and its result must be a String or the cast
            // throws.
            return (String) this.callable.call();
        } catch (Exception e) {
            // Checked exceptions from the callable are rethrown unchecked, because this override
            // cannot declare them.
            throw new RuntimeException(e);
        }
    }
}
