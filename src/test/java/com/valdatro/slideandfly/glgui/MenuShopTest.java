package com.valdatro.slideandfly.glgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valdatro.slideandfly.Harness;
import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.billing.PurchaseSettingsDatabase;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import app.core.GuiElement;
import app.core.Initialiser;
import app.core.Preferences;
import app.core.SettingsCache;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.resources.SettingsHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuShopTest {

    @Before
    public void newPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        SlideAndFlyActivity.initialiseBackend(app);
        SettingsHolder.getDefaultPrefs().clear();
        Preferences.storage = new SettingsCache(app, false);
        Initialiser.initialise();
    }

    /** A touch on the middle of a button; the listener tells the screen's own buttons from a pack's. */
    private static void press(GLGUIScreen screen, int id, boolean ownButton) {
        for (GuiElement button : screen.getChildren()) {
            if (button.id == id && (button.listener == screen) == ownButton) {
                float x = button.position.getX() + button.getWidth() / 2;
                float y = button.position.getY() + button.getHeight() / 2;
                screen.onTouch(0, x, y);
                screen.onTouch(1, x, y);
                return;
            }
        }
        throw new AssertionError("no button " + id);
    }

    @Test
    public void aPackTouchedInTheMenusDiamondShopIsNotPaid() {
        Harness h = Harness.start(true);
        Harness.screens().showDialog(GLGUIDialogCreator.Dialogs.DIALOG_PURCHASE_DIAMONDS_BECAUSE_COULDNT_AFFORD);
        h.frames(1);
        press(Harness.screens().dialog, -1, false);
        h.frames(2);

        assertEquals(0, Initialiser.getWallet().getAmount());
        assertTrue(PurchaseSettingsDatabase.describeOrders().startsWith("No orders yet."));
    }

    @Test
    public void theUnlockDialogLeadsToTheMarketAndTheGameStaysTheTrialVersion() {
        Harness h = Harness.start(true);
        MainScreen menu = (MainScreen) Harness.screens().screen;
        assertTrue(menu.getChildren().stream().anyMatch(b -> b.id == MainScreen.BUTTON_ID.UNLOCK.ordinal()));
        menu.onButtonClicked(MainScreen.BUTTON_ID.UNLOCK.ordinal());
        press(Harness.screens().dialog, 1, true);
        h.frames(2);

        Intent market = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().startsWith("market://details?id="));
        assertFalse(GLRegistry.isFullVersion());
    }
}
