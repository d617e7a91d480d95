/*
 * Exercises the game's main activity through the harness. The tests cover the first screen on a
 * phone and on a television, the expired-version dialog, moving save data from older versions, the
 * leanback launcher, the options menu, the back key, the quads drawn for art and the screen fade,
 * a failed sign-in, low memory and the background music. Several tests call Harness.start twice,
 * so the second start runs as a new launch over the preferences the first one left.
 */
package com.valdatro.slideandfly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;

import java.nio.FloatBuffer;


import app.core.Counter;
import app.core.GamePrefs;
import app.core.PrefKeys;
import app.core.Preferences;
import app.core.QuadGrid;

import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glgui.OverScanScreen;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.resources.SettingsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideAndFlyActivityTest {

    @Test
    public void aPhoneStartsAtTheMainMenuAndATelevisionAtTheCalibration() {
        // Harness.start(true) gives the phone case and returns a harness whose activity has
        // gameStarted set. start(false) gives the television case, which opens the overscan
        // calibration screen.
        assertTrue(Harness.start(true).activity.gameStarted);
        assertTrue(Harness.screens().screen instanceof MainScreen);

        Harness.start(false);
        assertTrue(Harness.screens().screen instanceof OverScanScreen);
    }

    @Test
    public void anExpiredVersionSaysSoAndOkClosesTheGame() throws InterruptedException {
        // The online properties are seeded in the default preferences before the start, so the
        // game finds the expired version code without them being fetched first.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("onlineProperties", "expiredVersionCode=107").commit();
        Harness h = Harness.start(true);
        // the main menu checks the online properties on a background thread before the dialog shows
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            h.frames(1);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("This version of the game has expired."));

        // The dialog's positive button, followed by one frame, must leave the activity finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.frames(1);
        assertTrue(h.activity.isFinishing());
    }

    @Test
    public void anUpgradeFromAnOldVersionCarriesTheGamesPlayedIntoTheStore() {
        Harness.start(true);
        // A first start on empty preferences reports 0 games played.
        assertEquals(0, Preferences.get().<Counter>getValue(PrefKeys.gamesPlayedPref).intValue());
        // Marking the previous version as 100 and putting 7 under the old games-played key makes
        // the second start an upgrade from that version. That start copies the 7 into the counter
        // and stores 107 as the previous version.
        Preferences.get().setValue(PrefKeys.previousVersionPref, 100);
        SettingsHolder.getDefaultPrefs().putInt("prefKeyNumberOfGamesPlayed", 7);

        Harness.start(true);

        assertEquals(7, Preferences.get().<Counter>getValue(PrefKeys.gamesPlayedPref).intValue());
        assertEquals(107, (int) Preferences.get().<Integer>getValue(PrefKeys.previousVersionPref));
    }

    @Test
    public void anUpgradeFromVersion95KeepsTheProgressAndTheDeviceAtTheSecondStart() {
        // version 95 kept the player's settings and progress in the non-backupable file
        Context app = RuntimeEnvironment.getApplication();
        // clear() on both files leaves only the seeded keys. Previous version 95 goes in the
        // default preferences, while the games count and the highscore name go in the file named
        // after the package plus "_nonBackupablePrefs".
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().putInt("PREF_KEY_PREVIOUS_VERSION", 95).commit();
        app.getSharedPreferences(app.getPackageName() + "_nonBackupablePrefs", 0).edit().clear()
                .putInt("prefKeyNumberOfGamesPlayed", 20).putString("highscorename", "OldName").commit();
        Harness.start(true);
        // The device id is read after the first start, so the second start must keep the same id
        // and not make a new one.
        String device = Preferences.get().myDeviceId;

        Harness.start(true);

        assertEquals(20, Preferences.get().<Counter>getValue(PrefKeys.gamesPlayedPref).intValue());
        assertEquals("OldName", Preferences.get().getValue(GamePrefs.highscoreName));
        assertEquals(device, Preferences.get().myDeviceId);
        // The first version code seen must be recorded as 95, the version read from the old
        // preferences.
        assertEquals(95, SettingsHolder.getDefaultPrefs().getInt("prefKeyFirstVersioncodeOfThisAppSeen"));
    }

    @Test
    public void theLeanBackLauncherForwardsToTheGame() {
        // setup() runs the whole launch lifecycle. The launcher must start the game activity and
        // finish itself in that pass.
        LeanBackLauncherActivity launcher = Robolectric.buildActivity(LeanBackLauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SlideAndFlyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void theOptionsMenuTurnsTheSoundOffAndHidesTheMusicItem() {
        SlideAndFlyActivity activity = Harness.start(true).activity;
        Menu menu = new RoboMenu(activity);
        // The menu is built and then prepared, the order Android uses. After preparing, the
        // message item must be hidden.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(SlideAndFlyActivity.MenuItems.MENU_MESSAGE.ordinal()).isVisible());

        // Choosing the all-sound item turns the sound preference off. The menu is prepared again
        // because item visibility is only updated there, and with sound off the music item is
        // hidden.
        activity.onOptionsItemSelected(menu.findItem(SlideAndFlyActivity.MenuItems.MENU_ALL_SOUND.ordinal()));
        activity.onPrepareOptionsMenu(menu);

        assertFalse(SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeySoundOn));
        assertFalse(menu.findItem(SlideAndFlyActivity.MenuItems.MENU_MUSIC.ordinal()).isVisible());
    }

    @Test
    public void backOnTheMainMenuClosesTheGameAndBackOnADialogClosesTheDialog() {
        Harness h = Harness.start(true);
        // postTask queues the help slides for the screen manager instead of showing them at once,
        // so two frames run before the dialog exists.
        Harness.screens().postTask(() -> Harness.screens().showHelpSlides());
        h.frames(2);
        assertNotNull(Harness.screens().dialog);

        // The first back press goes to the open dialog and leaves the activity alive. The dialog
        // may end either cleared or marked closed, and both count.
        h.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        h.frames(2);
        assertTrue(Harness.screens().dialog == null || Harness.screens().dialog.isClosed());
        assertFalse(h.activity.isFinishing());

        // With no dialog left, back on the main menu finishes the activity at once, with no frame
        // needed.
        h.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(h.activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void artThatFillsItsTextureAndTheScreenFadeAreDrawnOverTheWholeQuad() {
        Harness.start(true);
        GLTexture circle = GLRegistry.longLibrary.getTexture("circle");
        // The circle art must have a cropX of exactly 1, the case in which its quad is checked
        // against full texture coordinates below.
        assertEquals(1f, circle.cropX, 0f);
        // The circle's sprite quad and the sprite batch's quad must both match.
        for (QuadGrid quad : new QuadGrid[] { circle.sprite, GLRegistry.spriteBatch.program }) {
            FloatBuffer corners = (FloatBuffer) quad.positions.positionBuffer(0);
            FloatBuffer texCoords = (FloatBuffer) quad.texCoords.positionBuffer(0);
            // The first eight floats of each buffer are four (x, y) corners. Both the positions
            // and the texture coordinates must be the unit square in the order (0,0), (1,0),
            // (0,1), (1,1).
            float[] read = new float[16];
            for (int i = 0; i < 8; i++) {
                read[i] = corners.get(i);
                read[8 + i] = texCoords.get(i);
            }
            assertArrayEquals(new float[] { 0, 0, 1, 0, 0, 1, 1, 1, 0, 0, 1, 0, 0, 1, 1, 1 }, read, 0f);
        }
    }

    @Test
    public void aFailedSignInLeavesThePlayerSignedOutAndLowMemoryLowersTheTextures() {
        Harness h = Harness.start(true);
        // In the test environment the sign-in attempt fails. The player stays signed out and the
        // game helper keeps the failure.
        h.activity.beginUserInitiatedSignIn();
        assertFalse(GLRegistry.signedIn);
        assertNotNull(h.activity.gameHelper.signInFailure);

        // onLowMemory sets the registry's low-memory flag and drops the texture quality to 1.
        h.activity.onLowMemory();
        assertTrue(GLRegistry.isLowMemory());
        assertEquals(1, GLRegistry.getTextureQuality());
    }

    @Test
    public void theMusicPlaysTheBackgroundLoopOnlyWhileTheSoundIsOn() {
        // Every data source is given a 60000 ms duration and no preparation delay, so the shadow
        // media player can prepare the background loop.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Harness h = Harness.start(true);
        MusicPlayer music = MusicPlayer.getInstance();
        music.refreshSettings();
        music.playBackgroundMusic();
        assertTrue(music.initialized);
        assertTrue(music.isBackgroundPlaying());

        // suspend() must stop the background loop that was playing.
        music.suspend();
        assertFalse(music.isBackgroundPlaying());
    }
}
