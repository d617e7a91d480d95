/*
 * Collects a zzeyt configuration and builds a ConfiguredSubcomponent from it and the parent
 * component.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcmv;
import com.google.android.gms.internal.ads.zzeyt;
import com.google.android.gms.internal.ads.zzeze;
import com.google.android.gms.internal.ads.zzezf;
import com.google.android.gms.internal.ads.zzhhl;

public final class SubcomponentBuilder implements zzeze {
    public final AdsComponent parent;
    public zzeyt configuration;
    public SubcomponentBuilder(AdsComponent parent, zzcmv marker) {
        this.parent = parent;
    }

    @Override
    public final zzeze a(zzeyt configuration) {
        // Unlike the setters in ContextComponentBuilder, no null check runs here; configuration
        // stays null until a is called, and d passes it to zzhhl.c first.
        this.configuration = configuration;
        return this;
    }

    @Override
    public final zzezf d() {
        zzhhl.c(this.configuration, zzeyt.class);
        return new ConfiguredSubcomponent(this.parent, this.configuration, null);
    }
}
