package com.valdatro.slideandfly.glgui;

import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.glgui.wheeloffortune.WheelOfFortuneScreen;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import core.EffectGroup;
import core.FloatAnimation;
import core.GameServicesHolder;
import core.GooglePlayServicesCheck;
import core.AppVersion;
import core.DialogBuilder;
import core.GuiElement;
import core.GuiScreen;
import core.ImageButton;
import core.InputManager;
import core.LinearInterpolator;
import core.MenuListener;
import core.OfferButtonHandler;
import core.OnlinePropertyStore;
import core.PotionsScreen;
import core.PreferenceKeys;
import core.PreferenceStore;
import core.SignInIntentFactory;
import core.SpecialOfferManager;
import core.Tween;
import core.UpgradeListener;
import core.Vector2;
import core.Widget;
import core.WidgetFactory;

import dk.lantevik.opengl.GLRegistry;

public final class MainScreen extends GuiScreen
  implements MenuListener
{
  private final int buttonSpacing = GLRegistry.isSmallScreen() ? 2 : 20;
  private final float adHeight;
  EffectGroup effects = new EffectGroup(1, 1, 0, 0);
  private final boolean multiplayerEnabled;
  private final float screenHeight;
  private final float screenWidth;

  private MainScreen()
  {
    super(true);
    this.adPlacement = GLGUIScreen.AdPlacement.Bottom;
    float f = InputManager.getInstance().getAdHeight(this.adPlacement);
    this.adHeight = f;
    this.x = 0.0F;
    this.multiplayerEnabled = GLRegistry.signedIn;
    this.screenWidth = GLRegistry.screen.width;
    this.screenHeight = GLRegistry.screen.height;
  }

  private static ImageButton addButton(GuiElement paramGuiElement, ScaledBitmapDefinitions.Drawable paramDrawable, MainScreen.BUTTON_ID paramBUTTON_ID, MainScreen paramMainScreen)
  {
    ImageButton localImageButton = new ImageButton(paramDrawable);
    paramGuiElement.addChild(localImageButton);
    localImageButton.init(paramMainScreen, paramBUTTON_ID.ordinal());
    return localImageButton;
  }

  private static void addFloatAnimation(ImageButton paramImageButton)
  {
    FloatAnimation localFloatAnimation = new FloatAnimation();
    localFloatAnimation.interpolator = new LinearInterpolator();
    localFloatAnimation.duration = 1500.0F;
    localFloatAnimation.setPath(new Vector2(0.0F, 60.0F), new Vector2(0.0F, 0.0F));
    paramImageButton.addAnimation(localFloatAnimation);
  }

  public static MainScreen create()
  {
    MainScreen localMainScreen = new MainScreen();
    WidgetFactory localWidgetFactory1 = InputManager.widgets;
    Widget localWidget1 = WidgetFactory.addColumn(localMainScreen, true);
    localWidget1.horizontalPadding = 20.0F;
    String str;
    if (localMainScreen.multiplayerEnabled)
      str = "Multiplayer";
    else
      str = "Sign In";
    WidgetFactory localWidgetFactory2 = InputManager.widgets;
    Widget localWidget2 = WidgetFactory.addButton(localMainScreen, str, localMainScreen, MainScreen.BUTTON_ID.MULTIPLAYER.ordinal());
    localWidget2.marginTop = 15.0F;
    localWidget2.minWidth = 66.0F;
    localWidget2.setIcon(ScaledBitmapDefinitions.Drawable.buttonPlayServices);
    localWidget2.fitToContent();
    localWidget2.bounds.setY(GLRegistry.screen.height - localWidget2.height());
    ImageButton localImageButton1 = new ImageButton(ScaledBitmapDefinitions.Drawable.playButtonLarge);
    localImageButton1.init(localMainScreen, MainScreen.BUTTON_ID.PLAY.ordinal());
    // centre the play button in the area above the ad
    float f6 = localMainScreen.screenWidth * 0.5F - localImageButton1.preferredWidth() / 2.0F;
    float f7 = (localMainScreen.screenHeight - localMainScreen.adHeight) * 0.5F;
    float f8 = localImageButton1.preferredHeight() / 2.0F;
    localImageButton1.bounds.setPosition(f6, f7 + localMainScreen.adHeight - f8);
    localMainScreen.addElement(localImageButton1);
    localMainScreen.fallbackFocus = localImageButton1;
    addButton(localWidget1, ScaledBitmapDefinitions.Drawable.buttonHelp, MainScreen.BUTTON_ID.HELP, localMainScreen);
    addButton(localWidget1, ScaledBitmapDefinitions.Drawable.buttonHighscores, MainScreen.BUTTON_ID.HIGHSCORES, localMainScreen);
    addButton(localWidget1, ScaledBitmapDefinitions.Drawable.buttonPotions, MainScreen.BUTTON_ID.POTIONS, localMainScreen);
    if (!GLRegistry.isFullVersion())
      addButton(localWidget1, ScaledBitmapDefinitions.Drawable.buttonUnlock, MainScreen.BUTTON_ID.UNLOCK, localMainScreen);
    addButton(localWidget1, ScaledBitmapDefinitions.Drawable.buttonSettings, MainScreen.BUTTON_ID.SETTINGS, localMainScreen);
    addButton(localWidget1, ScaledBitmapDefinitions.Drawable.buttonAchievements, MainScreen.BUTTON_ID.ACHIEVEMENTS, localMainScreen);
    ((SlideAndFlyActivity)GLRegistry.activity).refreshAds();
    if ((PreferenceStore.getInstance().get(PreferenceKeys.giftsEnabled).booleanValue()) && (GooglePlayServicesCheck.isAvailable()))
    {
      ImageButton localImageButton2 = addButton(localMainScreen, ScaledBitmapDefinitions.Drawable.buttonGift, MainScreen.BUTTON_ID.GIFTS, localMainScreen);
      localImageButton2.marginTop = 15.0F;
      localImageButton2.bounds.setPosition(GLRegistry.screen.width - localImageButton2.width(), GLRegistry.screen.height - localImageButton2.height());
      addFloatAnimation(localImageButton2);
    }
    localWidget1.setVertical();
    float f3 = localMainScreen.screenWidth;
    float f4 = f3 / 2.0F - localWidget1.preferredWidth() / 2.0F;
    float f5 = localMainScreen.buttonSpacing + localMainScreen.adHeight;
    localWidget1.bounds.setPosition(f4, f5);
    localMainScreen.layout();
    SpecialOfferManager localSpecialOfferManager = SpecialOfferManager.getInstance();
    if (localSpecialOfferManager.getOffer() != null)
    {
      // the offer dialog pops up once by itself
      if (!localSpecialOfferManager.isDialogShown())
      {
        InputManager.getInstance().showDialog(GLGUIDialogCreator.Dialogs.SPECIAL_OFFER_DIALOG);
        localSpecialOfferManager.markDialogShown();
      }
      ImageButton localImageButton3 = addButton(localMainScreen, ScaledBitmapDefinitions.Drawable.buttonOffer, MainScreen.BUTTON_ID.OFFER, localMainScreen);
      float f9 = GLRegistry.screen.width - localImageButton3.width() - 3.0F;
      float f10 = GLRegistry.screen.height / 2.0F - localImageButton3.height() / 2.0F;
      localImageButton3.bounds.setPosition(f9, f10);
      addFloatAnimation(localImageButton3);
      Tween localTween = SpecialOfferManager.createOfferTween();
      localTween.updateListener = new OfferButtonHandler(localImageButton3);
      localMainScreen.effects.add(localTween);
    }

    return localMainScreen;
  }

  @Override
  public final void onButtonClicked(int paramInt)
  {
    switch (MainScreen.BUTTON_ID.values()[paramInt])
    {
    case PLAY:
      if (PreferenceStore.getInstance().get(PreferenceKeys.tutorialStarted).booleanValue())
      {
        InputManager.getInstance().startNewGame();
        break;
      }
      PreferenceStore.getInstance().set(PreferenceKeys.tutorialStarted, Boolean.valueOf(true));
      InputManager.getInstance().startTutorial();
      break;
    case POTIONS:
      InputManager.getInstance().setScreen(new PotionsScreen());
      break;
    case ACHIEVEMENTS:
      InputManager.getInstance().setScreen(new AchievementsScreen(AchievementsScreen.State.AchievementsMenu));
      break;
    case HELP:
      InputManager.getInstance().setScreen(GLGUIDialogCreator.create(GLGUIDialogCreator.Dialogs.CHOOSE_HELP_DIALOG));
      break;
    case HIGHSCORES:
      InputManager.getInstance().showHighscores();
      break;
    case SETTINGS:
      InputManager.getInstance();
      InputManager.showSettings();
      break;
    case UNLOCK:
      InputManager.getInstance().setScreen(GLGUIDialogCreator.create(GLGUIDialogCreator.Dialogs.UNLOCK_GAME_DIALOG));
      break;
    case MULTIPLAYER:
    {
      // multiplayer can be switched off remotely for old versions
      int i = OnlinePropertyStore.instance.getInt("expireMultiplayer", 0);
      if (AppVersion.current.versionCode < i)
      {
        String str = "You need at least versioncode " + i
            + " of the game to play real time online multiplayer games. Update from the Play Store.";
        UpgradeListener localUpgradeListener = new UpgradeListener(this);
        DialogBuilder localDialogBuilder = new DialogBuilder();
        localDialogBuilder.setTitle("Info");
        localDialogBuilder.setMessage(str);
        localDialogBuilder.setDismissText("Close");
        localDialogBuilder.setConfirmText("Upgrade");
        localDialogBuilder.addCancelButton("Upgrade", localUpgradeListener);
        localDialogBuilder.build();
        break;
      }
      if (GLRegistry.signedIn)
      {
        InputManager.getInstance();
        InputManager.showMultiplayer();
        break;
      }
      InputManager.getInstance().signIn();
      break;
    }
    case GIFTS:
      if (GLRegistry.signedIn)
      {
        InputManager.getInstance();
        SlideAndFlyActivity localActivity = InputManager.getActivity();
        SignInIntentFactory localIntentFactory = GameServicesHolder.intentFactory;
        InputManager.getInstance();
        localActivity.startActivityForResult(localIntentFactory.createIntent(InputManager.getActivity().getApiClient()), 16);
        break;
      }
      InputManager.getInstance().signIn();
      break;
    case WHEEL_OF_FORTUNE_TEST:
      InputManager.getInstance().setScreen(new WheelOfFortuneScreen(null));
      break;
    case OFFER:
      SpecialOfferManager.getInstance();
      if (SpecialOfferManager.isOfferActive())
        InputManager.getInstance().showDialog(GLGUIDialogCreator.Dialogs.SPECIAL_OFFER_DIALOG);
      break;
    default:
      break;
    }
  }

  @Override
  public final void reload()
  {
    InputManager.getInstance().setScreen(create());
  }

  @Override
  public final void update(float paramFloat)
  {
    super.update(paramFloat);
    this.effects.update(paramFloat);
    if (GLRegistry.signedIn != this.multiplayerEnabled)
      reload();
  }

    public enum BUTTON_ID
    {
      PLAY,
      POTIONS,
      ACHIEVEMENTS,
      HELP,
      HIGHSCORES,
      SETTINGS,
      UNLOCK,
      MULTIPLAYER,
      GIFTS,
      WHEEL_OF_FORTUNE_TEST,
      OFFER
    }
}
