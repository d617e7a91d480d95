/*
 * Completes a TaskCompletionSource from a FIDO2 result callback: when F receives a Status and a
 * PendingIntent, TaskUtil sets the zzi-wrapped intent as the task result if the status succeeded,
 * or fails the task with an ApiException otherwise.
 */
package app.core;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.fido.fido2.Fido2ApiClient;
import com.google.android.gms.internal.fido.zzi;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FidoResultCallback extends zzq {
    public final TaskCompletionSource taskSource;

    public FidoResultCallback(Fido2ApiClient fido2ApiClient, TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void F(Status status, PendingIntent pendingIntent) {
        TaskUtil.setResultOrApiException(status, new zzi(pendingIntent), this.taskSource);
    }
}
