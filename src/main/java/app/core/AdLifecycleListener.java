/*
 * Declares three callbacks: onAdDestroy, onAdRequest carrying a zzl value, and onAdLoadFailed.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzl;

public interface AdLifecycleListener {
    public void onAdDestroy();

    public void onAdRequest(zzl adRequest);

    public void onAdLoadFailed();
}
