/*
 * Binder status callback that completes a TaskCompletionSource.
 * TaskUtil.trySetResultOrApiException sets Boolean.TRUE when the Status succeeded and an
 * ApiException built from it otherwise, using the try variant so a source that is already
 * completed is left as it was.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusTaskCallback extends IStatusCallback.Stub {
    /**
     * Completed once, by the first onResult call; later calls do not change the task's outcome.
     */
    public final TaskCompletionSource completionSource;

    public StatusTaskCallback(zay moduleInstallClient, TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback
    public final void onResult(Status status) {
        TaskUtil.trySetResultOrApiException(status, Boolean.TRUE, completionSource);
    }
}
