package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;

/**
 * Stats result holding only the Status it was given. getPlayerStats returns null and release does
 * nothing, so the outcome is known only through the status.
 */
public final class PlayerStatsResult implements Stats.LoadPlayerStatsResult {
    public final Status status;

    public PlayerStatsResult(PlayerStatsCallback callback, Status status) {
        this.status = status;
    }

    @Override
    public final PlayerStats getPlayerStats() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
    }
}
