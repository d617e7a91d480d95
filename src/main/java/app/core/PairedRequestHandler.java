/*
 * Adapts zzfed to the zzfjp interface by casting the held gassClient to zzfde on each call. Method
 * a unpacks a PairedRequest and forwards its target and params, with null as the third argument.
 * Method b copies the client's b() result into the response's field a.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfde;
import com.google.android.gms.internal.ads.zzfec;
import com.google.android.gms.internal.ads.zzfed;
import com.google.android.gms.internal.ads.zzfee;
import com.google.android.gms.internal.ads.zzfje;
import com.google.android.gms.internal.ads.zzfjp;
import com.google.android.gms.internal.ads.zzfjq;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Forwards paired requests to a wrapped client.
 */
public final class PairedRequestHandler implements zzfjp {

  public final zzfed gassClient;

  public PairedRequestHandler(zzfed gassClient) {
    this.gassClient = gassClient;
  }

  @Override
  public final ListenableFuture a(zzfjq baseRequest) {
    // Any other zzfjq type fails here with ClassCastException.
    PairedRequest request = (PairedRequest) baseRequest;
    zzfee target = request.target;
    zzfec params = request.params;
    return ((zzfde) this.gassClient).c(target, params, null);
  }

  @Override
  public final void b(zzfje response) {
    response.a = ((zzfde) gassClient).b();
  }
}
