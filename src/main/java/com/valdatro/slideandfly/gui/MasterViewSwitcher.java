/*
 * Acts as the hub of the game's screens, ads and multiplayer flow, switching which ManagedView
 * overlay is shown above the GL game that GlGameHolder runs and starting, pausing, resuming or
 * stopping that game as screens change. The constructor wires NTP, Tapjoy and multiplayer helpers;
 * initialize() must follow, because it creates the ad manager and every view, needs the GL surface
 * to exist, and ends by starting the intro game. The static AdManager.instance is shared with the
 * interstitial logic, so initAds must run before any ad method. Launched activities return through
 * onActivityResult by request code, and offerWallPending holds back the NTP clock correction while
 * an ad or offer wall is in front.
 */
package com.valdatro.slideandfly.gui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ViewAnimator;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.common.collect.Lists;
import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.SlideAndFlyActivity.Dialogs;
import com.valdatro.slideandfly.potions.PotionShopActivity;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import common.GameConfig;
import common.LicenseChecker;
import common.PlayerProgress;
import common.GameResult;
import common.HelpSlideEvent;
import common.GameOverController;
import common.AdsViewController;
import common.InviteMenuController;
import common.InGameMenuController;
import common.LevelUpController;
import common.MainMenuController;
import common.LargeAdListener;
import common.GameOverAdTask;
import common.StartAdTask;
import common.GameStartedTask;
import common.ClockSyncListener;
import common.ManagedView;
import common.MultiplayerResultController;
import common.MultiplayerMenuController;
import common.MultiplayerManager;
import common.TapjoyConnector;
import common.AdConfigValues;
import common.BannerAds;
import common.TimeUnits;
import common.AdManager;
import common.InterstitialState;
import common.InterstitialProvider;
import common.TapjoyHelper;
import common.TapjoyPointsListener;
import common.TapjoyVideoListener;
import common.TapjoyOfferListener;
import common.GlGameHolder;
import common.UiEventData;
import common.UiEventView;
import common.ClockCorrection;
import common.Toaster;
import common.StatsTracker;
import common.StatEvent;
import common.GameGlobals;
import common.RemoteSettings;
import common.VersionInfo;
import common.AdSettings;
import common.NtpRequestTask;
import common.NtpClock;
import common.NtpResultListener;
import common.Analytics;
import common.ErrorReporter;
import common.MemoryCleaner;
import common.ActivityStarter;
import common.DebugFlags;
import common.Curves;
import common.IntSetting;
import common.RandomSource;
import common.CurvePoint;
import common.LifecycleListener;
import common.PlayServicesStatus;
import common.GamesApi;
import common.MessageListener;
import common.RoomConfig;
import common.RoomConfigBuilder;
import common.RoomStatusListener;

