/*
 * Checks the ad paths when no ad is ever loaded. There is no bottom banner height and no rewarded
 * video, and an interstitial request before game over gives way to the game-over screen without
 * granting diamonds. Each request runs in a posted task that records the screen right after the
 * call, to show whether the switch came at once or in a later frame.
 */
package com.valdatro.slideandfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import app.core.GameConfig;
import app.core.GameOverScreen;
import app.core.GameResult;
import app.core.Initialiser;
import app.core.ScoreTracker;

import dk.lantevik.opengl.GLRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    @Test
    public void noBannerLoadsAndTheInterstitialBeforeGameOverIsAnsweredNoneShown() {
        Harness h = Harness.start(true);
        assertTrue(GLRegistry.adsEnabled());
        assertEquals(0f, Harness.screens().getAdHeight(GLGUIScreen.AdPlacement.Bottom), 0f);
        assertFalse(Harness.screens().canShowRewardedVideo());
        int diamonds = Initialiser.getWallet().getAmount();
        GameResult result = new GameResult(GameConfig.forLevel(), new ScoreTracker(GameConfig.forLevel()));
        // A one-element array lets the posted lambda hand the screen back to the test.
        GLGUIScreen[] seen = new GLGUIScreen[1];

        Harness.screens().postTask(() -> {
            Harness.screens().showInterstitial(result);
            seen[0] = Harness.screens().screen;
        });
        h.frames(3);
        // Right after the request the menu is still up; a few frames later the game-over screen
        // has replaced it. So the unanswered interstitial is waited on, not skipped.
        assertTrue(seen[0] instanceof MainScreen);
        assertTrue(Harness.screens().screen instanceof GameOverScreen);
        // No diamonds are added on the way.
        assertEquals(diamonds, Initialiser.getWallet().getAmount());

        // with a dialog open no interstitial is asked for: the game-over screen comes at once
        Harness.screens().postTask(() -> {
            Harness.screens().showMainMenu();
            Harness.screens().showHelpSlides();
            Harness.screens().showInterstitial(result);
            seen[0] = Harness.screens().screen;
        });
        h.frames(1);
        // Here the screen is already the game-over screen right after the call.
        assertTrue(seen[0] instanceof GameOverScreen);
    }
}
