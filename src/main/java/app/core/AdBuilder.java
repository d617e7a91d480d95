/*
 * Collects a context, an ad size and an ad unit id through chained setters, then builds an
 * AdComponent from them and the module given at construction. Each setter rejects null with
 * requireNonNull and returns the builder itself. zzd passes each field, with its expected class,
 * to zzhhl.c before building.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzcnt;
import com.google.android.gms.internal.ads.zzfda;
import com.google.android.gms.internal.ads.zzfdb;
import com.google.android.gms.internal.ads.zzhhl;

import java.util.Objects;

public final class AdBuilder implements zzfda {
    public Context context;
    public zzq adSize;
    public String adUnitId;
    public final ModuleComponent module;

    public AdBuilder(ModuleComponent module, zzcnt cnt) {
        this.module = module;
    }

    @Override
    public final zzfdb zzd() {
        // The fields start out null, so a setter that was never called leaves its field null when
        // it reaches this check.
        zzhhl.c(this.context, Context.class);
        zzhhl.c(this.adUnitId, String.class);
        zzhhl.c(this.adSize, zzq.class);
        return new AdComponent(this.module, this.context, this.adUnitId, this.adSize, null);
    }

    @Override
    public final zzfda a(zzq adSize) {
        Objects.requireNonNull(adSize);
        this.adSize = adSize;
        return this;
    }

    @Override
    public final zzfda b(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        return this;
    }

    @Override
    public final zzfda zzb(String adUnitId) {
        Objects.requireNonNull(adUnitId);
        this.adUnitId = adUnitId;
        return this;
    }
}
