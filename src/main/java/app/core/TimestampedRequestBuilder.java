/*
 * Fluent builder that collects a name through a and a timestamp through zzb. zzc then passes each
 * with its expected class to zzhhl.c and creates a TimestampedRequest from the parent, factory,
 * timestamp and name. The zzcod constructor argument is not kept.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcod;
import com.google.android.gms.internal.ads.zzdxg;
import com.google.android.gms.internal.ads.zzdxh;
import com.google.android.gms.internal.ads.zzhhl;

public final class TimestampedRequestBuilder implements zzdxg {

    public final ModuleComponent parent;
    public final RequestFactory factory;
    public Long timestamp;
    public String name;

    public TimestampedRequestBuilder(ModuleComponent parent, RequestFactory factory, zzcod zzcod) {
        this.parent = parent;
        this.factory = factory;
    }

    @Override
    public final zzdxg a(String str) {
        // Calling getClass on a null name throws NullPointerException, so a null name is rejected
        // immediately.
        str.getClass();
        this.name = str;
        return this;
    }

    @Override
    public final zzdxg zzb(long j) {
        this.timestamp = j;
        return this;
    }

    @Override
    public final zzdxh zzc() {
        zzhhl.c(this.timestamp, Long.class);
        zzhhl.c(this.name, String.class);
        return new TimestampedRequest(this.parent, this.factory, this.timestamp, this.name, null);
    }
}
