/*
 * Job-node callback that cancels a CancellableTask. invoke casts its argument to Throwable and
 * hands it to resumeWith. resumeWith ignores that throwable and cancels the task with the cause it
 * derives from getJob().
 */
package app.core;

public final class ContinuationResumer extends JobNode {
    public final CancellableTask continuation;

    public ContinuationResumer(CancellableTask continuation) {
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object value) {
        resumeWith((Throwable) value);
        return Unit.INSTANCE;
    }

    @Override
    public void resumeWith(Throwable error) {
        CancellableTask task = this.continuation;
        task.cancelFromParent(task.cancellationCause(getJob()));
    }
}
