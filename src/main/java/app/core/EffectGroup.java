package app.core;

import java.util.ArrayList;

/**
 * Tweens that run with a screen but move no element of it; each leaves the group when it ends.
 */
public class EffectGroup {
    private final ArrayList<Tween> tweens = new ArrayList<Tween>();

    public void add(Tween tween) {
        tweens.add(tween);
    }

    public void update(float delta) {
        // The size is read on every pass, so a tween added during the loop still runs this frame.
        for (int i = 0; i < tweens.size(); i++) {
            Tween tween = tweens.get(i);
            tween.update(delta);
            if (tween.isFinished()) {
                // Stepping back keeps i on the tween that moved into the freed slot, so none is
                // skipped.
                tweens.remove(i--);
            }
        }
    }
}
