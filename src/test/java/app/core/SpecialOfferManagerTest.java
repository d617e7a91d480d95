/*
 * Follows one special offer through its life for a new player. The next-offer time is moved into
 * the past, so the next main menu picks one of three packs and pops its dialog once. After that
 * the menu keeps an OFFER button. When the end time has passed, the offer is dropped, counted as
 * not bought, and the next one is scheduled. Menus are shown through the ScreenManager's task
 * queue and then a couple of frames. Buttons are found by id among the screen's children whose
 * listener is that screen.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valdatro.slideandfly.Harness;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialOfferManagerTest {
    private SpecialOfferManager offers;

    @Before
    public void newPlayer() {
        // The manager is a singleton that outlives a test, so its current offer and pending flag
        // are reset by hand after the new-player setup.
        Harness.newPlayer();
        offers = SpecialOfferManager.getInstance();
        offers.currentOffer = null;
        offers.offerPending = false;
    }

    private static GuiElement button(GLGUIScreen screen, int id) {
        for (GuiElement button : screen.getChildren()) {
            // Matching on the listener picks the screen's own button, not a child with the same id
            // that answers to another listener.
            if (button.id == id && button.listener == screen) {
                return button;
            }
        }
        return null;
    }

    private static void press(GLGUIScreen screen, int id) {
        GuiElement button = button(screen, id);
        if (button == null) {
            fail("no button " + id);
        }
        // The middle of the button is touched with action 0 and then 1, so the screen sees a full
        // press.
        float x = button.position.getX() + button.getWidth() / 2;
        float y = button.position.getY() + button.getHeight() / 2;
        screen.onTouch(0, x, y);
        screen.onTouch(1, x, y);
    }

    private static void showMainMenu(Harness h) {
        // The menu is shown from a posted task so it runs inside a frame; the two frames give it
        // time to run and draw.
        Harness.screens().postTask(() -> Harness.screens().showMainMenu());
        h.frames(2);
    }

    @Test
    public void anOfferStartsWhenItsTimeComesPopsUpOnceAndEndsNotBought() {
        Harness h = Harness.start(true);
        long next = (Long) Preferences.get().getValue(GamePrefs.offerNextTimestamp);
        // A first start schedules the next offer about resetIntervalMs ahead. The minute of slack
        // covers the time spent starting up.
        assertTrue(next > SpecialOfferManager.now() + SpecialOfferManager.resetIntervalMs - 60000);
        assertNull(offers.getCurrentOffer());

        // A next-offer time already past makes the next main menu start an offer.
        Preferences.get().setValue(GamePrefs.offerNextTimestamp, SpecialOfferManager.now() - 1);
        showMainMenu(h);
        DiamondPackItem offer = offers.getCurrentOffer();
        assertTrue(offer == Products.OFFER_SMALL || offer == Products.OFFER_MEDIUM || offer == Products.OFFER_LARGE);
        assertNotNull(Harness.screens().dialog);
        // Button 1 closes the offer without buying, so the wallet stays at 0.
        press(Harness.screens().dialog, 1);
        h.frames(2);
        assertEquals(0, Initialiser.getWallet().getAmount());

        showMainMenu(h);
        // The popup shows only once; after that the offer stays reachable through the OFFER
        // button.
        assertNull(Harness.screens().dialog);
        assertNotNull(button(Harness.screens().screen, MainScreen.BUTTON_ID.OFFER.ordinal()));
        ((MainScreen) Harness.screens().screen).onButtonClicked(MainScreen.BUTTON_ID.OFFER.ordinal());
        assertNotNull(Harness.screens().dialog);
        press(Harness.screens().dialog, 0);

        // The end is 2 s away. 110 frames of 20 ms make 2.2 s, so the button must go while the
        // menu stays open.
        Preferences.get().setValue(GamePrefs.offerCurrentEndTimestamp, SpecialOfferManager.now() + 2000);
        showMainMenu(h);
        assertNotNull(button(Harness.screens().screen, MainScreen.BUTTON_ID.OFFER.ordinal()));
        h.frames(110);
        assertNull(button(Harness.screens().screen, MainScreen.BUTTON_ID.OFFER.ordinal()));

        // With the end time past, the next menu clears the offer, counts one unbought offer, and
        // schedules the next one in the future.
        Preferences.get().setValue(GamePrefs.offerCurrentEndTimestamp, SpecialOfferManager.now() - 1);
        showMainMenu(h);
        assertNull(offers.getCurrentOffer());
        assertEquals(1, (int) (Integer) Preferences.get().getValue(GamePrefs.offerCountNotBought));
        assertTrue((Long) Preferences.get().getValue(GamePrefs.offerNextTimestamp) > SpecialOfferManager.now());
        assertEquals(0, Initialiser.getWallet().getAmount());
    }
}
