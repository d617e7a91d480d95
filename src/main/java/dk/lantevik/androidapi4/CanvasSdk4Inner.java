/*
 * Forwards to Canvas.setDensity; CanvasSdk4 calls it after its SDK version check.
 */
package dk.lantevik.androidapi4;

import android.annotation.TargetApi;
import android.graphics.Canvas;

@TargetApi(4)
class CanvasSdk4Inner {

    public static void setDensity(Canvas canvas, int density) {
        canvas.setDensity(density);
    }
}
