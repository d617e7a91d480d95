/*
 * Bridges a module-availability callback to a Tasks result. When C3 receives a status and
 * response, TaskUtil either completes the held task source with the response or fails it with an
 * API exception built from the status. The constructor does not keep the proxy argument, so the
 * task source is the only state.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ModuleAvailabilityTaskCallback extends zaa {
  public final TaskCompletionSource taskSource;

  public ModuleAvailabilityTaskCallback(zay proxy, TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void C3(Status status, ModuleAvailabilityResponse response) {
    TaskUtil.trySetResultOrApiException(status, response, taskSource);
  }
}
