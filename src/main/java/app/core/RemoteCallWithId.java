/*
 * Remote call that casts the client to zzf and the result holder to TaskCompletionSource, then
 * passes the holder and the stored entity id to zza; arguments of other types throw
 * ClassCastException.
 */
package app.core;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoteCallWithId implements RemoteCall {

    public final String entityId;

    public RemoteCallWithId(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public final void accept(Object client, Object resultHolder) {

        zzf gamesClient = ((zzf) client);
        TaskCompletionSource taskSource = (TaskCompletionSource) resultHolder;
        gamesClient.zza(taskSource, this.entityId);
    }
}
