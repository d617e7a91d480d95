/*
 * Keeps one menu screen and one dialog overlay above the game's current ScreenState and sends each
 * key and touch to the topmost of dialog, screen and state. setScreen and setDialog dismiss the
 * previous overlay, recompute input locking and render mode in updateRenderMode, and show or hide
 * the ad banner. Starting a game, demo or multiplayer match shows a LoadingScreen and stores
 * pendingState, which update applies at the start of the next frame through changeState. update
 * runs every frame: it applies pending work, updates and draws dialog, screen and state, then
 * forwards any frame request to the surface view. Platform work such as sign-in, billing, ads and
 * leaderboards is sent as UiEventCode messages on GLRegistry.uiEvents, and most methods assert the
 * main thread.
 */
package dk.lantevik.slideandfly.glgui;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.core.AdManager;
import app.core.AnalyticsTracker;
import app.core.Bullet;
import app.core.ConnectionCheck;
import app.core.Counter;
import app.core.PrefKeys;
import app.core.DebugFlags;
import app.core.DebugLog;
import app.core.FrameStats;
import app.core.Game;
import app.core.GameConfig;
import app.core.GameOverScreen;
import app.core.GameResult;
import app.core.GameState;
import app.core.HelpSlideScreen;
import app.core.IdleState;
import app.core.InputHandler;
import app.core.InputProbe;
import app.core.Initialiser;
import app.core.LoadingState;
import app.core.MemoryUtils;
import app.core.MenuAdsEvent;
import app.core.MinOpponentsEvent;
import app.core.GamePrefs;
import app.core.Preferences;
import app.core.DrawModes;
import app.core.RoundOverScreen;
import app.core.ScreenState;
import app.core.ThreadGuard;
import app.core.Timings;
import app.core.Toaster;
import app.core.UiEvent;
import app.core.WidgetFactory;

import com.google.common.collect.Lists;
import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.glgui.AchievementsScreen;
import com.valdatro.slideandfly.glgui.GLGUIDialogCreator;
import com.valdatro.slideandfly.glgui.LoadingScreen;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glgui.MultiplayerMenuScreen;
import com.valdatro.slideandfly.glgui.OverScanScreen;
import com.valdatro.slideandfly.glgui.UiEventCode;
import com.valdatro.slideandfly.glgui.help.HelpSlideType;
import com.valdatro.slideandfly.glgui.wheeloffortune.WheelOfFortuneScreen;
import com.valdatro.slideandfly.glguiframework.Direction;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import dk.lantevik.opengl.AllocGuard;
import dk.lantevik.opengl.ContextParameters;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLSurfaceView;
import dk.lantevik.resources.ScaledBitmapFactory;
import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.slideandfly.glguiframework.GLGUIOverlay;
import dk.lantevik.slideandfly.multiplayer.MultiPlayerController;

import java.util.ArrayList;
import java.util.List;

/**
 * A single instance is built by create and kept in the static instance field, so getInstance
 * returns null until create has run.
 */
public class ScreenManager {

	/**
	 * When true, updateRenderMode picks continuous rendering even when no overlay needs it.
	 */
	public static final boolean debug = false;
	/** The menus are drawn above the round's layers, the dialogs above the screens. */
	public static final int SCREEN_LAYER = 700;
	public static final int DIALOG_LAYER = 800;
	/**
	 * Replaced on each call to create.
	 */
	public static ScreenManager instance;
	public static final WidgetFactory widgetFactory = new WidgetFactory();

	public final GLSurfaceView surfaceView;
	public final InputHandler inputHandler;
	public final MultiPlayerController multiplayer;
	/**
	 * FIFO queue filled by postTask and drained by runPendingTasks, both on the main thread.
	 */
	public final ArrayList<Runnable> pendingTasks;

	/**
	 * Takes touches and keys ahead of screen; null means no dialog is open.
	 */
	public volatile GLGUIOverlay dialog;
	public volatile GLGUIScreen screen;
	/**
	 * Recomputed by updateRenderMode and passed to state.update and state.isReady each frame.
	 */
	public boolean inputLocked;

	public static final FrameStats frameStats = new FrameStats();

	/**
	 * Starts as the inverse of whether the device has a touch screen and turns true on any D-pad
	 * direction press; while true, setScreen and setDialog call onShow on the new overlay.
	 */
	public boolean touchMode;

	/**
	 * Mirrors inputLocked after every updateRenderMode.
	 */
	public volatile boolean uiActive;


