/*
 * Builds the pause screen as a column holding a row of three image buttons and the quest list,
 * then packs it. Clicks come back through onButtonClicked: menu and restart open confirmation
 * dialogs, while resume, the back key and the quest list's play action all clear the screen and so
 * return to the round.
 */
package dk.lantevik.slideandfly.glgui;

import app.core.MenuListener;
import app.core.Widget;
import app.core.WidgetFactory;

import com.valdatro.slideandfly.glgui.GLGUIDialogCreator;
import com.valdatro.slideandfly.glgui.QuestsListSubController;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.Drawable;

/**
 * The pause screen of a round: the level's quests, and buttons to go on, restart or leave the round.
 */
public class GameplayScreen extends GLGUIScreen implements MenuListener {
    /**
     * The ids double as the buttons' indices in the row because they are added in this order;
     * fallbackFocus relies on that.
     */
    private static final int MENU = 0;
    private static final int RESTART = 1;
    private static final int RESUME = 2;

    public GameplayScreen() {
        super(false);
        Widget column = WidgetFactory.addContainer(this, false);
        column.centerContent();
        column.spacing = 20;
        Widget buttons = WidgetFactory.addContainer(column, true);
        buttons.spacing = 40;
        WidgetFactory.addImageButton(buttons, Drawable.buttonMenu, this, MENU);
        WidgetFactory.addImageButton(buttons, Drawable.buttonRestart, this, RESTART);
        WidgetFactory.addImageButton(buttons, Drawable.buttonPlay, this, RESUME);
        column.add(new QuestsListSubController(QuestsListSubController.MenuType.PauseMenu) {
            @Override
            public void onPlay() {
                ScreenManager.getInstance().clearScreen();
            }
        });
        fallbackFocus = buttons.children.get(RESUME);
        pack();
    }

    @Override
    public void onButtonClicked(int id) {
        ScreenManager screenManager = ScreenManager.getInstance();
        switch (id) {
            case MENU:
                screenManager.showDialog(GLGUIDialogCreator.Dialogs.GO_TO_MAIN_DIALOG);
                break;
            case RESTART:
                screenManager.showDialog(GLGUIDialogCreator.Dialogs.RESTART_GAME_DIALOG);
                break;
            // Covers RESUME and any other id.
            default:
                screenManager.clearScreen();
                break;
        }
    }

    @Override
    public boolean onBack() {
        ScreenManager.getInstance().clearScreen();
        return true;
    }

    @Override
    public void reload() {
        // Puts a newly built instance in place of this one, so the whole layout is made again.
        ScreenManager.getInstance().setScreen(new GameplayScreen());
    }
}
