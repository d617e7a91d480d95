// Stand-in for the game's AdMob ads (banner, interstitial, rewarded video): no ad is ever loaded, so the banner has no size and there is no rewarded ad.
package app.core;

public final class AdManager {
    private static final AdManager instance = new AdManager();
    private final Banner banner = new Banner();

    /** The banner slot of one screen size class. */
    public static final class Banner {
        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }
    }

    private AdManager() {
    }

    public static AdManager get() {
        return instance;
    }

    public Banner getBanner(int sizeClass) {
        return banner;
    }

    /** Shows the banner at the top (position 1) or the bottom, or hides it; there is none to show. */
    public void showBanner(boolean show, int position, boolean tabletSize) {
    }

    /** Asks for a new banner; none loads. */
    public void refresh() {
    }

    /** The loaded rewarded video ad; there never is one. */
    public Object getRewarded() {
        return null;
    }
}
