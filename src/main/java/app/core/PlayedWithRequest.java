/*
 * Games API call that, when executed, passes the "played_with" label, limit, a fixed false and
 * includeHidden to zza on the client cast to zzf.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.internal.games.zzcc;

public final class PlayedWithRequest extends GamesApiCall {
    public final int limit;
    public final boolean includeHidden;

    public PlayedWithRequest(zzcc api, GoogleApiClient googleApiClient, int limit, boolean includeHidden) {
        super(googleApiClient);
        this.limit = limit;
        this.includeHidden = includeHidden;
    }

    /**
     * The client must be a zzf, or the cast throws ClassCastException.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((zzf) anyClient).zza(this, "played_with", this.limit, false, this.includeHidden);
    }
}
