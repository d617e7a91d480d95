/*
 * Tests achievement quests against a fresh player. evaluate returns true only for the event that
 * completes a quest, and progress, rules tied to the current round in Game.session, and saved
 * completions follow from that. Levels above the player's best stay locked until bought with
 * diamonds from the Initialiser wallet. A highscore stored under the legacy key is taken over into
 * GamePrefs. All state is static, which is why each test begins with a new player.
 */
package dk.lantevik.slideandfly.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.Counter;
import app.core.Game;
import app.core.GameConfig;
import app.core.GamePrefs;
import app.core.Initialiser;
import app.core.Preferences;
import app.core.PrefsHelper;
import app.core.ScoreTracker;

import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.resources.CloudPrefKey;
import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;

import com.valdatro.slideandfly.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestsTest {

    @Before
    public void newPlayer() {
        // Resets the saved player so that levels, wallet and completed quests from one test do not
        // carry into the next.
        Harness.newPlayer();
    }

    @Test
    public void questProgressIsCountedAndTheCompletedQuestSaved() {
        Achievement swooshes = AchievementLevels.getPage(0).get(0); // "Swoosh 5 times in a single game."
        for (int i = 0; i < 4; i++) {
            assertFalse(swooshes.evaluate(Event.Swoosh));
        }
        // A NonSwoosh event leaves the count at 4, so for this quest the swooshes do not have to
        // come in a row.
        assertFalse(swooshes.evaluate(Event.NonSwoosh));
        assertEquals(4f, swooshes.getDisplayProgress(), 0f);
        assertTrue(swooshes.evaluate(Event.Swoosh));

        // Submitting saves the completion, and the page read afterwards reports it completed,
        // which leaves 2 open achievements.
        AchievementLevels.submitProgress(swooshes);
        assertTrue(PrefsHelper.isAchievementCompleted(swooshes.key));
        assertTrue(AchievementLevels.getPage(0).get(0).isCompleted());
        assertEquals(2, AchievementLevels.getOpenAchievements().length);
    }

    @Test
    public void questRulesFollowTheRound() {
        Game.session = new ScoreTracker(GameConfig.forLevel());
        Achievement inARow = AchievementLevels.getPage(1).get(0); // "Fire: Swoosh 3 times in a row"
        inARow.evaluate(Event.Swoosh);
        inARow.evaluate(Event.Swoosh);
        // The NonSwoosh breaks the run, so the earlier two swooshes do not count and only the
        // three that follow complete the quest.
        inARow.evaluate(Event.NonSwoosh);
        inARow.evaluate(Event.Swoosh);
        inARow.evaluate(Event.Swoosh);
        assertTrue(inARow.evaluate(Event.Swoosh));

        Achievement realm5 = AchievementLevels.getPage(3).get(1); // "SkyFly on realm 5"
        // On realm 4 the quest is enabled but a SkyFly does not complete it, while the same event
        // on realm 5 does.
        Game.session.realm = 4;
        assertTrue(realm5.isEnabled());
        assertFalse(realm5.evaluate(Event.SkyFly));
        Game.session.realm = 5;
        assertTrue(realm5.evaluate(Event.SkyFly));

        Game.session.points = 3000;
        // createAchievements builds new instances on each call, so the instance checked at 393
        // starts fresh and is not affected by this one completing.
        assertTrue(AchievementLevels.createAchievements()[38].evaluate(Event.Swoosh)); // "Gain a score of 2500 before reaching realm 2"
        Achievement earlyScore = AchievementLevels.createAchievements()[38];
        Game.session.points = 1000;
        // After a NewIsland event, neither an Impact nor a later score of 3000 completes the
        // quest.
        earlyScore.evaluate(Event.NewIsland);
        assertFalse(earlyScore.evaluate(Event.Impact));
        Game.session.points = 3000;
        assertFalse(earlyScore.evaluate(Event.Swoosh));
    }

    @Test
    public void levelUpRaisesTheLevelAndLevelsAboveTheBestStayLocked() {
        PrefsHelper.setAchievementLevel(7);
        AchievementLevels.levelUp();

        assertEquals(8, AchievementLevels.getLevel());
        assertTrue(AchievementLevels.isCurrentLevelLocked());
        assertTrue(AchievementLevels.getPage(8).isEmpty());
        // Level 7 rises to 8, which is above the best reached, so it stays locked with no quests
        // shown until it is bought for 200 diamonds.
        assertEquals(200, AchievementLevels.getCurrentPrice().intValue());
    }

    @Test
    public void aLockedLevelIsUnlockedWithDiamondsOnlyWhenThereAreEnough() {
        PrefsHelper.setAchievementLevel(8);
        Initialiser.addDiamonds(new Counter(150));
        // With 150 diamonds against a price of 200, nothing is spent and the level stays locked.
        AchievementLevels.buyLevelUnlock();
        assertEquals(150, Initialiser.getWallet().getAmount());
        assertTrue(AchievementLevels.isCurrentLevelLocked());

        Initialiser.addDiamonds(new Counter(100));
        AchievementLevels.buyLevelUnlock();
        // With 250 diamonds, 200 are paid and 50 remain; page 8 then shows its 3 quests, and level
        // 9 is still locked.
        assertEquals(50, Initialiser.getWallet().getAmount());
        assertFalse(AchievementLevels.isCurrentLevelLocked());
        assertEquals(3, AchievementLevels.getPage(8).size());
        assertTrue(AchievementLevels.isLevelLocked(9));
    }

    @Test
    public void theDeviceKeepsTheHighscoreAlsoFromTheOldKey() {
        // A value stored under the legacy key as a max key is taken into allTimeGreatestScore by
        // initialise, and a higher score then replaces it.
        Preferences.get().setValue(CloudPrefKey.max("prefKeyAllTimeGreatestScore", 0, Integer.class), 900);
        HighscorePreferenceManager.initialise();
        assertEquals(new Counter(900), Preferences.get().getValue(GamePrefs.allTimeGreatestScore));

        HighscorePreferenceManager.setHighscore(1200);
        assertEquals(new Counter(1200), Preferences.get().getValue(GamePrefs.allTimeGreatestScore));
    }
}
