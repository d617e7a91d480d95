/*
 * Drives the Play Games paths through the activity and the ScreenManager. Sign-in fails and shows
 * a toast. Once signed in by calling the success callback, the multiplayer menu's requests each
 * return to the menu without a room. A room made ready by hand starts a multiplayer round, and its
 * position messages move the opponent. Only quick games change the win streak. The helper tests
 * fill the game's own controller with a local id and one opponent, then play a round with the
 * opponent placed ahead or behind.
 */
package com.valdatro.slideandfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.multiplayer.Participant;
import com.valdatro.slideandfly.glgui.LoadingScreen;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glgui.MultiplayerMenuScreen;
import com.valdatro.slideandfly.glgui.UiEventCode;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;
import com.valdatro.slideandfly.multiplayer.PositionMessage;

import app.core.AnalyticsTracker;
import app.core.EventDispatcher;
import app.core.Game;
import app.core.GameConfig;
import app.core.GamePrefs;
import app.core.GameServicesHolder;
import app.core.GameState;
import app.core.HelpSlideScreen;
import app.core.MultiplayerStats;
import app.core.Preferences;
import app.core.RemotePlayer;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.multiplayer.MultiPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGamesTest {

    @Test
    public void signingInFailsOnTheStandInAndTheMenuStaysOnSignIn() {
        Harness h = Harness.start(true);
        Harness.press(Harness.screens().screen, MainScreen.BUTTON_ID.MULTIPLAYER.ordinal());
        GLGUIScreen help = Harness.screens().dialog;
        assertTrue(help instanceof HelpSlideScreen);
        // A tap on the middle of the help slide dismisses it and starts the sign-in, which fails
        // in this run.
        help.onTouch(0, GLRegistry.screen.width / 2, GLRegistry.screen.height / 2);
        help.onTouch(1, GLRegistry.screen.width / 2, GLRegistry.screen.height / 2);
        h.frames(2);

        assertEquals("Sign in to google services failed", ShadowToast.getTextOfLatestToast());
        assertFalse(GLRegistry.signedIn);
        assertTrue(Preferences.get().<Boolean>getValue(GamePrefs.hasShownGoogleSignInHelp));
        // A second press shows a new help slide, not the one from before.
        Harness.press(Harness.screens().screen, MainScreen.BUTTON_ID.MULTIPLAYER.ordinal());
        assertNotSame(help, Harness.screens().dialog);
        assertTrue(Harness.screens().dialog instanceof HelpSlideScreen);

        // a sign-in that ends without a failure (the player closed it) shows no message
        ShadowToast.reset();
        h.activity.gameHelper.signInFailure = null;
        h.activity.onSignInFailed();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theMultiplayerMenuHandsItsRequestsToPlayGamesWhichFindsNoRoom() {
        Harness h = Harness.start(true);
        // The success callback is called directly to reach the signed-in menus.
        h.activity.onSignInSucceeded();
        assertTrue(GLRegistry.signedIn);
        // The controller the activity drives is the same object the shared holder hands out for
        // multiplayer.
        assertSame(h.activity.gameController.settings, GameServicesHolder.instance.multiplayer);
        Harness.press(Harness.screens().screen, MainScreen.BUTTON_ID.MULTIPLAYER.ordinal());
        h.frames(1);

        // Each request shows the loading screen at once, and three frames later the multiplayer
        // menu is back, since no room arrives.
        for (MultiplayerMenuScreen.BUTTON_ID button : new MultiplayerMenuScreen.BUTTON_ID[] {
                MultiplayerMenuScreen.BUTTON_ID.QUICK_GAME_2_OPPONENT, MultiplayerMenuScreen.BUTTON_ID.INVITE,
                MultiplayerMenuScreen.BUTTON_ID.SHOW_INVITATIONS}) {
            Harness.press(Harness.screens().screen, button.ordinal());
            assertTrue(Harness.screens().screen instanceof LoadingScreen);
            h.frames(3);
            assertTrue(button.name(), Harness.screens().screen instanceof MultiplayerMenuScreen);
        }
        // The last quick game asked for two opponents.
        assertEquals(2, Harness.screens().minOpponents);

        // a bad opponent count is reported and one opponent is asked for instead
        Harness.screens().postTask(() -> Harness.screens().startMultiplayerQuickGame(0));
        h.frames(4);
        assertEquals(1, Harness.screens().minOpponents);
        assertTrue(Harness.screens().screen instanceof MultiplayerMenuScreen);

        // CLOUD opens a dialog. SIGN_OUT is then pressed on the screen under that dialog, which
        // signs out and returns to the main menu.
        Harness.press(Harness.screens().screen, MultiplayerMenuScreen.BUTTON_ID.CLOUD.ordinal());
        assertNotNull(Harness.screens().dialog);
        Harness.press(Harness.screens().screen, MultiplayerMenuScreen.BUTTON_ID.SIGN_OUT.ordinal());
        h.frames(3);
        assertFalse(GLRegistry.signedIn);
        assertTrue(Harness.screens().screen instanceof MainScreen);
    }

    @Test
    public void aReadyRoomStartsTheRoundAndItsMessagesMoveTheOpponent() {
        Harness h = Harness.start(true);
        MultiPlayerController room = roomWithAnn(h);
        // A quick-game room is made ready by hand. Thirty 100 ms frames give the round 3 s to
        // load.
        assertTrue(room.roomReady("room-7", true));
        h.frames(30, 100);
        GameConfig config = ((GameState) Harness.screens().state).config;
        // A quick game turns on the win streak.
        assertTrue(config.multiplayer && config.showWinStreak);
        assertEquals("room-7", config.multiplayerId);

        RemotePlayer remote = Game.remotePlayers.get(0);
        PositionMessage message = new PositionMessage();
        // A position 1000 units ahead must reach the opponent within one frame, give or take 50
        // units.
        message.x = remote.position.getX() + 1000;
        room.onMessageReceived("p2", message.toBytes());
        h.frames(1);
        assertEquals(message.x, remote.position.getX(), 50f);
    }

    @Test
    public void onlyAQuickGameChangesTheWinStreak() {
        Harness h = Harness.start(true);
        MultiPlayerController room = roomWithAnn(h);
        // The streak starts at 3. A loss in a game that is not quick leaves it at 3. A quick-game
        // win with the opponent 100000 behind raises it to 4. A quick-game loss resets it to 0.
        MultiplayerStats.getInstance().winStreak = 3;
        assertEquals(3, endRound(h, room, false, 100000));
        assertEquals(4, endRound(h, room, true, -100000));
        assertEquals(0, endRound(h, room, true, 100000));
    }

    /** The game's room, with the local player and one opponent, Ann ("p2"). */
    private static MultiPlayerController roomWithAnn(Harness h) {
        // The game's own controller is changed in place, so the activity's callbacks see the same
        // participants.
        MultiPlayerController room = h.activity.gameController.settings;
        room.localParticipantId = "me";
        room.participants.add(new Participant() {
            public String getParticipantId() {
                return "p2";
            }

            public String getDisplayName() {
                return "Ann";
            }
        });
        return room;
    }

    /** Plays a round from the room's arrival, with the opponent that far ahead; returns the streak. */
    private static int endRound(Harness h, MultiPlayerController room, boolean quickGame, float opponentAhead) {
        // The round starts from the room's arrival. The opponent's position is then set from the
        // ship's own x.
        assertTrue(room.roomReady("room-8", quickGame));
        h.frames(30, 100);
        PositionMessage message = new PositionMessage();
        message.x = Game.ship.position.getX() + opponentAhead;
        room.onMessageReceived("p2", message.toBytes());
        h.frames(1);
        GameState state = (GameState) Harness.screens().state;
        // The end dialog is opened through a posted task, so it runs inside a frame, as it does
        // during play.
        Harness.screens().postTask(state::showEndDialog);
        h.frames(2);
        return MultiplayerStats.getInstance().getWinStreak();
    }

    @Test
    public void highscoresAndAchievementsAreAnsweredNotSignedIn() {
        Harness h = Harness.start(true);
        // Without sign-in, highscores answer with the NOT_SIGNED_IN toast, and so do achievements.
        Harness.press(Harness.screens().screen, MainScreen.BUTTON_ID.HIGHSCORES.ordinal());
        h.frames(1);
        assertEquals(EventDispatcher.NOT_SIGNED_IN, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Harness.screens().postTask(() -> Harness.screens().showAchievements());
        h.frames(2);
        assertEquals(EventDispatcher.NOT_SIGNED_IN, ShadowToast.getTextOfLatestToast());

        // a score sent while nobody is signed in is dropped without a message
        ShadowToast.reset();
        // A score sent while nobody is signed in is dropped: no toast, and the menu stays.
        GLRegistry.uiEvents.sendWithData(UiEventCode.SINGLEPLAYER_SUBMIT_SCORE, 1200);
        h.frames(1);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(Harness.screens().screen instanceof MainScreen);
    }

    @Test
    public void analyticsTakesTheGamesEventsAndDropsThem() {
        Harness h = Harness.start(true);
        // Analytics is off in this run.
        assertFalse(AnalyticsTracker.isEnabled());
        ShadowToast.reset();
        // no round is in progress, so a long pause disconnects nothing
        Harness.screens().checkPauseTimeout();
        assertEquals(0, ShadowToast.shownToastCount());

        // A pause disconnect shows its toast and goes back to the main menu.
        Harness.screens().postTask(() -> Harness.screens().onMultiplayerPauseDisconnect());
        h.frames(3);
        assertEquals("You were disconnected from multiplayer game because your game was paused.", ShadowToast.getTextOfLatestToast());
        assertTrue(Harness.screens().screen instanceof MainScreen);
    }
}
