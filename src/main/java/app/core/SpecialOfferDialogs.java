package app.core;

public final class SpecialOfferDialogs {
    private SpecialOfferDialogs() {
    }

    /** The special offer's dialog: the pack, its discount and the time left, bought through the store. */
    public static void populate(DialogBuilder builder) {
        SpecialOfferManager offers = SpecialOfferManager.getInstance();
        final DiamondPackItem offer = offers.getCurrentOffer();
        builder.setTitle("Special Offer");
        builder.addCancelButton("No Thanks", null);
        // Without an offer or time left, only the ended message and No Thanks appear.
        if (offer == null || !offers.hasTimeRemaining()) {
            builder.setMessage("The offer has ended.");
            return;
        }
        builder.setMessage(offer.label + " at " + offer.title + "! The offer ends in " + offers.createCountdownInfo() + ".");
        // Buying goes through the offer's own confirm action.
        builder.addButton("Buy", () -> offer.onConfirmClicked(-1));
    }
}
