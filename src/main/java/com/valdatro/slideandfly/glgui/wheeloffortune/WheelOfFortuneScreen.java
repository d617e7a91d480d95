/*
 * Shows a spinning prize wheel and takes the player through one spin to its outcome. The
 * constructor builds a title panel at the top, the wheel in the middle and a message near the
 * bottom, then listens for whole-screen touches as id 0. A touch while Ready stops the wheel.
 * winPrize, offerGift and offerWish each move the screen to a finished state. Buttons 1 and 2 send
 * the offered item, 3 abandons it and 4 opens help. Leaving goes to the main screen when no game
 * result was given, otherwise to the interstitial for that result.
 */
package com.valdatro.slideandfly.glgui.wheeloffortune;

import android.graphics.Color;

import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glgui.help.HelpSlideType;

import app.core.AnalyticsTracker;
import app.core.GameResult;
import app.core.GiftSender;
import app.core.InputProbe;
import app.core.MenuListener;
import app.core.TextBlock;
import app.core.TitleLabel;
import app.core.Widget;
import app.core.WidgetFactory;
import app.core.WheelItem;
import app.core.WheelPrizes;
import app.core.WheelSpinner;

import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.ScreenManager;

public final class WheelOfFortuneScreen extends GLGUIScreen implements MenuListener {

	private static int textPadding = 10;
	static int padding = 20;
	private State state;
	final TitleLabel titleText;
	final Widget mainPanel;

	final WheelSpinner spinner;
	/**
	 * Replaced by a continue prompt in winPrize and removed in offerGift and offerWish, so the
	 * buttons can take its place at the bottom margin.
	 */
	TextBlock message = new TextBlock(624, "Every 6th game (or 3rd if multiplayer game) that you make it to realm 4 you get a spin.",
			GLRegistry.getFont(GLRegistry.TextSize.Medium));
	WheelItem prizeItem;
	/**
	 * Counts down by each frame's delta while flashing; the compound subtraction narrows the float
	 * result back to int.
	 */
	private int flashTimer;
	private int flashColor;
	private WheelItem giftItem;
	final TitleLabel hintText = new TitleLabel(" ", GLRegistry.getFont(GLRegistry.TextSize.Large));
	/**
	 * Cleared once a gift or wish is sent so buttons 1 and 2 cannot send it again, and set again
	 * only by enableSpin.
	 */
	private boolean inputEnabled = true;
	/**
	 * Ready while the wheel spins, Stopping after the first touch, DoneTouchToContinue after an
	 * immediate prize, and DoneButtons once gift or wish buttons are shown.
	 */
	public enum State {Ready, Stopping, DoneTouchToContinue, DoneButtons}

	private final GameResult result;
	public WheelOfFortuneScreen(GameResult result) {
		super(true);
		adPlacement = AdPlacement.Bottom;
		message.centerText();
		this.result = result;

		state = State.Ready;
		
		String text = InputProbe.hasTouchScreen(GLRegistry.activity) ? "Tap and Win" : "Hit Key and Win";
		titleText  = new TitleLabel(text, GLRegistry.getFont(GLRegistry.TextSize.XL));
		titleText.padding = textPadding;
		mainPanel = new Widget(false);
		mainPanel.add(hintText);
		mainPanel.add(titleText);
		mainPanel.centerContent();
		positionPanel();
		add(mainPanel);
		
		Widget spinnerPanel = new Widget(false);
		spinnerPanel.centerContent();
		add(spinnerPanel);		
		spinner = new WheelSpinner(WheelPrizes.create(this));
		spinnerPanel.add(spinner);
		spinner.start();
		spinnerPanel.pack();
		// The wheel sits 40 above half the bottom margin, so it rises with the ad height.
		spinnerPanel.position.setY(40 + getBottomMargin() * 0.5f);

		// Touching anywhere on the screen reports id 0
		setListener(this, 0);

		positionMessage();
		add(message);
		pack();
	}

	private void positionMessage() {
		// Centred horizontally, with y set to the bottom margin of ad height plus 15.
		message.setPosition(GLRegistry.screen.width / 2 - message.getWidth() / 2, getBottomMargin());
	}

	private void positionPanel() {
		// Must be recomputed whenever the title changes, because the panel's width and height
		// follow its text.
		mainPanel.setPosition(GLRegistry.screen.width / 2 - mainPanel.getWidth() / 2, GLRegistry.screen.height - mainPanel.getHeight() );
	}

