/*
 * Wraps a status as a turn-based leave-match result that carries no match; the constructor ignores
 * its call argument and keeps only the status.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

public final class LeaveMatchOutcome implements TurnBasedMultiplayer.LeaveMatchResult {
  public final Status status;

  public LeaveMatchOutcome(LeaveMatchCall call, Status status) {
    this.status = status;
  }

  @Override
  public final TurnBasedMatch getMatch() {
    // Always null, because no match is stored.
    return null;
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }
}
