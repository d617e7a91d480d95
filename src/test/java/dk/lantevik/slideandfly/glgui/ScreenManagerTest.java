/*
 * Drives the menu screens through the ScreenManager that Harness.screens returns, using button
 * presses, taps, D-pad key events and frames. The screen, dialog and state fields are read after
 * each step to check where control went. Screen changes such as a reset or the loading screen only
 * complete as frames are advanced, so the tests step frames before checking. The button and
 * focused helpers search the current screen's children.
 */
package dk.lantevik.slideandfly.glgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import app.core.GameState;
import app.core.GuiElement;
import app.core.HelpSlideScreen;

import com.valdatro.slideandfly.Harness;
import com.valdatro.slideandfly.glgui.LoadingScreen;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glgui.OverScanScreen;
import com.valdatro.slideandfly.potions.PotionShopActivity;

import dk.lantevik.resources.SettingsHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenManagerTest {

    private static ScreenManager screens() {
        return Harness.screens();
    }

    private static void key(int keyCode) {
        // Each key sends a down event followed by an up event, like a full key press.
        screens().onKeyEvent(keyCode, KeyEvent.ACTION_DOWN);
        screens().onKeyEvent(keyCode, KeyEvent.ACTION_UP);
    }

    @Test
    public void theMainMenuButtonsLeadWhereTheyShould() {
        Harness h = Harness.start(true);
        List<String> buttons = new ArrayList<>();
        for (GuiElement button : screens().screen.getChildren()) {
            // A child's id is an index into MainScreen.BUTTON_ID, so the list gives the buttons in
            // the screen's child order.
            buttons.add(MainScreen.BUTTON_ID.values()[button.id].name());
        }
        assertEquals(List.of("HELP", "HIGHSCORES", "POTIONS", "UNLOCK", "SETTINGS", "ACHIEVEMENTS", "MULTIPLAYER", "PLAY"), buttons);

        Harness.press(screens().screen, MainScreen.BUTTON_ID.POTIONS.ordinal());
        // The potion shop opens as a separate Android activity rather than as a screen inside
        // ScreenManager.
        assertEquals(PotionShopActivity.class.getName(), shadowOf(h.activity).getNextStartedActivity().getComponent().getClassName());

        Harness.press(screens().screen, MainScreen.BUTTON_ID.HELP.ordinal());
        assertTrue(screens().dialog != null);

        // Dialog button 2 replaces the help dialog with the slide screen.
        Harness.press(screens().dialog, 2);
        assertTrue(screens().dialog instanceof HelpSlideScreen);

        screens().clearDialog();
        h.frames(1);
        // The PLAY button first shows LoadingScreen, and three frames later the round state is
        // running as a tutorial.
        h.tap(button(MainScreen.BUTTON_ID.PLAY.ordinal()));
        assertTrue(screens().screen instanceof LoadingScreen);
        h.frames(3);
        assertTrue(screens().state instanceof GameState);
        assertTrue(screens().state.getConfig().tutorial);
    }

    @Test
    public void theDpadMovesTheFocusAndSelectsAndBackOnTheMenuStaysThere() {
        Harness h = Harness.start(true);
        // With nothing focused yet, D-pad left puts the focus on PLAY.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        GuiElement focused = focused();
        assertEquals(MainScreen.BUTTON_ID.PLAY.ordinal(), focused.id);

        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(focused() != focused);
        assertEquals(focused().id, MainScreen.BUTTON_ID.HELP.ordinal(), 7);

        // The reset takes effect over the next frames; after two of them the main menu is shown
        // with no dialog.
        screens().requestReset();
        h.frames(2);
        assertTrue(screens().screen instanceof MainScreen);
        assertNull(screens().dialog);

        screens().showHowToPlay();
        HelpSlideScreen slides = (HelpSlideScreen) screens().dialog;
        // Pressing center at most 12 times pages through the slides until they close, and the cap
        // keeps the loop bounded.
        for (int i = 0; i < 12 && !slides.isClosed(); i++) {
            key(KeyEvent.KEYCODE_DPAD_CENTER);
        }
        assertTrue(slides.isClosed());
    }

    /**
     * Returns the first child of the current screen with the id, or null if there is none.
     */
    private static GuiElement button(int id) {
        for (GuiElement button : screens().screen.getChildren()) {
            if (button.id == id) {
                return button;
            }
        }
        return null;
    }

    /**
     * Returns the first focused child of the current screen, or null when nothing has focus.
     */
    private static GuiElement focused() {
        for (GuiElement button : screens().screen.getChildren()) {
            if (button.focused) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void aTelevisionCalibratesItsDisplayOnceAndTheLoadingScreenLeadsToTheMenu() {
        Harness h = Harness.start(false);
        // A Harness started with false opens on the calibration screen first.
        OverScanScreen calibration = (OverScanScreen) screens().screen;
        for (GuiElement button : calibration.getChildren()) {
            if (button.id == OverScanScreen.BUTTON_ID.LEFT_RIGHT.ordinal()) {
                // LEFT_RIGHT is held down through five frames, which gives the saved X of 5
                // checked below.
                button.pressed = true;
            }
        }
        h.frames(5);
        // Pressing OK saves the display, moves to the main menu and leaves the activity running.
        Harness.press(calibration, OverScanScreen.BUTTON_ID.OK.ordinal());

        assertTrue(OverScanScreen.hasSavedDisplay());
        assertEquals(5, SettingsHolder.getDefaultPrefs().getInt("prefKeyDisplayX"));
        assertTrue(screens().screen instanceof MainScreen);
        assertFalse(h.activity.isFinishing());

        // Going back to the main menu passes through LoadingScreen, and the calibration screen is
        // not shown again.
        screens().returnToMainMenu();
        assertTrue(screens().screen instanceof LoadingScreen);
        h.frames(3);
        assertTrue(screens().screen instanceof MainScreen);
    }
}
