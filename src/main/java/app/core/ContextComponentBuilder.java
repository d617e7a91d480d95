/*
 * Collects a Context and a zzboe module through chained setters, then builds a ContextSubcomponent
 * from them and the parent component.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzboe;
import com.google.android.gms.internal.ads.zzcoh;
import com.google.android.gms.internal.ads.zzdxo;
import com.google.android.gms.internal.ads.zzdxp;
import com.google.android.gms.internal.ads.zzhhl;

public final class ContextComponentBuilder implements zzdxo {
    public final AdsComponent parent;
    public zzboe module;
    public Context context;

    public ContextComponentBuilder(AdsComponent parent, zzcoh marker) {
        this.parent = parent;
    }

    @Override
    public final zzdxo b(Context context) {
        // Calling getClass() on a null argument throws NullPointerException, so a null context is
        // rejected before it is stored.
        context.getClass();
        this.context = context;
        return this;
    }

    @Override
    public final zzdxo c(zzboe module) {
        module.getClass();
        this.module = module;
        return this;
    }

    @Override
    public final zzdxp zzc() {
        // Both fields stay null until b and c have run; each is passed with its class to zzhhl.c
        // before a new subcomponent is made.
        zzhhl.c(context, Context.class);
        zzhhl.c(module, zzboe.class);
        return new ContextSubcomponent(parent, context, module, null);
    }
}
