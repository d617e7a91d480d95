/*
 * Lays out the end screen of a solo round: menu and restart buttons, the score from the result's
 * tracker, and a title. Menu and back both start the background music again before returning to
 * the main menu, while play again starts a new game at once.
 */
package app.core;

import com.valdatro.slideandfly.glguiframework.GLGUIScreen;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.Drawable;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * The end of a round played alone: the score, and buttons to play again or go to the main menu.
 */
public class GameOverScreen extends GLGUIScreen implements MenuListener {
    protected static final int MENU = 0;
    protected static final int PLAY_AGAIN = 1;
    /**
     * Kept so that reload can build the same screen again.
     */
    protected final GameResult result;

    protected GameOverScreen(GameResult result, String title) {
        super(false);
        this.result = result;
        Widget column = WidgetFactory.addContainer(this, false);
        column.centerContent();
        column.spacing = 20;
        Widget buttons = WidgetFactory.addContainer(column, true);
        buttons.spacing = 40;
        WidgetFactory.addImageButton(buttons, Drawable.buttonMenu, this, MENU);
        WidgetFactory.addImageButton(buttons, Drawable.buttonRestart, this, PLAY_AGAIN);
        WidgetFactory.addText(column, "Score: " + result.tracker.getScore(), GLRegistry.TextSize.XL);
        WidgetFactory.addTitle(column, title);
        pack();
    }

    public static GameOverScreen create(GameResult result) {
        return new GameOverScreen(result, "Game Over");
    }

    @Override
    public void onButtonClicked(int id) {
        if (id == PLAY_AGAIN) {
            ScreenManager.getInstance().startNewGame();
        } else {
            MusicPlayer.getInstance().playBackgroundMusic();
            ScreenManager.getInstance().returnToMainMenu();
        }
    }

    @Override
    public boolean onBack() {
        MusicPlayer.getInstance().playBackgroundMusic();
        ScreenManager.getInstance().returnToMainMenu();
        return true;
    }

    @Override
    public void reload() {
        // The screen is rebuilt from the kept result, with the title Game Over whatever title was
        // first given.
        ScreenManager.getInstance().setScreen(new GameOverScreen(result, "Game Over"));
    }
}
