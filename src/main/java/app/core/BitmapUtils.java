/*
 * Bitmap helpers for texture uploads: they pick a pixel config, create a bitmap of at least 1×1
 * and switch off density scaling on a canvas.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import dk.lantevik.androidapi4.CanvasSdk4;

/**
 * Bitmap helpers for texture uploads.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap.Config getConfig(Bitmap bitmap) {
        // getConfig can be null for some bitmaps, and ARGB_8888 is used in that case.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // Bitmap.createBitmap rejects zero or negative sizes, so each side is raised to at least
        // 1; a 0×5 request gives 1×5.
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
    }

    public static void prepareCanvas(Canvas canvas) {
        CanvasSdk4.setDensity(canvas, Bitmap.DENSITY_NONE);
    }
}
