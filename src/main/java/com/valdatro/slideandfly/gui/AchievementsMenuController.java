/*
 * Drives the achievements screen. It reads the player's headstart seconds, bonus percent, rank
 * name and rank image from AchievementProgress into the views, and has the quests sub-controller
 * fill the quest list. A State must be passed through setState before the screen takes input,
 * because that state decides what a tap or key does. In StartOfGameSpam a tap records that the
 * start screen was seen and starts the default game; in AchievementsMenu it returns to the main
 * menu.
 */
package com.valdatro.slideandfly.gui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatro.slideandfly.R;

import core.AchievementProgress;
import core.AchievementsQuestsController;
import core.BaseMenuController;
import core.ButtonSound;
import core.GamePrefs;
import core.PrefKeys;

public final class AchievementsMenuController extends BaseMenuController {

	private final MasterViewSwitcher viewSwitcher;

	private final TextView multiplierText;

	private final TextView percentText;

	private final TextView rankText;

	private final Button tapToContinueButton;

	private final ImageView achievementImage;
	
	private final QuestsListSubController questsController;

	/**
	 * Stays null until setState runs, and performStateAction switches on it, so a click or key
	 * before setState would throw NullPointerException.
	 */
	private AchievementsMenuController.State state;

	public AchievementsMenuController(MasterViewSwitcher viewSwitcher, View view) {
		if (view == null)
			throw new IllegalStateException("view null");

		this.viewSwitcher = viewSwitcher;

		multiplierText = (TextView) view.findViewById(R.id.achievementsMultiplier);

		percentText = (TextView) view.findViewById(R.id.achievementsPercent);

		rankText = (TextView) view.findViewById(R.id.achievementsRank);

		tapToContinueButton = (Button) view.findViewById(R.id.achievementsTapToContinueText);
		tapToContinueButton.setOnClickListener(this);

		// A tap anywhere on the root view acts like the continue button, since both go through
		// onClick to performStateAction.
		view.setOnClickListener(this);

		achievementImage = (ImageView) view.findViewById(R.id.achievementsImage);
		

		/**************************
		 * achievements list
		 */

		questsController = new AchievementsQuestsController(this, viewSwitcher, view, false /* hintsOnly */);
	}

	@Override
	public final void onClick(View view) {
		performStateAction();
	}

	public final void performStateAction() {
		ButtonSound.play(ButtonSound.CLICK);
		switch (state) {
		case StartOfGameSpam:
			// SPAM_SEEN is written only when hasSeenStartSpam reports false; either way the
			// default game starts next.
			if (!AchievementProgress.hasSeenStartSpam())
				GamePrefs.getInstance().setInt(PrefKeys.SPAM_SEEN, 1);

			viewSwitcher.startDefaultGame();
			break;

		case AchievementsMenu:
			onBack();
			break;
		}
	}

	@Override
	public final void setState(Object state) {
		if (state == null)
			throw new RuntimeException("it was null");
		this.state = (AchievementsMenuController.State) state;

		// The start-of-game state gets the menu type that shows the play button; every other state
		// gets the plain achievement menu.
		questsController.populate(this.state == AchievementsMenuController.State.StartOfGameSpam ? QuestsListSubController.MenuType.StartOfGameAchievementMenu
				: QuestsListSubController.MenuType.AchievementMenu);

		// the multipliers
		multiplierText.setText(AchievementProgress.getHeadstartSeconds(false) + " Seconds\nHeadstart");

		int percentage = AchievementProgress.getBonusPercent();
		// A zero or negative bonus hides the percent line entirely instead of showing '0% Bonus'.
		if (percentage > 0) {
			percentText.setVisibility(View.VISIBLE);
			percentText.setText(percentage + "% Bonus");
		} else {
			percentText.setVisibility(View.GONE);
		}

		// ranking
		String rank = AchievementProgress.getRankName();
		rankText.setText(rank);

		// ranking image
		achievementImage.setImageResource(AchievementProgress.getRankImageRes());
	}

	@Override
	public final void requestInitialFocus() {
		tapToContinueButton.requestFocus();
	}

	@Override
	public final boolean onBack() {
		viewSwitcher.showMainMenu();
		return true;
	}

	@Override
	public final boolean handleKey(int keyCode) {
		// Arrow keys go to the base class, which handles focus movement. Any other key triggers
		// the same state action as a tap and is reported as handled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
			return super.handleKey(keyCode);

		default:
			performStateAction();
			return true;
		}
	}

	public enum State {

		StartOfGameSpam,
	
		AchievementsMenu,
	}
}
