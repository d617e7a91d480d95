/*
 * Wires the values for one ad request (a Context, an ad size and an ad unit id) into a set of
 * provider fields, then builds a zzepk from them when c() is called. The constructor wraps the
 * context and size with zzhhe.a, builds the zzeqf, zzeqk, zzdfv and zzfcz providers through
 * zzhhc.b, and gives the zzfcz the context and size providers plus three dependencies taken from
 * AdsParentComponent. c() reads this component's zzfcy and zzeqe providers and two of the parent's
 * providers, and passes them with the stored context, size and id to the zzepk constructor.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzcei;
import com.google.android.gms.internal.ads.zzcnv;
import com.google.android.gms.internal.ads.zzdfv;
import com.google.android.gms.internal.ads.zzdwf;
import com.google.android.gms.internal.ads.zzepk;
import com.google.android.gms.internal.ads.zzeqe;
import com.google.android.gms.internal.ads.zzeqf;
import com.google.android.gms.internal.ads.zzeqk;
import com.google.android.gms.internal.ads.zzfcy;
import com.google.android.gms.internal.ads.zzfcz;
import com.google.android.gms.internal.ads.zzfdb;
import com.google.android.gms.internal.ads.zzfhj;
import com.google.android.gms.internal.ads.zzhhc;
import com.google.android.gms.internal.ads.zzhhe;
import com.google.android.gms.internal.ads.zzhhl;
import com.google.android.gms.internal.ads.zzhhm;

public final class AdsComponent implements zzfdb {
    public final zzhhm contextProvider;
    public final zzhhm adSizeProvider;
    public final zzhhm eqeProvider;
    public final zzhhm eqkProvider;
    public final zzhhm dfvProvider;
    public final zzhhm fcyProvider;
    public final AdsParentComponent parent;
    public final Context context;
    public final zzq adSize;
    public final String adUnitId;
    /**
     * self is fixed to this same instance at construction.
     */
    public final AdsComponent self = this;

    public AdsComponent(AdsParentComponent parent, Context context, String adUnitId, zzq adSize, zzcnv adsModule) {
        this.parent = parent;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.contextProvider = zzhhe.a(context);
        this.adSizeProvider = zzhhe.a(adSize);
        zzhhm eqfInput = AdsParentComponent.eqfDependency(parent);
        this.eqeProvider = zzhhc.b(new zzeqf(eqfInput));
        this.eqkProvider = zzhhc.b(zzeqk.a());
        this.dfvProvider = zzhhc.b(zzdfv.a());
        // The zzfcz takes the eqe, eqk and dfv providers built just above, so those three must be
        // assigned before this line.
        this.fcyProvider = zzhhc.b(new zzfcz(this.contextProvider, AdsParentComponent.fczSecondDependency(parent), this.adSizeProvider, AdsParentComponent.fczFourthDependency(parent), this.eqeProvider, this.eqkProvider, zzfhj.a(), this.dfvProvider));
    }

    @Override
    public final zzepk c() {
        zzfcy fcy = (zzfcy) this.fcyProvider.d();
        zzeqe eqe = (zzeqe) this.eqeProvider.d();
        zzcei cei = AdsParentComponent.ceiProvider(this.parent).d();
        zzhhl.b(cei);
        return new zzepk(this.context, this.adSize, this.adUnitId, fcy, eqe, cei, (zzdwf) AdsParentComponent.dwfProvider(this.parent).d());
    }
}
