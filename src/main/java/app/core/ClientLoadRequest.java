/*
 * Packages a label, a flag and a limit into a games API call and, when the call runs, hands them
 * to the client along with the call itself.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.internal.games.zzcp;

public final class ClientLoadRequest extends GamesApiCall {

    public final boolean flag;

    public final String label;

    public final int limit;
    public ClientLoadRequest(zzcp owner, GoogleApiClient googleApiClient, String label, boolean flag, int limit) {
        super(googleApiClient, null);
        this.label = label;
        this.flag = flag;
        this.limit = limit;
    }

    /**
     * The client must be a zzf; any other client fails the cast with a ClassCastException.
     */
    @Override
    public final void doExecute(Api.AnyClient client) {
        ((zzf) client).zza(this, this.label, this.flag, this.limit);
    }
}
