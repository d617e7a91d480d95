package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a texture from an asset. The art is drawn for a 720 pixel high screen; scale is the size of
 * the asset against that art and decodeScale shrinks the bitmap while it is decoded.
 */
public class ResourceDecoder extends LoadHandle {
    /** Art pixels per virtual pixel: the art is drawn for 720 lines, the game has 480. */
    public static final float ART_SCALE = 720f / 480f;

    public final String path;
    public final float scale;
    public float decodeScale;

    /** Decodes the asset named by the texture id, at the art's size. */
    public ResourceDecoder() {
        this(null, 1f, 1f);
    }

    public ResourceDecoder(String path, float scale, float decodeScale) {
        this.path = path;
        this.scale = scale;
        this.decodeScale = decodeScale;
    }

    @Override
    public Bitmap decode(Context context, String uid, BitmapFactory.Options options) {
        // With no path, the texture id itself names the asset.
        final String asset = path != null ? path : uid;
        try (InputStream in = context.getAssets().open(asset)) {
            final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // A bounds-only pass decodes no pixels and reports the size after decodeScale, never
            // below 1; e.g. 300 wide at 0.5 reports 150.
            if (options.inJustDecodeBounds) {
                options.outWidth = Math.max(1, Math.round(options.outWidth * decodeScale));
                options.outHeight = Math.max(1, Math.round(options.outHeight * decodeScale));
                return null;
            }
            // Set only after a full decode, never after the bounds pass.
            done = true;
            if (bitmap == null || decodeScale == 1f) {
                return bitmap;
            }
            final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * decodeScale)),
                    Math.max(1, Math.round(bitmap.getHeight() * decodeScale)), true);
            // The unscaled bitmap is freed once the scaled copy exists.
            bitmap.recycle();
            return scaled;
        } catch (IOException e) {
            // A missing asset fails at once rather than giving a null texture.
            throw new IllegalStateException("Missing texture asset " + asset, e);
        }
    }

    @Override
    public float getScaleX() {
        // e.g. scale 1 and decodeScale 0.5 give 1.5 × 1 × 0.5 = 0.75.
        return ART_SCALE * scale * decodeScale;
    }

}
