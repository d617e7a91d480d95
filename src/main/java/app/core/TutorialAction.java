/*
 * A runnable that, each time it runs, starts the demo round on the screen manager it was built
 * with.
 */
package app.core;

import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Starts a tutorial round.
 */
public class TutorialAction implements Runnable {
    private final ScreenManager screenManager;

    public TutorialAction(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void run() {
        screenManager.startDemo();
    }
}
