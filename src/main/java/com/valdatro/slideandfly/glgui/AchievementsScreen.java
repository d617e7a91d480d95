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

  public AchievementsScreen(AchievementsScreen.State paramState)
  {
    super(false);
    this.adPlacement = GLGUIScreen.AdPlacement.Bottom;
    this.state = paramState;
    Widget localWidget1 = new Widget(false);
    String str1 = InputProbe.hasTouchScreen(GLRegistry.activity) ? "Touch to continue..." : "Press any key...";
    WidgetFactory.addText(localWidget1, str1, GLRegistry.TextSize.Large).textSpacing = textSpacing;
    Widget localWidget2 = new Widget(true);
    GLRegistry.TextSize str2 = GLRegistry.TextSize.XL;
    GLRegistry.TextSize localTextSize = GLRegistry.TextSize.Large;
    Widget localWidget3 = new Widget(false);
    localWidget3.paddingY = margin;
    localWidget3.paddingX = padding;
    int j = AchievementLevels.getScoreBonusPercent();
    if (j > 0)
      WidgetFactory.addText(localWidget3, j + "% Bonus", localTextSize);
    Widget localWidget4 = WidgetFactory.addContainer(localWidget3, false);
    WidgetFactory.addText(localWidget4, "Headstart", localTextSize);
    WidgetFactory.addText(localWidget4, AchievementLevels.getHeadstartSeconds(false) + " Seconds", localTextSize);
    WidgetFactory.addItem(localWidget3, AchievementLevels.getDragonDrawable());
    WidgetFactory.addText(localWidget3, AchievementLevels.getLevelName(), localTextSize);
    WidgetFactory.addText(localWidget3, "Current Level:", str2);
    localWidget2.add(localWidget3);
    QuestsListSubController.MenuType localMenuType1;
    if (paramState == AchievementsScreen.State.StartOfGameSpam)
      localMenuType1 = QuestsListSubController.MenuType.StartOfGameAchievementMenu;
    else
      localMenuType1 = QuestsListSubController.MenuType.AchievementMenu;
    localWidget2.add(new QuestsListSubController(localMenuType1)
    {
      @Override
      public void onPlay()
      {
        performAction(AchievementsScreen.this);
      }
    });
    localWidget1.add(localWidget2);
    setListener(this, -1);
    add(localWidget1);
    float f4;
    GLGUIScreen.AdPlacement localAdPlacement = this.adPlacement;
    float f5 = ScreenManager.getInstance().getAdHeight(localAdPlacement);
    // shift the content so it is centred in the space left by the ad
    switch (localAdPlacement)
    {
    case Bottom:
      f4 = f5;
      break;
    case None:
      f4 = 0.0F;
      break;
    case Top:
      f4 = -f5;
      break;
    default:
      throw new IllegalStateException();
    }
    float f6 = GLRegistry.screen.height - f5;
    float f7 = GLRegistry.screen.width / 2.0F - localWidget1.getWidth() / 2.0F;
    float f8 = (f6 - localWidget1.getHeight()) / 2.0F;
    localWidget1.setPosition(f7, f4 + f8);
    localWidget1.pack();
  }

  public static void performAction(AchievementsScreen paramAchievementsScreen)
  {
    paramAchievementsScreen.runStateAction();
  }

  private void runStateAction()
  {
    switch (this.state)
    {
    case StartOfGameSpam:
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
    return true;
  }

  @Override
  public final void onButtonClicked(int paramInt)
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
