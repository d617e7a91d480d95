package app.core;

import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Buys the next level with diamonds; the screen then shows the level's quests.
 */
public class UnlockLevelAction implements Runnable {
    @Override
    public void run() {
        AchievementLevels.buyLevelUnlock();
        final ScreenManager screens = ScreenManager.getInstance();
        // There may be no current screen. If there is one, it is reloaded to show the purchase.
        if (screens.screen != null) {
            screens.screen.reload();
        }
    }
}
