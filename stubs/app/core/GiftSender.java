// Stand-in for Google Play Games gifts and wishes (sending a wheel prize to friends or asking them for it): nothing is sent; the wheel is told at once, so the player may try again or abandon the prize.
package app.core;

import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.glgui.wheeloffortune.WheelOfFortuneScreen;

import dk.lantevik.slideandfly.glgui.ScreenManager;

public final class GiftSender {
    private GiftSender() {
    }

    public static void send(WheelItem item, int requestType, SlideAndFlyActivity activity) {
        final ScreenManager screens = ScreenManager.getInstance();
        screens.postTask(() -> {
            if (screens.screen instanceof WheelOfFortuneScreen) {
                ((WheelOfFortuneScreen) screens.screen).enableSpin();
            }
        });
    }
}
