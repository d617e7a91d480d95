/*
 * Builds the quest panel for the player's current achievement level, as a vertical widget reused
 * by a pause menu and two achievement menus. The constructor picks one of three layouts from
 * AchievementLevels: the current quest page with a reward line, unlock options when the level is
 * locked, or a message that the highest level has been reached. Unlock and play buttons report the
 * plain ids 1 to 3 to onButtonClicked. That method opens purchase dialogs through ScreenManager or
 * calls onPlay, which subclasses must provide.
 */
package com.valdatro.slideandfly.glgui;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.Drawable;

import app.core.ImageButton;
import app.core.Initialiser;
import app.core.MenuListener;
import app.core.QuestItem;
import app.core.TextBlock;
import app.core.TitleLabel;
import app.core.Widget;

import dk.lantevik.slideandfly.achievements.Achievement;
import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.slideandfly.glgui.ScreenManager;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLRegistry.TextSize;

import java.util.List;

public abstract class QuestsListSubController extends Widget implements MenuListener {
    private static TextSize bodyTextSize;
    private static TextSize titleTextSize;
    private static int listPadding;
    private static int buttonSpacing;
    private static int textWidth;
    private static int lineWidth;
    private static int visibleQuestCount;
    private static int maxLevelTextWidth;
    private static String rewardHeadstartText;
    private static String rewardBonusText;
    private static String hintText;
    /**
     * Fixed at construction from the menu type; it decides where the hint text appears.
     */
    private final boolean isPauseMenu;
    MenuType menuType;
    private ScreenManager screenManager;
    private boolean showUnlockOptions;

    /**
     * These static getters expose the shared layout constants: visibleQuestCount is 5, and
     * lineWidth works out to 43.
     */
    public static int getVisibleCount() {
        return visibleQuestCount;
    }

    public static TextSize getBodyTextSize() {
        return bodyTextSize;
    }

    public static int getLineWidth() {
        return lineWidth;
    }

