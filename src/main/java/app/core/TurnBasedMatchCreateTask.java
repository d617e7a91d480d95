/*
 * Games API call that holds a turn-based match config. When executed, it casts the client to zzf
 * and passes itself and the config to that client's zza. A client of any other type throws
 * ClassCastException. The zzdh argument is accepted but not stored.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.internal.games.zzdh;

public final class TurnBasedMatchCreateTask extends GamesApiCall {
    public final TurnBasedMatchConfig matchConfig;

    public TurnBasedMatchCreateTask(zzdh games, GoogleApiClient apiClient,
                             TurnBasedMatchConfig matchConfig) {
        super(apiClient, null);
        this.matchConfig = matchConfig;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((zzf) client).zza(this, this.matchConfig);
    }
}
