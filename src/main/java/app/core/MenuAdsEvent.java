package app.core;

/**
 * Asks for the banner to be shown or hidden: at the top (position 1) or the bottom (0).
 */
public class MenuAdsEvent {
    public final boolean show;
    public final int position;
    public final boolean tabletSize;
    public final String adType;

    /**
     * Immutable: every change of banner visibility or place needs a new event.
     */
    public MenuAdsEvent(boolean show, int position, boolean tabletSize, String adType) {
        this.show = show;
        this.position = position;
        this.tabletSize = tabletSize;
        this.adType = adType;
    }
}
