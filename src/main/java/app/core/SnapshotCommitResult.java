/*
 * Commit result holding only the Status it was given. getSnapshotMetadata returns null, so callers
 * have only the status to inspect.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

public final class SnapshotCommitResult implements Snapshots.CommitSnapshotResult {
    public final Status status;

    public SnapshotCommitResult(CommitCallback callback, Status status) {
        this.status = status;
    }

    @Override
    public final SnapshotMetadata getSnapshotMetadata() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
