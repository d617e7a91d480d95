package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture shown while the game loads; once it has been laid out on the screen it starts the
 * loading through its listener, so the player sees it before the work begins.
 */
public class LoadingImageView extends ImageView {
    private Runnable listener;
    private boolean shown;

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layouts repeat, but shown lets the listener start once. A listener set after the first
        // layout waits for the next layout.
        if (!shown && listener != null) {
            shown = true;
            // Posted so it runs after this layout pass, once the picture can be drawn.
            post(listener);
        }
    }
}
