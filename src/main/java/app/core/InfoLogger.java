/*
 * Shows a message to the player in a dialog titled Info; logInfo uses the activity held in
 * GLRegistry.gameActivity.
 */
package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.views.GameActivity;

public class InfoLogger {
	public static void logInfo(String message) {
		showInfoDialog(message, GLRegistry.gameActivity);
	}
	
	public static void showInfoDialog(String message,  GameActivity gameActivity) {
		GameDialog dialog = new GameDialog(gameActivity,  false);
		dialog.setTitle("Info");
		dialog.setMessage(message);
		dialog.show();
	}
}
