/*
 * A Runnable that asks the screen manager to show the how-to-play screen each time it runs.
 */
package app.core;

import dk.lantevik.slideandfly.glgui.ScreenManager;

public class HelpSlidesAction implements Runnable {
    private final ScreenManager screenManager;

    public HelpSlidesAction(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void run() {
        screenManager.showHowToPlay();
    }
}
