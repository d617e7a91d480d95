/*
 * Fluent builder in which a stores the zzfak configuration and returns this builder. d then passes
 * that configuration with its class to zzhhl.c and creates a ConfiguredComponent from the parent
 * and the configuration; the zzcmr constructor argument is not kept.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcmr;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.internal.ads.zzezd;
import com.google.android.gms.internal.ads.zzfak;
import com.google.android.gms.internal.ads.zzhhl;

public final class ComponentBuilder implements zzezc {

    public final ModuleComponent parent;
    public zzfak config;

    public ComponentBuilder(ModuleComponent parent, zzcmr zzcmr) {
        this.parent = parent;
    }

    @Override
    public final zzezc a(zzfak config) {
        this.config = config;
        return this;
    }

    @Override
    public final zzezd d() {
        zzhhl.c(this.config, zzfak.class);
        return new ConfiguredComponent(this.parent, this.config, null);
    }

}
