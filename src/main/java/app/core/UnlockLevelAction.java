package app.core;

import dk.lantevik.slideandfly.achievements.AchievementLevels;

/**
 * Buys the next level with diamonds.
 */
public class UnlockLevelAction implements Runnable {
    @Override
    public void run() {
        AchievementLevels.buyLevelUnlock();
    }
}
