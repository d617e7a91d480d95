/*
 * A Runnable that asks the screen manager it was given to restart the game.
 */
package app.core;

import dk.lantevik.slideandfly.glgui.ScreenManager;

public class RestartAction implements Runnable {
    private final ScreenManager screenManager;

    public RestartAction(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void run() {
        screenManager.restartGame();
    }
}
