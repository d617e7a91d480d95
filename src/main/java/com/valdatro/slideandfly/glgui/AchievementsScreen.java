package com.valdatro.slideandfly.glgui;

import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import core.AchievementsMenuAction;
import core.GuiScreen;
import core.InputManager;
import core.MenuListener;
import core.Platform;
import core.PreferenceKeys;
import core.PreferenceStore;
import core.QuestManager;
import core.Widget;
import core.WidgetFactory;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLRegistry;

public final class AchievementsScreen extends GuiScreen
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
    WidgetFactory localWidgetFactory1 = InputManager.widgets;
    this.state = paramState;
    Widget localWidget1 = new Widget(false);
    localWidget1.setVertical();
    String str1 = Platform.isTouchScreen(GLRegistry.activity) ? "Touch to continue..." : "Press any key...";
    WidgetFactory.addText(localWidget1, str1, GLRegistry.TextSize.Large).textSpacing = textSpacing;
    Widget localWidget2 = new Widget(true);
    localWidget2.setHorizontal();
    GLRegistry.TextSize str2 = GLRegistry.TextSize.XL;
    GLRegistry.TextSize localTextSize = GLRegistry.TextSize.Large;
    WidgetFactory localWidgetFactory = InputManager.widgets;
    Widget localWidget3 = new Widget(false);
    localWidget3.setVertical();
    localWidget3.verticalPadding = margin;
    localWidget3.horizontalPadding = padding;
    int j = QuestManager.getBonusPercent();
    if (j > 0)
      WidgetFactory.addText(localWidget3, j + "% Bonus", localTextSize);
    Widget localWidget4 = WidgetFactory.addColumn(localWidget3, false);
    localWidget4.setVertical();
    WidgetFactory.addText(localWidget4, "Headstart", localTextSize);
    WidgetFactory.addText(localWidget4, QuestManager.getHeadstartSeconds(false) + " Seconds", localTextSize);
    WidgetFactory.addItem(localWidget3, QuestManager.getLevelText());
    WidgetFactory.addText(localWidget3, QuestManager.getLevelTitle(), localTextSize);
    WidgetFactory.addText(localWidget3, "Current Level:", str2);
    localWidget2.addChild(localWidget3);
    QuestsListSubController.MenuType localMenuType1;
    if (paramState == AchievementsScreen.State.StartOfGameSpam)
      localMenuType1 = QuestsListSubController.MenuType.StartOfGameAchievementMenu;
    else
      localMenuType1 = QuestsListSubController.MenuType.AchievementMenu;
    localWidget2.addChild(new AchievementsMenuAction(this, localMenuType1));
    localWidget1.addChild(localWidget2);
    setRootWidget(this, -1);
    addElement(localWidget1);
    float f4;
    GLGUIScreen.AdPlacement localAdPlacement = this.adPlacement;
    InputManager.getInstance();
    float f5 = InputManager.getAdHeight(localAdPlacement);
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
    float f7 = GLRegistry.screen.width / 2.0F - localWidget1.width() / 2.0F;
    float f8 = (f6 - localWidget1.height()) / 2.0F;
    localWidget1.bounds.setPosition(f7, f4 + f8);
    localWidget1.layout();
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
      PreferenceStore.getInstance().setInt(PreferenceKeys.achievementsSeen, 1);
      InputManager.getInstance().startGame();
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
    InputManager.getInstance().setScreen(MainScreen.create());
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
    InputManager.getInstance().setScreen(new AchievementsScreen(this.state));
  }

    public enum State
    {
      StartOfGameSpam,
      AchievementsMenu
    }
}
