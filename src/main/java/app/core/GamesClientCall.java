/*
 * Carries a request token and a paging flag fixed at construction; doExecute casts the supplied
 * client to zzf and calls its zza with this call and both values, so the client passed in must be
 * of that type.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.internal.games.zzcc;

public final class GamesClientCall extends BaseGamesApiCall {
   public final String requestToken;
   public final boolean isPaging;

   public GamesClientCall(zzcc caller, GoogleApiClient client, String reqToken, boolean val){
      super(client);
      this.requestToken = reqToken;
      this.isPaging = val;
   }

   @Override
   public final void doExecute(Api.AnyClient client) {
      ((zzf)client).zza(this, this.requestToken, this.isPaging);
   }

}
