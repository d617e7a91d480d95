/*
 * Extends zaa and completes the stored TaskCompletionSource from the Status that r5 receives.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionSourceCallback extends zaa {
    public final TaskCompletionSource taskSource;

    public TaskCompletionSourceCallback(zay client, TaskCompletionSource taskCompletionSource) {
        super();
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void r5(Status status) {
        // A null result is passed, so success carries no value; TaskUtil decides from the status
        // how the task completes.
        TaskUtil.trySetResultOrApiException(status, null, this.taskSource);
    }
}
