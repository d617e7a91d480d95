/*
 * Runnable that starts a new game on the screen manager given at construction, so the start can be
 * passed around and run later.
 */
package app.core;

import dk.lantevik.slideandfly.glgui.ScreenManager;

public class RealGameAction implements Runnable {
    private final ScreenManager screenManager;

    public RealGameAction(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void run() {
        screenManager.startNewGame();
    }
}
