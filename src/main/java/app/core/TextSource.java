/*
 * Supplies a texture's bitmap by rendering text instead of decoding a file. decode answers in the
 * two passes that BitmapFactory uses: with inJustDecodeBounds it only measures the text and
 * reports the size, and otherwise it renders the bitmap and marks the handle as done.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.TextRenderer;

/**
 * Renders text lines, or a string resource, to the bitmap of a texture.
 */
public class TextSource extends LoadHandle {
    public final TextRenderer renderer;
    public final Paint paint;
    public final String[] lines;
    public final int resId;

    public TextSource(TextRenderer renderer, Paint paint, String[] lines) {
        this.renderer = renderer;
        this.paint = paint;
        this.lines = lines;
        this.resId = 0;
    }

    /**
     * lines is null here, and decode uses that to choose the string resource.
     */
    public TextSource(TextRenderer renderer, Paint paint, int resId) {
        this.renderer = renderer;
        this.paint = paint;
        this.lines = null;
        this.resId = resId;
    }

    @Override
    public Bitmap decode(Context context, String uid, BitmapFactory.Options options) {
        // A string resource is rendered as a single entry.
        final String[] text = lines != null ? lines : new String[] { context.getString(resId) };
        if (options.inJustDecodeBounds) {
            final TextRenderer.Layout layout = renderer.measure(paint, text);
            options.outWidth = layout.width;
            options.outHeight = layout.height;
            // Returning null with only the size filled in matches a bounds-only BitmapFactory
            // decode.
            return null;
        }
        // Only the full render marks the handle as done; the measuring pass does not.
        done = true;
        return renderer.renderText(paint, null, text);
    }

    @Override
    public float getScaleX() {
        return GLRegistry.screen.scale;
    }

    @Override
    public String toString() {
        return lines != null ? String.join("\n", lines) : "string resource " + resId;
    }
}
