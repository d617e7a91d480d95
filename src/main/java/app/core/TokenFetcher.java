/*
 * Produces a token future for an ad request, caching the result in cachedToken. getToken returns
 * the cached value when present. Otherwise, depending on zzbih.a.e(), it either builds the token
 * at once through buildToken or fetches it asynchronously from dataSource, with TokenTransform and
 * a zzecf fallback given this fetcher. The static accessors read and write the cache and run
 * buildToken for a given fetcher.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbih;
import com.google.android.gms.internal.ads.zzdae;
import com.google.android.gms.internal.ads.zzecf;
import com.google.android.gms.internal.ads.zzfdu;
import com.google.android.gms.internal.ads.zzfdy;
import com.google.android.gms.internal.ads.zzfhh;
import com.google.android.gms.internal.ads.zzfiv;
import com.google.android.gms.internal.ads.zzfjf;
import com.google.android.gms.internal.ads.zzgee;
import com.google.android.gms.internal.ads.zzgen;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class TokenFetcher {
    public final Executor executor;
    public final zzdae dataSource;
    public final zzfiv request;
    public zzfdy cachedToken;

    public TokenFetcher(zzfiv request, zzdae dataSource, Executor executor) {
        this.request = request;
        this.dataSource = dataSource;
        this.executor = executor;
    }

    public static zzfdy getCachedToken(TokenFetcher fetcher) {
        return fetcher.cachedToken;
    }

    public static zzfjf buildTokenOf(TokenFetcher fetcher) {
        return fetcher.buildToken();
    }

    public static void setCachedToken(TokenFetcher fetcher, zzfdy token) {
        fetcher.cachedToken = token;
    }

    public final ListenableFuture getToken() {
        zzfdy existing = this.cachedToken;
        if (existing != null) {
            // The cached path returns before the zzfdu.a mapping applied at the end of this
            // method.
            return zzgen.h(existing);
        }
        // When the flag is off, the token is built synchronously and stored in cachedToken before
        // being wrapped. When it is on, the zzdae result for request.c() goes through
        // TokenTransform, and a zzecf failure goes to TokenFallback, both on executor.
        var future = (!((Boolean) zzbih.a.e()))
                ? zzgen.h(this.cachedToken = new zzfdy(null, buildToken(), null))
                : zzgen.e(
                        zzgen.m(zzgee.B(dataSource.d().e(request.c())), new TokenTransform(this), executor),
                        zzecf.class,
                        new TokenFallback(this),
                        executor);
        // Both uncached branches are then mapped through zzfdu.a on executor.
        return zzgen.m(future, zzfdu.a, executor);
    }

    /**
     * Reads the current zzfhh from dataSource and passes its d, f and j fields to request.d.
     */
    public final zzfjf buildToken() {
        zzfhh params = dataSource.f();
        return request.d(params.d, params.f, params.j);
    }
}
