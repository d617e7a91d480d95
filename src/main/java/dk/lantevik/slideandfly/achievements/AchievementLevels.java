/*
 * Maps the stored achievement level (0 to 42) onto dragon realms, titles, unlock prices, bonuses
 * and three-achievement pages, and moves the player between levels. Almost every query starts from
 * getLevel, which reads the level from PrefsHelper and clamps it to 42; realm lookups walk the
 * shared realmLengths table. createAchievements builds a fresh, ordered array each call, and rank
 * is taken from array position, so pages are slices of three. The static initialisers depend on
 * textual order: priceCurve must exist before the verbose price dump, and realmLengths is
 * completed before any realm lookup.
 */
package dk.lantevik.slideandfly.achievements;

import com.google.common.collect.Lists;
import com.valdatro.slideandfly.potions.Potions;
import com.valdatro.slideandfly.potions.Potions.PotionType;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;
import com.valdatro.slideandfly.R;

import app.core.AnalyticsTracker;
import app.core.AppInfo;
import app.core.CloudSync;
import app.core.Counter;
import app.core.DebugLog;
import app.core.Game;
import app.core.Initialiser;
import app.core.Logging;
import app.core.Point2D;
import app.core.PrefsHelper;
import app.core.Ranges;
import app.core.Reporting;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.resources.ScaledBitmapFactory;
import dk.lantevik.resources.SettingsHolder;
import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AchievementLevels {
	
	/**
	 * Two-point curve used by getLevelPrice; it is built in a field initialiser placed above the
	 * static blocks because the verbose price dump below already calls getLevelPrice.
	 */
	public static final Point2D[] priceCurve = createPriceCurve();
	
	public static final Counter priceCache = new Counter(2500);
	
	/**
	 * Realm sizes in levels, one entry per dragon name; the trailing 0 is replaced by the static
	 * block below so the entries add up to 42. With the values shown the first ten add to 29, so
	 * the last realm gets 13.
	 */
	public static final int[] realmLengths = new int[] {1, 2, 2, 3, 3, 3, 3, 3, 4, 5, 0};
	// levelEnd = 42
	
	static {
		// Completes realmLengths before anything reads it; getRealmIndex and getLevelWithinRealm
		// would place late levels wrongly if the last entry stayed 0.
		int sum = 0;
		for (int len : realmLengths)
			sum += len;
		realmLengths[realmLengths.length-1] = 42-sum;
	}
	
	/**
	 * Indexed by getRealmIndex, which returns 0 to 10, so this array needs one name per
	 * realmLengths entry.
	 */
	public static final String[] dragonNames = new String[] {"Red", "Green", "Blue", "Purple", "Cyan", "Pink", 
		"Orange", "Violet", "Bronze", "Silver", "Gold"};
	
	public static final String[] dragonNameKeys = new String[] {"red",  "green", "blue", "purple", "cyan", "pink", 
		"orange", "violet", "bronze", "silver", "gold"};
	
	static {
		// Verbose-only dump of the price for every level 0 to 42, inclusive of the max level.
		if (AppInfo.get().isVerbose) {
			for (int i = 0; i <= 42; i++) {
				Counter price = getLevelPrice(i);
				System.out.println("Level " + i + " price " + price.intValue());
			}
		}
	}
	
	/**
	 * Combines three gates: a sync count of 2 or less locks, otherwise the current level's own
	 * lock decides, and the max level always unlocks. Example: sync count 1 at level 10 is locked;
	 * the same count at level 42 is not.
	 */
	public static boolean isLocked() {
		int realmCount = PrefsHelper.getSyncCount();
		boolean isLocked = realmCount <= 2;
		
		if (!isLocked) {
			isLocked = isCurrentLevelLocked();
		}
		
		if (isMaxLevel())
			isLocked = false;
		
		return isLocked;
	}

	/**
	 * Does nothing when the wallet holds fewer diamonds than the current level's price; there is
	 * no return value or signal for that case.
	 */
	public static void buyLevelUnlock() {
		Counter unlockPrice = getCurrentPrice();
	    if (Initialiser.getWallet().getAmount() >= unlockPrice.intValue()) {
	        Initialiser.spendDiamonds(unlockPrice);
	        AnalyticsTracker.trackEvent("achievements", "unlockAchievement", "", unlockPrice.intValue());
			// The count is incremented before it is read back, so the analytics below carry the
			// level after the unlock; that count is also what isLevelLocked compares against.
			PrefsHelper.incrementCount();
			int level = PrefsHelper.getCountAtLeastSeven();
			String suffix = Reporting.levelSuffix(level);
			
			
			List<Reporting.Entry> analytics = Lists.newArrayList();
			analytics.add(new Reporting.Entry("DFDMDUNLOCK"+suffix, 1, level, -1));
			analytics.add(new Reporting.Entry("DFLCKDPLAYS"+suffix, PrefsHelper.getLockedLevelPlays(), level, -1)); 
			
			Reporting.Entry.report(analytics, 5);
	    }
	}

	
	/**
	 * Starts at level 8 with price 200 and asks Ranges for the level at which the curve reaches
	 * 1500 using 200 as its third argument; the result is a two-point array used for interpolation
	 * in getLevelPrice.
	 */
	public static Point2D[] createPriceCurve() {
		Point2D start = new Point2D(8, 200);
		float endValue = 1500;
		float endLevel = Ranges.levelForValue(endValue, start, 200);
		Point2D end = new Point2D(endLevel, endValue);
		return new Point2D[] {start, end}; 
	}
			
	/**
	 * Marks the achievement completed under its key, then reports a count entry, a level-plays
	 * entry and, when the active potions match the achievement's potion set, a potion entry, all
	 * tagged with rank and key. The suffix here is derived from the achievement key, while the
	 * final report is tagged with the current level's suffix.
	 */
	public static void submitProgress(Achievement achievement) {
		PrefsHelper.setAchievementCompleted(achievement.key, true);
		String suffix = Reporting.levelSuffix(achievement.key);
		boolean withPotions = achievement.matchesPotions(Game.current.getActivePotions());
		List<Reporting.Entry> analytics = Lists.newArrayList();
		analytics.add(new Reporting.Entry("DFACH_CNT"+suffix, 1, achievement.getRank(), achievement.getKey()));
		analytics.add(new Reporting.Entry("DFACH_VAL"+suffix, PrefsHelper.getLevelPlays(), achievement.getRank(), achievement.getKey())); 
		if (withPotions)
			analytics.add(new Reporting.Entry("DFACH_POT"+suffix, 1, achievement.getRank(), achievement.getKey()));
		Reporting.Entry.reportWithLevel(analytics, 1, "DFLVL"+Reporting.levelSuffix(getLevel()));
	}
	
	/**
	 * Builds a new array on every call; callers such as getRealmAchievements and
	 * refreshAchievements rely on that to get fresh objects. Position in the array, not the key,
	 * decides the rank, so inserting or reordering entries shifts every later achievement to
	 * another level page, while keys identify stored completion status.
	 */
	public static Achievement[] createAchievements() {
		// Potion sets shared by the entries below and passed as each achievement's third argument;
		// submitProgress checks the active potions against them.
		final Potions.PotionType[] none = new Potions.PotionType[0];
		final Potions.PotionType[] s = new Potions.PotionType[] {PotionType.Speed};
		final Potions.PotionType[] ss = new Potions.PotionType[] {PotionType.Stealth, PotionType.Speed};
		final Potions.PotionType[] sd = new Potions.PotionType[] {PotionType.Stealth, PotionType.Diamond};
		final Potions.PotionType[] f = new Potions.PotionType[] {PotionType.Fire};
		final Potions.PotionType[] ssf = new Potions.PotionType[] {PotionType.Stealth, PotionType.Speed, PotionType.Fire};
		final Potions.PotionType[] fd = new Potions.PotionType[] {PotionType.Fire, PotionType.Diamond};
		final Potions.PotionType[] all = new Potions.PotionType[] {PotionType.Fire, PotionType.Diamond, PotionType.Stealth, PotionType.Speed};
		// Read once per build; each diamond-collecting EventCountAchievement receives its negation
		// as the last argument.
		final boolean absoluteDiamondCounters = SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeyShowDiamondCounter);
		
		Achievement[] achievements = new Achievement[] {
				// first realm (rank 0), 1..3
				new EventCountAchievement(0, "Swoosh 5 times in a single game.", none, 5, Event.Swoosh),					
				new EventSequenceAchievement(1, "Collect a speed potion (blue vial) and SkyFly in the same jump", s, new Event[] {Event.TookSpeedVial, Event.SkyFly}, new Event[] {Event.Impact}, false),									
				new NewIslandCountAchievement(2, "Get to Realm 3", ss, 3),
				
				// second realm (rank 1)
				new ResettableCountAchievement(3, "Fire: Swoosh 3 times in a row", none, 3, Event.Swoosh, Event.NonSwoosh),
				new EventCountAchievement(4, "Collect 100 diamonds in a single game", sd, 100, Event.TookDiamond, !absoluteDiamondCounters),
				new NewIslandCountAchievement(5, "Reach realm 4", ss, 4),				
				
				// third 
				new EventSequenceAchievement(6, "Swoosh on the first impact on a realm", none, new Event[] {Event.NewIsland, Event.Swoosh}, new Event[] {Event.NonSwoosh}, false),
				new IslandCountUntilAchievement(7, "Get to Realm 3 without having been in fire mode", none, 3, new Event[] {Event.FireModeOn}),
				new EventCountAchievement(8, "SkyFly 6 times in a single game.", ss, 6, Event.SkyFly),
				

				// fourth
				new IslandCountAchievement(9, "Leave a realm in Fire mode", f, -1),
				new LevelEventCountAchievement(10, "SkyFly on realm 5", ss, 1, 5, Event.SkyFly),
				new EventCountAchievement(11, "Swoosh 28 times in a single game.", ss, 28, Event.Swoosh),
	
				// fifth
				new FireModeCountAchievement(60, "Do 3 Swooshes while in fire mode in a single game.", ssf, 3, Event.Swoosh),
				new FlightStreakAchievement(61, "SkyFly 2 times in a row", none, 2),
				new NewIslandCountAchievement(62, "Reach realm 5", ss, 5),
				
				// sixth
				new FireModeCountAchievement(63, "Do 3 SkyFlys while in fire mode in a single game.", ssf, 3, Event.SkyFly),
				new EventCountAchievement(64, "SkyFly 8 times in a single game.", ss, 8, Event.SkyFly),
				new ImpactAchievement(65, "Gain a score of 12000 in a single game", all, -1, 12000),
				
				// seventh
				new FireModeTimeAchievement(66, "Be 10s continously in Fire mode", f, 10, false),
				new LevelEventCountAchievement(67, "SkyFly on realm 6", ss, 1, 6, Event.SkyFly),
				new EventCountAchievement(68, "Collect 200 diamonds in a single game", sd, 200, Event.TookDiamond, !absoluteDiamondCounters),
				
				new IslandCountUntilAchievement(69, "Stealthy: Reach Realm 4 without any SkyFlys", ss, 4, new Event[] {Event.SkyFly}),
				new EventSequenceAchievement(70, "'Swoosh then skyfly' 3 times in a row", s, 
						new Event[] {Event.Swoosh, Event.SkyFly, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland},
						new Event[] {Event.NonSwoosh, Event.Swoosh}, true, 2),
				
				new FireModeTimeAchievement(71, "Acummulate 60s fire mode during a game", ssf, 60, true),
											
				new IslandCountUntilAchievement(13, "Get to Realm 4 without collecting a speed vial", none, 4, new Event[] {Event.TookSpeedVial}),
				new FireModeCountAchievement(14, "Pick up 40 diamonds while in firemode.", ssf, 40, Event.TookDiamond),
				
				new EventCountAchievement(30, "SkyFly 10 times in a single game.", ss, 10, Event.SkyFly),
				new FireModeCountAchievement(72, "Do 10 Swooshes while in fire mode in a single game.", ssf, 10, Event.Swoosh),				
				new FlightStreakAchievement(73, "SkyFly 4 times in a row", none, 4),				
				new NewIslandCountAchievement(74, "Reach realm 7", ss, 7),
				new IslandCountAchievement(15, "Leave realm 2 in Fire mode", f, 2),
				new EventCountAchievement(16, "Collect 225 diamonds in a single game", sd, 225, Event.TookDiamond, !absoluteDiamondCounters),
				new FireModeTimeAchievement(31, "Be 15s continously in Fire mode", f, 15, false),
				
				new FireModeCountAchievement(75, "Do 8 SkyFlys while in fire mode in a single game.", ssf, 8, Event.SkyFly),
				new EventCountAchievement(76, "SkyFly 18 times in a single game.", ss, 18, Event.SkyFly),
				new ImpactAchievement(77, "Gain a score of 17000 in a single game", all, -1, 17000),

				new WindowedCountAchievement(17, "Arrive at a realm, pickup at least 1 but at most 3 speed vials, then leave the realm", none, new Event[] {Event.TookSpeedVial}, 1, 3, true),
				new ResettableCountAchievement(18, "Swoosh 8 Times in a row", none, 8, Event.Swoosh, Event.NonSwoosh),
				new ImpactAchievement(19, "Gain a score of 2500 before reaching realm 2", fd, 2, 2500),
				
				new FireModeTimeAchievement(78, "Be 20s continously in Fire mode", f, 20, false),
				new LevelEventCountAchievement(79, "Swoosh 4 times on realm 5", ss, 4, 5, Event.Swoosh),
				new LevelEventCountAchievement(80, "SkyFly 4 times on realm 6", ss, 4, 6, Event.SkyFly),
				
				new FireModeCountAchievement(12, "Pick up 60 diamonds while in firemode", ssf, 60, Event.TookDiamond),				
				new ImpactAchievement(32, "Gain a score of 23000 in a single game", all, -1, 23000),			
				new MumEventCountAchievement(23, "Leave realm 1 before mum takes off", ss, Event.EndOfIslandDownHillStart, 1),
									
				new IslandCountUntilAchievement(81, "Toddler: Reach Realm 2 without any Swooshes", ss, 2, new Event[] {Event.Swoosh}),
									
				new EventCountAchievement(82, "SkyFly 20 times in a single game.", ss, 20, Event.SkyFly),				
				new FireModeTimeAchievement(83, "Be 25s continously in Fire mode", f, 25, false),				
				new FlightStreakAchievement(24, "SkyFly 5 times in a row", none, 5),
				
				new FireModeTimeAchievement(25, "Acummulate 100s fire mode during a game", ssf, 100, true),
				new LevelEventCountAchievement(33, "SkyFly on realm 8", ss, 1, 8, Event.SkyFly),
				
				new FireModeCountAchievement(84, "Do 15 Swooshes while in fire mode in a single game.", ssf, 15, Event.Swoosh),
				new EventCountAchievement(85, "Collect 250 diamonds in a single game", sd, 250, Event.TookDiamond, !absoluteDiamondCounters),
				new NewIslandCountAchievement(86, "Reach realm 9", ss, 9),
				
				new FireModeCountAchievement(26, "Do 10 SkyFlys while in fire mode in a single game.", ssf, 10,  Event.SkyFly),
				new FireModeTimeAchievement(28, "Be 30s continously in Fire mode", f, 30, false),
				new ResettableCountAchievement(29, "Swoosh 9 Times in a row", none, 9, Event.Swoosh, Event.NonSwoosh),
				
				new FireModeCountAchievement(87, "Swoosh 20 times in firemode.", ssf, 20, Event.Swoosh),	
				new EventCountAchievement(88, "SkyFly 23 times in a single game.", ss, 23, Event.SkyFly),
				new EventSequenceAchievement(91, "'Swoosh then skyfly' 4 times in a row", s, 
						new Event[] {Event.Swoosh, Event.SkyFly, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland},
						new Event[] {Event.NonSwoosh, Event.Swoosh}, true, 2),	
				
				new ImpactAchievement(21, "Gain a score of 30000 in a single game", all, -1, 30000),	
				new MumEventCountAchievement(34, "Collect 45 diamonds before mum takes off", sd, Event.TookDiamond, 45),
				new EventCountAchievement(39, "Swoosh 55 times in a single game.", ss, 55, Event.Swoosh),	
				
				new EventSequenceAchievement(89, "'Swoosh then skyfly' 4 times in a row, end with a swoosh", s, 
						new Event[] {Event.Swoosh, Event.SkyFly, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh},
						new Event[] {Event.NonSwoosh, Event.Swoosh}, true, 2),					
				new FireModeTimeAchievement(90, "Be 30s continously in Fire mode", f, 30, false),
									
				new EventCountAchievement(92, "Collect 275 diamonds in a single game", sd, 275, Event.TookDiamond, !absoluteDiamondCounters),
				new EventCountAchievement(20, "Fly above the clouds", s, 1, Event.SkyFlyAboveClouds),

				new LevelEventCountAchievement(22, "Make 8 Swooshes on the first realm in a single game", none, 8, 1, Event.Swoosh, true),
				new WindowedCountAchievement(93, "Arrive at a realm, pickup at exactly 1 speed vial, then leave the realm", none, new Event[] {Event.TookSpeedVial}, 1, 1, true),
				new FireModeTimeAchievement(36, "Be 35s continously in Fire mode", f, 35, false),

				new FlightStreakAchievement(94, "SkyFly 6 times in a row", none, 6),	
				new LevelEventCountAchievement(95, "Pick up a diamond on Realm 8", ss, 1, 8, Event.TookDiamond),	
				new EventCountAchievement(27, "Collect 285 diamonds in a single game", sd, 285, Event.TookDiamond, !absoluteDiamondCounters),		
				
				new EventCountAchievement(37, "SkyFly 30 times in a single game.", ss, 30, Event.SkyFly),	
				new FireModeTimeAchievement(38, "Acummulate 120s fire mode during a game", ssf, 120, true),

				new FireModeCountAchievement(96, "Pick up 120 diamonds while in firemode.", ssf, 120, Event.TookDiamond),
				new FlightStreakAchievement(97, "SkyFly 7 times in a row", none, 7),	
				new LevelEventCountAchievement(98, "SkyFly on realm 9", ss, 1, 9, Event.SkyFly),				
				
				new SpeedVialIslandAchievement(35, "Collect exactly one speed vial. Then reach realm 3.", none, 3),
				new ImpactAchievement(40, "Gain a score of 50000 in a single game", all, -1, 50000),	
				
				new ResettableCountAchievement(41, "Swoosh 11 Times in a row", none, 11, Event.Swoosh, Event.NonSwoosh),
				new FireModeCountAchievement(99, "Do 15 SkyFlys while in fire mode in a single game.", ssf, 15, Event.SkyFly),				
				new FireModeTimeAchievement(100, "Be 40s continously in Fire mode", f, 40, false),

				new ResettableCountAchievement(101, "Swoosh 10 Times in a row", none, 10, Event.Swoosh, Event.NonSwoosh),
				new LevelEventCountAchievement(42, "Make 10 Swooshes on the first realm in a single game", none, 10, 1, Event.Swoosh, true),				
				new LevelEventCountAchievement(43, "Swoosh 6 times on realm 7", ss, 6, 7, Event.Swoosh),
				
				new NewIslandCountAchievement(44, "Reach realm 10", ss, 10),
				new FireModeTimeAchievement(102, "Be 40s continously in Fire mode", f, 40, false),
				new LevelEventCountAchievement(103, "Pick up a diamond on Realm 9", ss, 1, 9, Event.TookDiamond),
				
				new LevelEventCountAchievement(104, "SkyFly on realm 10", ss, 1, 10, Event.SkyFly),
				new ResettableCountAchievement(45, "Swoosh 12 Times in a row", none, 12, Event.Swoosh, Event.NonSwoosh),								
				new ImpactAchievement(46, "Gain a score of 60000 in a single game", all, -1, 60000),
				
				new EventCountAchievement(47, "Collect 300 diamonds in a single game", sd, 300, Event.TookDiamond, !absoluteDiamondCounters),
				new EventSequenceAchievement(105, "'Swoosh then skyfly' 5 times in a row", s, 
						new Event[] {Event.Swoosh, Event.SkyFly, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland},
						new Event[] {Event.NonSwoosh, Event.Swoosh}, true, 2),
				
				new IslandCountUntilAchievement(106, "Get to Realm 5 without collecting a speed vial", none, 5, new Event[] {Event.TookSpeedVial}),		
				new FireModeTimeAchievement(107, "Acummulate 170s fire mode during a game", ssf, 170, true),
				new FireModeCountAchievement(51, "Do 25 Swooshes while in fire mode in a single game.", ssf, 25, Event.Swoosh),
				
				new FlightStreakAchievement(52, "SkyFly 9 times in a row", none, 9),
				new NewIslandCountAchievement(53, "Reach realm 11", ss, 11),
				
				new FireModeCountAchievement(54, "Do 25 SkyFlys while in fire mode in a single game.", ssf, 25,  Event.SkyFly),
				new EventCountAchievement(55, "SkyFly 40 times in a single game.", ss, 40, Event.SkyFly),
				new ImpactAchievement(56, "Gain a score of 88888 in a single game", all, -1, 88888),	
							
				new FireModeTimeAchievement(57, "Be 45s continously in Fire mode", f, 45, false),
				new LevelEventCountAchievement(110, "Pick up a diamond on Realm 10", ss, 1, 10, Event.TookDiamond),
				new EventCountAchievement(59, "Collect 340 diamonds in a single game", sd, 340, Event.TookDiamond, !absoluteDiamondCounters),
				
				new IslandCountUntilAchievement(48, "Stealthy: Reach Realm 8 without any SkyFlys", ss, 8, new Event[] {Event.SkyFly}),
				new EventSequenceAchievement(49, "'Swoosh then skyfly' 6 times in a row", s, 
						new Event[] {Event.Swoosh, Event.SkyFly, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland},
						new Event[] {Event.NonSwoosh, Event.Swoosh}, true, 2),	
				new FireModeTimeAchievement(50, "Acummulate 200s fire mode during a game", ssf, 200, true),
				new FireModeCountAchievement(108, "Do 40 Swooshes while in fire mode in a single game.", ssf, 40, Event.Swoosh),
				
				new EventCountAchievement(109, "SkyFly 50 times in a single game.", ss, 50, Event.SkyFly),
				new LevelEventCountAchievement(58, "SkyFly on realm 11", ss, 1, 11, Event.SkyFly),
				
				new FireModeCountAchievement(111, "Do 55 Swooshes while in fire mode in a single game.", ssf, 55, Event.Swoosh),
				new FlightStreakAchievement(112, "SkyFly 10 times in a row", none, 10),
				new LevelEventCountAchievement(113, "Pick up a diamond on Realm 11", ss, 1, 11, Event.TookDiamond),
				
				new FireModeCountAchievement(114, "Do 40 SkyFlys while in fire mode in a single game.", ssf, 40,  Event.SkyFly),
				new ImpactAchievement(123, "Gain a score of 125000 in a single game", all, -1, 125000),
				new ResettableCountAchievement(116, "Swoosh 15 Times in a row", none, 15, Event.Swoosh, Event.NonSwoosh),
				
				new FireModeTimeAchievement(117, "Be 60s continously in Fire mode", f, 60, false),
				new EventSequenceAchievement(118, "Swoosh then skyfly 8 times in a row", s, 
						new Event[] {Event.Swoosh, Event.SkyFly, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland, Event.Swoosh, Event.SkyFlyOrNewIsland},
						new Event[] {Event.NonSwoosh, Event.Swoosh}, true, 2),				
				new FireModeTimeAchievement(119, "Acummulate 300s fire mode during a game", ssf, 300, true),
				new EventCountAchievement(120, "Collect 400 diamonds in a single game", sd, 400, Event.TookDiamond, !absoluteDiamondCounters),
				
				new FireModeCountAchievement(124, "Do 90 Swooshes while in fire mode in a single game.", ssf, 90, Event.Swoosh),
				new EventSequenceAchievement(122, "Fiery: Enter a realm in fire mode and leave it without breaking fire", f,
						new Event[] {Event.FireModeOn, Event.NewIsland, Event.NewIsland}, new Event[] {Event.FireModeOff}, true, 1),
				new FireModeCountAchievement(121, "Do 100 Swooshes while in fire mode in a single game.", ssf, 100, Event.Swoosh),
				new ImpactAchievement(115, "Gain a score of 150000 in a single game", all, -1, 150000),	
				new EventCountAchievement(125, "Collect 410 diamonds in a single game", sd, 410, Event.TookDiamond, !absoluteDiamondCounters),		

		};
		
		// Groups consecutive entries in threes: indices 0 to 2 get rank 0, 3 to 5 rank 1, and so
		// on, matching the realmId*3 slicing in getRealmAchievements.
		for (int i = 0; i < achievements.length; i++) {
			achievements[i].setRank(i/3);
		}
		
		// Duplicate keys would make two achievements share stored completion status, so debug or
		// logging builds fail fast; the pairwise check is quadratic and is skipped in other
		// builds.
		if (AppInfo.get().debug || Logging.enabled) {
			for (int i = 0, n = achievements.length; i < n; i++) {
				for (int j = i + 1; j < n; j++) {
					if (achievements[i].key == achievements[j].key)
						throw new IllegalStateException("achievement at index " + i + " and " + j + ", has the same id");
				}
			}
		}
		
		return achievements;
	}

	/**
	 * Empty when the current level is locked, because getPage returns an empty list then.
	 */
	public static Achievement[] getCurrentAchievements() {
		return getPage(getLevel()).toArray(new Achievement[0]);
	}

	/**
	 * Takes at most three entries starting at realmId*3 from a fresh array, stopping early at the
	 * array end, so a level past the last full group yields a short or empty list. Each entry
	 * receives its position within the page (0, 1 or 2) through setProgress. Despite the parameter
	 * name, callers pass a level here.
	 */
	public static ArrayList getRealmAchievements(int realmId) {
		ArrayList<Achievement> rank = new ArrayList<Achievement>(3);
		Achievement[] ach = createAchievements();
		for (int i = 0; i < 3 && realmId*3 + i < ach.length; i++) {
			Achievement achievement = ach[realmId*3 + i];
			achievement.setProgress(i);
			rank.add(achievement);
		}
		return rank;
	}

	/**
	 * Locked levels return an immutable empty list; unlocked ones return the mutable ArrayList
	 * built by getRealmAchievements.
	 */
	public static List<Achievement> getPage(int level) {
		if (isLevelLocked(level))
			return Collections.emptyList();
		else
			return getRealmAchievements(level);
	}
	

	/**
	 * Level times 0.75, rounded up, times 10. Example: level 5 gives ceil(3.75) = 4, so 40
	 * percent; level 42 gives ceil(31.5) = 32, so 320 percent.
	 */
	public static int getScoreBonusPercent() {
		return (int) (Math.ceil(getLevel()*0.75f)*10);
	}

	public static int getLevelNumber() {
		return getLevel();
	}


	/**
	 * A locked level always gets 10 seconds; otherwise 5 seconds are added per full block of four
	 * levels using integer division. Example: level 9 gives 5*2+10 = 20, level 42 gives 60.
	 */
	public static int getHeadstartSeconds(boolean currentLevelIsLocked) {
		return currentLevelIsLocked ? 10 : (5 * (getLevel() / 4)) + 10;
	}


	/**
	 * Clamps a stored level above 42 down to 42 and writes the clamped value back, so later reads
	 * agree.
	 */
	public static int getLevel() {
		int level = PrefsHelper.getAchievementLevel();
		if (level > 42) {
			level = 42;
			PrefsHelper.setAchievementLevel(level);			
		}
		return level;
	}


	public static String getLevelName() {
		return getLevelTitle(getLevel());
	}


	/**
	 * Clamps the realm index to the last definition, so levels beyond the available icon sets
	 * reuse the final one.
	 */
	public static ScaledBitmapFactory.ResourceDef[] getDragonBitmaps(int level) {
		int realmId = getRealmIndex(level);
		ScaledBitmapFactory.ResourceDef[][] availableIcons = ScaledBitmapDefinitions.dragonResDefs;
		return availableIcons[Math.min(realmId, availableIcons.length-1)];
	}
	
	public static ScaledBitmapDefinitions.Drawable getDragonDrawable() {
		int realmId = getRealmIndex(getLevel());
		ScaledBitmapDefinitions.Drawable[] availableIcons = ScaledBitmapDefinitions.dragonGuiDrawables;
		return availableIcons[Math.min(realmId, availableIcons.length-1)];
	}

	/**
	 * The first level of a realm is titled "<name> Dragon"; later ones get a level number,
	 * shortened to "Lvl" for names longer than five characters. Example: level 2 is in realm 1 at
	 * position 2, giving "Green Level 2"; the first Purple level past the first gives "Purple Lvl
	 * 2".
	 */
	public static String getLevelTitle(int level) {
		int realmId = getRealmIndex(level);
		String realmName = dragonNames[realmId];
		int withinRealm = getLevelWithinRealm(level);
		String levelName = realmName;
		if (withinRealm > 1) {
			if (realmName.length() > 5)
				levelName += " Lvl " + withinRealm;
			else
				levelName += " Level " + withinRealm;
		} else {
			levelName += " Dragon";
		}
		return levelName;
	}


	public static Counter getCurrentPrice() {
		int level = getLevel();
		return getLevelPrice(level);
	}

	/**
	 * Removing through the iterator works for both results of getPage: the ArrayList is mutable,
	 * and the empty list's iterator never reaches remove.
	 */
	public static Achievement[] getOpenAchievements() {
		List achievements = getPage(getLevel());
		for (Iterator iterator = achievements.iterator(); iterator.hasNext();) {
			Achievement achievement = (Achievement) iterator.next();
			if (achievement.isCompleted())
				iterator.remove();
		}
		return (Achievement[]) achievements.toArray(new Achievement[0]);
	}


	/**
	 * Levels below 8 are free regardless of the curve; from 8 on the price is the curve value at
	 * that level, truncated to an int.
	 */
	public static Counter getLevelPrice(int level) {
		int price = (int) Ranges.interpolateLevel(level, priceCurve, true);
		return new Counter(level < 8 ? 0 : price);
	}


	/**
	 * Level 42 is never locked, and unlock-all overrides everything. Otherwise a level is locked
	 * when it is above the unlock count; for example, with that count at 7, levels 8 through 41
	 * are locked.
	 */
	public static boolean isLevelLocked(int level) {
		return !GLRegistry.isUnlockAll() && level > PrefsHelper.getCountAtLeastSeven() && level < 42;
	}


	public static boolean isCurrentLevelLocked() {
		return isLevelLocked(getLevel());
	}


	public static boolean isMaxLevel() {
		return getLevel() >= 42;
	}


	/**
	 * True for levels 3, 7, 11 and every fourth level after.
	 */
	public static boolean isBonusLevel() {
		return getLevel() % 4 == 3;
	}


	public static boolean hasReachedMaxLevel() {
		return getLevel() >= 42;
	}

	/**
	 * Subtracts realm sizes from level+1 until nothing remains. Example: level 0 gives 1-1 = 0,
	 * realm 0; level 2 gives 3-1-2 = 0, realm 1; level 3 gives 4-1-2 = 1, then 1-2 < 0, realm 2.
	 * Level 42 exhausts the 42 levels counted in the table and falls through to the last realm.
	 */
	public static int getRealmIndex(int level) {
		int remainingLevel = level+1;
		for (int i = 0; i < realmLengths.length; i++) {
			remainingLevel -= realmLengths[i];
			if (remainingLevel <= 0)
				return i;			
		}
		return realmLengths.length-1;
	}

	/**
	 * One-based position inside the realm: 1 plus the level minus the sizes of all earlier realms.
	 * Example: level 2 is in realm 1 with 1 level before it, giving 2; level 42 in realm 10 with
	 * 29 before it gives 14.
	 */
	public static int getLevelWithinRealm(int level) {
		int realm = getRealmIndex(level);
		int sum = 0;
		for (int i = 0; i < realm; i++) 
			sum += realmLengths[i];
		return 1+level - sum;
	}


	/**
	 * At the max level nothing changes: the error is reported, and thrown only in debug builds.
	 */
	public static void levelUp() {
		if (hasReachedMaxLevel()) {
			IllegalStateException exception = new IllegalStateException("levelUp called when already at max level="+42+", currentlevel="+AchievementLevels.getLevel());
			DebugLog.reportError(exception);
			if (AppInfo.get().debug)
				throw exception;
		} else {
			int diamonds = Initialiser.getWallet().getAmount();
			int currentLevel = AchievementLevels.getLevel();
			
			// Both events use the level before the increment, and the wallet amount read before
			// the inventory reset below.
			AnalyticsTracker.trackEvent("achievements", "level_up_" + currentLevel, "diamondsInventory", diamonds);
			AnalyticsTracker.trackEvent("level_tracker", "level_" + (currentLevel+1), "diamondsInventory", diamonds);
			
			// The new level is stored before the cloud save so the save reflects it.
			PrefsHelper.setAchievementLevel(currentLevel + 1);
			
			CloudSync.save(GLRegistry.activity);			
			
			// Per-level counters are cleared after the save; clearing the sync count feeds the
			// realmCount check in isLocked for the new level.
			PrefsHelper.removeLevelPlays();
			PrefsHelper.removeSyncCount();
			Initialiser.resetInventory();
		}
	}


	/**
	 * Clears the stored level, level plays, sync count and every achievement's stored status. A
	 * fresh achievement array is built only to enumerate the keys, so an achievement removed from
	 * createAchievements keeps whatever status it had stored.
	 */
	public static void refreshAchievements() {
		PrefsHelper.removeAchievementLevel();
		PrefsHelper.removeLevelPlays();		
		
		PrefsHelper.removeSyncCount();
		Achievement[] achievements = createAchievements();
		for (Achievement achievement : achievements) {
			PrefsHelper.removeAchievementStatus(achievement.getKey());
		}
	}


}
