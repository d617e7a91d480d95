/*
 * Implements the zzbd interface and declares no fields or methods.
 */
package app.core;

import com.google.android.gms.ads.internal.util.zzbd;

public final class EmptyUtilCallback
        implements zzbd {
}
