/*
 * Builds the main menu: a large centred play button, a row of image buttons above the bottom ad,
 * and a sign-in or multiplayer button at the top. Optional gift and special-offer buttons float
 * into place. Every button reports its BUTTON_ID ordinal to onButtonClicked, which routes it to
 * the ScreenManager, an activity or a dialog. The screen remembers whether the player was signed
 * in when it was built, and update rebuilds it when that changes, so the top button's label stays
 * right.
 */
package com.valdatro.slideandfly.glgui;

import android.content.Intent;

import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.glgui.wheeloffortune.WheelOfFortuneScreen;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;
import com.valdatro.slideandfly.potions.PotionShopActivity;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import app.core.EffectGroup;
import app.core.GameServicesHolder;
import app.core.GooglePlayServicesCheck;
import app.core.AppInfo;
import app.core.DialogBuilder;
import app.core.GuiElement;
import app.core.ImageButton;
import app.core.LinearInterpolator;
import app.core.MenuListener;
import app.core.OfferButtonHandler;
import app.core.OnlineProperties;
import app.core.GamePrefs;
import app.core.Preferences;
import app.core.SignInIntentFactory;
import app.core.SpecialOfferManager;
import app.core.Tween;
import app.core.RateAction;
import app.core.Point2D;
import app.core.Widget;
import app.core.WidgetFactory;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.ScreenManager;