    public QuestsListSubController(MenuType menuType) {
        super(false);
        this.isPauseMenu = menuType == MenuType.PauseMenu;
        this.menuType = menuType;
        this.screenManager = ScreenManager.getInstance();

        int level = AchievementLevels.getLevel();
        List<Achievement> currentQuests = AchievementLevels.getPage(level);
        Drawable[] pokals = new Drawable[]{Drawable.pokalGrey1, Drawable.pokalGrey2, Drawable.pokalGrey3};
        this.showUnlockOptions = false;

        // A non-empty page takes priority; the locked check runs only when the current page has no
        // quests.
        if (currentQuests.size() > 0) {

            // Bonus levels show the headstart reward; all other levels show the score-bonus
            // reward.
            String rewardText = AchievementLevels.isBonusLevel() ? rewardHeadstartText : rewardBonusText;
            // On level 0 outside the pause menu, the hint is appended to the reward line; in the
            // pause menu it gets its own block instead, so it appears only once either way.
            if (level == 0 && !this.isPauseMenu) {
                rewardText = rewardText + ". " + hintText;
            }
            if (this.isPauseMenu) {
                add(new TextBlock(hintText, GLRegistry.getFont(bodyTextSize), textWidth));
            }
            add(new TextBlock(rewardText, GLRegistry.getFont(bodyTextSize), textWidth));
            // Quests are added from last to first, with the title label added after them.
            for (int j = currentQuests.size() - 1; j >= 0; --j) {
                Achievement quest = currentQuests.get(j);
                // Completed quests show gold; incomplete ones take the grey trophy at their own
                // index, and only indexes 0 to 2 have one.
                Drawable pokal = quest.completed ? Drawable.pokalGold : pokals[j];
                add(new QuestItem(pokal, quest.description));
            }
            add(new TitleLabel("To Reach Next Level:", GLRegistry.getFont(titleTextSize)));
        }
        else if (AchievementLevels.isLevelLocked(level)) {
            this.showUnlockOptions = true;
            Widget unlockButtons = new Widget(true);
            ImageButton unlockOne = new ImageButton(Drawable.buttonUnlock);
            ImageButton unlockOneWithDiamonds = new ImageButton(Drawable.buttonUnlockOneWithDiamonds);
            // A chained assignment gives both buttons the same padding of 15 on both axes.
            unlockOne.paddingX = unlockOne.paddingY = unlockOneWithDiamonds.paddingX = unlockOneWithDiamonds.paddingY = (float) buttonSpacing;
            unlockButtons.add(unlockOne);
            unlockButtons.add(unlockOneWithDiamonds);
            // Listener ids 1 (unlock the full game), 2 (unlock one level with diamonds) and 3
            // (play) are the cases handled by onButtonClicked.
            unlockOne.setListener(this, 1);
            unlockOneWithDiamonds.setListener(this, 2);
            // The play button is offered only in the start-of-game achievement menu.
            if (this.menuType == MenuType.StartOfGameAchievementMenu) {
                ImageButton play = new ImageButton(Drawable.buttonPlay);
                play.paddingX = play.paddingY = (float) buttonSpacing;
                unlockButtons.add(play);
                play.setListener(this, 3);
            }
            unlockButtons.padding = listPadding;
            // The explanation wraps at lineWidth + 3, which is 46.
            TextBlock info = new TextBlock("You can keep playing. But to get the rest of the quests you must either unlock all levels and become ad free by upgrading to the full version or unlock next level using diamonds.", GLRegistry.getFont(bodyTextSize), lineWidth + 3);
            TitleLabel header = new TitleLabel("Unlock more Levels", GLRegistry.getFont(titleTextSize));
            Widget infoList = new Widget(false);
            infoList.add(info);
            infoList.add(header);
            infoList.alignment = 0.0F;
            this.add(unlockButtons);
            this.add(infoList);
            this.alignment = 0.5F;
        }
        else {
            // Reached only when there are no quests and the level is not locked.
            add(new TextBlock("You Have Reached the Highest Level!", GLRegistry.getFont(titleTextSize), maxLevelTextWidth));
        }
    }

    @Override
    public final void onButtonClicked(int id) {
        switch (id) {
            case 3:
                onPlay();
                break;
            case 1:
                screenManager.showDialog(GLGUIDialogCreator.Dialogs.UNLOCK_GAME_DIALOG);
                break;
            case 2:
                // A price equal to the wallet amount counts as affordable: a price of 50 with 50
                // in the wallet opens the unlock dialog.
                if (AchievementLevels.getCurrentPrice().intValue() > Initialiser.getWallet().getAmount()) {
                    screenManager.showDialog(GLGUIDialogCreator.Dialogs.CANNOT_AFFORD_TO_UNLOCK_ONE_LEVEL_DIALOG);
                } else {
                    screenManager.showDialog(GLGUIDialogCreator.Dialogs.UNLOCK_ONE_LEVEL_DIALOG);
                }
                break;
        }
    }

    /**
     * Called for the play button (id 3); each subclass decides what starting play means.
     */
    public abstract void onPlay();

    static {
        bodyTextSize = TextSize.Medium;
        titleTextSize = TextSize.XL;
        listPadding = 10;
        buttonSpacing = 15;
        // Integer division: textWidth is 480 / 10 = 48, and lineWidth is 48 - 160 / 28 = 48 - 5 =
        // 43.
        textWidth = 480 / 10;
        lineWidth = textWidth - 160 / 28;
        visibleQuestCount = 5;
        maxLevelTextWidth = 25;
        rewardHeadstartText = "Reward: +5 seconds headstart";
        rewardBonusText = "Reward: +10% score bonus";
        hintText = "Hint: If you have trouble completing quests, try again tomorrow. The realms are different every day.";
    }

    public enum MenuType {
        PauseMenu,
        AchievementMenu,
        StartOfGameAchievementMenu
    }
}
