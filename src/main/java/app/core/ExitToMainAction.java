/*
 * A runnable that returns the player to the main menu through the screen manager.
 */
package app.core;

import dk.lantevik.slideandfly.glgui.ScreenManager;

public class ExitToMainAction implements Runnable {
    @Override
    public void run() {
        ScreenManager.getInstance().returnToMainMenu();
    }
}
