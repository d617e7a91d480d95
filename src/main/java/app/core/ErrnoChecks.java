/*
 * Returns true only for an android.system.ErrnoException whose errno equals EACCES; any other
 * throwable, including null, yields false.
 */
package app.core;

import android.system.ErrnoException;
import android.system.OsConstants;

public abstract class ErrnoChecks {

    /**
     * Whether the throwable is due to access denied
     */
    public static boolean isAccessDenied(Throwable throwable) {
        return isEacces(throwable);
    }

    private static boolean isEacces(Throwable throwable) {
        return throwable instanceof ErrnoException && ((ErrnoException) throwable).errno == OsConstants.EACCES;
    }
}
