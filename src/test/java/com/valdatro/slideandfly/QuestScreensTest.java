/*
 * Drives the quest screens through the shared harness, where Harness.start(true) begins a game on
 * the main menu. One test opens the quest list from the menu's achievements button. Another feeds
 * game events until the level's three quests are done, which saves them, shows toasts and lets the
 * achievement screen raise the level. A third buys the unlock of a locked level with diamonds.
 * Screens are read from the harness's screen manager, after stepping frames where a change must
 * first take effect.
 */
package com.valdatro.slideandfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AchievementScreen;
import app.core.BatchView;
import app.core.Counter;
import app.core.Game;
import app.core.GuiElement;
import app.core.Initialiser;
import app.core.PrefsHelper;
import app.core.QuestItem;

import com.valdatro.slideandfly.glgui.AchievementsScreen;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glgui.QuestsListSubController;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.slideandfly.achievements.AchievementSystem;
import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestScreensTest {

    /**
     * Counts root itself and every descendant, depth first, that is an instance of type, so
     * subclasses count too. A leaf that does not match gives 0.
     */
    private static int count(GuiElement root, Class<?> type) {
        int n = type.isInstance(root) ? 1 : 0;
        for (GuiElement child : root.children) {
            n += count(child, type);
        }
        return n;
    }

    /**
     * Returns the first match among root's descendants in depth-first order. root itself is never
     * tested, and null means nothing below it matches.
     */
    private static <T> T find(GuiElement root, Class<T> type) {
        for (GuiElement child : root.children) {
            T found = type.isInstance(child) ? type.cast(child) : find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theAchievementsButtonShowsTheLevelsQuests() {
        Harness h = Harness.start(true);
        GLGUIScreen menu = Harness.screens().screen;
        Harness.press(menu, MainScreen.BUTTON_ID.ACHIEVEMENTS.ordinal());
        // One frame runs before the screen is read again, because the test expects the switch from
        // the pressed menu to show up only then.
        h.frames(1);

        GLGUIScreen screen = Harness.screens().screen;
        assertTrue(screen instanceof AchievementsScreen);
        // The screen must hold a single quest list with three quest items, one for each quest of
        // the current level.
        assertEquals(1, count(screen, QuestsListSubController.class));
        assertEquals(3, count(screen, QuestItem.class));
    }

    @Test
    public void completingTheLevelsQuestsSavesThemAndLevelUpRaisesTheLevel() {
        Harness h = Harness.start(true);
        // A fresh batch view as Game.root means its size afterwards counts only the toasts raised
        // by this test.
        Game.root = new BatchView(32, 32, 16, 0);
        AchievementSystem quests = new AchievementSystem(true);
        // Five swooshes, a speed vial, a sky flight and one new island still leave the set
        // unfinished. The second NewIsland event is the one that completes it.
        for (int i = 0; i < 5; i++) {
            quests.notifyEvent(Event.Swoosh);
        }
        quests.notifyEvent(Event.TookSpeedVial);
        quests.notifyEvent(Event.SkyFly);
        quests.notifyEvent(Event.NewIsland);
        assertFalse(quests.allCompleted());
        quests.notifyEvent(Event.NewIsland);

        assertTrue(quests.allCompleted());
        // All three quests, indices 0 to 2, must now be stored as completed in the preferences.
        assertTrue(PrefsHelper.isAchievementCompleted(0) && PrefsHelper.isAchievementCompleted(1) && PrefsHelper.isAchievementCompleted(2));
        assertEquals(3, Game.root.getSize()); // a toast for each quest

        // Showing the achievement screen is what takes the level from 0 to 1. Within 450 frames
        // that screen must have handed back to the main menu.
        Harness.screens().setScreen(new AchievementScreen(null));
        assertEquals(1, AchievementLevels.getLevel());
        h.frames(450);
        assertTrue(Harness.screens().screen instanceof MainScreen);
    }

    @Test
    public void theListUnlocksALockedLevelWithDiamondsButNotWithTooFew() {
        Harness.start(true);
        // Level 8 with 150 diamonds is too poor for the unlock: pressing element 2 of the list and
        // then dialog button 1 leaves 150 diamonds and the level locked.
        PrefsHelper.setAchievementLevel(8);
        Initialiser.addDiamonds(new Counter(150));
        Harness.screens().setScreen(new AchievementsScreen(AchievementsScreen.State.AchievementsMenu));
        GLGUIScreen screen = Harness.screens().screen;
        QuestsListSubController list = find(screen, QuestsListSubController.class);

        Harness.press(screen, list, 2);
        Harness.press(Harness.screens().dialog, 1);
        assertEquals(150, Initialiser.getWallet().getAmount());
        assertTrue(AchievementLevels.isCurrentLevelLocked());

        // Adding 100 brings the wallet to 250. Once the same presses unlock the level, 50 remain,
        // so the unlock costs 250 - 50 = 200 diamonds.
        Initialiser.addDiamonds(new Counter(100));
        Harness.press(screen, list, 2);
        Harness.press(Harness.screens().dialog, 1);
        assertEquals(50, Initialiser.getWallet().getAmount());
        assertFalse(AchievementLevels.isCurrentLevelLocked());
    }
}
