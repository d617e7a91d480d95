package app.core;

/**
 * Runs a task once, after a time of the round has passed.
 */
public class DelayedAction extends Entity {
    public float remainingMs;
    public Runnable task;

    public void schedule(float delayMs, Runnable task) {
        remainingMs = delayMs;
        this.task = task;
    }

    @Override
    public void update(float dt) {
        // dt is in the same milliseconds as remainingMs. Removal comes first, so the task fires
        // only once.
        remainingMs -= dt;
        if (remainingMs <= 0) {
            remove();
            task.run();
        }
    }
}
