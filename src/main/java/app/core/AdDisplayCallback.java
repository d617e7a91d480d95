/*
 * Implements zzgej for a stored zzdmv owner and View: a casts the received object to zzfod and
 * passes it with both to the static zzdmv.W, while b forwards the throwable only when a flag
 * allows.
 */
package app.core;

import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbfu;
import com.google.android.gms.internal.ads.zzbgc;
import com.google.android.gms.internal.ads.zzdmv;
import com.google.android.gms.internal.ads.zzfod;
import com.google.android.gms.internal.ads.zzgej;

public final class AdDisplayCallback implements zzgej {
    public final View view;
    public final zzdmv owner;

    public AdDisplayCallback(zzdmv owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void a(Object obj) {
        zzdmv.W(this.owner, this.view, (zzfod) obj);
    }

    @Override
    public final void b(Throwable error) {
        zzbfu flag;
        flag = zzbgc.b5;
        // The flag zzbgc.b5 is read through zzba.c().a and unboxed; when false the throwable is
        // dropped.
        if (((Boolean) zzba.c().a(flag)).booleanValue()) {
            zzt.q().v(error, "omid native display exp");
        }
    }
}
