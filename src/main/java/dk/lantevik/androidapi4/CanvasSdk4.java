/*
 * Sets a canvas's density on SDK 4 or later; on older versions the call does nothing.
 */
package dk.lantevik.androidapi4;

import android.graphics.Canvas;

import app.core.BuildInfo;

public class CanvasSdk4 {

    public static void setDensity(Canvas canvas, int density) {
        if (BuildInfo.sdkVersion >= 4) {
            CanvasSdk4Inner.setDensity(canvas, density);
        }
    }
}