	/**
	 * Replaced by changeState, setIdleState (with a LoadingState) and resetState (back to
	 * IdleState).
	 */
	public ScreenState state = IdleState.INSTANCE;
	/**
	 * Screen parked by stashScreen and restored by activateNextScreen; each of the two throws if
	 * this slot is not in the state it expects.
	 */
	public GLGUIScreen nextScreen;
	/**
	 * Result screen built by showInterstitial and shown once by showPendingInterstitial, which
	 * then clears it.
	 */
	public GLGUIScreen adScreen;
	/**
	 * Applied and cleared at the start of the next update.
	 */
	public ScreenState pendingState;
	/**
	 * Copied from the new state's config.locked in changeState; together with gameInProgress it
	 * drives the pause timeout and lifts the delta clamp in update.
	 */
	public volatile boolean paused;
	public volatile boolean gameInProgress;

	/**
	 * Stored by startMultiplayerQuickGame and read later by startMultiplayerGame; stays 0 until
	 * the first quick game.
	 */
	public int minOpponents;
	/**
	 * Set by updateRenderMode; when false the surface view renders only when dirty, so update asks
	 * for frames itself.
	 */
	public boolean rendering;
	/**
	 * Makes the next update call inputHandler.refresh instead of poll, then clears itself.
	 */
	public boolean needsRefresh;
	/**
	 * Handled by the next update, which calls handleDismiss.
	 */
	public boolean resetRequested;
	/**
	 * Uptime in milliseconds written by onAppPaused and compared in checkPauseTimeout.
	 */
	public long pausedAt;
	/**
	 * False only while a MainScreen is shown with no dialog over it.
	 */
	public volatile boolean notOnMainScreen;



	private ScreenManager(GLSurfaceView surfaceView, MultiPlayerController multiplayer) {
		pendingTasks = new ArrayList<>();
		touchMode = !InputProbe.hasTouchScreen(GLRegistry.activity);
		this.surfaceView = surfaceView;
		this.multiplayer = multiplayer;
		inputHandler = new InputHandler(this);
	}

	/**
	 * Asks the platform side to start sign-in, sending an empty Bundle as data.
	 */
	public static void beginGoogleSignIn() {
		Bundle data = new Bundle();
		GLRegistry.uiEvents.sendWithData(UiEventCode.GOOGLE_BEGIN_SIGNIN, new UiEvent(data));
	}

	public static ScreenManager create(GLSurfaceView surfaceView, MultiPlayerController multiplayerController) {
		instance = new ScreenManager(surfaceView, multiplayerController);
		return instance;
	}

	public static ScreenManager getInstance() {
		return instance;
	}

	public void loadRewardedVideo() {
		GLRegistry.uiEvents.send(UiEventCode.LOAD_REWARDED_VIDEO);
	}

	/**
	 * Acts only while a game is in progress. When paused it stamps pausedAt for checkPauseTimeout
	 * and resets the state's input. Otherwise, if neither a screen nor a stashed screen exists, it
	 * puts up the gameplay screen through showDefaultScreen.
	 */
	public void onAppPaused() {
		ThreadGuard.assertMain();
		if (gameInProgress) {
			if (paused) {
				pausedAt = SystemClock.uptimeMillis();
				state.getInput().reset();
			} else if (nextScreen == null && screen == null) {
				showDefaultScreen();
			}
		}
    }

	/**
	 * Once a paused game has stayed paused too long, disconnects multiplayer and returns to the
	 * main menu with a toast and an analytics event.
	 */
	public void checkPauseTimeout() {
		ThreadGuard.assertMain();
		if (gameInProgress && paused) {
			// Strictly greater: an elapsed time exactly equal to the timeout does not disconnect.
			if (SystemClock.uptimeMillis() - pausedAt > Timings.PAUSE_TIMEOUT_MS) {
				multiplayer.disconnect();
				onMultiplayerPauseDisconnect();
			}
		}
	}

	/**
	 * Back only clears a GameplayScreen; any other screen is left as it is.
	 */
	public void onBackPressed() {
		ThreadGuard.assertMain();
		if (screen instanceof GameplayScreen) {
			clearScreen();
		}
	}

	/**
	 * If a rewarded ad is present, calls addDiamonds with a Counter of 500 and closes the dialog
	 * over the main screen; then shows the result screen left by showInterstitial, if any.
	 */
	public void showPendingInterstitial() {
		if (AdManager.get().getRewarded() != null) {
			Initialiser.addDiamonds(new Counter(500));
			closeDialogsAndRefresh();
		}
		if (adScreen != null) {
			setScreen(adScreen);
			// Cleared after showing so a second call does not show the same result screen again.
			adScreen = null;
		}
	}

	public void applyNextScreen() {
		ThreadGuard.assertMain();
		activateNextScreen();
	}

	/**
	 * Resets the draw mode, then sends back to the topmost open overlay: an open dialog first,
	 * else the screen. A dialog that is set but already closed falls through to the screen. With
	 * neither, it opens a GameplayScreen unless loading or the state's config is locked.
	 */
	public final void handleDismiss() {
		DrawModes.mode = DrawModes.DEFAULT;
		if (dialog != null && !dialog.isClosed()) {
			dialog.onBack();
		} else if (screen != null) {
			screen.onBack();
		} else {
			if (!(state instanceof LoadingState)) {
				if (state == null || !state.getConfig().locked) {
					setScreen(new GameplayScreen());
				}
			}
		}
	}

