/*
 * Carries a query, a result limit and a start index into a Games API call. On execution the client
 * is cast to zzf, and its zza receives this request, null and the three values.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.internal.games.zzay;

public final class LoadRequest extends GamesApiCall {
    public final int startIndex;
    public final String query;
    public final int maxResults;


    public LoadRequest(zzay zzay, GoogleApiClient apiClient, String query, int maxResults, int startIndex) {
        // The zzay argument is not kept; only the API client reaches the superclass, along with
        // null.
        super(apiClient, null);
        this.query = query;
        this.maxResults = maxResults;
        this.startIndex = startIndex;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((zzf) client).zza(this, null, query, maxResults, startIndex);
    }
}
