/*
 * Plays whole rounds on the Harness. The play helpers start the app, seed the preferences
 * (tutorial flag, achievement level, one of each given potion), press PLAY, and step 100 ms frames
 * until a GameState runs with no screen over it. The tests then steer with touches at 400,300 and
 * key events, read the shared static game objects on Game and the ScreenManager, and assert what
 * each frame left behind. Two tests are plain checks on Vector2 arithmetic and on reading
 * multiplayer messages back from bytes.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valdatro.slideandfly.Harness;
import com.valdatro.slideandfly.potions.Potions;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.multiplayer.MultiplayerGameMessage;
import com.valdatro.slideandfly.multiplayer.PositionMessage;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.GameplayScreen;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTest {

    /** PLAY on the main menu, owning the potions, then frames of 100 ms until the round has replaced the loading screen. */
    private static Harness play(boolean tutorialPlayed, Potions.PotionType... potions) {
        // Achievement level 0 is the default for rounds that don't test a level.
        return play(tutorialPlayed, 0, potions);
    }

    /**
     * The wait is capped at 100 frames, or ten seconds of game clock. The assertion after it fails
     * if the loading screen never gave way to the round.
     */
    private static Harness play(boolean tutorialPlayed, int level, Potions.PotionType... potions) {
        Harness h = Harness.start(true);
        Preferences.get().setValue(GamePrefs.havePlayedTutorialGame, tutorialPlayed);
        PrefsHelper.setAchievementLevel(level);
        for (Potions.PotionType potion : potions) {
            // Each potion is stored as a counter of 1 under its own count key, so the round starts
            // owning exactly one of it.
            Preferences.get().addCounter(Potions.countKey(potion), new Counter(1));
        }
        ((MainScreen) Harness.screens().screen).onButtonClicked(MainScreen.BUTTON_ID.PLAY.ordinal());
        for (int i = 0; i < 100 && !(Harness.screens().state instanceof GameState && Harness.screens().screen == null); i++) {
            h.frames(1, 100);
        }
        assertTrue(Harness.screens().state instanceof GameState);
        return h;
    }

    private static void touch(int action) {
        // Every touch goes to the same point, 400,300, with the current uptime, so only the action
        // differs between calls.
        Harness.screens().onTouchEvent(action, 400, 300, SystemClock.uptimeMillis(), 0);
    }

    private static PilotBehavior mum() {
        return Game.ship.getComponent(PilotBehavior.class);
    }

    /**
     * The tests read this list at once, so they rely on register filling it with the world's
     * entities of that type.
     */
    private static <T> ArrayList<T> inWorld(Class<T> type) {
        ArrayList<T> found = new ArrayList<T>();
        Game.world.register(type, found);
        return found;
    }

    @Test
    public void playRunsARoundFromTheGeneratedHillsToItsEndScreen() {
        Harness h = play(true);
        // Ten frames without a touch must leave the ship where it started.
        float start = Game.ship.position.getX();
        assertTrue(Game.level.path.size > 100);
        h.frames(10, 100);
        assertEquals(start, Game.ship.position.getX(), 0f);

        // The ship is held for 2 s, released, and then left to run for 6 s of game clock.
        touch(MotionEvent.ACTION_DOWN);
        h.frames(20, 100);
        touch(MotionEvent.ACTION_UP);
        h.frames(60, 100);
        assertTrue(Game.session.running);
        assertTrue(Game.ship.position.getX() > start + 1000);
        assertTrue(GLRegistry.tint.offsetX > Game.ship.position.getX());
        assertFalse(inWorld(PickupEntity.class).isEmpty());
        assertTrue(Game.hud.enabled);
        assertTrue(Game.session.getProgress() > 0);
        assertTrue(Game.session.points > 0);

        // A pickup placed on the ship itself is collected within one frame, which starts the
        // potion boost.
        PickupEntity vial = Game.pool.obtain(PickupEntity.class);
        vial.init(Game.ship.position.getX(), Game.ship.position.getY(), true);
        Game.world.add(vial);
        h.frames(1, 100);
        assertTrue(PotionSpawner.shared().isBoosting());

        // The round is run until a screen covers it or the state changes, for at most 1000 frames
        // (100 s). The assertions after it expect a crash and the game-over screen.
        for (int i = 0; i < 1000 && Harness.screens().state instanceof GameState && Harness.screens().screen == null; i++) {
            h.frames(1, 100);
        }
        assertTrue(Game.ship.isCrashed());
        assertFalse(Harness.screens().isGameInProgress());
        assertTrue(Harness.screens().screen instanceof GameOverScreen);
    }

    @Test
    public void mumTakesOffWhenTheLevelsHeadstartIsOver() {
        // At level 4, Mum is still on the ground after 14.5 s and airborne by 15.5 s. So the
        // level's head start ends between those two times.
        Harness h = play(true, 4);
        touch(MotionEvent.ACTION_DOWN);
        h.frames(145, 100);
        assertFalse(mum().flying);
        h.frames(10, 100);
        assertTrue(mum().flying);
    }

    @Test
    public void theScoreAtGameOverTakesTheLevelsBonus() {
        Harness h = play(true, 1);
        // The points and distance are set directly before catchShip ends the round. The 12582
        // expected on the game-over screen is the score for these values with the level 1 bonus.
        Game.session.points = 9975;
        Game.session.distance = 146300;
        mum().catchShip();
        h.frames(5, 100);
        assertEquals(12582, ((GameOverScreen) Harness.screens().screen).result.tracker.getScore());
    }

    @Test
    public void theGameOverTrackPlaysWhenTheRoundEndsAndTheLoopReturnsInTheMenu() {
        // Every media source reports 60 s, so the shadowed players can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Harness h = play(true);
        MusicPlayer music = MusicPlayer.getInstance();
        assertTrue(music.isBackgroundPlaying());
        mum().catchShip();
        h.frames(5, 100);
        assertTrue(Harness.screens().screen instanceof GameOverScreen);
        assertFalse(music.isBackgroundPlaying());

        // Going back to the menu from game over must restart the background loop.
        Harness.press(Harness.screens().screen, GameOverScreen.MENU);
        assertTrue(music.isBackgroundPlaying());
    }

    @Test
    public void aBoughtPotionWorksInTheNextRoundAndIsUsedUp() {
        play(true, Potions.PotionType.Speed);

        // Speed was bought, so it is active. Fire was not, so it stays off. Starting the round
        // spent the single Speed potion.
        assertTrue(Game.current.getActivePotions()[Potions.PotionType.Speed.ordinal()]);
        assertFalse(Game.current.getActivePotions()[Potions.PotionType.Fire.ordinal()]);
        assertEquals(0, Potions.getCount(Potions.PotionType.Speed));
    }

    @Test
    public void theTutorialShowsHowToFlyFliesByItselfAndEndsWithItsDialog() {
        // With the tutorial not yet played, PLAY starts the tutorial round.
        Harness h = play(false);
        h.frames(2, 100);
        assertTrue(Harness.screens().dialog instanceof HelpSlideScreen);
        touch(MotionEvent.ACTION_DOWN);
        // While the help slide is open, a touch does not reach the game's input.
        assertFalse(Game.input.active);

        // The slide is backed out of and cleared, so the demo can start flying on its own.
        Harness.screens().dialog.onBack();
        Harness.screens().clearDialog();
        h.frames(20, 100);
        assertTrue(((TutorialInput) Game.input).demo);
        assertTrue(Game.session.running);
        boolean dived = false;
        // The demo is given up to 60 frames (6 s) to dive by itself.
        for (int i = 0; i < 60 && !dived; i++) {
            h.frames(1, 100);
            dived = Game.ship.diving;
        }
        assertTrue(dived);

        // Up to 600 frames (60 s) are run until the tutorial's closing dialog appears.
        for (int i = 0; i < 600 && Harness.screens().dialog == null; i++) {
            h.frames(1, 100);
        }
        assertTrue(Game.session.isOver());
        assertTrue(Game.input.stopped);
        assertNotNull(Harness.screens().dialog);
    }

    @Test
    public void theFireballLaunchesOnlyWhenFireModeHasReadiedIt() {
        Harness h = play(true);
        touch(MotionEvent.ACTION_DOWN);
        h.frames(5, 100);
        touch(MotionEvent.ACTION_UP);
        // Outside fire mode, DPAD_RIGHT launches nothing.
        Harness.screens().onKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
        assertTrue(inWorld(Bullet.class).isEmpty());

        // Three landings in a row switch the session into fire mode.
        for (int i = 0; i < 3; i++) {
            Game.tracker.onLanding(true);
        }
        assertTrue(Game.session.isFireMode());
        // After two presses the world holds three bullets, and no further launch is allowed.
        Harness.screens().onKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
        Harness.screens().onKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
        assertEquals(3, inWorld(Bullet.class).size());
        assertFalse(Bullet.canLaunch());

        // Only one frame is run, to check that the first bullet moves forward on its own.
        float x = inWorld(Bullet.class).get(0).position.getX();
        h.frames(1, 100);
        assertTrue(inWorld(Bullet.class).get(0).position.getX() > x);
    }

    @Test
    public void backPausesTheRoundWhoseScreenOffersMainAndRestart() {
        Harness h = play(true);
        touch(MotionEvent.ACTION_DOWN);
        h.frames(10, 100);
        touch(MotionEvent.ACTION_UP);

        // Back pauses the round: the gameplay screen covers it, and both the session and the HUD
        // stop.
        Harness.screens().handleDismiss();
        h.frames(1, 100);
        assertTrue(Harness.screens().screen instanceof GameplayScreen);
        assertFalse(Game.session.running);
        assertFalse(Game.hud.enabled);
        float x = Game.ship.position.getX();
        // While paused, touching must not move the ship.
        touch(MotionEvent.ACTION_DOWN);
        h.frames(10, 100);
        assertEquals(x, Game.ship.position.getX(), 0f);

        GameplayScreen pause = (GameplayScreen) Harness.screens().screen;
        // Buttons 0 and 1 each ask for confirmation in a dialog. It is cleared after each press so
        // the next button is not blocked.
        pause.onButtonClicked(0);
        assertNotNull(Harness.screens().dialog);
        Harness.screens().clearDialog();
        pause.onButtonClicked(1);
        assertNotNull(Harness.screens().dialog);
        Harness.screens().clearDialog();

        // Button 2 resumes: the screen goes away, the HUD returns, and a touch moves the ship
        // again.
        pause.onButtonClicked(2);
        h.frames(1, 100);
        assertNull(Harness.screens().screen);
        assertTrue(Game.hud.enabled);
        touch(MotionEvent.ACTION_DOWN);
        h.frames(5, 100);
        assertTrue(Game.ship.position.getX() > x);
    }

    @Test
    public void vectorsGiveTheCosineTheReflectionAndEquality() {
        // (3,4) has length 5, so its cosine with (1,0) is 3/5 = 0.6. Reflecting x about 5 gives
        // 2*5 - 3 = 7. A String never equals a vector.
        Vector2 v = new Point2D(3, 4);
        assertEquals(0.6f, v.cosineWith(new Point2D(1, 0)), 0.0001f);
        v.reflectX(5);
        assertEquals(7f, v.getX(), 0f);
        assertFalse(v.equals("7,4"));
    }

    @Test
    public void aMultiplayerGameNeedsARoomAndItsPositionsReadBack() {
        Harness h = Harness.start(true);
        // Without a room, a quick game leaves the state off GameState even after 2 s.
        Harness.screens().startMultiplayerQuickGame(1);
        h.frames(20, 100);
        assertFalse(Harness.screens().state instanceof GameState);

        PositionMessage sent = new PositionMessage();
        sent.x = 1200;
        sent.vy = -30;
        sent.shotToggle = true;
        // The fields written survive a round trip through bytes. Two bytes are too few to read a
        // message from, and an empty array has no message class.
        PositionMessage read = PositionMessage.read(sent.toBytes());
        assertEquals(1200, read.x, 0f);
        assertEquals(-30, read.vy, 0f);
        assertTrue(read.shotToggle);
        assertNull(PositionMessage.read(new byte[] {9, 9}));
        assertEquals(MultiplayerGameMessage.MESSAGE_CLASS.UnInited, MultiplayerGameMessage.readMessageClass(new byte[0]));
    }
}
