/*
 * Tests the potion shop activity built by Robolectric. The cases are the diamond count it shows,
 * the help dialog shown only once, buying with enough and with too few diamonds, a diamond pack
 * that is not paid for, and an order the store reports being credited and recorded with its state
 * history. Each test starts from a new player. The static store order list is cleared afterwards
 * because it outlives the test.
 */
package com.valdatro.slideandfly.potions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.billing.PurchaseSettingsDatabase;
import com.valdatro.slideandfly.billing.PurchaseState;

import app.core.Counter;
import app.core.Initialiser;
import app.core.LicenseChecker;
import app.core.Preferences;
import app.core.Products;
import app.core.PurchaseOrder;
import app.core.SettingsCache;

import com.valdatro.slideandfly.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PotionShopActivityTest {

    @Before
    public void newPlayer() {
        Harness.newPlayer();
    }

    @After
    public void noStoreOrders() {
        LicenseChecker.orders.clear();
    }

    /**
     * Returns the text of the shop's diamond inventory view.
     */
    private static String diamondsShown(PotionShopActivity shop) {
        return ((TextView) shop.findViewById(R.id.diamondInventory)).getText().toString();
    }

    /**
     * Clicks the buy button in the row at the potion's ordinal, so the rows must follow the order
     * of PotionType.
     */
    private static void buy(PotionShopActivity shop, Potions.PotionType potion) {
        LinearLayout rows = (LinearLayout) shop.findViewById(R.id.potions_menu_potions_view);
        rows.getChildAt(potion.ordinal()).findViewById(R.id.btnPotionBuy).performClick();
    }

    @Test
    public void theWalletKeepsItsDiamondsAndTheShopShowsThemAndItsHelpOnce() {
        Initialiser.addDiamonds(new Counter(4000));
        // A new settings cache and a second initialise make the shop read the wallet again, so
        // showing 4000 proves the diamonds survived that reload.
        Preferences.storage = new SettingsCache(RuntimeEnvironment.getApplication(), false);
        Initialiser.initialise();

        PotionShopActivity shop = Robolectric.buildActivity(PotionShopActivity.class).setup().get();
        assertEquals("4000", diamondsShown(shop));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertTrue(help.findViewById(R.id.helpImage) != null);

        // A second shop must not open a new help dialog, so the latest dialog is still the first
        // one.
        Robolectric.buildActivity(PotionShopActivity.class).setup();
        assertSame(help, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPotionIsBoughtWithEnoughDiamondsAndRefusedWithTooFew() {
        Initialiser.addDiamonds(new Counter(2500));
        PotionShopActivity shop = Robolectric.buildActivity(PotionShopActivity.class).setup().get();

        // Fire costs 2000 of the 2500 diamonds, leaving 500. One Fire potion is owned and the
        // label shows 500.
        buy(shop, Potions.PotionType.Fire);
        assertEquals(500, Initialiser.getWallet().getAmount());
        assertEquals(1, Potions.getCount(Potions.PotionType.Fire));
        assertEquals("500", diamondsShown(shop));

        // Speed is refused with 500 diamonds: nothing is taken and no potion is given. The diamond
        // shop's first child reads that 2000 more are needed, so Speed costs 2500.
        buy(shop, Potions.PotionType.Speed);
        assertEquals(500, Initialiser.getWallet().getAmount());
        assertEquals(0, Potions.getCount(Potions.PotionType.Speed));
        AlertDialog diamondShop = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup packs = (ViewGroup) shadowOf(diamondShop).getView();
        assertEquals("You need 2000 more diamonds for this potion.", ((TextView) packs.getChildAt(0)).getText().toString());
    }

    @Test
    public void aDiamondPackIsNotPaidSoNothingIsCreditedOrOrdered() {
        PotionShopActivity shop = Robolectric.buildActivity(PotionShopActivity.class).setup().get();
        // Opens the diamond shop and clicks its second child, a pack. No payment follows, so the
        // wallet stays at 0.
        shop.findViewById(R.id.btnPotionDiamonds).performClick();
        AlertDialog diamondShop = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) shadowOf(diamondShop).getView()).getChildAt(1).performClick();

        assertEquals(0, Initialiser.getWallet().getAmount());
        // The neutral button opens the order history, which is shown through the main looper.
        // Idling it lets a new dialog appear, starting with the empty-history text.
        diamondShop.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog history = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(diamondShop, history);
        assertTrue(shadowOf(history).getMessage().toString().startsWith("No orders yet."));
    }

    @Test
    public void anOrderTheStoreReportsIsRecordedWithItsStateAndHistory() {
        // A canceled order at startup credits nothing.
        LicenseChecker.orders.add(new LicenseChecker.StoreOrder("p1", Products.ITEM_2, "GPA.1", PurchaseState.CANCELED, 1000L));
        ActivityController<PotionShopActivity> controller = Robolectric.buildActivity(PotionShopActivity.class).setup();
        assertEquals(0, Initialiser.getWallet().getAmount());

        // The order becomes purchased and the activity is stopped and started twice. The wallet
        // ends at 50000, not 100000, so the order is credited only once.
        LicenseChecker.orders.set(0, new LicenseChecker.StoreOrder("p1", Products.ITEM_2, "GPA.1", PurchaseState.PURCHASED, 1000L));
        controller.stop().start();
        controller.stop().start();

        assertEquals(50000, Initialiser.getWallet().getAmount());
        assertEquals("50000", diamondsShown(controller.get()));
        PurchaseOrder order = PurchaseSettingsDatabase.getPurchasedOrders().get(0);
        assertEquals(1000L, order.timestamp);
        assertEquals(PurchaseState.PURCHASED, order.state);
        String history = PurchaseSettingsDatabase.describeOrders();
        // The history must show the order id and the item as 50.000 diamonds. It must also list
        // CANCELED among the old states and PURCHASED as the status.
        assertTrue(history, history.contains("Id:      GPA.1\nItem:     50.000 Diamonds\n"));
        assertTrue(history, history.contains("OldStates:CANCELED\nStatus:   PURCHASED\n"));
    }
}
