/*
 * Implements OnDelegateCreatedListener and holds the DeferredLifecycleHelper given at
 * construction; it declares no other members.
 */
package app.core;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

public final class DelegateCreatedListener implements OnDelegateCreatedListener {
    public final DeferredLifecycleHelper helper;

    public DelegateCreatedListener(DeferredLifecycleHelper deferredLifecycleHelper) {
        this.helper = deferredLifecycleHelper;
    }
}
