/*
 * zba subclass that completes the wrapped PendingResult with whatever Status arrives through c3.
 */
package app.core;

import com.google.android.gms.auth.api.signin.internal.zba;
import com.google.android.gms.common.api.Status;

public final class StatusCallbackAdapter extends zba
{

    public final PendingResult pendingResult;

    public StatusCallbackAdapter(PendingResult pendingresult)
    {
        super();
        pendingResult = pendingresult;
    }

    @Override
    public final void c3(Status status)
    {
        pendingResult.setResult(status);
    }
}