	/**
	 * Keys go to the dialog, else the screen. With neither, keys drive the round directly: D-pad
	 * right pressed down calls Bullet.tryLaunchWave, and any other key sets Game.input.active true
	 * on ACTION_DOWN and false on any other action.
	 */
	public void onKeyEvent(int keyCode, int event) {
		ThreadGuard.assertMain();
		GLGUIScreen delegate = null;
		if (dialog != null) {
			delegate = dialog;
		} else if (screen != null) {
			delegate = screen;
		} else {
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (event == KeyEvent.ACTION_DOWN) {
					Bullet.tryLaunchWave();
				}
			} else {
				if (event == KeyEvent.ACTION_DOWN) {
					Game.input.active = true;
				} else {
					Game.input.active = false;
				}
			}
		}

		if (delegate != null) {
			// Direction presses move focus and turn touchMode on. The select keys (center, A, X)
			// call onRelease on key down and activateFocused on key up, so a press of A produces
			// onRelease then activateFocused.
			switch (event) {
				case KeyEvent.ACTION_DOWN:
					// Screen coordinates grow upwards, so vertical D-pad directions are swapped.
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_LEFT:
							delegate.onDirection(Direction.Left);
							touchMode = true;
							break;
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							delegate.onDirection(Direction.Right);
							touchMode = true;
							break;
						case KeyEvent.KEYCODE_DPAD_UP:
							delegate.onDirection(Direction.Down);
							touchMode = true;
							break;
						case KeyEvent.KEYCODE_DPAD_DOWN:
							delegate.onDirection(Direction.Up);
							touchMode = true;
							break;
					}
					// Separate from the direction switch, since a key matches at most one of the
					// two.
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_BUTTON_A:
						case KeyEvent.KEYCODE_BUTTON_X:
							delegate.onRelease();
							break;
					}
					break;
				case KeyEvent.ACTION_UP:
					switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_BUTTON_A:
						case KeyEvent.KEYCODE_BUTTON_X:
							delegate.activateFocused();
							break;
					}
					break;
			}
		}
	}

	/**
	 * Converts view coordinates to GUI coordinates by scaling x and flipping y from the bottom
	 * edge. With viewHeight 1000 and scale 2, a touch at y 100 becomes (1000 - 100) * 2 = 1800.
	 * Only the state path receives pointerID.
	 */
	public void onTouchEvent(int action, float x, float y, long downTime, int pointerID) {
		ThreadGuard.assertMain();

		ContextParameters cp = GLRegistry.contextParameters;
		x = x * cp.scale;
		y = (cp.viewHeight - y) * cp.scale;
			if (dialog != null) {
				dialog.onTouch(action, x, y);
			} else if (screen != null) {
				screen.onTouch(action, x, y);
			} else {
				state.getInput().touch(action, x, y, pointerID);
			}
			if (DebugFlags.logTouchEvents) {
				DebugFlags.log("Touch", x + ", " + y);
			}
	}


	/**
	 * Queued tasks run later, in the order added, when runPendingTasks drains the queue.
	 */
	public void postTask(Runnable task) {
		ThreadGuard.assertMain();
		pendingTasks.add(task);
	}

	/**
	 * Clears the dialog only when it sits over the main screen, but always tells the current
	 * screen it is hidden.
	 */
	public void closeDialogsAndRefresh() {
		if (screen instanceof MainScreen && dialog != null) {
			clearDialog();
		}
		notifyScreenHidden();
	}

	public void notifyScreenHidden() {
		ThreadGuard.assertMain();
		if (screen != null) {
			screen.onHide();
		}
	}

	/**
	 * Only flags the frame scheduler; update forwards the request to the surface view when a frame
	 * is flagged.
	 */
	public void requestRender() {
		ThreadGuard.assertMain();
		GLRegistry.frameScheduler.requestFrame();
	}

	public void restartGame() {
		ThreadGuard.assertMain();
		startNewGame();
	}

	/**
	 * Restores the screen parked by stashScreen. It requires a stashed screen and no current
	 * screen other than a GameplayScreen, and throws otherwise. Unlike setScreen, it does not
	 * dismiss the screen it replaces and does not call updateRenderMode.
	 */
	public final void activateNextScreen() {
		if (nextScreen == null) throw new RuntimeException("llkjlll");
		if (screen != null && !(screen instanceof GameplayScreen)) {
			throw new RuntimeException("screen class: " + screen.getClass().getName());
		}
		showScreenAds(nextScreen);
		screen = nextScreen;
		nextScreen = null;
		requestRender();
	}

	/**
	 * Drops the screen without dismissing it, recomputes locking so the state regains input, and
	 * hides the banner.
	 */
	public void clearScreen() {
		ThreadGuard.assertMain();
		screen = null;
		updateRenderMode();
		hideAds();
	}

	/**
	 * Sends the code with an empty UiEvent as data.
	 */
	public final void sendEvent(UiEventCode code) {
		ThreadGuard.assertMain();
		UiEvent event = new UiEvent();
		GLRegistry.uiEvents.sendWithData(code, event);
	}

	/**
	 * Parks the current screen in nextScreen and drops screen and dialog without dismissing them.
	 * It throws if a screen is already parked. Render mode is not recomputed here.
	 */
	public final void stashScreen() {
		if (nextScreen != null) throw new RuntimeException("iooollll");
		nextScreen = screen;
		screen = null;
		dialog = null;
		requestRender();
	}

	/**
	 * Defers the dismissal to the next update, which runs handleDismiss.
	 */
	public void requestReset() {
		ThreadGuard.assertMain();
		resetRequested = true;
		requestRender();
	}

	/**
	 * Logs every change of the flag.
	 */
	public final void setGameInProgress(boolean gameInProgress) {
		this.gameInProgress = gameInProgress;
		DebugLog.logBoolean("GameInProgress", gameInProgress);
	}

	public void showOrderHistory() {
		sendEvent(UiEventCode.BILLING_SHOW_ORDER_HISTORY);
	}

	public void showDialog(GLGUIDialogCreator.Dialogs type) {
		ThreadGuard.assertMain();
		GLGUIOverlay dialog = GLGUIDialogCreator.create(type);
		setDialog(dialog);
	}

	/**
	 * Dismisses any previous dialog before replacing it. An open dialog hides the banner; clearing
	 * it restores the banner of the screen underneath. Either way a frame is requested and the
	 * next update refreshes input.
	 */
	public void setDialog(final GLGUIOverlay dialog) {
		ThreadGuard.assertMain();
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		this.dialog = dialog;
		updateRenderMode();
		if (dialog != null) {
			hideAds();
			if (touchMode) {
				dialog.onShow();
			}
		} else {
			if (screen != null) {
				showScreenAds(screen);
			}
		}
		GLRegistry.frameScheduler.requestFrame();
		needsRefresh = true;
	}

	/**
	 * Ends the game, adds played seconds and one game to preferences, then chooses the wheel or
	 * the result screen. Multiplayer games subtract 2 from countDownToSpin and can earn a spin
	 * when an ad is available on a daily game; single-player games subtract 1. A game qualifies
	 * only with an earned spin or at least 4 attempts. Starting from 6, the sixth qualifying
	 * single-player game reaches 0, shows the wheel and resets the countdown to 6.
	 */
	public void showWheelOfFortune(GameResult result) {
		ThreadGuard.assertMain();
		markGameEnded();

		Preferences preferences = Preferences.get();
		// Integer division truncates, so 95,400 ms adds 95 seconds.
		preferences.addInt(GamePrefs.timePlayedSec, (int) GLRegistry.playTimer.getElapsedMillis() / 1000);
		preferences.addCounter(PrefKeys.gamesPlayedPref, new Counter(1));
		int needed;
		int newSpins;
		if (result.config.multiplayer) {
			needed = 2;
			newSpins = (ConnectionCheck.isAdAvailable() && result.config.isDaily) ? 1 : 0;
		} else {
			needed = 1;
			newSpins = 0;
		}
		// Short-circuit order matters: the countdown is only decremented for a qualifying game,
		// and it is decremented even when the wheel is disabled by the debug flag.
		if ((newSpins != 0 || result.tracker.getAttempts() >= 4)
				&& preferences.addInt(GamePrefs.countDownToSpin, -needed) <= 0
				&& !DebugFlags.disableWheel) {
			preferences.setValue(GamePrefs.countDownToSpin, 6);
			setScreen(new WheelOfFortuneScreen(result));
		} else {
			showInterstitial(result);
		}
    }

	/**
	 * Stores a RoundOverScreen for multiplayer or a GameOverScreen otherwise. With ads enabled and
	 * no dialog open it asks the platform side for an interstitial; otherwise it shows the result
	 * screen at once.
	 */
	public void showInterstitial(GameResult result) {
		if (result.config.multiplayer) {
			adScreen = RoundOverScreen.create(result);
		} else {
			adScreen = GameOverScreen.create(result);
		}
		if (GLRegistry.adsEnabled() && dialog == null) {
			GLRegistry.uiEvents.sendWithData(UiEventCode.SHOW_INTERSTITIAL, null);
		} else {
			showPendingInterstitial();
		}
	}

	public void showAchievements() {
		ThreadGuard.assertMain();
		GLRegistry.uiEvents.send(UiEventCode.GOOGLE_ACHIEVEMENTS);
	}

	/**
	 * Installs a new state. gameInProgress and paused are taken from the new state before it is
	 * assigned. The game and scene resources are reset and the state is sized to the current
	 * surface. Screen and dialog are dropped without dismissal, and continuous rendering is forced
	 * after updateRenderMode.
	 */
	public final void changeState(ScreenState state) {
		// Free GUI textures on low-memory devices or when less than 100 MB of memory is available.
		if (GLRegistry.isLowMemory() || MemoryUtils.getMemoryInfo(getActivity()).availMem < 104857600L) {
			DebugFlags.log("GameCore", "Freeing gui textures");
			GLRegistry.resources.free(ScaledBitmapFactory.LibraryType.GUI);
		}

		setGameInProgress(state instanceof GameState);
		paused = state.getConfig().locked;
		hideAds();
		this.state = state;
		// Both allocation guard flags are cleared on every state change.
		AllocGuard.active = false;
		AllocGuard.debugEnabled = false;
		Game.resetAll();
		GLRegistry.sceneResources.releaseAll();
		ContextParameters cp = GLRegistry.contextParameters;
		state.resize(cp.width, cp.height);
		screen = null;
		dialog = null;
		updateRenderMode();
		needsRefresh = true;
		requestRender();
		// Overrides whatever mode updateRenderMode chose, so a new state always starts rendering
		// continuously.
		surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		System.gc();
	}

	public void showHighscores() {
		ThreadGuard.assertMain();
		GLRegistry.uiEvents.send(UiEventCode.GOOGLE_HIGHSCORES);
	}

	/**
	 * The only entry point that runs on the render thread; it hands the raw MotionEvent to the
	 * InputHandler.
	 */
	public void onTouch(MotionEvent event) {
		ThreadGuard.assertRender();
		inputHandler.handle(event);
	}

	/**
	 * Shows a fixed sequence of five slides as one dialog.
	 */
	public void showHelpSlides() {
		ThreadGuard.assertMain();
		HelpSlideType[] types = {
				HelpSlideType.Multiplayer,
				HelpSlideType.Winstreak,
				HelpSlideType.Burn,
				HelpSlideType.Poison,
				HelpSlideType.PotionsMultiplayer
		};
		GLGUIOverlay dialog = new HelpSlideScreen(types);
		setDialog(dialog);
	}

	/**
	 * Only clears gameInProgress and switches to the IdleState singleton; no resources are
	 * released and no state callbacks run.
	 */
	public void resetState() {
		ThreadGuard.assertMain();
		setGameInProgress(false);
		state = IdleState.INSTANCE;
	}

	public void showHelpSlide(HelpSlideType type) {
		showHelpSlideWithAction(type, null);
	}


	/**
	 * With a non-null onClick, the slide gets that callback and an "OK" button; with null, the
	 * slide keeps its defaults.
	 */
	public void showHelpSlideWithAction(HelpSlideType type, Runnable onClick) {
		ThreadGuard.assertMain();
		HelpSlideScreen helpSlideScreen = new HelpSlideScreen(type);
		if (onClick != null) {
			helpSlideScreen.setCallback(onClick);
			helpSlideScreen.setButtonText("OK");
		}
		setDialog(helpSlideScreen);
	}

	public void onMultiplayerPauseDisconnect() {
		returnToMainMenu();
		Toaster.show("You were disconnected from multiplayer game because your game was paused.");
		AnalyticsTracker.trackEvent("df_error", "disconnect_from_multiplayer_because_of_pause", "", 1L);
	}

	/**
	 * The first slide depends on whether the device has a touch screen, and the sign-in slide is
	 * appended only when not signed in.
	 */
	public void showHowToPlay() {
		ThreadGuard.assertMain();
		List<HelpSlideType> slides = Lists.newArrayList(new HelpSlideType[]{
				InputProbe.hasTouchScreen(GLRegistry.activity) ? HelpSlideType.HowToFly : HelpSlideType.HowToFlyTV,
				HelpSlideType.MumComing,
				HelpSlideType.Swoosh,
				HelpSlideType.FireMode,
				HelpSlideType.SpeedPotion,
				HelpSlideType.Potions,
				HelpSlideType.WheelOfFortune
		});
		if (!GLRegistry.signedIn){
			slides.add(HelpSlideType.SignInToGoogle);
		}
		HelpSlideType[] types = new HelpSlideType[0];
		// toArray with a zero-length array returns a new array sized to the list.
		types = slides.toArray(types);
		GLGUIOverlay dialog = new HelpSlideScreen(types);
		setDialog(dialog);
	}

	public void clearDialog() {
		ThreadGuard.assertMain();
		setDialog(null);
	}

	/**
	 * Touch devices stash the current screen and request the high score view, so this throws if a
	 * screen is already stashed. Devices without touch open the non-winstreak leaderboard when
	 * signed in, or the sign-in help slide with a toast when not.
	 */
	public void showHighscoreOrSignIn() {
		if (InputProbe.hasTouchScreen(GLRegistry.activity)) {
			ThreadGuard.assertMain();
			Bundle data = new Bundle();
			stashScreen();
			GLRegistry.uiEvents.sendWithData(UiEventCode.SHOW_HIGHSCORE, new UiEvent(data));
		} else if (GLRegistry.signedIn) {
			ThreadGuard.assertMain();
			GLRegistry.uiEvents.send(UiEventCode.GOOGLE_HIGHSCORES_NOT_WINSTREAK);
		} else {
			signInToGoogle();
			Toaster.show("Sign in to Google Games for high scores");
		}
	}


	public void purchase(String sku) {
		ThreadGuard.assertMain();
		Bundle data = new Bundle();
		// The SKU travels in the Bundle under the key "SKU".
		data.putString("SKU", sku);
		GLRegistry.uiEvents.sendWithData(UiEventCode.BILLING_PURCHASE, new UiEvent(data));
	}

	/**
	 * Values outside 1 to 99 are reported and replaced by 1: 0 and 150 both become 1, while 3 is
	 * kept. The range check runs before the main-thread assertion.
	 */
	public void startMultiplayerQuickGame(int minOpponents) {
		if (minOpponents <= 0 || minOpponents >= 100) {
			DebugLog.reportError(new RuntimeException("Bad minOpp: " + minOpponents));
			minOpponents = 1;
		}
		ThreadGuard.assertMain();
		this.minOpponents = minOpponents;
		LoadingScreen screen = LoadingScreen.create();
		setScreen(screen);
		GLRegistry.uiEvents.sendWithData(UiEventCode.MULTIPLAYER_QUICK_GAME, new MinOpponentsEvent(minOpponents));
	}

	/**
	 * Without a touch screen, the OverScanScreen comes first until it has been shown.
	 */
	public void showMainMenu() {
		ThreadGuard.assertMain();
		if (InputProbe.hasTouchScreen(GLRegistry.activity) || OverScanScreen.hasShownOverscan()) {
			setScreen(MainScreen.create());
		} else {
			setScreen(new OverScanScreen());
		}
	}

	public void showMultiplayerInvitations() {
		ThreadGuard.assertMain();
		LoadingScreen screen = LoadingScreen.create();
		setScreen(screen);
		GLRegistry.uiEvents.send(UiEventCode.MULTIPLAYER_SHOW_INVITATIONS);
	}

	/**
	 * Does nothing while loading or when a screen is already shown.
	 */
	public void showDefaultScreen() {
		ThreadGuard.assertMain();
		if (!(state instanceof LoadingState)) {
			if (screen == null) {
				setScreen(new GameplayScreen());
			}
		}
	}

	public void showMultiplayerInvite() {
		ThreadGuard.assertMain();
		LoadingScreen screen = LoadingScreen.create();
		setScreen(screen);
		GLRegistry.uiEvents.send(UiEventCode.MULTIPLAYER_INVITE);
	}

	/**
	 * Each task is removed before it runs, and the loop re-checks emptiness on every pass, so
	 * tasks posted by a running task run in the same drain.
	 */
	public void runPendingTasks() {
		ThreadGuard.assertMain();
		while (!pendingTasks.isEmpty()) {
			pendingTasks.remove(0).run();
		}
    }

	/** Builds the current screen again in the next frame, so that it shows the stored values anew. */
	public void reloadScreen() {
		postTask(() -> {
			// The screen is checked when the task runs, not when it is posted.
			if (screen != null) {
				screen.reload();
			}
		});
	}

	public void showMultiplayerMenu() {
		ThreadGuard.assertMain();
		MultiplayerMenuScreen screen = MultiplayerMenuScreen.create();
		// Setting a MultiplayerMenuScreen also switches to a LoadingState inside setScreen unless
		// one is already active.
		getInstance().setScreen(screen);
	}

	/**
	 * Gaining focus starts a new game through restartGame; losing it returns to the main menu.
	 */
	public void onFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			restartGame();
		} else {
			returnToMainMenu();
		}
	}

	public void showRewardedVideo() {
		GLRegistry.uiEvents.send(UiEventCode.SHOW_REWARDED_VIDEO);
	}

	public SlideAndFlyActivity getActivity() {
		return (SlideAndFlyActivity) GLRegistry.activity;
	}

	/**
	 * Dismisses the old screen first. The three menu screen types switch the state to a
	 * LoadingState unless one is already active. The banner follows the new screen only when no
	 * dialog covers it, and a frame plus an input refresh are always requested.
	 */
	public void setScreen(final GLGUIScreen screen) {
		ThreadGuard.assertMain();
		if (this.screen != null) {
			this.screen.dismiss();
		}
		this.screen = screen;
		if ((screen instanceof OverScanScreen || screen instanceof MainScreen || screen instanceof MultiplayerMenuScreen) && !(state instanceof LoadingState)) {
			// Runs before updateRenderMode, so any onEnter or onExit call made there goes to the
			// new loading state.
			setIdleState();
		}
		if (touchMode && screen != null) {
			screen.onShow();
		}
		updateRenderMode();
		if (dialog == null) {
			showScreenAds(screen);
		}
		requestRender();
		needsRefresh = true;
	}

	/**
	 * The banner is chosen by the screen's size class.
	 */
	public AdManager.Banner getAdConfig() {
		return AdManager.get().getBanner(GLRegistry.screen.sizeClass);
	}

	public void showSettings() {
		sendEvent(UiEventCode.SHOW_SETTINGS);
	}

	/**
	 * Returns 0 when ads are disabled or the placement is None.
	 */
	public float getAdHeight(GLGUIScreen.AdPlacement placement) {
		ThreadGuard.assertMain();
		if (GLRegistry.adsEnabled() && placement != GLGUIScreen.AdPlacement.None) {
			return getAdConfig().getHeight();
		}
		return 0;
	}

	/**
	 * Installs a LoadingState built from GameConfig.forLoading and resets game and scene
	 * resources. Unlike changeState, it keeps the screen and dialog, leaves gameInProgress and
	 * paused alone, does not force continuous rendering, and frees GUI textures only on low-memory
	 * devices.
	 */
	public void setIdleState() {
		ThreadGuard.assertMain();
		if (GLRegistry.isLowMemory()) {
			GLRegistry.resources.free(ScaledBitmapFactory.LibraryType.GUI);
		}
		GameConfig config = GameConfig.forLoading();
		this.state = new LoadingState(config);
		Game.resetAll();
		GLRegistry.sceneResources.releaseAll();
		ContextParameters cp = GLRegistry.contextParameters;
		state.resize(cp.width, cp.height);
		updateRenderMode();
		needsRefresh = true;
	}

	public MultiPlayerController getMultiplayer() {
		return multiplayer;
	}

	/**
	 * Shows a loading screen now; the multiplayer GameState, built with the minOpponents stored
	 * earlier, replaces the state on the next update.
	 */
	public void startMultiplayerGame(boolean mayChangeVictory, String multiplayerId, int multiplayerRank) {
		ThreadGuard.assertMain();
		LoadingScreen loadingScreen = LoadingScreen.create();
		setScreen(loadingScreen);
		GameConfig config = GameConfig.forMultiplayer(mayChangeVictory, minOpponents, multiplayerId);
		pendingState = new GameState(config);
	}



	public void gotoMarket() {
		UiEvent event = new UiEvent(new Bundle());
		GLRegistry.uiEvents.sendWithData(UiEventCode.GOTO_MARKET_CURRENT, event);
	}

	/**
	 * Unless a LoadingState is already active, first drops to IdleState so gameInProgress is false
	 * while the new level loads on the next update.
	 */
	public void startNewGame() {
		ThreadGuard.assertMain();
		if (!(state instanceof LoadingState)) {
			resetState();
		}
		LoadingScreen loadingScreen = LoadingScreen.create();
		setScreen(loadingScreen);
		pendingState = new GameState(GameConfig.forLevel());
	}

	/**
	 * Records that the sign-in help was shown, then shows the sign-in slide; its OK button starts
	 * sign-in.
	 */
	public void signInToGoogle() {
		ThreadGuard.assertMain();
		Preferences.get().setValue(GamePrefs.hasShownGoogleSignInHelp, Boolean.TRUE);
		showHelpSlideWithAction(HelpSlideType.SignInToGoogle, () -> beginGoogleSignIn());
	}

	public void showAchievementsOrStart() {
		ThreadGuard.assertMain();

		// While achievements are locked, the achievements screen is shown instead of starting a
		// game.
		if (AchievementLevels.isLocked()) {
			AchievementsScreen achievementsScreen = new AchievementsScreen(AchievementsScreen.State.StartOfGameSpam);
			setScreen(achievementsScreen);
		} else {
			startNewGame();
		}
	}

	public void signOutGoogle() {
		GLRegistry.uiEvents.send(UiEventCode.GOOGLE_SIGN_OUT);
	}

	public void startDemo() {
		ThreadGuard.assertMain();
		LoadingScreen loadingScreen = LoadingScreen.create();
		setScreen(loadingScreen);
		pendingState = new GameState(GameConfig.forDemo());
	}

	/**
	 * The game is marked ended before the loading screen that leads to the main menu is shown.
	 */
	public void returnToMainMenu() {
		ThreadGuard.assertMain();
		markGameEnded();
		MainScreen mainScreen = MainScreen.create();
		setScreen(LoadingScreen.createThen(mainScreen));
	}

	public final void markGameEnded() {
		ThreadGuard.assertMain();
		setGameInProgress(false);
	}



	/**
	 * Placement None makes showAdBanner send a hide request; nothing is sent while ads are
	 * disabled.
	 */
	public final void hideAds() {
		showAdBanner(GLGUIScreen.AdPlacement.None, false);
	}

	public void openMultiplayerMenu() {
		ThreadGuard.assertMain();
		// Drops to IdleState before the loading screen that leads to the multiplayer menu.
		resetState();
		MultiplayerMenuScreen mainScreen = MultiplayerMenuScreen.create();
		setScreen(LoadingScreen.createThen(mainScreen));
	}

	public boolean canShowRewardedVideo() {
		// A banner width of 0 or less counts as no ad available.
		return getAdConfig().getWidth() > 0;
	}

	/**
	 * Runs one frame. A pending state replaces the input step for that frame: neither refresh nor
	 * poll runs. Dialog, screen and state are then updated in that order, and screen and dialog
	 * are drawn on their layers so the dialog lands above the screen.
	 */
	public void update(float delta) {
		ThreadGuard.assertMain();
		GLRegistry.frameScheduler.beginUpdate();
		if (pendingState != null) {
			changeState(pendingState);
			pendingState = null;
		} else {
			if (needsRefresh) {
				inputHandler.refresh();
				needsRefresh = false;
			} else {
				inputHandler.poll();
			}
		}

		if (!gameInProgress || !paused) {
			// A stall of 250 ms is clamped to 100, except in a game that is in progress and
			// paused, where the delta passes unchanged.
			delta = Math.min(delta, 100);
		}
		// Handled before the overlays update so a dismissal takes effect in this frame.
		if (resetRequested) {
			resetRequested = false;
			handleDismiss();
		}
		if (dialog != null) {
			dialog.update(delta);
		}
		if (screen != null) {
			screen.update(delta);
		}
		state.update(delta, inputLocked);
		if (screen != null) {
			screen.draw(SCREEN_LAYER);
		}
		if (dialog != null) {
			dialog.draw(DIALOG_LAYER);
		}
		// When rendering is false the view only renders when dirty, so a frame is requested
		// whenever a state change is pending or the state reports itself ready.
		if (!rendering && (pendingState != null || state.isReady(inputLocked))) {
			requestRender();
		}
		if (GLRegistry.frameScheduler.isFrameRequested()) {
			surfaceView.requestRender();
		}
	}

	public boolean isGameInProgress() {
		return gameInProgress;
	}

	public final void showAdBanner(GLGUIScreen.AdPlacement placement, boolean wantsTabletSize) {
		if (GLRegistry.adsEnabled()){
			// A Top placement sends position 1 and any other visible placement sends 0; the
			// visible flag is false only for None.
			MenuAdsEvent event = new MenuAdsEvent(placement != GLGUIScreen.AdPlacement.None, placement == GLGUIScreen.AdPlacement.Top ? 1 : 0, wantsTabletSize, "Std");
			GLRegistry.uiEvents.sendWithData(UiEventCode.MENU_ADS, event);
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public final void showScreenAds(GLGUIScreen screen) {
		// Passes screen.wantsAds() as the wantsTabletSize argument.
		showAdBanner(screen.adPlacement, screen.wantsAds());
	}

	public boolean isMainScreen(MainScreen mainScreen) {
		// Compares by identity, and is true only while no dialog covers that screen.
		return screen == mainScreen && dialog == null;
	}

	/**
	 * Derives input locking and render mode from the topmost overlay. A dialog always locks input
	 * unless it is fullscreen outside a GameState, and it keeps rendering only when fullscreen. A
	 * fullscreen screen leaves input free and keeps rendering, while any other screen locks input
	 * and stops continuous rendering. With no overlay, input is free and rendering continues.
	 */
	public final void updateRenderMode() {
		boolean oldInputLocked = inputLocked;
		boolean oldRendering = rendering;

		if (dialog != null) {
			boolean transparent = dialog.isFullscreen() && !(state instanceof GameState);
			inputLocked = !transparent;
			rendering = !inputLocked || dialog.isFullscreen();
		} else {
			if (screen == null) {
				inputLocked = false;
				rendering = true;
			} else {
				if (screen != null) {
					boolean transparent = screen.isFullscreen();
					inputLocked = !transparent;
					rendering = transparent;
				} else {
					inputLocked = true;
					rendering = false;
				}
			}
		}

		// Acts only on a change. A change in rendering alone also re-sends onEnter or onExit for
		// the unchanged lock value. Locking calls onEnter and resets the state's input; unlocking
		// calls onExit.
		if (oldInputLocked != inputLocked || oldRendering != rendering) {
			surfaceView.setRenderMode(!rendering && !ScreenManager.debug ? GLSurfaceView.RENDERMODE_WHEN_DIRTY : GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			if (inputLocked) {
				state.onEnter();
				state.getInput().reset();
			} else {
				state.onExit();
			}
		}
		// Recomputed on every call, together with uiActive.
		notOnMainScreen = !(screen instanceof MainScreen) || dialog != null;
		uiActive = inputLocked;
    }


}