public final class MainScreen extends GLGUIScreen
  implements MenuListener
{
  /**
   * Gap between the ad and the button row, 2 on small screens and 20 otherwise.
   */
  private final int buttonSpacing = GLRegistry.isSmallScreen() ? 2 : 20;
  private final float adHeight;
  /**
   * Holds tweens such as the offer button's; update advances them every frame.
   */
  EffectGroup effects = new EffectGroup();
  private final boolean multiplayerEnabled;
  private final float screenHeight;
  private final float screenWidth;

  private MainScreen()
  {
    super(true);
    this.adPlacement = GLGUIScreen.AdPlacement.Bottom;
    this.adHeight = ScreenManager.getInstance().getAdHeight(this.adPlacement);
    this.multiplayerEnabled = GLRegistry.signedIn;
    this.screenWidth = GLRegistry.screen.width;
    this.screenHeight = GLRegistry.screen.height;
  }

  private static ImageButton addButton(GuiElement paramGuiElement, ScaledBitmapDefinitions.Drawable paramDrawable, MainScreen.BUTTON_ID paramBUTTON_ID, MainScreen paramMainScreen)
  {
    ImageButton localImageButton = new ImageButton(paramDrawable);
    paramGuiElement.add(localImageButton);
    // The ordinal becomes the click id, which onButtonClicked turns back into a BUTTON_ID through
    // values(), so every id must be a valid ordinal of that enum.
    localImageButton.setListener(paramMainScreen, paramBUTTON_ID.ordinal());
    return localImageButton;
  }

  private static void addFloatAnimation(ImageButton paramImageButton)
  {
    Tween localFloatAnimation = new Tween();
    localFloatAnimation.interpolator = new LinearInterpolator();
    localFloatAnimation.setDuration(1500.0F);
    // Starts the button 60 units up in y and moves it back to its place over a duration of 1500,
    // at a constant rate.
    localFloatAnimation.setPath(new Point2D(0.0F, 60.0F), new Point2D(0.0F, 0.0F));
    paramImageButton.animate(localFloatAnimation);
  }

  public static MainScreen create()
  {
    MainScreen localMainScreen = new MainScreen();
    Widget buttonRow = WidgetFactory.addContainer(localMainScreen, true);
    buttonRow.paddingX = 20.0F;
    String str;
    // The label is fixed when the screen is built; a later change in sign-in state triggers a
    // rebuild in update.
    if (localMainScreen.multiplayerEnabled)
      str = "Multiplayer";
    else
      str = "Sign In";
    Widget multiplayerButton = WidgetFactory.addLabeledButton(localMainScreen, str, localMainScreen, MainScreen.BUTTON_ID.MULTIPLAYER.ordinal());
    multiplayerButton.marginTop = 15.0F;
    multiplayerButton.setMinWidth(66.0F);
    multiplayerButton.setBackground(ScaledBitmapDefinitions.Drawable.buttonPlayServices);
    multiplayerButton.pack();
    // Puts the button flush with the top edge of the screen.
    multiplayerButton.position.setY(GLRegistry.screen.height - multiplayerButton.getHeight());
    ImageButton playButton = new ImageButton(ScaledBitmapDefinitions.Drawable.playButtonLarge);
    playButton.setListener(localMainScreen, MainScreen.BUTTON_ID.PLAY.ordinal());
    // centre the play button in the area above the ad
    float playX = localMainScreen.screenWidth * 0.5F - playButton.getWidth() / 2.0F;
    float halfFreeHeight = (localMainScreen.screenHeight - localMainScreen.adHeight) * 0.5F;
    float halfHeight = playButton.getHeight() / 2.0F;
    // Example: a screen height of 800, an ad height of 100 and a button height of 200 give a half
    // free height of 350 and a y of 350. The button then spans 350 to 550, centred in the 100 to
    // 800 band above the ad.
    playButton.setPosition(playX, halfFreeHeight + localMainScreen.adHeight - halfHeight);
    localMainScreen.add(playButton);
    localMainScreen.fallbackFocus = playButton;
    addButton(buttonRow, ScaledBitmapDefinitions.Drawable.buttonHelp, MainScreen.BUTTON_ID.HELP, localMainScreen);
    addButton(buttonRow, ScaledBitmapDefinitions.Drawable.buttonHighscores, MainScreen.BUTTON_ID.HIGHSCORES, localMainScreen);
    addButton(buttonRow, ScaledBitmapDefinitions.Drawable.buttonPotions, MainScreen.BUTTON_ID.POTIONS, localMainScreen);
    // The unlock button only appears when the game is not the full version.
    if (!GLRegistry.isFullVersion())
      addButton(buttonRow, ScaledBitmapDefinitions.Drawable.buttonUnlock, MainScreen.BUTTON_ID.UNLOCK, localMainScreen);
    addButton(buttonRow, ScaledBitmapDefinitions.Drawable.buttonSettings, MainScreen.BUTTON_ID.SETTINGS, localMainScreen);
    addButton(buttonRow, ScaledBitmapDefinitions.Drawable.buttonAchievements, MainScreen.BUTTON_ID.ACHIEVEMENTS, localMainScreen);
    ((SlideAndFlyActivity)GLRegistry.activity).refreshAds();
    // The gift button needs the gifts preference to be on and Google Play services to be
    // available; it sits in the top-right corner.
    if ((Preferences.get().<Boolean>getValue(GamePrefs.giftsEnabled).booleanValue()) && (GooglePlayServicesCheck.isAvailable()))
    {
      ImageButton localImageButton2 = addButton(localMainScreen, ScaledBitmapDefinitions.Drawable.buttonGift, MainScreen.BUTTON_ID.GIFTS, localMainScreen);
      localImageButton2.marginTop = 15.0F;
      localImageButton2.setPosition(GLRegistry.screen.width - localImageButton2.getWidth(), GLRegistry.screen.height - localImageButton2.getHeight());
      addFloatAnimation(localImageButton2);
    }
    // The row must be packed before its width is read for centring.
    buttonRow.pack();
    float f3 = localMainScreen.screenWidth;
    float f4 = f3 / 2.0F - buttonRow.getWidth() / 2.0F;
    // The row sits buttonSpacing above the top edge of the ad.
    float f5 = localMainScreen.buttonSpacing + localMainScreen.adHeight;
    buttonRow.setPosition(f4, f5);
    localMainScreen.pack();
    SpecialOfferManager offers = SpecialOfferManager.getInstance();
    // A non-null result means an offer is current; the offer button is added whether or not the
    // dialog was shown before.
    if (offers.updateOffer() != null)
    {
      // the offer dialog pops up once by itself
      if (!offers.isPending())
      {
        ScreenManager.getInstance().showDialog(GLGUIDialogCreator.Dialogs.SPECIAL_OFFER_DIALOG);
        offers.markPending();
      }
      ImageButton localImageButton3 = addButton(localMainScreen, ScaledBitmapDefinitions.Drawable.buttonOffer, MainScreen.BUTTON_ID.OFFER, localMainScreen);
      float offerX = GLRegistry.screen.width - localImageButton3.getWidth() - 3.0F;
      float offerY = GLRegistry.screen.height / 2.0F - localImageButton3.getHeight() / 2.0F;
      localImageButton3.setPosition(offerX, offerY);
      addFloatAnimation(localImageButton3);
      // The offer tween moves the button through OfferButtonHandler, and adding the tween to
      // effects is what makes update advance it.
      Tween localTween = SpecialOfferManager.createOfferTween();
      localTween.updateListener = new OfferButtonHandler(localImageButton3);
      localMainScreen.effects.add(localTween);
    }

    return localMainScreen;
  }

  @Override
  public final void onButtonClicked(int id)
  {
    switch (MainScreen.BUTTON_ID.values()[id])
    {
    case PLAY:
      // The first press records the tutorial as played and starts the demo, so later presses start
      // a real game.
      if (Preferences.get().<Boolean>getValue(GamePrefs.havePlayedTutorialGame).booleanValue())
      {
        ScreenManager.getInstance().startNewGame();
        break;
      }
      Preferences.get().setValue(GamePrefs.havePlayedTutorialGame, Boolean.valueOf(true));
      ScreenManager.getInstance().startDemo();
      break;
    case POTIONS:
      // Potions open in a separate Android activity rather than a GL screen.
      GLRegistry.activity.startActivity(new Intent(GLRegistry.activity, PotionShopActivity.class));
      break;
    case ACHIEVEMENTS:
      ScreenManager.getInstance().setScreen(new AchievementsScreen(AchievementsScreen.State.AchievementsMenu));
      break;
    case HELP:
      ScreenManager.getInstance().showDialog(GLGUIDialogCreator.Dialogs.CHOOSE_HELP_DIALOG);
      break;
    case HIGHSCORES:
      ScreenManager.getInstance().showHighscores();
      break;
    case SETTINGS:
      ScreenManager.getInstance().showSettings();
      break;
    case UNLOCK:
      ScreenManager.getInstance().showDialog(GLGUIDialogCreator.Dialogs.UNLOCK_GAME_DIALOG);
      break;
    case MULTIPLAYER:
    {
      // multiplayer can be switched off remotely for old versions
      int i = OnlineProperties.instance.getInt("expireMultiplayer", 0);
      // Example: with expireMultiplayer at 50 and a version code of 48, the upgrade dialog shows
      // and multiplayer stays closed; the default of 0 leaves it open.
      if (AppInfo.get().versionCode < i)
      {
        String str = "You need at least versioncode " + i
            + " of the game to play real time online multiplayer games. Update from the Play Store.";
        // The Upgrade button reuses RateAction.
        RateAction localUpgradeListener = new RateAction();
        DialogBuilder localDialogBuilder = new DialogBuilder();
        localDialogBuilder.setTitle("Info");
        localDialogBuilder.setMessage(str);
        localDialogBuilder.addCancelButton("Close", null);
        localDialogBuilder.addButton("Upgrade", localUpgradeListener);
        // This dialog is built and shown directly, not through ScreenManager.showDialog.
        localDialogBuilder.build().show();
        break;
      }
      if (GLRegistry.signedIn)
      {
        ScreenManager.getInstance().showMultiplayerMenu();
        break;
      }
      ScreenManager.getInstance().signInToGoogle();
      break;
    }
    case GIFTS:
      // Gifts need sign-in; without it, the press starts the Google sign-in instead.
      if (GLRegistry.signedIn)
      {
        SlideAndFlyActivity activity = ScreenManager.getInstance().getActivity();
        SignInIntentFactory localIntentFactory = GameServicesHolder.intentFactory;
        // The result comes back to the activity's onActivityResult with request code 16.
        activity.startActivityForResult(localIntentFactory.createIntent(activity.getApiClient()), 16);
        break;
      }
      ScreenManager.getInstance().signInToGoogle();
      break;
    case WHEEL_OF_FORTUNE_TEST:
      ScreenManager.getInstance().setScreen(new WheelOfFortuneScreen(null));
      break;
    case OFFER:
      // The offer dialog only opens while the offer has time left; otherwise the press does
      // nothing.
      if (SpecialOfferManager.getInstance().hasTimeRemaining())
        ScreenManager.getInstance().showDialog(GLGUIDialogCreator.Dialogs.SPECIAL_OFFER_DIALOG);
      break;
    default:
      break;
    }
  }

  @Override
  public final void reload()
  {
    // Rebuilds the whole screen through create, which also re-runs the offer check and the ad
    // refresh.
    ScreenManager.getInstance().setScreen(create());
  }

  @Override
  public final void update(float paramFloat)
  {
    super.update(paramFloat);
    this.effects.update(paramFloat);
    // The live sign-in state is compared with the one captured when the screen was built.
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