	/**
	 * Set by showMessage; update then keeps alternating the title colour.
	 */
	boolean flashing;
	/**
	 * Ids 1 to 4 come from the buttons and help control; any other id, including 0 from a screen
	 * touch, is handled by the current state.
	 */
	@Override
	public final void onButtonClicked(int id) {
		switch(id) {
		case 1: {
			if(inputEnabled) {			
				// When not signed in, the sign-in flow starts and inputEnabled stays true, so
				// pressing again after signing in retries the send.
				if(GLRegistry.signedIn) {
					inputEnabled = false;
					GiftSender.send(giftItem, 1, ((SlideAndFlyActivity)GLRegistry.activity));
				} else {
					ScreenManager.getInstance().signInToGoogle();
				}
			}

		} break;
		case 2: {
			if(inputEnabled) {


					if(GLRegistry.signedIn) {
						inputEnabled = false;
						GiftSender.send(giftItem, 2, ((SlideAndFlyActivity)GLRegistry.activity));
					} else {
						ScreenManager.getInstance().signInToGoogle();
					}
				

			}  
		} break;
		case 3: {
			// Reads prizeItem.name, which offerGift or offerWish sets in the same call that
			// creates this button; the event name becomes abandon_gift or abandon_wish.
			AnalyticsTracker.trackEvent("wheel_of_fortune", new StringBuilder("abandon_").append(isGift ? "gift" : "wish").toString(),
					prizeItem.name, 1L);
			exitScreen();
		} break;
		case 4: {
			ScreenManager.getInstance().showHelpSlide(HelpSlideType.WheelOfFortune);
		} break;
		default: {
			// While Stopping and in DoneButtons a touch does nothing, so further taps cannot stop
			// the wheel twice and the offered item must be handled with the buttons.
			switch (state) {
			case Ready:
				spinner.stop();
				setTitle("Stopping...");
				state = State.Stopping;
				break;
			case DoneTouchToContinue:
				exitScreen();
				break;
			case DoneButtons:

				break;
			default:
				break;
			}
		} break;

		}
	}
	@Override
	public final boolean acceptsInput() {

		return true;
	}
	/**
	 * Logs accept_gift or accept_wish with the prize name and leaves; prizeItem must already be
	 * set.
	 */
	public final void acceptPrize() {
		AnalyticsTracker.trackEvent("wheel_of_fortune", new StringBuilder("accept_").append(isGift ? "gift" : "wish").toString(),
				prizeItem.name, 1L);
		exitScreen();
	}
	private void exitScreen() {
		if(result == null) {
			ScreenManager.getInstance().setScreen(MainScreen.create());
		} else {
			ScreenManager.getInstance().showInterstitial(result);
		}
	}
	@Override
	public final void reload() {
		// Builds a fresh screen with the same game result, so the wheel starts again in Ready.
		ScreenManager.getInstance().setScreen(new WheelOfFortuneScreen(result));
	}


	private void showMessage(String text) {
		setTitle(text);
		flashing = true;
		mainPanel.pack();
		titleText.setColor(Color.YELLOW);
		positionPanel();

	}
	/**
	 * Removes the old message before adding the new prompt so that only one message stays on
	 * screen. The prize is awarded at once, and the next touch leaves because the state becomes
	 * DoneTouchToContinue.
	 */
	public final void winPrize(WheelItem prize) {
		state = State.DoneTouchToContinue;
		message.remove();
		
		String text = InputProbe.hasTouchScreen(GLRegistry.activity) ? "Touch to continue..." : "Press any key...";

		message = new TextBlock(624, text, GLRegistry.getFont(GLRegistry.TextSize.Large));
		add(message);

		positionMessage();
		showMessage("You win " + prize.name);
		prizeItem = prize;
		prize.award();
		AnalyticsTracker.trackEvent("wheel_of_fortune", "immidate_prize", prize.name, 1L);
	
		
	}
	private void setTitle(String text) {
		titleText.setText(text);
		positionPanel();
		mainPanel.pack();
	}
	/**
	 * Shows a Give Gift button with id 1 beside the abandon button. isGift only selects the gift
	 * or wish wording of the analytics events.
	 */
	public final void offerGift(WheelItem item) {
		showButtons("Give Gift", 1);
		giftItem = item;
		hintText.setText("Give this item to friends from Google+");
		showMessage("Gift " + item.name + " to friends");
		message.remove();
		prizeItem = item;
		isGift = true;
	}
	public final void offerWish(WheelItem item) {
		showButtons("Send Wish", 2);
		giftItem = item;
		hintText.setText("You get one of this item for each friend that helps.");

		showMessage("Wish " + item.name + " from friends");
		message.remove();
		prizeItem = item;
		isGift = false;
	}
	boolean isGift;
	/**
	 * Switches to DoneButtons so that screen touches stop leaving and only the buttons act.
	 */
	private void showButtons(String okText, int buttonid) {
		Widget btnpanel = new Widget(true);
		WidgetFactory.addLabeledButton(btnpanel, okText , this, buttonid);
		WidgetFactory.addLabeledButton(btnpanel, "Abondon Item" , this, 3);
		btnpanel.spacing =10;
		add(btnpanel);
		btnpanel.setPosition(GLRegistry.screen.width / 2 - btnpanel.getWidth() / 2, getBottomMargin());
		btnpanel.pack();
		state = State.DoneButtons;
	}
	private float getBottomMargin() {
		// Ad height for this screen's placement plus 15.
		return ScreenManager.getInstance().getAdHeight(adPlacement)  +  15;
	}


	@Override
	public final void update(float delta) {
		super.update(delta);
		if(flashing) {

			flashTimer -= delta;

			// Alternate the title colour between yellow and orange
			if(flashTimer <= 0) {
				flashTimer = 200;
				flashColor = flashColor == Color.YELLOW ? 0xffffa500 : Color.YELLOW;

			}
			titleText.setColor(flashColor);
		}


	}
	/**
	 * Lets buttons 1 and 2 send an item again after a send cleared inputEnabled.
	 */
	public final void enableSpin() {
		inputEnabled = true;
	}


}
