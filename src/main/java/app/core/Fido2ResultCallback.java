/*
 * Connects a FIDO2 callback to a Task. When F receives a status and a pending intent, TaskUtil
 * completes taskSource with the intent as its result if the status is successful. Otherwise it
 * fails the task with an ApiException built from the status.
 */
package app.core;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.fido.fido2.Fido2PrivilegedApiClient;
import com.google.android.gms.internal.fido.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a task with the status and pending intent of a FIDO2 call.
 */
public final class Fido2ResultCallback extends zzl {
  public final TaskCompletionSource taskSource;

  public Fido2ResultCallback(final Fido2PrivilegedApiClient innerClient,
      final TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void F(Status status, PendingIntent result) {
    TaskUtil.setResultOrApiException(status, result, taskSource);
  }
}
