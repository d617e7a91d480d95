package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Produces the bitmap of a texture, and tells how many bitmap pixels make one virtual pixel.
 */
public abstract class LoadHandle {
    /**
     * Set by cancel as well, so a cancelled handle reads as done.
     */
    protected boolean done;

    public abstract Bitmap decode(Context context, String uid, BitmapFactory.Options options);

    public abstract float getScaleX();

    /**
     * The same scale on both axes unless a subclass overrides it.
     */
    public float getScaleY() {
        return getScaleX();
    }

    /** The decoded bitmap is the handle's own, so it is recycled once it has been uploaded. */
    public boolean shouldRecycle() {
        return true;
    }

    public boolean isDone() {
        return done;
    }

    public void cancel() {
        done = true;
    }
}
