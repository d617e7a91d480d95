package app.core;

import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Opens this game's page in the market, to rate it or to install a newer version.
 */
public class RateAction implements Runnable {
    @Override
    public void run() {
        // Leaves the choice of page and store to ScreenManager.
        ScreenManager.getInstance().gotoMarket();
    }
}
