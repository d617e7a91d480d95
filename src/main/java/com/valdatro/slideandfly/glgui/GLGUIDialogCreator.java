/*
 * Maps each Dialogs value to an overlay. Most cases fill a shared DialogBuilder with a title,
 * message and buttons, then break out to have it built at the end. The two purchase cases instead
 * return a PurchaseDiamondsDialog directly and skip the builder. Button behaviour comes from
 * separate action objects, some of which get the ScreenManager so they can switch screens. Cancel
 * buttons pass null unless pressing them must do something, as with Real Game.
 */
package com.valdatro.slideandfly.glgui;

import app.core.AnalyticsTracker;
import app.core.DialogBuilder;
import app.core.PurchaseDiamondsDialog;
import app.core.SpecialOfferDialogs;
import app.core.ExitToMainAction;
import app.core.RestartAction;
import app.core.HelpSlidesAction;
import app.core.TutorialAction;
import app.core.VisitMarketAction;
import app.core.EarnMoreAction;
import app.core.RealGameAction;
import app.core.UnlockLevelAction;
import app.core.RateAction;

import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.slideandfly.glgui.ScreenManager;
import dk.lantevik.slideandfly.glguiframework.GLGUIOverlay;

public final class GLGUIDialogCreator
{
  public static GLGUIOverlay create(GLGUIDialogCreator.Dialogs type)
  {
    // Fetched once and handed to the actions that need to change screens.
    ScreenManager screenManager = ScreenManager.getInstance();
    DialogBuilder localDialogBuilder = new DialogBuilder();
    switch (type)
    {
    case SPECIAL_OFFER_DIALOG:
      // The special offer's entire content comes from SpecialOfferDialogs.
      SpecialOfferDialogs.populate(localDialogBuilder);
      break;
    case GO_TO_MAIN_DIALOG:
      localDialogBuilder.setTitle("Exit to Main?");
      localDialogBuilder.setMessage("Exit to main menu? Current game will be lost.");
      localDialogBuilder.addButton("Exit", new ExitToMainAction());
      localDialogBuilder.addCancelButton("Cancel", null);
      break;
    case RESTART_GAME_DIALOG:
      localDialogBuilder.setTitle("Restart game?");
      localDialogBuilder.setMessage("Current game will be lost on restart.");
      localDialogBuilder.addButton("Restart", new RestartAction(screenManager));
      localDialogBuilder.addCancelButton("Cancel", null);
      break;
    case CHOOSE_HELP_DIALOG:
      localDialogBuilder.setTitle("Help Menu");
      localDialogBuilder.setMessage("Would you like to view the help slides or play the tutorial game?");
      localDialogBuilder.addCancelButton("Back", null);
      // Slides go on the top label rather than a button, so this dialog has one Back cancel button
      // and one Tutorial button beside it.
      localDialogBuilder.setTopLabel("Slides", new HelpSlidesAction(screenManager));
      localDialogBuilder.addButton("Tutorial", new TutorialAction(screenManager));
      break;
    case UNLOCK_GAME_DIALOG:
      localDialogBuilder.setTitle("Upgrade Game");
      localDialogBuilder.setMessage("The full game contains all levels and no ads. Progress is transferred via Google+ sign in. Thanks for supporting us!");
      localDialogBuilder.addButton("Visit Market", new VisitMarketAction());
      localDialogBuilder.addCancelButton("No Thanks", null);
      break;
    case CANNOT_AFFORD_TO_UNLOCK_ONE_LEVEL_DIALOG:
      // Logs an analytics event every time this dialog is created, before it is shown.
      AnalyticsTracker.trackEvent("tapjoy_related", "cannot_afford_unlock_dialog", "", 1L);
      localDialogBuilder.setTitle("Cannot Afford");
      localDialogBuilder.setMessage("You do not have enough diamonds.");
      localDialogBuilder.addButton("Earn More", new EarnMoreAction());
      localDialogBuilder.addCancelButton("Close", null);
      break;
    case TUTORIAL_ENDED_DIALOG:
      localDialogBuilder.setTitle("Tutorial Completed");
      localDialogBuilder.setMessage("Would you like to play another tutorial game or play a real game?");
      localDialogBuilder.addButton("Tutorial", new TutorialAction(screenManager));
      // Here the cancel slot carries an action, so choosing Real Game starts one instead of only
      // closing the dialog.
      localDialogBuilder.addCancelButton("Real Game", new RealGameAction(screenManager));
      localDialogBuilder.setDismissable();
      break;
    case DIALOG_PURCHASE_DIAMONDS:
      // Returning here skips the builder; the flag tells the dialog whether it opened because the
      // player could not afford something.
      return new PurchaseDiamondsDialog(false);
    case DIALOG_PURCHASE_DIAMONDS_BECAUSE_COULDNT_AFFORD:
      return new PurchaseDiamondsDialog(true);
    case UNLOCK_ONE_LEVEL_DIALOG:
      localDialogBuilder.setTitle("Unlock Next Level");
      localDialogBuilder.addButton("Unlock", new UnlockLevelAction());
      localDialogBuilder.addCancelButton("Close", null);
      // The price is read when the dialog is built, so a dialog created earlier keeps the price it
      // had then; intValue shows it as a whole number.
      localDialogBuilder.setMessage("Cost is " + AchievementLevels.getCurrentPrice().intValue() + " diamonds.");
      break;
    case RATE_THE_GAME_DIALOG:
      localDialogBuilder.setTitle("Rate the Game?");
      localDialogBuilder.setMessage("If you think this is a 5 star game please consider helping us out by rating it on the market. Ratings and reviews help spreading the word and encourages us to keep working on the game.");
      localDialogBuilder.addButton("Rate", new RateAction());
      localDialogBuilder.addCancelButton("No thanks", null);
      break;
    default:
      break;
    }
    // Every case that breaks ends up here, so a builder filled above is built exactly once.
    return localDialogBuilder.build();
  }

    public enum Dialogs
    {
    	GO_TO_MAIN_DIALOG,
    	RESTART_GAME_DIALOG,
    	TUTORIAL_ENDED_DIALOG,
    	CHOOSE_HELP_DIALOG,
    	UNLOCK_GAME_DIALOG,
    	UNLOCK_ONE_LEVEL_DIALOG,
    	CANNOT_AFFORD_TO_UNLOCK_ONE_LEVEL_DIALOG,
    	DIALOG_PURCHASE_DIAMONDS,
    	DIALOG_PURCHASE_DIAMONDS_BECAUSE_COULDNT_AFFORD,
    	RATE_THE_GAME_DIALOG,
    	SPECIAL_OFFER_DIALOG
    }
}
