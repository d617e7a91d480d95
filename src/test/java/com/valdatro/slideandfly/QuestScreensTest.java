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
import app.core.Preferences;
import app.core.PrefsHelper;
import app.core.QuestItem;
import app.core.SettingsCache;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestScreensTest {

    private static int count(GuiElement root, Class<?> type) {
        int n = type.isInstance(root) ? 1 : 0;
        for (GuiElement child : root.children) {
            n += count(child, type);
        }
        return n;
    }

    private static <T> T find(GuiElement root, Class<T> type) {
        for (GuiElement child : root.children) {
            T found = type.isInstance(child) ? type.cast(child) : find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the game, then gives it the store of a player who has not played yet (an earlier test's store stays in the statics). */
    private static Harness startNewPlayer() {
        Harness h = Harness.start(true);
        Preferences.storage = new SettingsCache(RuntimeEnvironment.getApplication(), false);
        return h;
    }

    /** Touches the middle of the button with this id whose listener is owner. */
    private static void tap(GLGUIScreen screen, Object owner, int id) {
        for (GuiElement button : screen.getChildren()) {
            if (button.id == id && button.listener == owner) {
                float x = button.position.getX() + button.getWidth() / 2;
                float y = button.position.getY() + button.getHeight() / 2;
                screen.onTouch(0, x, y);
                screen.onTouch(1, x, y);
                return;
            }
        }
        throw new AssertionError("no button " + id);
    }

    @Test
    public void theAchievementsButtonShowsTheLevelsQuests() {
        Harness h = startNewPlayer();
        GLGUIScreen menu = Harness.screens().screen;
        tap(menu, menu, MainScreen.BUTTON_ID.ACHIEVEMENTS.ordinal());
        h.frames(1);

        GLGUIScreen screen = Harness.screens().screen;
        assertTrue(screen instanceof AchievementsScreen);
        assertEquals(1, count(screen, QuestsListSubController.class));
        assertEquals(3, count(screen, QuestItem.class));
    }

    @Test
    public void completingTheLevelsQuestsSavesThemAndLevelUpRaisesTheLevel() {
        Harness h = startNewPlayer();
        Game.root = new BatchView(32, 32, 16, 0);
        AchievementSystem quests = new AchievementSystem(true);
        for (int i = 0; i < 5; i++) {
            quests.notifyEvent(Event.Swoosh);
        }
        quests.notifyEvent(Event.TookSpeedVial);
        quests.notifyEvent(Event.SkyFly);
        quests.notifyEvent(Event.NewIsland);
        assertFalse(quests.allCompleted());
        quests.notifyEvent(Event.NewIsland);

        assertTrue(quests.allCompleted());
        assertTrue(PrefsHelper.isEnabledForKey(0) && PrefsHelper.isEnabledForKey(1) && PrefsHelper.isEnabledForKey(2));
        assertEquals(3, Game.root.getSize()); // a toast for each quest

        Harness.screens().setScreen(new AchievementScreen(null));
        assertEquals(1, AchievementLevels.getLevel());
        h.frames(450);
        assertTrue(Harness.screens().screen instanceof MainScreen);
    }

    @Test
    public void theListUnlocksALockedLevelWithDiamondsButNotWithTooFew() {
        startNewPlayer();
        PrefsHelper.setCount(8);
        Initialiser.addValue(new Counter(150));
        Harness.screens().setScreen(new AchievementsScreen(AchievementsScreen.State.AchievementsMenu));
        GLGUIScreen screen = Harness.screens().screen;
        QuestsListSubController list = find(screen, QuestsListSubController.class);

        tap(screen, list, 2);
        tap(Harness.screens().dialog, Harness.screens().dialog, 1);
        assertEquals(150, Initialiser.getWallet().getAmount());
        assertTrue(AchievementLevels.isCurrentLevelLocked());

        Initialiser.addValue(new Counter(100));
        tap(screen, list, 2);
        tap(Harness.screens().dialog, Harness.screens().dialog, 1);
        assertEquals(50, Initialiser.getWallet().getAmount());
        assertFalse(AchievementLevels.isCurrentLevelLocked());
    }
}
