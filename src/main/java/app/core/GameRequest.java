/*
 * Base for game API requests that carries a caller-chosen key and turns a failure Status into a
 * FailedGameResult. The result is built together with this request.
 */
package app.core;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class GameRequest extends Games.zza {
    public final String requestKey;

    public GameRequest(String requestKey, GoogleApiClient apiClient) {
        super(apiClient);
        this.requestKey = requestKey;
    }

    public static String getRequestKey(GameRequest request) {
        return request.requestKey;
    }

    /**
     * Passes this request along with the status, so the failed result is tied to the request that
     * produced it.
     */
    @Override
    public Result createFailedResult(Status status) {
        return new FailedGameResult(this, status);
    }
}
