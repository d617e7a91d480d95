package com.valdatro.slideandfly.glgui.wheeloffortune;

import android.graphics.Color;

import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glgui.help.HelpSlideType;

import d.AnalyticsTracker;
import d.DeviceInfo;
import d.FontStyles;
import d.GiftSender;
import d.GuiScreen;
import d.InputManager;
import d.MenuListener;
import d.PreviousScreen;
import d.TextBlock;
import d.TitleLabel;
import d.Widget;
import d.WheelItem;
import d.WheelPrizes;
import d.WheelSpinner;

import dk.lantevik.opengl.GLRegistry;

public final class WheelOfFortuneScreen extends GuiScreen implements MenuListener {

	private static int textPadding = 10;
	static int padding = 20;
	private State state;
	final TitleLabel titleText;
	final Widget mainPanel;

	final WheelSpinner spinner;
	TextBlock message = new TextBlock(624, "Every 6th game (or 3rd if multiplayer game) that you make it to realm 4 you get a spin.",
			GLRegistry.getFont(GLRegistry.TextSize.Medium));
	WheelItem prizeItem;
	private int flashTimer;
	private int flashColor;
	private WheelItem giftItem;
	final TitleLabel hintText = new TitleLabel(" ", GLRegistry.getFont(GLRegistry.TextSize.Large));
	private boolean inputEnabled = true;
	public enum State {Ready, Stopping, DoneTouchToContinue, DoneButtons}

	private final PreviousScreen returnScreen;
	public WheelOfFortuneScreen(PreviousScreen returnScreen) {
		super(true);
		adPlacement = AdPlacement.Bottom;
		message.centerText();
		this.returnScreen = returnScreen;

		state = State.Ready;
		
		String text = DeviceInfo.hasTouchScreen(GLRegistry.context) ? "Tap and Win" : "Hit Key and Win";
		titleText  = new TitleLabel(text, GLRegistry.getFont(FontStyles.title));
		titleText.padding = textPadding;
		mainPanel = new Widget(false);
		mainPanel.add(hintText);
		mainPanel.add(titleText);
		mainPanel.centerChildren();
		positionPanel();
		add(mainPanel);
		
		Widget spinnerPanel = new Widget(false);
		spinnerPanel.centerChildren();
		add(spinnerPanel);		
		spinner = new WheelSpinner(WheelPrizes.create(this));
		spinnerPanel.add(spinner);
		spinner.start();
		spinnerPanel.layout();
		spinnerPanel.position.setY(40 + getBottomMargin() * 0.5f);

		// Touching anywhere on the screen reports id 0
		setListener(this, 0);

		positionMessage();
		add(message);
		refresh();
	}

	private void positionMessage() {
		message.setPosition(GLRegistry.screen.width / 2 - message.getWidth() / 2, getBottomMargin());
	}

	private void positionPanel() {
		mainPanel.setPosition(GLRegistry.screen.width / 2 - mainPanel.getWidth() / 2, GLRegistry.screen.height - mainPanel.getHeight() );
	}

	boolean flashing;
	@Override
	public final void onButtonClicked(int id) {
		switch(id) {
		case 1: {
			if(inputEnabled) {			
				if(((SlideAndFlyActivity)GLRegistry.context).isSignedIn()) {
					inputEnabled = false;
					GiftSender.send(giftItem, 1, ((SlideAndFlyActivity)GLRegistry.context));
				} else {
					InputManager.getInstance().showSignInPrompt();
				}
			}

		} break;
		case 2: {
			if(inputEnabled) {


					if(((SlideAndFlyActivity)GLRegistry.context).isSignedIn()) {
						inputEnabled = false;
						GiftSender.send(giftItem, 2, ((SlideAndFlyActivity)GLRegistry.context));
					} else {
						InputManager.getInstance().showSignInPrompt();
					}
				

			}  
		} break;
		case 3: {
			AnalyticsTracker.trackEvent("wheel_of_fortune", new StringBuilder("abandon_").append(isGift ? "gift" : "wish").toString(),
					prizeItem.name, 1L);
			exitScreen();
		} break;
		case 4: {
			InputManager.getInstance().showHelp(HelpSlideType.WheelOfFortune);
		} break;
		default: {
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
	public final void acceptPrize() {
		AnalyticsTracker.trackEvent("wheel_of_fortune", new StringBuilder("accept_").append(isGift ? "gift" : "wish").toString(),
				prizeItem.name, 1L);
		exitScreen();
	}
	private void exitScreen() {
		if(returnScreen == null) {
			InputManager.getInstance().setScreen(MainScreen.create());
		} else {
			InputManager.getInstance().returnToScreen(returnScreen);
		}
	}
	@Override
	public final void recreate() {
		InputManager.getInstance().setScreen(new WheelOfFortuneScreen(returnScreen));
	}


	private void showMessage(String text) {
		setTitle(text);
		flashing = true;
		mainPanel.refresh();
		titleText.setColor(-0x100);
		positionPanel();

	}
	public final void winPrize(WheelItem prize) {
		state = State.DoneTouchToContinue;
		message.remove();
		
		String text = DeviceInfo.hasTouchScreen(GLRegistry.context) ? "Touch to continue..." : "Press any key...";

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
	}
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
	private void showButtons(String okText, int buttonid) {
		Widget btnpanel = new Widget(true);
		InputManager.widgetFactory.addButton(btnpanel, okText , this, buttonid);
		InputManager.widgetFactory.addButton(btnpanel, "Abondon Item" , this, 3);
		btnpanel.spacing =10;
		add(btnpanel);
		btnpanel.setPosition(GLRegistry.screen.width / 2 - btnpanel.getWidth() / 2, getBottomMargin());
		state = State.DoneButtons;
	}
	private float getBottomMargin() {
		return InputManager.getInstance().getAdHeight(adPlacement)  +  15;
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
	public final void enableSpin() {
		inputEnabled = true;
	}


}
