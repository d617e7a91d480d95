package app.core;

/**
 * Follows the special offer's tween: when the offer's time has run out its button leaves the menu.
 */
public class OfferButtonHandler implements Tween.UpdateListener {
    private final ImageButton button;

    public OfferButtonHandler(ImageButton button) {
        this.button = button;
    }

    @Override
    public void onUpdate(Tween tween) {
        // Runs on every update; the button goes when the tween reports it has finished.
        if (tween.isFinished()) {
            button.remove();
        }
    }
}
