// Stand-in for the Tapjoy offer wall, where diamonds are earned by trying other apps: no offers are ever loaded, so it never shows.
package app.core;

public final class OfferWall {
    private OfferWall() {
    }

    /** Asks Tapjoy for the offers; none arrive. */
    public static void prepare() {
    }

    /** Shows the offer wall; false when there are no offers to show. */
    public static boolean show() {
        return false;
    }
}
