package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valdatro.slideandfly.Harness;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.multiplayer.MultiplayerGameMessage;
import com.valdatro.slideandfly.multiplayer.PositionMessage;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.GameplayScreen;
import dk.lantevik.slideandfly.glgui.ScreenManager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTest {

    /** PLAY on the main menu, then frames of 100 ms until the round has replaced the loading screen. */
    private static Harness play(boolean tutorialPlayed) {
        Harness h = Harness.start(true);
        Preferences.get().setValue(GamePrefs.havePlayedTutorialGame, tutorialPlayed);
        ((MainScreen) screens().screen).onButtonClicked(MainScreen.BUTTON_ID.PLAY.ordinal());
        for (int i = 0; i < 100 && !(screens().state instanceof GameState && screens().screen == null); i++) {
            frames(h, 1);
        }
        assertTrue(screens().state instanceof GameState);
        return h;
    }

    private static ScreenManager screens() {
        return ScreenManager.getInstance();
    }

    private static void frames(Harness h, int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            h.view().onFrame(SystemClock.uptimeMillis() * 1000000L);
            h.view().renderer.a(h.gl);
        }
    }

    private static void touch(int action) {
        screens().onTouchEvent(action, 400, 300, SystemClock.uptimeMillis(), 0);
    }

    private static <T> ArrayList<T> inWorld(Class<T> type) {
        ArrayList<T> found = new ArrayList<T>();
        Game.world.register(type, found);
        return found;
    }

    @Test
    public void playRunsARoundFromTheGeneratedHillsToItsEndScreen() {
        Harness h = play(true);
        float start = Game.ship.position.getX();
        assertTrue(Game.level.path.size > 100);
        frames(h, 10);
        assertEquals(start, Game.ship.position.getX(), 0f);

        touch(MotionEvent.ACTION_DOWN);
        frames(h, 20);
        touch(MotionEvent.ACTION_UP);
        frames(h, 60);
        assertTrue(Game.session.running);
        assertTrue(Game.ship.position.getX() > start + 1000);
        assertTrue(GLRegistry.tint.offsetX > Game.ship.position.getX());
        assertFalse(inWorld(PickupEntity.class).isEmpty());
        assertTrue(Game.hud.enabled);
        assertTrue(Game.session.getProgress() > 0);
        assertTrue(Game.session.points > 0);

        PickupEntity vial = Game.pool.obtain(PickupEntity.class);
        vial.init(Game.ship.position.getX(), Game.ship.position.getY(), true);
        Game.world.add(vial);
        frames(h, 1);
        assertTrue(PotionSpawner.shared().isBoosting());

        for (int i = 0; i < 1000 && screens().state instanceof GameState && screens().screen == null; i++) {
            frames(h, 1);
        }
        assertTrue(Game.ship.isCrashed());
        assertFalse(screens().isGameInProgress());
        assertTrue(screens().screen instanceof GameOverScreen);
    }

    @Test
    public void theTutorialShowsHowToFlyFliesByItselfAndEndsWithItsDialog() {
        Harness h = play(false);
        frames(h, 2);
        assertTrue(screens().dialog instanceof HelpSlideScreen);
        touch(MotionEvent.ACTION_DOWN);
        assertFalse(Game.input.active);

        screens().dialog.onBack();
        screens().clearDialog();
        frames(h, 20);
        assertTrue(((TutorialInput) Game.input).demo);
        assertTrue(Game.session.running);

        for (int i = 0; i < 600 && screens().dialog == null; i++) {
            frames(h, 1);
        }
        assertTrue(Game.session.isOver());
        assertTrue(Game.input.stopped);
        assertNotNull(screens().dialog);
    }

    @Test
    public void theFireballLaunchesOnlyWhenFireModeHasReadiedIt() {
        Harness h = play(true);
        touch(MotionEvent.ACTION_DOWN);
        frames(h, 5);
        touch(MotionEvent.ACTION_UP);
        screens().onKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
        assertTrue(inWorld(Bullet.class).isEmpty());

        for (int i = 0; i < 3; i++) {
            Game.tracker.onLanding(true);
        }
        assertTrue(Game.session.isFireMode());
        screens().onKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
        screens().onKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
        assertEquals(3, inWorld(Bullet.class).size());
        assertFalse(Bullet.canLaunch());

        float x = inWorld(Bullet.class).get(0).position.getX();
        frames(h, 1);
        assertTrue(inWorld(Bullet.class).get(0).position.getX() > x);
    }

    @Test
    public void backPausesTheRoundWhoseScreenOffersMainAndRestart() {
        Harness h = play(true);
        touch(MotionEvent.ACTION_DOWN);
        frames(h, 10);
        touch(MotionEvent.ACTION_UP);

        screens().handleDismiss();
        frames(h, 1);
        assertTrue(screens().screen instanceof GameplayScreen);
        assertFalse(Game.session.running);
        assertFalse(Game.hud.enabled);
        float x = Game.ship.position.getX();
        touch(MotionEvent.ACTION_DOWN);
        frames(h, 10);
        assertEquals(x, Game.ship.position.getX(), 0f);

        GameplayScreen pause = (GameplayScreen) screens().screen;
        pause.onButtonClicked(0);
        assertNotNull(screens().dialog);
        screens().clearDialog();
        pause.onButtonClicked(1);
        assertNotNull(screens().dialog);
        screens().clearDialog();

        pause.onButtonClicked(2);
        frames(h, 1);
        assertNull(screens().screen);
        assertTrue(Game.hud.enabled);
        touch(MotionEvent.ACTION_DOWN);
        frames(h, 5);
        assertTrue(Game.ship.position.getX() > x);
    }

    @Test
    public void aMultiplayerGameNeedsARoomAndItsPositionsReadBack() {
        Harness h = Harness.start(true);
        screens().startMultiplayerQuickGame(1);
        frames(h, 20);
        assertFalse(screens().state instanceof GameState);

        PositionMessage sent = new PositionMessage();
        sent.x = 1200;
        sent.vy = -30;
        sent.shotToggle = true;
        PositionMessage read = PositionMessage.read(sent.toBytes());
        assertEquals(1200, read.x, 0f);
        assertEquals(-30, read.vy, 0f);
        assertTrue(read.shotToggle);
        assertNull(PositionMessage.read(new byte[] {9, 9}));
        assertEquals(MultiplayerGameMessage.MESSAGE_CLASS.UnInited, MultiplayerGameMessage.readMessageClass(new byte[0]));
    }
}
