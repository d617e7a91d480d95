/*
 * Translates zzccp callbacks into a QueryInfoGenerationCallback. zzb passes the error string to
 * onFailure, and K1 wraps the query info, extras and ad format, in that order, in a zzem, builds a
 * QueryInfo from it and passes it to onSuccess. The zzbxk constructor argument is not kept.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzem;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.google.android.gms.internal.ads.zzbxk;
import com.google.android.gms.internal.ads.zzccp;

public final class QueryInfoCallbackAdapter extends zzccp {

    public final QueryInfoGenerationCallback callback;

    public QueryInfoCallbackAdapter(zzbxk zzbxk, QueryInfoGenerationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void zzb(String error) {
        callback.onFailure(error);
    }

    @Override
    public final void K1(String queryInfo, String adFormat, Bundle extras) {
        zzem WebSession = new zzem(queryInfo, extras, adFormat);
        QueryInfo query = new QueryInfo(WebSession);
        callback.onSuccess(query);
    }
}
