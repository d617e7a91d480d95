/*
 * Runs one round as a screen state: resize builds the entity tree and fills Game's shared fields,
 * update advances the tree each frame, and showEndDialog moves on once the session is over. The
 * tutorial wraps the world in a tutorial layer with its own input, and multiplayer adds remote
 * players, sync and a HUD. onEnter and onExit set finished, which isReady reports until the next
 * update clears it.
 */
package app.core;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.common.collect.Lists;
import com.valdatro.slideandfly.components.FlashToastAchievement;
import com.valdatro.slideandfly.glgui.GLGUIDialogCreator;
import com.valdatro.slideandfly.glgui.help.HelpSlideType;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import dk.lantevik.opengl.AllocGuard;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.resources.ScaledBitmapFactory;
import dk.lantevik.slideandfly.achievements.Achievement;
import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.slideandfly.achievements.AchievementSystem;
import dk.lantevik.slideandfly.glgui.ScreenManager;
import dk.lantevik.slideandfly.multiplayer.MultiPlayerController;
import dk.lantevik.slideandfly.potions.PotionRegistry;

import java.util.ArrayList;
import java.util.List;

public class GameState implements ScreenState {
	public static final boolean debugEnabled = DebugFlags.enabled;
	/**
	 * What update drives: the root, or in a debug multiplayer round a debug overlay wrapped around
	 * it.
	 */
	public BatchView rootNode;
	/**
	 * Becomes true on the first short frame; before that a long frame is clamped, after it the
	 * frame is split into steps.
	 */
	public boolean started;
	public int frameCount;
	public boolean finished;
	public boolean multiplayerActive;
	/**
	 * Guards showEndDialog so that the end of the round is handled once.
	 */
	public boolean endShown;
	public final GameConfig config;

	public GameState(GameConfig sceneConfig) {
		config = sceneConfig;
	}

	/**
	 * Ship and PilotBehavior are registered here before createWorld obtains them from the pool;
	 * the numbers are passed on as given.
	 */
	public static void registerComponents(ObjectPool factory) {
		factory.register(Ship.class, 20);
		factory.register(AltitudeController.class, 30);
		factory.register(LandingSeeker.class, 40);
		factory.register(Navigator.class, 40);
		factory.register(MarkerEntity.class, 5);
		factory.register(EffectEntity.class, 8);
		factory.register(PilotBehavior.class, 2);
		factory.register(TrailEntity.class, 40);
		factory.register(PickupEntity.class, 40);
	}

	@Override
	public void onExit() {
		Game.hud.enabled = true;
		finished = true;
	}

