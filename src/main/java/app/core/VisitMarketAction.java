package app.core;

import com.valdatro.slideandfly.glgui.UiEventCode;

import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Opens the full version's page in the market.
 */
public class VisitMarketAction implements Runnable {
    @Override
    public void run() {
        // Only sends the event; the screen manager does the opening.
        ScreenManager.getInstance().sendEvent(UiEventCode.GOTO_MARKET_FULL);
    }
}
