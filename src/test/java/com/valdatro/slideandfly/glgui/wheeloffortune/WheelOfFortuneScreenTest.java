/*
 * Tests the wheel of fortune shown after a round. A round reaching realm 4 while the spin
 * countdown is due opens the wheel, and the spin credits the small diamond pack. An offered gift
 * that is not sent lets the player leave without receiving it. Each test starts from a new player.
 * The static signed-in flag is reset afterwards so it does not leak into other tests.
 */
package com.valdatro.slideandfly.glgui.wheeloffortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdatro.slideandfly.Harness;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glgui.wheeloffortune2.DiamondPackWheelItem;

import app.core.GameConfig;
import app.core.GameOverScreen;
import app.core.GamePrefs;
import app.core.GameResult;
import app.core.GuiElement;
import app.core.Initialiser;
import app.core.Preferences;
import app.core.ScoreTracker;

import dk.lantevik.opengl.GLRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelOfFortuneScreenTest {

    @Before
    public void newPlayer() {
        Harness.newPlayer();
    }

    @After
    public void signedOut() {
        GLRegistry.signedIn = false;
    }

    /**
     * Sends codes 0 and then 1 at the same point, the pair these tests use as one full tap.
     */
    private static void touch(WheelOfFortuneScreen wheel, float x, float y) {
        wheel.onTouch(0, x, y);
        wheel.onTouch(1, x, y);
    }

    /**
     * Taps the centre of every child with this id whose listener is the wheel. Children with
     * another listener are skipped, and if none match nothing happens.
     */
    private static void press(WheelOfFortuneScreen wheel, int id) {
        for (GuiElement button : wheel.getChildren()) {
            if (button.id == id && button.listener == wheel) {
                touch(wheel, button.position.getX() + button.getWidth() / 2, button.position.getY() + button.getHeight() / 2);
            }
        }
    }

    private static WheelOfFortuneScreen showWheel(Harness h) {
        WheelOfFortuneScreen wheel = new WheelOfFortuneScreen(null);
        Harness.screens().setScreen(wheel);
        h.frames(1);
        return wheel;
    }

    @Test
    public void aRoundReachingRealmFourWhenTheSpinsAreDueSpinsTheWheelToTheSmallDiamondPack() {
        Harness h = Harness.start(true);
        // With the countdown at 1, a realm-3 round still goes to the game-over screen and leaves
        // the countdown at 1. It is the realm-4 round that opens the wheel and resets the
        // countdown to 6.
        Preferences.get().setValue(GamePrefs.countDownToSpin, 1);
        ScoreTracker round = new ScoreTracker(GameConfig.forLevel());
        round.realm = 3;
        Harness.screens().showWheelOfFortune(new GameResult(round.config, round));
        h.frames(2);
        assertTrue(Harness.screens().screen instanceof GameOverScreen);
        assertEquals(1, (int) (Integer) Preferences.get().getValue(GamePrefs.countDownToSpin));

        round.realm = 4;
        Harness.screens().showWheelOfFortune(new GameResult(round.config, round));
        h.frames(1);
        WheelOfFortuneScreen wheel = (WheelOfFortuneScreen) Harness.screens().screen;
        assertEquals(6, (int) (Integer) Preferences.get().getValue(GamePrefs.countDownToSpin));
        // The tap starts the spin. After 20 frames nothing is credited yet, and by 150 more the
        // small pack's 100 diamonds are in the wallet. A further tap leaves to the game-over
        // screen.
        touch(wheel, 5, 5);
        h.frames(20);
        assertEquals(0, Initialiser.getWallet().getAmount());

        h.frames(150);
        assertEquals(100, Initialiser.getWallet().getAmount());
        touch(wheel, 5, 5);
        h.frames(2);
        assertTrue(Harness.screens().screen instanceof GameOverScreen);
    }

    @Test
    public void aGiftIsNotSentSoThePlayerMayGoOnAndAbandonIt() {
        Harness h = Harness.start(true);
        WheelOfFortuneScreen wheel = showWheel(h);
        // Offers the large diamond pack as a gift.
        wheel.offerGift(new DiamondPackWheelItem(DiamondPackWheelItem.DiamondPack.Large));

        // Button 1 is pressed once while signed in and once signed out. Only after the signed-out
        // press must a dialog be showing.
        GLRegistry.signedIn = true;
        press(wheel, 1);
        h.frames(1);
        GLRegistry.signedIn = false;
        press(wheel, 1);
        assertNotNull(Harness.screens().dialog);

        // After the dialog is cleared, button 3 returns to the main menu with no dialog. The
        // wallet stays at 0, so the large pack was never credited.
        Harness.screens().clearDialog();
        press(wheel, 3);
        assertTrue(Harness.screens().screen instanceof MainScreen);
        assertNull(Harness.screens().dialog);
        assertEquals(0, Initialiser.getWallet().getAmount());
    }
}