import dk.lantevik.ads.LargeAdViewHandler;
import dk.lantevik.ads.TapjoyFeaturedAppActivity;
import dk.lantevik.gameservices.basegameutils.BaseGameActivity;
import dk.lantevik.gui.GamePreferenceActivity;
import dk.lantevik.gui.help.HelpActivity;
import dk.lantevik.highscore.HighscoreActivity;
import dk.lantevik.resources.SettingsHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MasterViewSwitcher extends UiEventView implements LifecycleListener {
		
		/**
		 * Stores the start time that checkStartInterstitial later subtracts from uptime; nothing
		 * happens when no interstitial state exists, but AdManager.instance itself must already be
		 * set by initAds.
		 */
		public static void setInterstitialStartTime(final long startTime) {
			final InterstitialState state = AdManager.instance.interstitials;
			if (state != null) {
				state.startTime = startTime;
			}
		}

	private static int codeCounter;
	private static int adlessCodeCounter;
	private static final int achievementsViewType;
	private static final int inGameMenuViewType;
	private static final int inviteViewType;
	private static final int levelUpViewType;
	private static final int mainMenuViewType;
	private static final int multiplayerAdsViewType;
	private static final int multiplayerMenuViewType;
	private static final int singleplayerViewType;
	/**
	 * Shared zero value, used as the default for both win-streak keys and compared with equals
	 * when a quick game starts.
	 */
	public static final IntSetting zeroSetting;
	/**
	 * Stored under the continue-winstreak key to mean true.
	 */
	private static final IntSetting oneSetting;
	
	// View indices: the first counter numbers the views of the ads animator, the second those of the adless animator
	static {
		zeroSetting = new IntSetting(0);
		oneSetting = new IntSetting(1);
		MasterViewSwitcher.codeCounter = 0;
		// Ad-animator numbering starts at 1 because index 0 is the in-game menu: singleplayer 1,
		// invite 2, achievements 3, level-up 4, multiplayer results 5, leaving the counter at 6.
		MasterViewSwitcher.codeCounter = 1;
		inGameMenuViewType = 0;
		singleplayerViewType = MasterViewSwitcher.codeCounter++;
		inviteViewType = MasterViewSwitcher.codeCounter++;
		achievementsViewType = MasterViewSwitcher.codeCounter++;
		levelUpViewType = MasterViewSwitcher.codeCounter++;
		multiplayerAdsViewType = MasterViewSwitcher.codeCounter++;
		MasterViewSwitcher.adlessCodeCounter = 1;
		// Adless numbering starts at 2 because index 1 is the main menu, so the multiplayer menu
		// gets 2 and the counter ends at 3.
		MasterViewSwitcher.adlessCodeCounter = 2;
		mainMenuViewType = 1;
		multiplayerMenuViewType = MasterViewSwitcher.adlessCodeCounter++;
	}
	/**
	 * Owns the GL surface, renderer and running game; nearly every screen change pauses, resumes
	 * or stops the game through it.
	 */
	private final GlGameHolder glGameHolder;
	/**
	 * currentView is read by pause, resume, back and key handling, so it must be set before those
	 * run.
	 */
	private ManagedView multiplayerAdsView, singleplayerView, inGameMenuView, inGameAdsView, hiddenAdsView, currentView, levelUpView;
	/**
	 * True only between SHOW_IN_GAME_ADS and the next hide or game end; the game-over events hide
	 * the banner only while it is set, and each game start clears it.
	 */
	private boolean inGameAdsShown;
	/**
	 * License checker consulted after each game in the paid version while the license is still
	 * unverified.
	 */
	private LicenseChecker multiplayerHelper;
	private ManagedView achievementsView;
	/**
	 * Counts games ended in the paid version without a verified license; startSingleplayerGame
	 * acts once it reaches 3.
	 */
	private int gamesSinceInterstitial;
	private ManagedView multiplayerMenuView, mainMenuView;
	private ManagedView inviteMenuView;
	/**
	 * helpOpen keeps onPause from opening the in-game menu while a help slide already paused the
	 * game; offerWallPending is true while an interstitial, offer wall or featured-app screen is
	 * expected in front, and blocks applyClockOffset.
	 */
	private boolean helpOpen, offerWallPending;
	private ViewAnimator outerAnimator, innerAnimator;
	private final TapjoyHelper tapjoyHelper;
	/**
	 * Uptime in milliseconds of the last main-menu reveal.
	 */
	public static long lastSwitchTime;
	/**
	 * Stays false until revealMainMenu, so no start interstitial can appear before the menu is
	 * visible.
	 */
	private boolean gameVisible;
	private final NtpClock ntpClock;
	public final SlideAndFlyActivity activity;
	public final MultiplayerManager multiplayerManager;
	/**
	 * Config of the last game started through startGame; pauseGame passes it to the in-game menu.
	 */
	private GameConfig gameConfig;
	
	/**
	 * Only wires helpers here: NTP results come back through a listener holding this switcher, the
	 * new TapjoyHelper is also published as TapjoyHelper.instance, and the activity learns about
	 * this switcher. All view fields stay null until initialize().
	 */
	public MasterViewSwitcher(final Context context, final SlideAndFlyActivity activity, final GlGameHolder glGameHolder) {
		this.gameConfig = GameConfig.singleplayer();
		this.gameVisible = false;
		this.ntpClock = new NtpClock(new ClockSyncListener(this));
		this.activity = activity;
		this.glGameHolder = glGameHolder;
		final Context baseContext = activity.getBaseContext();
		this.tapjoyHelper = TapjoyHelper.instance = new TapjoyHelper(baseContext, this);
		activity.setViewSwitcher(this);
		final boolean forceAds = DebugFlags.forceAds;
		this.multiplayerManager = new MultiplayerManager(this);
	}
	
	/**
	 * Ads are set up first so that AdManager.instance exists before any ad view or interstitial
	 * call, and the free version passes true as the initAds flag.
	 */
	public final void initialize() {
		this.initAds(!VersionInfo.isPaidVersion);
		this.multiplayerHelper = new LicenseChecker(this.activity, this);
		this.outerAnimator = (ViewAnimator)this.activity.findViewById(R.id.mainOuterSwitcherAdless);
		this.innerAnimator = (ViewAnimator)this.activity.findViewById(R.id.mainInnerSwitcherWithAds);
		// Each Ads view takes its index in the ad animator from the static numbering; every
		// overlay except the main menu passes the same background colour value, while the main
		// menu passes 0.
		this.singleplayerView = new ManagedView(this, ViewType.Ads, MasterViewSwitcher.singleplayerViewType, BackgroundType.Color, -1342177280, new GameOverController(this, this.activity));
		this.multiplayerAdsView = new ManagedView(this, ViewType.Ads, MasterViewSwitcher.multiplayerAdsViewType, BackgroundType.Color, -1342177280, new MultiplayerResultController(this, this.activity));
		this.multiplayerMenuView = new ManagedView(this, ViewType.Adless, MasterViewSwitcher.multiplayerMenuViewType, BackgroundType.Color, -1342177280, new MultiplayerMenuController(this, this.activity.findViewById(R.id.view_menu_multiplayer)));
		this.achievementsView = new ManagedView(this, ViewType.Ads, MasterViewSwitcher.achievementsViewType, BackgroundType.Color, -1342177280, new AchievementsMenuController(this, this.activity.findViewById(R.id.achievementMain)));
		this.levelUpView = new ManagedView(this, ViewType.Ads, MasterViewSwitcher.levelUpViewType, BackgroundType.Color, -1342177280, new LevelUpController(this, this.activity.findViewById(R.id.mainLevelUp)));
		this.inGameMenuView = new ManagedView(this, ViewType.Ads, MasterViewSwitcher.inGameMenuViewType, BackgroundType.Color, -1342177280, new InGameMenuController(this, this.activity.findViewById(R.id.menu_ingame)));
		this.mainMenuView = new ManagedView(this, ViewType.Adless, MasterViewSwitcher.mainMenuViewType, BackgroundType.Color, 0, new MainMenuController(this, this.activity.findViewById(R.id.view_menu_main)));
		this.inviteMenuView = new ManagedView(this, ViewType.Ads, MasterViewSwitcher.inviteViewType, BackgroundType.Color, -1342177280, new InviteMenuController());
		// The hidden view and the in-game overlay take no index; starting or resuming a game shows
		// the hidden one, and SHOW_IN_GAME_ADS shows the overlay.
		this.hiddenAdsView = new ManagedView(this, ViewType.ViewHidden, new AdsViewController(this));
		final ManagedView inGameAdsView = new ManagedView(this, ViewType.Ads, new AdsViewController(this));
		inGameAdsView.overlay = true;
		this.inGameAdsView = inGameAdsView;
		final GlGameHolder glGameHolder = this.glGameHolder;
		// createGlGame must already have built the surface; without it the renderer cannot be
		// prepared, so initialisation fails here with IllegalStateException.
		if (glGameHolder.surface == null) {
			throw new IllegalStateException("GL Surface not created initialisation - createGlGame not called.");
		}
		glGameHolder.renderer.prepare();
		glGameHolder.initialized = true;
		System.gc();
		// The intro game starts only after the renderer is prepared and the holder is flagged
		// initialized.
		this.startIntroGame();
	}
		
	/**
	 * May run again after a preference change or a failed license, so any existing banner is
	 * destroyed first and a new AdManager replaces the static instance. The flag sets the ad mode
	 * and, when true, hooks a LargeAdListener to the large ad view's close event.
	 */
	private void initAds(final boolean tablet) {
		MemoryCleaner.clean();
		final int playServicesStatus = PlayServicesStatus.check(this.activity.getApplicationContext());
		StatsTracker.tracker.record(new StatEvent("DfGplayStatus", playServicesStatus), 10);
		GameGlobals.setAdMode(tablet);
		if (getBannerAds() != null) {
			getBannerAds().destroy();
		}
		final TapjoyHelper tapjoyHelper = this.tapjoyHelper;
		final Context baseContext = this.activity.getBaseContext();
		// The Tapjoy SDK and its points, video and offer listeners are set up once per process;
		// the static flag set just after this block skips them on later calls.
		if (!TapjoyHelper.initialized) {
			TapjoyConnector.getInstance();
			TapjoyConnector.prepare();
			TapjoyConnector.getInstance();
			TapjoyConnector.setPointsListener(new TapjoyPointsListener(tapjoyHelper));
			final TapjoyConnector connector = tapjoyHelper.sdk;
			TapjoyConnector.start();
			final TapjoyConnector sameConnector = tapjoyHelper.sdk;
			TapjoyConnector.setVideoListener(new TapjoyVideoListener(tapjoyHelper, baseContext));
			TapjoyConnector.getInstance();
			TapjoyConnector.setOfferListener(new TapjoyOfferListener(tapjoyHelper));
			TapjoyHelper.connect();
		}
		TapjoyHelper.initialized = true;
		final SlideAndFlyActivity activity = this.activity;
		AdManager.instance = new AdManager(activity, this, tablet, true);
		if (tablet) {
			final LargeAdViewHandler handler = AdManager.instance.getLargeAdViewHandler();
			final LargeAdListener largeAdListener = new LargeAdListener(this);
			handler.view.closeListener = largeAdListener;
		}
		// Reads the banners of the AdManager created just above and starts loading the "Std"
		// banner.
		getBannerAds().load("Std", false);
	}
	
	/**
	 * Returns true only when ads are active, some ad has content (a loaded valid house ad, a
	 * banner ad, or a loaded first interstitial provider), and the state wants a delayed start
	 * without the only-one-on-start rule. Only the first provider in the list is checked.
	 */
	public static boolean hasDelayedStartAd() {
		final AdManager adManager = AdManager.instance;
		final InterstitialState state = adManager.interstitials;
		if (AdManager.isActive()) {
			if (!((adManager.houseAds.isLoaded() && adManager.houseAds.getCurrent().isValid()) || adManager.banners.hasAd())) {
				final Iterator<InterstitialProvider> iterator = state.providers.iterator();
				if (!(iterator.hasNext() && iterator.next().isLoaded())) {
					return false;
				}
			}
			if (!state.onlyOneOnStart && state.delayedStart) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Null until initAds has created the first AdManager.
	 */
	public static BannerAds getBannerAds() {
		final AdManager adManager = AdManager.instance;
		return (adManager != null) ? adManager.banners : null;
	}
	
	/**
	 * Hands the runnable to the GL holder's event queue, the same path startGame uses for
	 * GameStartedTask.
	 */
	public final void queueEvent(final Runnable runnable) {
		this.glGameHolder.queueEvent(runnable);
	}
	
	@Override
	public final void onStart() {
	}
	
	@Override
	public final void onPause() {
		// The view, the game and the GL surface are all paused before the running check below.
		this.currentView.pause();
		final GlGameHolder glGameHolder = this.glGameHolder;
		glGameHolder.pause();
		glGameHolder.surface.onPause();
		// Nothing more happens when the activity is finishing or no game is running. A multiplayer
		// game is abandoned: the player goes back to the menu, leaves the room and sees a toast. A
		// single-player game opens the in-game menu unless a help slide has already paused it.
		if (!this.activity.isFinishing() && this.glGameHolder.running) {
			if (this.glGameHolder.config.multiplayer) {
				this.quitToMainMenu();
				this.multiplayerManager.leave();
				Toaster.show("You were disconnected from multiplayer game because your game was paused.", GameGlobals.activity);
				Analytics.trackEvent("df_error", "disconnect_from_multiplayer_because_of_pause", "", 1L);
			}
			else if (!this.helpOpen) {
				this.pauseGame();
			}
		}
	}
	
	@Override
	public final void onResume() {
		this.syncClock();
		// The game is resumed only when nothing is running and the main menu is showing; any other
		// state is left as onPause left it.
		if (!this.glGameHolder.running && this.currentView == this.mainMenuView) {
			this.glGameHolder.resume();
		}
		this.glGameHolder.surface.onResume();
		this.currentView.resume();
		// The clock correction is applied only after an NTP reply has arrived; the start
		// interstitial check runs last, when the view and surface are live again.
		if (this.ntpClock.synced) {
			ClockCorrection.apply(this.activity, this.ntpClock.offset);
		}
		this.checkStartInterstitial();
	}
	
	/**
	 * Does nothing unless a game is running; resumeGame reverses the game pause, view change and
	 * music pause.
	 */
	public final void pauseGame() {
		if (this.glGameHolder.running) {
			this.glGameHolder.pause();
			this.inGameMenuView.show(this.gameConfig);
			MusicPlayer.getInstance().pause();
		}
	}
	
	public final void onGameOver(final GameResult result) {
		// Increments the games-played total that showInterstitial compares with its thresholds,
		// including its more-than-10 gate.
		SettingsHolder.settings().increment("prefKeyNumberOfGamesPlayed", IntSetting.INCREMENT, IntSetting.DEFAULT);
		// In the paid version with an unverified license, each finished game triggers a license
		// check and raises the counter that startSingleplayerGame tests against 3.
		if (VersionInfo.isPaidVersion && !GameGlobals.isLicenseVerified()) {
			this.multiplayerHelper.check();
			++this.gamesSinceInterstitial;
		}
		this.glGameHolder.stopGame();
		// The result screen is chosen from the holder's config and the ad path from the result's
		// config: multiplayer waits 2000 ms before GameOverAdTask, and single-player checks for a
		// game-over interstitial at once.
		if (this.glGameHolder.config.multiplayer) {
			this.multiplayerAdsView.show(result);
		}
		else {
			this.singleplayerView.show(result);
		}
		if (result.config.multiplayer) {
			this.postDelayed(new GameOverAdTask(this), 2000L);
		}
    else {
      this.showInterstitial(false, false);
    }
	}
	
	public final void showMultiplayerMenu() {
		this.multiplayerMenuView.show(null);
	}
	
	public final void revealMainMenu(final boolean skipStartAd) {
		// Recorded before anything else, so lastSwitchTime marks the moment of the reveal.
		MasterViewSwitcher.lastSwitchTime = SystemClock.uptimeMillis();
		final boolean verbose = DebugFlags.verbose;
		final AdManager adManager = AdManager.instance;
		// Skipping the start ad marks the interstitial as already shown, so checkStartInterstitial
		// will not show one later either.
		if (skipStartAd && AdManager.isActive()) {
			adManager.interstitials.shown = true;
		}
		// Moves the outer animator to its next child and then removes its first child, which moves
		// every later child down one index.
		this.outerAnimator.showNext();
		this.outerAnimator.removeViewAt(0);
		this.mainMenuView.show(null);
		this.gameVisible = true;
		// A start ad is tried only with no dialog open, no skip requested and interstitial state
		// present.
		if (!this.activity.hasOpenDialog() && !skipStartAd && adManager.interstitials != null) {
			final InterstitialState state = adManager.interstitials;
			if (state.delayedStart) {
				final int minDelay = AdConfigValues.getInt(state.config, "damin", 250);
				final int maxDelay = AdConfigValues.getInt(state.config, "damax", 1000);
				// The delay falls in [damin, damax); with the defaults 250 and 1000 it is
				// nextInt(750) + 250, so 250 to 999 ms. Random.nextInt needs a positive bound, so
				// damax must stay above damin.
				final int delay = RandomSource.random.nextInt(maxDelay - minDelay) + minDelay;
				this.postDelayed(new StartAdTask(this), delay);
			}
			else {
				this.showInterstitial(true, true);
			}
		}
		this.applyClockOffset();
	}
	
	/**
	 * The menu comes first and music restarts only if stopped. A tutorial config resumes the game
	 * that is held rather than replacing it with a new intro game.
	 */
	public final void returnToMainMenu() {
		this.mainMenuView.show(null);
		if (!MusicPlayer.getInstance().isPlaying()) {
			MusicPlayer.getInstance().play();
		}
		final GameConfig currentConfig = this.glGameHolder.config;
		if (currentConfig != null && currentConfig.tutorial) {
			this.glGameHolder.resume();
		}
		else {
			this.startIntroGame();
		}
	}
	
	public final void showHelp() {
		// The static flag is set before the activity is started; showExtendedHelp sets it to true
		// instead.
		HelpActivity.extendedHelp = false;
		ActivityStarter.start(this.activity, HelpActivity.class);
	}
	
	public final void quitToMainMenu() {
		final boolean verbose = DebugFlags.verbose;
		// The game is stopped before returnToMainMenu, so that method sees a stopped holder and,
		// unless the config is a tutorial, starts a new intro game.
		this.glGameHolder.stopGame();
		this.returnToMainMenu();
	}
	
	public final void onPlayPressed() {
		// Unseen achievements are shown first, in the StartOfGameSpam state, and no game starts
		// from this call in that case.
		if (PlayerProgress.hasUnseenAchievements()) {
			this.achievementsView.show(AchievementsMenuController.State.StartOfGameSpam);
		}
		else {
			this.startSingleplayerGame();
		}
	}
	
	public final void startSingleplayerGame() {
		// With the paid version, an unverified license and 3 or more such games, the license is
		// marked invalid, a dialog appears and ads are switched on. The game still starts
		// afterwards.
		if (VersionInfo.isPaidVersion && !GameGlobals.isLicenseVerified() && this.gamesSinceInterstitial >= 3) {
			GameGlobals.setLicense(false, false);
			this.activity.showGameDialog(Dialogs.LICENSE_INVALID_DIALOG);
			this.initAds(true);
		}
		this.startGame(GameConfig.singleplayer());
	}
	
	public final void startTutorial() {
		// The tutorial config sets the first flag, while the intro game at startIntroGame sets the
		// second.
		this.startGame(new GameConfig(true, false, false, false, ""));
	}
	
	public final void startQuickMultiplayerGame() {
		final boolean verbose = DebugFlags.verbose;
		// The invite view is shown before the quick game request, so something is on screen while
		// matching runs.
		this.inviteMenuView.show(null);
		this.multiplayerManager.startQuickGame();
		Analytics.trackEvent("multiplayer", "createQuickGameButton", "-", 1L);
	}
	
	public final void showInvitations() {
		this.inviteMenuView.show(null);
		final MultiplayerManager multiplayerManager = this.multiplayerManager;
		// Request 10001 returns to onActivityResult, where a successful result accepts the chosen
		// invitation.
		final Intent intent = GamesApi.invitations.getInvitationInboxIntent(MultiplayerManager.getApiClient());
		((SlideAndFlyActivity) GameGlobals.activity).startActivityForResult(intent, 10001);
		Analytics.trackEvent("multiplayer", "showInvitationsButton", "-", 1L);
	}
	
	public final void invitePlayers() {
		this.inviteMenuView.show(null);
		final MultiplayerManager multiplayerManager = this.multiplayerManager;
		// Request 10000 returns to onActivityResult, where a successful result builds and creates
		// the room.
		final Intent intent = GamesApi.realTimeMultiplayer.getSelectOpponentsIntent(MultiplayerManager.getApiClient());
		((SlideAndFlyActivity) GameGlobals.activity).startActivityForResult(intent, 10000);
		Analytics.trackEvent("multiplayer", "inviteButton", "-", 1L);
	}

  private void startGame(final GameConfig gameConfig) {
    boolean multiplayer = true;
    // A start interstitial that was wanted but neither shown nor already followed by a game is
    // counted as missed, once, because gameStarted is set right after.
    if (AdManager.isActive()) {
      final InterstitialState state = AdManager.instance.interstitials;
      if (state.wantsStartInterstitial() && !state.shown && !state.gameStarted) {
        StatsTracker.adTracker.count(StatsTracker.prefix + "AdNoStartInt", 50);
      }
      state.gameStarted = true;
    }
    this.inGameAdsShown = false;
    MemoryCleaner.clean();
    this.gameConfig = gameConfig;
    // The config is stored before the GL game starts, and GameStartedTask is queued only after
    // startGame has received it.
    this.glGameHolder.startGame(this.gameConfig);
    final GameStartedTask gameStartedTask = new GameStartedTask(this);
    this.hiddenAdsView.show(null);
    this.glGameHolder.queueEvent(gameStartedTask);
    // Mode is singleplayer, multiplayerQuick or multiplayerFriendly. The value is the participant
    // count for multiplayer and 1 otherwise, so a four-player quick game logs multiplayerQuick
    // with 4.
    final String mode = gameConfig.multiplayer ? (gameConfig.quickGame ? "multiplayerQuick" : "multiplayerFriendly") : "singleplayer";
    if (!gameConfig.multiplayer) {
      multiplayer = false;
    }
    Analytics.trackEvent("start_game", mode, "-", multiplayer ? this.multiplayerManager.participants.size() : 1);
  }
	
	private void startIntroGame() {
		this.inGameAdsShown = false;
		MemoryCleaner.clean();
		// The intro config sets the second flag, the one returnToMainMenu's tutorial check does
		// not match.
		this.glGameHolder.startGame(new GameConfig(false, true, false, false, ""));
	}
	
	public final void playAgain() {
		// Goes through startSingleplayerGame, so the paid-license check also runs on replays.
		this.startSingleplayerGame();
	}
	
	public final void resumeGame() {
		this.hiddenAdsView.show(null);
		this.glGameHolder.resume();
		MusicPlayer.getInstance().resume();
	}
	
	/**
	 * The current controller decides whether back was consumed; this switcher adds no handling of
	 * its own.
	 */
	public final boolean onBackPressed() {
		final boolean verbose = DebugFlags.verbose;
		return this.currentView.controller.onBack();
	}
	
	public final void showPreferences() {
		// Request code 0 brings the result back to onActivityResult, which re-creates the ads when
		// the ad settings changed.
		ActivityStarter.startForResult(this.activity, GamePreferenceActivity.class, 0, true);
	}
	
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Any returning activity ends a pending offer wall; the potion-shop branch below may set
		// the flag again.
		this.offerWallPending = false;
		// The banner's settings are compared with AdSettings.current() by reference, so any
		// different settings object counts as a change and ads are rebuilt.
		if (requestCode == 0 && GameGlobals.adsEnabled() && getBannerAds().getSettings() != AdSettings.current()) {
			this.initAds(GameGlobals.adsEnabled());
		}
		// Request 3 is the potion shop, whose return may lead to the Tapjoy offer wall under the
		// count and time rules below.
		if (requestCode == 3) {
      boolean isItTimeToShowTapjoyOffer = false;
      TapjoyHelper tapJoyHelper = tapjoyHelper;
      if (tapJoyHelper.settings.isTapjoyEnabled()) {
        boolean disabledByPlayerIconOff = GameGlobals.isTapjoyDisabled();
        // Define and compute: should we offer to show the ad?
        if (tapJoyHelper.canShowOffers() && !disabledByPlayerIconOff) {
          // Behaviour: show the offer wall at most 5 times in total.
          // Additionally wait for x hours between each show (x from config, can be 0)
          final String prefKey = tapJoyHelper.offerKey;
          final SettingsHolder settingsHolder = SettingsHolder.counters();
          // The count is read here under a key built from the helper's offerKey; this method never
          // writes it.
          final int spamcount = settingsHolder.getCount("PrefTjSpam:" + prefKey);
          // Don't show tapjoy more than a total of 'maxspam' times
          if (DebugFlags.tapjoyLogging) {
            DebugFlags.log("FourPixels", "TapJoy spamcount=" + spamcount);
          }
          final int maxspam = 5;
          if (spamcount < maxspam) {
            // At least 'hours' hours between tapjoy offer walls
            final int hours = RemoteSettings.instance.getInt("tjHours", 0);
            // The long literals make the product long, so large hour values cannot overflow int.
            // With tjHours 2 the gap is 7,200,000 ms; with the default 0, any positive diff since
            // lastShownTime qualifies.
            final long hoursInMillis = hours * 60L * 60L * 1000L;
            long currentTime = System.currentTimeMillis();
            final long diff = currentTime - tapJoyHelper.lastShownTime;
            if (DebugFlags.tapjoyLogging) {
              DebugFlags.logValues("FourPixels", "TapJoy time=", diff);
            }
            if (DebugFlags.tapjoyLogging) {
              DebugFlags.logValues("FourPixels",
                  "TapJoy time=", hoursInMillis, ", maxspam=", maxspam
              );
            }
            // Has the correct amount of time elapsed since last time?
            if (diff > hoursInMillis) {
              isItTimeToShowTapjoyOffer = true;
            }
          }
        }
        // Time to show the offer wall?
        if (isItTimeToShowTapjoyOffer) {
          tapJoyHelper.showOfferWall();
          offerWallPending = true;
        }
        else {
          offerWallPending = false;
        }
      } else { // TapJoy disabled
        offerWallPending = false;
      }
		}
		// These codes come from highscores and Google leaderboards (1), achievements (2), the
		// potion shop (3) and the featured app (4), each of which paused the current view before
		// launching.
		if (requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4) {
			this.currentView.resume();
		}
		if (requestCode == 10002 || requestCode == 10003 || requestCode == 10001 || requestCode == 10000) {
			final MultiplayerManager multiplayerManager = this.multiplayerManager;
			// A false value means the player left the room, and the multiplayer menu is shown
			// after the switch.
			boolean handled = true;
			switch (requestCode) {
				case 10000: {
					// Any result other than -1 is treated as cancelled and returns to the
					// multiplayer menu.
					if (resultCode != -1) {
						DebugFlags.log("DragonFlyMultiplayer", "*** select players UI cancelled, " + resultCode);
						multiplayerManager.switcher.showMultiplayerMenu();
						break;
					}
					MultiplayerManager.log("DragonFlyMultiplayer", "Select players UI succeeded.");
					final ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("players");
					MultiplayerManager.log("DragonFlyMultiplayer", "Invitee count: " + stringArrayListExtra.size());
					Bundle autoMatchCriteria = null;
					final int minAutoMatchPlayers = intent.getIntExtra("min_automatch_players", 0);
					final int maxAutoMatchPlayers = intent.getIntExtra("max_automatch_players", 0);
					// Auto-match criteria are added only when either bound from the picker is
					// above zero.
					if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
						autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0L);
						MultiplayerManager.log("DragonFlyMultiplayer", "Automatch criteria: " + autoMatchCriteria);
					}
					MultiplayerManager.log("DragonFlyMultiplayer", "Creating room...");
					final RoomConfigBuilder roomConfigBuilder = RoomConfig.builder(multiplayerManager);
					roomConfigBuilder.addPlayersToInvite(stringArrayListExtra);
					roomConfigBuilder.setMessageReceivedListener((MessageListener) multiplayerManager);
					roomConfigBuilder.setRoomStatusUpdateListener((RoomStatusListener) multiplayerManager);
					if (autoMatchCriteria != null) {
						roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
					}
					// The screen is kept on and the old room state cleared before the room is
					// created; the manager receives messages and status updates.
					MultiplayerManager.keepScreenOn();
					multiplayerManager.clearRoomState();
					GamesApi.realTimeMultiplayer.create(MultiplayerManager.getApiClient(), roomConfigBuilder.build());
					MultiplayerManager.log("DragonFlyMultiplayer", "Room created, waiting for it to be ready...");
					break;
				}
				case 10001: {
					if (resultCode != -1) {
						DebugFlags.log("DragonFlyMultiplayer", "*** invitation inbox UI cancelled, " + resultCode);
						multiplayerManager.switcher.showMultiplayerMenu();
						break;
					}
					MultiplayerManager.log("DragonFlyMultiplayer", "Invitation inbox UI succeeded.");
					// Passes the value of the parcelled Invitation's d() to acceptInvitation.
					multiplayerManager.acceptInvitation(((Invitation) intent.getExtras().getParcelable("invitation")).d());
					break;
				}
				case 10002:
				case 10003: {
					if (resultCode == -1) {
						MultiplayerManager.log("DragonFlyMultiplayer", "Starting game (waiting room returned OK).");
						// Request 10003 marks a quick game, which alone uses the win streak.
						final boolean quickGame = 10003 == requestCode;
						final MasterViewSwitcher switcher = multiplayerManager.switcher;
						final String roomId = multiplayerManager.roomId;
						final boolean verbose = DebugFlags.verbose;
						if (quickGame) {
							// With the continue flag at 0 the streak resets; the flag is then
							// cleared. After a win, increaseWinstreak sets it to 1, so the next
							// quick game keeps the streak. If that game brings no further
							// increase, the following quick game finds 0 and resets it.
							if (SettingsHolder.settings().get("PREF_KEY_CONTINUE_WINSTREAK", MasterViewSwitcher.zeroSetting).equals(MasterViewSwitcher.zeroSetting)) {
								setCurrentWinstreak(MasterViewSwitcher.zeroSetting);
							}
							setContinueWinstreak(false);
						}
						switcher.startGame(new GameConfig(false, false, true, quickGame, roomId));
						break;
					}
					// Results 10005 and 0 leave the room and fall back to the menu; any other
					// result changes nothing.
					if (resultCode == 10005) {
						multiplayerManager.leave();
						handled = false;
						break;
					}
					if (resultCode == 0) {
						multiplayerManager.leave();
						handled = false;
					}
					break;
				}
				default: {
					break;
				}
			}
			if (!handled) {
				this.showMultiplayerMenu();
			}
		}
		// Applied after every result; it is skipped when the potion-shop branch just opened the
		// offer wall.
		this.applyClockOffset();
	}
	
	@Override
	public final void handleEvent(final Enum<?> eventCode, final UiEventData eventData) {
		if (DebugFlags.verbose) {
			final String message = "MasterViewSwitcher.handleEvent: " + eventCode + "," + eventData;
		}
		final BannerAds bannerAds = getBannerAds();
		// Both game-end events hide the in-game banner first if it is up, so it never lingers over
		// a result screen.
		if (eventCode == UiEventCode.GAME_OVER) {
			if (this.inGameAdsShown) {
				bannerAds.hide();
				this.inGameAdsShown = false;
			}
			this.onGameOver((GameResult)eventData);
		}
		else if (eventCode == UiEventCode.GAMEOVER_AND_LEVEL_UP) {
			if (this.inGameAdsShown) {
				bannerAds.hide();
				this.inGameAdsShown = false;
			}
			final GameResult result = (GameResult)eventData;
			// The level-up path stops the game and shows the level-up screen without onGameOver,
			// so the games-played count and game-over interstitial are not touched here.
			this.glGameHolder.stopGame();
			this.levelUpView.show(result);
		}
		else if (eventCode == UiEventCode.HIDE_IN_GAME_ADS) {
			this.inGameAdsShown = false;
			this.hiddenAdsView.show(null);
		}
		else if (eventCode == UiEventCode.SHOW_HELP_SLIDE) {
			final HelpSlideEvent helpSlideEvent = (HelpSlideEvent)eventData;
			// The flag is set before pausing, so an onPause during the slide will not also open
			// the in-game menu; onHelpSlideClosed clears it.
			this.helpOpen = true;
			this.glGameHolder.pause();
			this.activity.showHelpSlide(helpSlideEvent.slide);
		}
		else if (eventCode == UiEventCode.SHOW_IN_GAME_ADS) {
			this.inGameAdsView.show(null);
			this.inGameAdsShown = true;
			bannerAds.show();
		}
		else if (eventCode == UiEventCode.TUTORIAL_START) {
			this.activity.showGameDialog(Dialogs.WELCOME_TO_THE_TUTORIAL_DIALOG);
		}
		else if (eventCode == UiEventCode.TUTORIAL_OVER) {
			this.activity.showGameDialog(Dialogs.TUTORIAL_ENDED_DIALOG);
		}
	}
	
	public final void showHighscores() {
		// Counts the view under the player's level bucket, then pauses the game and view; request
		// 1 resumes the view on return.
		StatsTracker.tracker.count("DFHSVIEW" + StatsTracker.bucket(PlayerProgress.getLevel()), 50);
		this.glGameHolder.pause();
		this.currentView.pause();
		ActivityStarter.startForResult(this.activity, HighscoreActivity.class, 1, false);
	}
	
	public final void showAchievements() {
		this.glGameHolder.pause();
		// Pauses the game and opens achievements in the menu state, not the start-of-game one.
		this.achievementsView.show(AchievementsMenuController.State.AchievementsMenu);
	}
	
	public final void showHelpChooser() {
		this.activity.showGameDialog(Dialogs.CHOOSE_HELP_DIALOG);
	}
	
	public final boolean handleKey(final int keyCode) {
		final boolean consumed = true;
		boolean result;
		// Key 85 pauses a running game and resumes a paused one; every other key, or 85 when
		// neither holds, goes to the current controller.
		if (keyCode == 85 && this.glGameHolder.running) {
			final boolean verbose = DebugFlags.verbose;
			this.pauseGame();
			result = consumed;
		}
		else if (keyCode == 85 && this.glGameHolder.isPaused()) {
			final boolean verbose = DebugFlags.verbose;
			this.resumeGame();
			result = consumed;
		}
		else {
			result = this.currentView.controller.onKey(keyCode);
		}
		return result;
	}
	
	public final void showPotionShop() {
		this.glGameHolder.pause();
		this.currentView.pause();
		// Request 3 makes onActivityResult resume the view and maybe show the Tapjoy offer wall.
		ActivityStarter.startForResult(this.activity, PotionShopActivity.class, 3, false);
	}
	
	public final void showFeaturedApp(final Bitmap icon, final int amount, final String description, final String appTitle, final String actionUrl) {
		final SlideAndFlyActivity activity = this.activity;
		// A missing activity is reported instead of thrown, and nothing else happens.
		if (activity == null) {
			ErrorReporter.report(new IllegalStateException("Null activity"));
		}
		else {
			// Set before launch so clock correction waits until the featured app returns with
			// request 4, which also resumes the view paused here.
			this.offerWallPending = true;
			this.glGameHolder.pause();
			if (this.currentView != null) {
				this.currentView.pause();
			}
			activity.startActivityForResult(new Intent(activity, TapjoyFeaturedAppActivity.class)
        .putExtra("continueToOfferWall", true)
					.putExtra("actionUrl", actionUrl)
					.putExtra("amount", amount)
					.putExtra("appTitle", appTitle)
					.putExtra("iconBitmap", icon)
					.putExtra("description", description)
					.addFlags(1073741824),
					4);
		}
	}
	
	public final void refreshCurrentView() {
		final ManagedView currentView = this.currentView;
		// Shows the current view again with the argument it last received.
		currentView.show(currentView.lastArgument);
	}
	
	public final boolean canShowStartInterstitial() {
		// A start interstitial needs no running game, a visible menu and no open dialog.
		return !this.glGameHolder.running && this.gameVisible && !this.activity.hasOpenDialog();
	}
	
	public final void syncClock() {
		final NtpClock ntpClock = this.ntpClock;
		// Each resume calls this, so a request goes out only after requestInterval has passed
		// since the last one and while no earlier task is still running.
		if (SystemClock.uptimeMillis() - ntpClock.lastRequestTime > ntpClock.requestInterval
				&& (ntpClock.task == null || ntpClock.task.getStatus() != AsyncTask.Status.RUNNING)) {
			ntpClock.task = new NtpRequestTask("pool.ntp.org", 60000, new NtpResultListener(ntpClock));
			ntpClock.task.execute(new Void[0]);
		}
	}
	
	private void applyClockOffset() {
		// The offset is applied only with an NTP result and no pending ad or offer wall.
		if (!this.offerWallPending && this.ntpClock.synced) {
			ClockCorrection.apply(this.activity, this.ntpClock.offset);
		}
	}
	
	/**
	 * gameStart chooses between the start ad, due whenever the state wants one, and the game-over
	 * ad. The game-over ad is due when showIntOnGo is above 0, more than 10 games have been played
	 * and enough games have passed since the last one.
	 */
	private void showInterstitial(final boolean gameStart, final boolean delayed) {
		boolean shown = false;
		if (AdManager.isActive() && GameGlobals.adsEnabled()) {
			final InterstitialState state = AdManager.instance.interstitials;
			if (!gameStart) {
				// Every game-over call counts a game here, whether or not an ad follows.
				++state.gamesSinceShown;
			}
			boolean due = false;
      if (GameGlobals.adsEnabled()) {
        if (gameStart && state.wantsStartInterstitial()) {
          due = true;
        } else if (!gameStart) {
          final int gamesSinceShown = state.gamesSinceShown;
          final boolean showOnGameOver = AdConfigValues.getInt(state.config, "showIntOnGo", 1) > 0;
          final int startInterval = AdConfigValues.getInt(state.config, "intIntvStart", 6);
          final int interval = AdConfigValues.getInt(state.config, "intIntv", 2);
          final int gamesPlayed = SettingsHolder.settings().get("prefKeyNumberOfGamesPlayed", IntSetting.DEFAULT).getValue();
          // Required number of games between interstitials, moving from the start interval towards the regular one
          final float requiredGames = Curves.interpolate(gamesPlayed, new CurvePoint(10.0F, startInterval), new CurvePoint(30.0F, interval));
          // With 8 games played nothing is ever due on game over, whatever the intervals;
          // showIntOnGo of 0 turns the game-over ad off.
          due = showOnGameOver && gamesPlayed > 10 && gamesSinceShown >= requiredGames;
        }
      }
      // forceAds skips the due test but not the ads-enabled check.
      if (due || DebugFlags.forceAds) {
        if(GameGlobals.adsEnabled()) {
          List<InterstitialProvider> list;
          if(gameStart) {
            list = state.providers;
          }
          else {
            list = state.providersFor(gameStart);
          }
          // A delayed start under the only-one rules is cut down to the first provider alone.
          if (AdConfigValues.getBoolean(state.config, "adonlyone", true) && gameStart && state.onlyOneOnStart && delayed) {
            list = Lists.newArrayList(new InterstitialProvider[]{list.get(0)});
          }
          // Show the first ready provider, then let all of them preload
          for(final InterstitialProvider provider : list) {
            // Only the first ready provider shows; every provider in the list then preloads,
            // whether or not one was shown.
            if(provider.isReady()) {
              provider.show(gameStart, delayed);
              shown = true;
              break;
            }
          }
          for (InterstitialProvider provider : list) {
            provider.preload();
          }
        }
        if (shown) {
          state.shown = true;
        }
        if (shown) {
          state.gamesSinceShown = 0;
        }
      }
			// While an interstitial is up the flag blocks clock correction, and a call that shows
			// nothing clears it.
			this.offerWallPending = shown;
		}
	}
	
	public final void checkStartInterstitial() {
		final AdManager adManager = AdManager.instance;
		// Does nothing once a start interstitial has been shown.
		if (AdManager.isActive() && !adManager.interstitials.shown) {
			if (this.gameVisible && this.glGameHolder.running) {
				final InterstitialState state = adManager.interstitials;
				if (!state.missedStartLogged && state.wantsStartInterstitial() && !state.shown) {
					// Seconds since startTime are rounded down to a multiple of 5 by integer
					// division: 23 s gives 23 / 5 * 5 = 20.
					final int elapsed = TimeUnits.toSeconds(SystemClock.uptimeMillis() - state.startTime) / 5 * 5;
					StatsTracker.adTracker.record(new StatEvent(StatsTracker.prefix + "AdMissedStartInt" + state.config.getName(), 1, elapsed), 1);
				}
				// Set even when nothing was logged, so the missed-ad check runs at most once while
				// the game is visible and running.
				state.missedStartLogged = true;
			}
			if (this.canShowStartInterstitial()) {
				this.showInterstitial(true, false);
			}
		}
	}
	
	public final void onHelpSlideClosed() {
		this.helpOpen = false;
		// A game paused by the in-game menu stays paused when the slide closes.
		if (this.glGameHolder.running && this.currentView != this.inGameMenuView) {
			this.glGameHolder.resume();
		}
	}
	
	public static void showGoogleHighscores() {
		final BaseGameActivity baseGameActivity = (BaseGameActivity)GameGlobals.activity;
		if (baseGameActivity.f()) {
			// Request 1 resumes the current view on return; when f() is false, g() is called
			// instead.
			baseGameActivity.startActivityForResult(GamesApi.leaderboards.getLeaderboardIntent(baseGameActivity.e(), "YOUR_LEADERBOARD_ID"), 1);
		}
		else {
			baseGameActivity.g();
		}
		Analytics.trackEvent("multiplayer", "showGoogleHighscores", "-", 1L);
	}
	
	public static void submitHighscore(final int score) {
		final BaseGameActivity baseGameActivity = (BaseGameActivity)GameGlobals.activity;
		GamesApi.leaderboards.submitScore(baseGameActivity.e(), "YOUR_LEADERBOARD_ID", score);
	}
	
	public static void increaseWinstreak() {
		// The next quick game keeps the streak because the continue flag is set here.
		setCurrentWinstreak(MasterViewSwitcher.getCurrentWinstreak().incremented());
		setContinueWinstreak(true);
	}
	
	public static void resetWinstreak() {
		// Clears the continue flag and sets the streak to zero.
		setContinueWinstreak(false);
		setCurrentWinstreak(MasterViewSwitcher.zeroSetting);
	}
	
	public static IntSetting getCurrentWinstreak() {
		// The zero setting is passed as the default for this key.
		return SettingsHolder.settings().get("PREF_KEY_CURRENT_WINSTREAK", MasterViewSwitcher.zeroSetting);
	}
	
	private static void setCurrentWinstreak(final IntSetting winstreak) {
		SettingsHolder.settings().put("PREF_KEY_CURRENT_WINSTREAK", winstreak);
	}
	
	private static void setContinueWinstreak(final boolean continueWinstreak) {
		SettingsHolder.settings().put("PREF_KEY_CONTINUE_WINSTREAK", continueWinstreak ? MasterViewSwitcher.oneSetting : MasterViewSwitcher.zeroSetting);
	}
	
	public final GlGameHolder getGlGameHolder() {
		return this.glGameHolder;
	}
	
	public static void showGoogleAchievements() {
		final BaseGameActivity baseGameActivity = (BaseGameActivity)GameGlobals.activity;
		// Request 2 makes onActivityResult resume the current view.
		baseGameActivity.startActivityForResult(GamesApi.achievements.getAchievementsIntent(baseGameActivity.e()), 2);
	}
	
	public final void showExtendedHelp() {
		HelpActivity.extendedHelp = true;
		ActivityStarter.start(this.activity, HelpActivity.class);
	}

	/**
	 * Ads views sit at their index in the ad animator, Adless ones in the adless animator;
	 * ViewHidden is used by the hidden ad view that games run under.
	 */
	public enum ViewType {
		Ads,
		Adless,
		ViewHidden,
	}

	/**
	 * This class passes only Color.
	 */
	public enum BackgroundType {
		Color,
		Image,
	}

	/**
	 * handleEvent handles each of these seven codes.
	 */
	public enum UiEventCode {
		GAME_OVER,
		GAMEOVER_AND_LEVEL_UP,
		SHOW_IN_GAME_ADS,
		HIDE_IN_GAME_ADS,
		SHOW_HELP_SLIDE,
		TUTORIAL_OVER,
		TUTORIAL_START,
	}
}
