/*
 * Turns an account-change-events reply into a completed Task by handing the status, the response
 * and the stored TaskCompletionSource to AccountTaskHelper.completeTask; the helper given to the
 * constructor is not kept.
 */
package app.core;

import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AccountEventsCallback extends zzl {
    public final TaskCompletionSource completionSource;

    public AccountEventsCallback(AccountTaskHelper helper, TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void m4(Status status, AccountChangeEventsResponse accountChangeEventsResponse) {
        AccountTaskHelper.completeTask(status, accountChangeEventsResponse, this.completionSource);
    }
}
