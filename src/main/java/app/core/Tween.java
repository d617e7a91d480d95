/*
 * Each update advances the elapsed time, recomputes the value between the two points, calls the
 * update listener, and on the step that reaches the duration runs the completion callback.
 */
package app.core;

/**
 * Moves a value along a path from one point to another in a given time (milliseconds).
 */
public class Tween {
    public LinearInterpolator interpolator = new LinearInterpolator();
    public UpdateListener updateListener;
    public final Point2D value = new Point2D();
    private final Point2D from = new Point2D();
    private final Point2D to = new Point2D();
    private float duration;
    private float elapsed;
    private boolean finished;
    private Runnable onComplete;

    public interface UpdateListener {
        void onUpdate(Tween tween);
    }

    public void setDuration(float millis) {
        duration = millis;
    }

    public void setPath(Vector2 start, Vector2 end) {
        from.set(start);
        to.set(end);
        // The value starts at the path's start point.
        value.set(start);
    }

    public void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public boolean isFinished() {
        return finished;
    }

    public void update(float delta) {
        if (finished) {
            return;
        }
        elapsed = Math.min(elapsed + delta, duration);
        // Elapsed time is clamped to the duration, and a duration of zero or less jumps straight
        // to the end. With a duration of 200 and a first delta of 150, the interpolator is given
        // 0.75.
        float t = duration > 0 ? interpolator.apply(elapsed / duration) : 1;
        value.setXY(from.getX() + (to.getX() - from.getX()) * t, from.getY() + (to.getY() - from.getY()) * t);
        finished = elapsed >= duration;
        if (updateListener != null) {
            updateListener.onUpdate(this);
        }
        // The early return at the top keeps this from running again on later updates.
        if (finished && onComplete != null) {
            onComplete.run();
        }
    }
}
