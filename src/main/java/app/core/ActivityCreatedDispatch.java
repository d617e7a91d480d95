/*
 * Holds an activity and its saved-state bundle so that each call to a replays onActivityCreated
 * with those same two values; the registry argument is not stored.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzazc;

public final class ActivityCreatedDispatch implements zzazc {
    public final Activity activity;
    public final Bundle savedState;

    public ActivityCreatedDispatch(LifecycleCallbackRegistry registry, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.savedState = bundle;
    }

    @Override
    public final void a(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityCreated(this.activity, this.savedState);
    }
}
