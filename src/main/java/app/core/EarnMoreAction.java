package app.core;

import com.valdatro.slideandfly.glgui.UiEventCode;

import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Opens the offer wall, where diamonds can be earned.
 */
public class EarnMoreAction implements Runnable {
    /**
     * Only sends the event; nothing here waits for the offer wall to open.
     */
    @Override
    public void run() {
        ScreenManager.getInstance().sendEvent(UiEventCode.SHOW_TAPJOY_OFFERS);
    }
}
