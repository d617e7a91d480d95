package com.valdatro.slideandfly.glgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valdatro.slideandfly.Harness;
import com.valdatro.slideandfly.billing.PurchaseSettingsDatabase;

import app.core.Initialiser;

import dk.lantevik.opengl.GLRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuShopTest {

    @Test
    public void aPackTouchedInTheMenusDiamondShopIsNotPaid() {
        Harness h = Harness.start(true);
        Harness.screens().showDialog(GLGUIDialogCreator.Dialogs.DIALOG_PURCHASE_DIAMONDS_BECAUSE_COULDNT_AFFORD);
        h.frames(1);
        Harness.press(Harness.screens().dialog, null, -1);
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
        Harness.press(Harness.screens().dialog, 1);
        h.frames(2);

        Intent market = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().startsWith("market://details?id="));
        assertFalse(GLRegistry.isFullVersion());
    }
}
