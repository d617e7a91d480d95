/*
 * Builds the achievements screen: a hint text, then a row holding a level panel and a quest list.
 * The level panel shows the score bonus, headstart seconds, dragon image and level name. The
 * screen's State decides what continuing does: at the start of a game it counts the view and
 * starts a new game, while from the menu it returns to the main screen. The quest list's play
 * callback and every button click both run the same state action. Reload rebuilds a fresh screen
 * with the same state.
 */
package com.valdatro.slideandfly.glgui;

import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import app.core.GamePrefs;
import app.core.InputProbe;
import app.core.MenuListener;
import app.core.Preferences;
import app.core.Widget;
import app.core.WidgetFactory;

import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.slideandfly.glgui.ScreenManager;

import dk.lantevik.opengl.GLRegistry;

public final class AchievementsScreen extends GLGUIScreen
  implements MenuListener
{
  public static int largeMargin = 40;
  public static int margin = 20;
  public static int padding = 5;
  public static int smallTextSize = 28;
  public static int textSpacing = 10;
  final AchievementsScreen.State state;

  public AchievementsScreen(AchievementsScreen.State state)
  {
    super(false);
    this.adPlacement = GLGUIScreen.AdPlacement.Bottom;
    this.state = state;
    Widget content = new Widget(false);
    String hint = InputProbe.hasTouchScreen(GLRegistry.activity) ? "Touch to continue..." : "Press any key...";
    WidgetFactory.addText(content, hint, GLRegistry.TextSize.Large).textSpacing = textSpacing;
    Widget row = new Widget(true);
    GLRegistry.TextSize titleSize = GLRegistry.TextSize.XL;
    GLRegistry.TextSize textSize = GLRegistry.TextSize.Large;
    Widget levelPanel = new Widget(false);
    levelPanel.paddingY = margin;
    levelPanel.paddingX = padding;
    int bonusPercent = AchievementLevels.getScoreBonusPercent();
    // The bonus line is only added when the bonus is above zero.
    if (bonusPercent > 0)
      WidgetFactory.addText(levelPanel, bonusPercent + "% Bonus", textSize);
    Widget headstartPanel = WidgetFactory.addContainer(levelPanel, false);
    WidgetFactory.addText(headstartPanel, "Headstart", textSize);
    WidgetFactory.addText(headstartPanel, AchievementLevels.getHeadstartSeconds(false) + " Seconds", textSize);
    WidgetFactory.addItem(levelPanel, AchievementLevels.getDragonDrawable());
    WidgetFactory.addText(levelPanel, AchievementLevels.getLevelName(), textSize);
    WidgetFactory.addText(levelPanel, "Current Level:", titleSize);
    row.add(levelPanel);
    QuestsListSubController.MenuType menuType;
    // The start-of-game state builds the quest list in its own menu mode.
    if (state == AchievementsScreen.State.StartOfGameSpam)
      menuType = QuestsListSubController.MenuType.StartOfGameAchievementMenu;
    else
      menuType = QuestsListSubController.MenuType.AchievementMenu;
    row.add(new QuestsListSubController(menuType)
    {
      @Override
      public void onPlay()
      {
        // Goes through the static helper to reach the outer screen from inside the anonymous quest
        // list.
        performAction(AchievementsScreen.this);
      }
    });
    content.add(row);
    // Registers the screen itself for clicks with id -1; onButtonClicked ignores the id.
    setListener(this, -1);
    add(content);
    float offset;
    GLGUIScreen.AdPlacement placement = this.adPlacement;
    float adHeight = ScreenManager.getInstance().getAdHeight(placement);
    // shift the content so it is centred in the space left by the ad
    switch (placement)
    {
    case Bottom:
      offset = adHeight;
      break;
    case None:
      offset = 0.0F;
      break;
    case Top:
      offset = -adHeight;
      break;
    default:
      // Any placement other than Bottom, None or Top is rejected with an exception.
      throw new IllegalStateException();
    }
    float freeHeight = GLRegistry.screen.height - adHeight;
    float x = GLRegistry.screen.width / 2.0F - content.getWidth() / 2.0F;
    // Example: a screen height of 800, an ad height of 100 and a content height of 400 give a free
    // height of 700 and a y of 150. With the ad at the bottom, the offset of 100 lifts the content
    // to 250, which centres it above the ad.
    float y = (freeHeight - content.getHeight()) / 2.0F;
    content.setPosition(x, offset + y);
    content.pack();
  }

  public static void performAction(AchievementsScreen screen)
  {
    screen.runStateAction();
  }

  private void runStateAction()
  {
    switch (this.state)
    {
    case StartOfGameSpam:
      // Adds 1 to the spamAchievements preference before the new game starts.
      Preferences.get().addInt(GamePrefs.spamAchievements, 1);
      ScreenManager.getInstance().startNewGame();
      break;
    case AchievementsMenu:
      onBack();
      break;
    default:
      break;
    }
  }

  @Override
  public final boolean onBack()
  {
    ScreenManager.getInstance().setScreen(MainScreen.create());
    // Always switches to a fresh main screen and reports the back press as handled.
    return true;
  }

  @Override
  public final void onButtonClicked(int id)
  {
    runStateAction();
  }

  @Override
  public final void reload()
  {
    ScreenManager.getInstance().setScreen(new AchievementsScreen(this.state));
  }

    public enum State
    {
      StartOfGameSpam,
      AchievementsMenu
    }
}
