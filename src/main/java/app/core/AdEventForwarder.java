/*
 * Relays three ad callbacks to the object that zzdxv.d returns for the owner, always passing
 * zzdxv.b(owner) first. f calls p with no extra data. h and zze both call m: h passes the a field
 * of the error parcel, and zze passes its int argument directly.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzdxv;

public final class AdEventForwarder extends zzcat {
    public final zzdxv owner;

    public AdEventForwarder(zzdxv owner) {
        this.owner = owner;
    }

    @Override
    public final void f() {
        zzdxv.d(owner).p(zzdxv.b(owner));
    }

    @Override
    public final void h(zze errorParcel) {
        zzdxv.d(owner).m(zzdxv.b(owner), errorParcel.a);
    }

    @Override
    public final void zze(int errorCode) {
        zzdxv.d(owner).m(zzdxv.b(owner), errorCode);
    }
}