	/**
	 * Builds the whole round each time it is called: components are registered, the tree is made,
	 * Game's fields are set and the ship is placed.
	 */
	@Override
	public void resize(float screenWidth, float screenHeight) {
		DebugLog.log("Start game");
		registerComponents(Game.pool);
		BatchView root = new BatchView(32, 32, 16, 0);
		Game.root = root;
		rootNode = root;
		// The world holds the ship, and in multiplayer also the remote players and the HUD; it
		// hangs from the tutorial layer or straight from the root.
		Game.world = new BatchView(64, 32, 32, 8);
		TutorialController tutorialLayer = null;
		if (config.tutorial) {
			root.add(new FrameProfiler());
			tutorialLayer = new TutorialController();
			root.add(tutorialLayer);
			tutorialLayer.add(Game.world);
			Game.input = new TutorialInput();
			// A one-shot entity: on its first update it shows the help slide for touch or TV
			// controls and then removes itself, which Entity.update allows for.
			root.add(new Entity() {
				@Override
				public void update(float dt) {
					if (InputProbe.hasTouchScreen(GLRegistry.activity)) {
						ScreenManager.getInstance().showHelpSlide(HelpSlideType.HowToFly);
					} else {
						ScreenManager.getInstance().showHelpSlide(HelpSlideType.HowToFlyTV);
					}
					remove();
				}
			});
			Game.achievements = new AchievementSystem(false);
		} else {
			root.add(new FrameProfiler());
			root.add(Game.world);
			PlayerInput playerInput = new PlayerInput();
			Game.input = playerInput;
			root.add(playerInput);
			// Outside the tutorial the player input is itself an entity in the tree, and the
			// achievement system gets true only in a solo round.
			Game.achievements = new AchievementSystem(!config.multiplayer);
		}
		root.add(new ScreenFader());
		root.add(Game.session = new ScoreTracker(config));
		root.add(Game.hud = new HudOverlay(config.multiplayer));
		Game.levelGenerator = new PathGenerator(config.tutorial, config.multiplayer);
		// Only outside the tutorial is the generator updated as part of the tree.
		if (!config.tutorial) {
			root.add(Game.levelGenerator);
		}
		Level level = Game.levelGenerator.createLevel();
		Game.root.add(Game.levelLayer = new BatchView(2, 1, 1, 1));
		Game.levelLayer.add(level);
		Game.level = level;
		BackgroundColor backgroundColor = new BackgroundColor();
		root.add(backgroundColor);
		root.add(new BackgroundLayer(backgroundColor));
		if (!GLRegistry.isLowMemory()) {
			root.add(new DetailLayer());
		}
		root.add(new ForegroundLayer());
		root.add(Game.particles = new ParticleLayer(100));
		// createWorld needs the level generator made above, because it places the ship at the
		// generator's start point.
		Ship ship = createWorld();
		root.add(Game.camera = new CameraFollower(ship));
		Game.session.setStart(ship.position);
		if (tutorialLayer != null) {
			tutorialLayer.attach(ship, Game.levelGenerator.getStartPoint());
		}

		Game.world.add(ship);
		Game.ship = ship;
		Game.potions = new PotionManager(config.multiplayer);
		// The potion manager is always created, but only outside the tutorial is it updated, given
		// the shared spawner and the registry reset.
		if (!config.tutorial) {
			root.add(Game.potions);
			Game.potions.add(PotionSpawner.shared());
			PotionRegistry.reset();
		}
		endShown = false;

		Game.ship.add(new ShipEffects());
		Game.tracker = new ProgressTracker();
		if (MusicPlayer.getInstance() != null) {
			MusicPlayer.getInstance().playBackgroundMusic();
		}
		if (config.multiplayer) {
			multiplayerActive = true;
			Game.remotePlayers = new ArrayList<>();
			MultiPlayerController room = ScreenManager.getInstance().getMultiplayer();
			// Each remote player gets its index in the full participant list, local player
			// included, so participants A, local, C give indices 0 and 2.
			for (int i = 0; i < room.participants.size(); i++) {
				final String participantId = ((Participant)room.participants.get(i)).getParticipantId();
				String name = ((Participant)room.participants.get(i)).getDisplayName();
				if (!participantId.equals(room.localParticipantId)) {
					RemotePlayer remote = RemotePlayer.create(name, participantId, i);
					Game.world.add(remote);
					Game.remotePlayers.add(remote);
				}
			}
			ship.add(new MultiplayerSync());
			Game.world.add(new MultiplayerHud());
			ship.add(new PositionBroadcaster(ship));
			int winStreak = MultiplayerStats.getInstance().getWinStreak();
			// The win streak toast comes after a 1500 delay through an action in the world, and
			// only when the streak is positive and the config allows it.
			if (winStreak > 0 && config.showWinStreak) {
				DelayedAction flashToast = new DelayedAction();
				flashToast.schedule(1500.0F, new Runnable() {
					@Override
					public void run() {
						FlashToastAchievement.show("Your current win streak is: " + winStreak + ". Win this match to increase!");
					}
				});
				Game.world.add(flashToast);
			}
			// In a debug build with debug flags on, the overlay wraps the root and becomes what
			// update drives, while Game.root stays the inner root.
			if (AppInfo.get().debugMode && DebugFlags.enabled) {
				BatchView holder = new DebugOverlay();
				holder.add(rootNode);
				rootNode = holder;
			}

		}
		reportAchievements();
		// Once the scene is built, loading is finished and a collection is requested before
		// AllocGuard's debug flag is turned on.
		ScaledBitmapFactory.finishLoading();
		System.gc();
		AllocGuard.debugEnabled = true;
	}

	@Override
	public GameConfig getConfig() {
		return config;
	}

	@Override
	public PlayerInput getInput() {
		return Game.input;
	}

	@Override
	public void update(float deltaMs, boolean skipStep) {
		// Cleared every frame, so isReady(true) is false while the round runs.
		finished = false;
		GLRegistry.spriteBatch.setClearColor(-2624513);
		// While the session is over or a multiplayer round is waiting, the tree still updates with
		// zero time, so it keeps drawing but nothing moves.
		if (isSessionOver() || (multiplayerActive && Game.session.isWaiting(deltaMs))) {
			rootNode.update(0f);
		} else if (skipStep || deltaMs <= 100f || !started) {
			// A skipped step uses zero; otherwise time is capped at 100, so a 250 ms frame before
			// the start counts as 100.
			rootNode.update(skipStep ? 0f : Math.min(deltaMs, 100f));
		} else {
			// Long frames are split into several smaller steps.
			int substeps = 1;
			// Here deltaMs is above 100, so substeps is at least 2: 120 ms gives (int)(120 / 33.7)
			// = 3 steps of 40 ms.
			if (deltaMs > 50f) {
				substeps = (int) (deltaMs / 33.7f);
			}
			float stepMs = deltaMs / substeps;
			for (int j = 0; j < substeps; j++) {
				// The batch is flushed before each step, so only the last step's sprites stay
				// queued for drawing.
				GLRegistry.spriteBatch.flushBatch();
				rootNode.update(stepMs);
			}
		}
		if (isSessionOver()) {
			showEndDialog();
		}
		// The round starts on a frame under 100 ms, or once frameCount passes 10; a multiplayer
		// round then starts its sync.
		if (!started && (deltaMs < 100f || frameCount > 10)) {
			started = true;
			if (config.multiplayer) {
				MultiplayerSync.start();
			}
		}
	}

