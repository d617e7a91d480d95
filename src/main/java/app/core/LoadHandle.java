package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Produces the bitmap of a texture, and tells how many bitmap pixels make one virtual pixel.
 */
public interface LoadHandle {
    Bitmap decode(Context context, String uid, BitmapFactory.Options options);

    float getScaleX();

    float getScaleY();

    boolean shouldRecycle();

    boolean isDone();

    void cancel();
}
