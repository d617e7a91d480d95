/*
 * Relays a mediation adapter's interstitial load outcome to a listener. On failure, a value taken
 * from the AdError is passed to the listener; on success, the ad and sink go to zzbve.z6, the
 * listener is called, and a new InterstitialAdForwarder around the mapper is returned. A null ad
 * is handled like a failure: a warning is logged, the listener gets an error message, and null is
 * returned. RemoteExceptions from these calls are logged and swallowed, so neither callback throws
 * them.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.internal.ads.zzbtb;
import com.google.android.gms.internal.ads.zzbuj;
import com.google.android.gms.internal.ads.zzbve;
import com.google.android.gms.internal.ads.zzcec;

public final class InterstitialLoadCallback
        implements MediationAdLoadCallback {
    public final zzbuj adapterListener;
    public final zzbtb adapterMapper;
    public final zzbve interstitialSink;

    public InterstitialLoadCallback(zzbve sink, zzbuj listener, zzbtb mapper) {
        this.adapterListener = listener;
        this.adapterMapper = mapper;
        this.interstitialSink = sink;
    }

    @Override
    public final void onFailure(AdError adError) {
        try {
            this.adapterListener.h(adError.d());
        } catch (RemoteException e) {
            zzcec.e("", e);
        }
    }

    @Override
    public final Object onSuccess(Object obj) {
        InterstitialAdForwarder forwarder;
        final MediationInterstitialAd mediationInterstitialAd = (MediationInterstitialAd) obj;
        // The adapter contract expects onFailure for a failed load, so a null here is logged as
        // misuse rather than passed on.
        if (mediationInterstitialAd == null) {
            zzcec.g("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            forwarder = null;
            try {
                this.adapterListener.a("Adapter returned null.");
            } catch (RemoteException e) {
                zzcec.e("", e);
            }
        } else {
            try {
                // If z6 throws, the listener call after it is skipped, yet a forwarder is still
                // created and returned below.
                zzbve.z6(this.interstitialSink, mediationInterstitialAd);
                this.adapterListener.f();
            } catch (RemoteException e2) {
                zzcec.e("", e2);
            }
            final zzbtb mapper = this.adapterMapper;
            forwarder = new InterstitialAdForwarder(mapper);
        }
        return forwarder;
    }

}