	@Override
	public void onEnter() {
		Game.hud.enabled = false;
		finished = true;
		Game.session.running = false;
	}

	@Override
	public boolean isReady(boolean requireReleased) {
		return !requireReleased || finished;
	}

	public final Ship createWorld() {
		// The pooled ship is reset and then placed at the generator's start point.
		Ship ship = (Ship) Game.pool.obtain(Ship.class);
		ship.reset();
		ship.place(Game.levelGenerator.getStartPoint());
		ShipController controller = new ShipController(false);
		GLTexture[] bitmaps = ScaledBitmapDefinitions.getDefaultDragonTextures();
		ship.add(controller);
		ship.add(AltitudeController.get());
		ship.add(SpeedController.get());
		ship.add(ShipShadow.get());
		if (config.multiplayer) {
			ship.add(new ShipSprite(bitmaps, PotionSpawner.shared(), ship, 590, true));
		} else {
			ship.add(new ShipSprite(bitmaps, PotionSpawner.shared(), ship, 590));
		}

		// Multiplayer rounds use a multiplayer pilot behaviour and solo rounds the pooled
		// PilotBehavior; each is attached to the ship before it is added.
		if (config.multiplayer) {
			MultiplayerPilotBehavior pilotTrail = (MultiplayerPilotBehavior) Game.pool.obtain(MultiplayerPilotBehavior.class);
			pilotTrail.attach(ship);
			ship.add(pilotTrail);
		} else {
			PilotBehavior parachutePilot = (PilotBehavior) Game.pool.obtain(PilotBehavior.class);
			parachutePilot.attach(ship);
			ship.add(parachutePilot);
		}
		return ship;
	}

	public final void showEndDialog() {
		if (endShown) return;
		Game.input.stop();
		endShown = true;
		if (config.tutorial) {
			ScreenManager.getInstance().showDialog(GLGUIDialogCreator.Dialogs.TUTORIAL_ENDED_DIALOG);
		} else {
			MusicPlayer.getInstance().playGameOverMusic();
			// When every achievement is done the achievement screen comes instead, and on that
			// path the multiplayer sync is not finished here.
			if (Game.achievements.allCompleted()) {
				ScreenManager.getInstance().setScreen(new AchievementScreen(createResult()));
			} else {
				if (config.multiplayer) {
					// A multiplayer round finishes its sync and takes it off the ship before the
					// wheel of fortune.
					MultiplayerSync.finish(true, Game.ship);
					Game.ship.remove(MultiplayerSync.class);
				}
				ScreenManager.getInstance().showWheelOfFortune(createResult());
			}
		}
	}

	public GameResult createResult() {
		return new GameResult(config, Game.session);
	}

	public final boolean isSessionOver() {
		return Game.session.isOver();
	}

	public final void reportAchievements() {
		// Reports tries on the current achievement page: one entry per unfinished achievement plus
		// a level entry, or, with no page, a max-level or locked entry for the stored level.
		final List<Achievement> page = AchievementLevels.getPage(AchievementLevels.getLevel());
		// A page of any size other than 0 or 3 is reported as an error, and reporting goes on.
		if (page.size() != 0 && page.size() != 3) DebugLog.reportError(new RuntimeException("eee34ffeeee" + page.size()));
		int currentAchievementCount = PrefsHelper.getAchievementLevel();

		boolean allClear = page.isEmpty();
		if (!allClear) {
			ArrayList<Reporting.Entry> events = Lists.newArrayList();
			for (Achievement achievement : page) {
				if (!achievement.isCompleted()) {
					String achievementName = Reporting.levelSuffix(achievement.key);
					events.add(new Reporting.Entry("DFACH_TRY" + achievementName, 1, achievement.getRank(), achievement.getKey()));
				}
			}
			Reporting.Entry.reportWithLevel(events, 1, "DFLVLTRY" + Reporting.levelSuffix(currentAchievementCount));
		} else if (AchievementLevels.isMaxLevel()) {
			Reporting.Entry.report(Lists.newArrayList(new Reporting.Entry("DFACH_MAXLVL" + Reporting.levelSuffix(currentAchievementCount), 1, currentAchievementCount, 0)), 50);
		} else {
			Reporting.Entry.report(Lists.newArrayList(new Reporting.Entry("DFACH_LCKTRY" + Reporting.levelSuffix(currentAchievementCount), 1, currentAchievementCount, 0)), 1);
		}
	}
}
