/*
 * Covers buying from the menus. Touching a pack in the diamond dialog that opens when the player
 * cannot afford something credits nothing and records no order. An order the store reports when
 * the purchase result arrives is credited to the wallet. The unlock dialog opens the market while
 * the game stays the trial version.
 */
package com.valdatro.slideandfly.glgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valdatro.slideandfly.Harness;
import com.valdatro.slideandfly.billing.PurchaseSettingsDatabase;
import com.valdatro.slideandfly.billing.PurchaseState;

import app.core.BillingManager;
import app.core.Initialiser;
import app.core.LicenseChecker;
import app.core.Products;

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
        // After this press in the purchase dialog and two frames, the wallet must still be empty
        // and the order history must begin with its empty-history text.
        Harness.press(Harness.screens().dialog, null, -1);
        h.frames(2);

        assertEquals(0, Initialiser.getWallet().getAmount());
        assertTrue(PurchaseSettingsDatabase.describeOrders().startsWith("No orders yet."));
    }

    @Test
    public void aPackBoughtInTheMenusIsRecordedWhenTheStoreAnswers() {
        Harness h = Harness.start(true);
        // the store's answer to the purchase puts the order on its list, as a paid purchase would
        h.activity.eventHandler.store = new LicenseChecker(h.activity, "") {
            @Override
            public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
                return orders.add(new StoreOrder("p1", Products.ITEM_2, "GPA.1", PurchaseState.PURCHASED, 1000L));
            }
        };
        Harness.screens().showDialog(GLGUIDialogCreator.Dialogs.DIALOG_PURCHASE_DIAMONDS_BECAUSE_COULDNT_AFFORD);
        h.frames(1);
        Harness.press(Harness.screens().dialog, null, -1);
        h.frames(2);

        // Sending the purchase request's OK result to the activity passes it to the swapped store.
        // The order it adds is credited as 50000 diamonds, the ITEM_2 amount the potion shop test
        // also shows.
        shadowOf(h.activity).callOnActivityResult(BillingManager.REQUEST_PURCHASE, Activity.RESULT_OK, new Intent());
        // orders is static and outlives this test, so it is cleared here. The wallet check comes
        // after the clear, which shows the credit was already made during the result call.
        LicenseChecker.orders.clear();
        assertEquals(50000, Initialiser.getWallet().getAmount());
    }

    @Test
    public void theUnlockDialogLeadsToTheMarketAndTheGameStaysTheTrialVersion() {
        Harness h = Harness.start(true);
        MainScreen menu = (MainScreen) Harness.screens().screen;
        // The main menu must show an unlock button, which holds only while the game is the trial
        // version.
        assertTrue(menu.getChildren().stream().anyMatch(b -> b.id == MainScreen.BUTTON_ID.UNLOCK.ordinal()));
        menu.onButtonClicked(MainScreen.BUTTON_ID.UNLOCK.ordinal());
        // Dialog button 1, then two frames, must start a view intent for the market details page.
        // The full-version flag stays false, since opening the market buys nothing.
        Harness.press(Harness.screens().dialog, 1);
        h.frames(2);

        Intent market = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().startsWith("market://details?id="));
        assertFalse(GLRegistry.isFullVersion());
    }
}
