/*
 * Keeps an ImageView's drawable tinted and tracks a drawable level. loadFromAttributes reads the
 * srcCompat, tint and tintMode attributes into the view. applySupportImageTint runs after each
 * image or tint change and picks one tint source in order: first the view's own tint list and mode
 * copied into tmpTintInfo (on API 21, or above 21 when internalTintInfo is set), then
 * imageTintInfo from the setSupportImageTint methods, then internalTintInfo. saveLevel records a
 * drawable's level, and applyDrawableLevel sets that stored level on the current drawable.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageHelper {
    public TintInfo imageTintInfo;
    public TintInfo internalTintInfo;
    public final ImageView mView;
    public TintInfo tmpTintInfo;

    /**
     * Starts at 0, so applyDrawableLevel before any saveLevel sets level 0.
     */
    public int level = 0;

    public AppCompatImageHelper(ImageView imageView) {
        this.mView = imageView;
    }

    /**
     * Reuses one TintInfo across calls. Returns false when the view has neither a tint list nor a
     * tint mode, which lets applySupportImageTint fall back to the other sources.
     */
    public final boolean applyTmpTint(Drawable drawable) {
        if (this.tmpTintInfo == null) {
            this.tmpTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.tmpTintInfo;
        // clear() is needed because the object is reused and may still hold the previous call's
        // list or mode.
        tintInfo.clear();
        ImageView imageView = this.mView;
        ColorStateList tintList = ImageViewCompat.getImageTintList(imageView);
        if (tintList != null) {
            tintInfo.hasTintList = true;
            tintInfo.tintList = tintList;
        }
        PorterDuff.Mode mode = ImageViewCompat.getImageTintMode(this.mView);
        if (mode != null) {
            tintInfo.hasTintMode = true;
            tintInfo.tintMode = mode;
        }
        if (tintInfo.hasTintList || tintInfo.hasTintMode) {
            DrawableManager.tintDrawable(drawable, tintInfo, this.mView.getDrawableState());
            return true;
        }
        return false;
    }

    public boolean isNotRippleBackground() {
        return !(this.mView.getBackground() instanceof RippleDrawable);
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        Context context = this.mView.getContext();
        int[] attrs = Styleable.AppCompatImageView;
        TintTypedArray tintArray = TintTypedArray.obtainStyledAttributes(context, attributeSet, attrs, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(this.mView, this.mView.getContext(), attrs, attributeSet, tintArray.getWrappedTypeArray(), defStyleAttr, 0);
        // The typed array is recycled in the finally block, so it is released even if reading an
        // attribute throws.
        try {
            Drawable drawable = this.mView.getDrawable();
            // srcCompat is consulted only when the view has no drawable yet. getResourceId returns
            // the -1 default when the attribute is absent, and then nothing is loaded.
            if (drawable == null) {
                int resourceId = tintArray.getResourceId(Styleable.AppCompatImageView_srcCompat, -1);
                if (resourceId != -1 && (drawable = AppCompatResources.getDrawable(this.mView.getContext(), resourceId)) != null) {
                    this.mView.setImageDrawable(drawable);
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            int tintAttr = Styleable.AppCompatImageView_tint;
            if (tintArray.hasValue(tintAttr)) {
                ImageViewCompat.setImageTintList(this.mView, tintArray.getColorStateList(tintAttr));
            }
            int tintModeAttr = Styleable.AppCompatImageView_tintMode;
            if (tintArray.hasValue(tintModeAttr)) {
                // The mode integer is read with a -1 default and passed to
                // DrawableUtils.parseTintMode with a null fallback.
                ImageViewCompat.setImageTintMode(this.mView, DrawableUtils.parseTintMode(tintArray.getInt(tintModeAttr, -1), null));
            }
        } finally {
            tintArray.recycle();
        }
    }

    public void saveLevel(Drawable drawable) {
        this.level = drawable.getLevel();
    }

    public void setImageResourceInternal(int resId) {
        // A resId of 0 clears the image; in both cases the tint is reapplied to whatever drawable
        // results.
        if (resId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(this.mView.getContext(), resId);
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            this.mView.setImageDrawable(drawable);
        } else {
            this.mView.setImageDrawable(null);
        }
        applySupportImageTint();
    }

    /**
     * For example, SDK 21 always returns true, SDK 28 returns true only when internalTintInfo
     * exists, and SDK 19 returns false.
     */
    public final boolean shouldApplyFrameworkTint() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk > 21) {
            return this.internalTintInfo != null;
        } else if (sdk == 21) {
            return true;
        } else {
            return false;
        }
    }

    public void applyDrawableLevel() {
        if (this.mView.getDrawable() != null) {
            this.mView.getDrawable().setLevel(this.level);
        }
    }

    public void applySupportImageTint() {
        Drawable drawable = this.mView.getDrawable();
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable);
        }
        if (drawable == null) {
            return;
        }
        // The framework path wins only if it actually tinted; when the view has no tint of its
        // own, control falls through to the support tints.
        if (shouldApplyFrameworkTint() && applyTmpTint(drawable)) {
            return;
        }
        // imageTintInfo takes precedence, so internalTintInfo is used only when no support tint
        // was ever set.
        TintInfo tintInfo = this.imageTintInfo;
        if (tintInfo != null) {
            DrawableManager.tintDrawable(drawable, tintInfo, this.mView.getDrawableState());
            return;
        }
        TintInfo tintInfo2 = this.internalTintInfo;
        if (tintInfo2 != null) {
            DrawableManager.tintDrawable(drawable, tintInfo2, this.mView.getDrawableState());
        }
    }

    public ColorStateList getSupportImageTintList() {
        TintInfo tintInfo = this.imageTintInfo;
        if (tintInfo != null) {
            return tintInfo.tintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        TintInfo tintInfo = this.imageTintInfo;
        if (tintInfo != null) {
            return tintInfo.tintMode;
        }
        return null;
    }

    public void setSupportImageTintList(ColorStateList colorStateList) {
        if (this.imageTintInfo == null) {
            this.imageTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.imageTintInfo;
        // hasTintList becomes true even for a null list, and the tint is reapplied at once.
        tintInfo.tintList = colorStateList;
        tintInfo.hasTintList = true;
        applySupportImageTint();
    }

    public void setSupportImageTintMode(PorterDuff.Mode mode) {
        if (this.imageTintInfo == null) {
            this.imageTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.imageTintInfo;
        tintInfo.tintMode = mode;
        tintInfo.hasTintMode = true;
        applySupportImageTint();
    }
}
