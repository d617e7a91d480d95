/*
 * Shows a game-over screen titled "Round Over". Only the play-again button is handled here: it
 * restarts the background music and opens the multiplayer menu. Every other button goes to the
 * parent.
 */
package app.core;

import com.valdatro.slideandfly.sounds.MusicPlayer;

import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * The end of a real-time multiplayer round; playing again goes back to the multiplayer menu.
 */
public class RoundOverScreen extends GameOverScreen {
    private RoundOverScreen(GameResult result) {
        super(result, "Round Over");
    }

    public static RoundOverScreen create(GameResult result) {
        return new RoundOverScreen(result);
    }

    @Override
    public void onButtonClicked(int id) {
        if (id == PLAY_AGAIN) {
            MusicPlayer.getInstance().playBackgroundMusic();
            ScreenManager.getInstance().openMultiplayerMenu();
        } else {
            super.onButtonClicked(id);
        }
    }

    @Override
    public void reload() {
        // Reloading swaps in a new screen built from the same result.
        ScreenManager.getInstance().setScreen(create(result));
    }
}
