/*
 * Future callback whose success handler a and failure handler b both call remove with the held
 * future on zzcbn.e(), so both outcomes are treated alike; the zzcbn constructor argument is not
 * kept.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzgej;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureRemover implements zzgej {

    public final ListenableFuture future;

    public FutureRemover(zzcbn zzcbn, ListenableFuture future) {
        this.future = future;
    }

    @Override
    public final void a(Object unusedResult) {
        zzcbn.e().remove(this.future);
    }

    @Override
    public final void b(Throwable throwable) {
        zzcbn.e().remove(this.future);
    }
}
