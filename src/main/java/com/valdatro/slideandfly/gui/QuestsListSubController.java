/*
 * Builds the quest list shown on achievement-style menus and handles its three buttons. populate
 * clears the list and adds one line per quest of the current level, with a gold or grey trophy. It
 * then adds text-only lines for the reward and hints, or switches to a help view or a top-level
 * message when the level has no quests. onClick sends the play button to the subclass's
 * onPlayRequested, and logs and opens the unlock-game dialog for the market button. For the
 * diamond unlock button it compares the next level's cost with the wallet to choose between an
 * earn-more dialog and an unlock confirmation.
 */
package com.valdatro.slideandfly.gui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.SlideAndFlyActivity;

import core.AchievementProgress;
import core.Analytics;
import core.DiamondWallet;
import core.EarnMoreListener;
import core.GameDialogBuilder;
import core.Quest;
import core.UnlockLevelListener;

import java.util.List;

/**
 * Fills a quest menu with achievement lines and handles its play, market and
 * unlock buttons.
 */
public abstract class QuestsListSubController implements View.OnClickListener {

	private final LinearLayout achievementList;

	private final MasterViewSwitcher viewSwitcher;

	private final TextView subtitleText;

	private final ViewSwitcher subQuestSwitcher;

	/**
	 * True only after populate found no quests for a level that can still advance, which is while
	 * the help view is displayed; every populate resets it to false first.
	 */
	private boolean showingEmptyState;

	private final Button playButton;
	
	/**
	 * When true, the play-again hint gets its own line on every level that has quests, instead of
	 * being appended to the reward line only on level zero.
	 */
	private final boolean hintsOnly;

	public QuestsListSubController(MasterViewSwitcher viewSwitcher, View view, boolean hintsOnly) {
		this.viewSwitcher = viewSwitcher;
		this.hintsOnly = hintsOnly;
		subtitleText = (TextView) view.findViewById(R.id.achievementsToReachNextLevelSubTitle);
		achievementList = (LinearLayout) view.findViewById(R.id.achievementList);
		subQuestSwitcher = (ViewSwitcher) view.findViewById(R.id.subQuestViewSwitcher);
		playButton = (Button) view.findViewById(R.id.btnAchievementsPlay);

		((Button) view.findViewById(R.id.btnAchievementsMarket)).setOnClickListener(this);

		((Button) view.findViewById(R.id.btnAchievementsDiamondUnlock)).setOnClickListener(this);

		((Button) view.findViewById(R.id.btnAchievementsPlay)).setOnClickListener(this);
	}

	public final void populate(QuestsListSubController.MenuType type) {
		// Clearing first keeps repeated populate calls from stacking duplicate lines.
		achievementList.removeAllViews();

		final int currentLevel = AchievementProgress.getLevel();
		final List<Quest> questsForLevel = AchievementProgress.getQuests(currentLevel);

		final LayoutInflater inflater = viewSwitcher.activity.getLayoutInflater();

		// Grey trophies are picked by quest position, so only positions zero to two have one; a
		// quest at index three or later that is not completed would index past this array.
		final int[] pokalGreys = new int[] { 
				R.drawable.pokalgrey1,
				R.drawable.pokalgrey2,
				R.drawable.pokalgrey3 };

		// add achievement items
		for (int i = 0; i < questsForLevel.size(); i++) {
			final Quest quest = questsForLevel.get(i);
			int image;
			if (quest.completed)
				image = R.drawable.pokalgold;
			else
				image = pokalGreys[i];

			addAchievementLine(inflater, image, quest.title);
		}

		showingEmptyState = false;

		// Child 0 is the list view; it is restored on every call so an earlier switch to the help
		// child does not linger.
		subQuestSwitcher.setDisplayedChild(0);

		if (questsForLevel.size() > 0) {
			subtitleText.setText("To Reach Next Level:");

			final String reward;
			if (AchievementProgress.isHeadstartReward())
				reward = "Reward: +5 seconds headstart";
			else
				reward = "Reward: +10% score bonus";

			// Example: at level 0 with hintsOnly false, the reward and hint share one line. With
			// hintsOnly true, the reward gets its own line and the check below adds the hint as a
			// second line. Above level 0 with hintsOnly false, only the reward line is added.
			if (currentLevel == 0 && !hintsOnly)
				addAchievementLine(inflater, -1, reward + ". "
						+ "Hint: If you have trouble completing quests, try again tomorrow. The realms are different every day.");
			else
				addAchievementLine(inflater, -1, reward);
				
			if (hintsOnly)
				addAchievementLine(inflater, -1, "Hint: If you have trouble completing quests, try again tomorrow. The realms are different every day.");
		} else {
			// In this branch the subtitle keeps whatever text an earlier populate set, since only
			// the displayed child changes.
			if (AchievementProgress.canAdvanceLevel(currentLevel)) {
				// mark as showing empty state
				showingEmptyState = true;

				// set to the help view
				subQuestSwitcher.setDisplayedChild(1);
			} else {
				subtitleText.setText("You Have Reached the Highest Level");
			}
		}

		// the play button is only shown in the start-of-game menu
		playButton.setVisibility(type == QuestsListSubController.MenuType.StartOfGameAchievementMenu ? View.VISIBLE : View.GONE);
	}

	/**
	 * An image of -1 marks a text-only line whose icon view is hidden. The line is inflated
	 * against the list with attachToRoot false, so it gets the list's layout params, and is then
	 * added explicitly.
	 */
	private void addAchievementLine(LayoutInflater inflater, int image, String text) {
		View view = inflater.inflate(R.layout.achievement_line, achievementList, false);
		achievementList.addView(view);
		ImageView imageView = (ImageView) view.findViewById(R.id.achievementLineImage);
		if (image != -1)
			imageView.setImageResource(image);
		else
			imageView.setVisibility(View.GONE);
		TextView textView = (TextView) view.findViewById(R.id.achievementLineText);
		textView.setTypeface(viewSwitcher.activity.getTypeface());
		textView.setText(text);
	}

	@Override
	public void onClick(View view) {
		// Read once before the switch for the analytics events; the unlock branch rereads the
		// wallet for its cost comparison.
		final int currentDiamondCount = DiamondWallet.getInstance().getCount();

		switch (view.getId()) {
		case R.id.btnAchievementsPlay:
			onPlayRequested();
			break;

		case R.id.btnAchievementsMarket:
			Analytics.logEvent("locked_level_clicked_goto_market", null, null, currentDiamondCount);
			viewSwitcher.activity.showDialog(SlideAndFlyActivity.Dialogs.UNLOCK_GAME_DIALOG);
			break;

		case R.id.btnAchievementsDiamondUnlock: {
			Analytics.logEvent("locked_level_clicked_unlock_one", null, null, currentDiamondCount);

			SlideAndFlyActivity activity = viewSwitcher.activity;
			final int nextCost = AchievementProgress.getNextLevelCost().getDiamonds();
			// Example: with a cost of 50 and 30 diamonds, the Cannot Afford dialog opens showing
			// both numbers. With 50 or more diamonds, the confirmation opens instead, with its
			// Unlock button wired to UnlockLevelListener.
			if (nextCost > DiamondWallet.getInstance().getCount()) {
				// show dialog to buy more diamonds

				GameDialogBuilder builder = new GameDialogBuilder(activity, true);
				builder.setTitle("Cannot Afford");
				int diamondCount = DiamondWallet.getInstance().getCount();
				builder.setMessage("To unlock next level you need " + nextCost + " diamonds. You only have "
						+ diamondCount + ".");
				builder.setPositiveButton("Earn More", new EarnMoreListener());
				builder.dialog.show();
			} else {
				GameDialogBuilder builder = new GameDialogBuilder(activity, true);
				builder.setTitle("Unlock Next Level");
				builder.setMessage("Unlock next level for " + nextCost + " diamonds?");
				builder.setPositiveButton("Unlock", new UnlockLevelListener(activity));
				builder.setNegativeButton(builder.context.getResources().getString(R.string.button_close), null);
				builder.dialog.show();
			}

			break;
		}

		// Only the three buttons registered in the constructor are expected; any other view
		// reaching this listener throws.
		default:
			throw new RuntimeException("unexcpted: " + view);
		}
	}

	public abstract void onPlayRequested();

	public enum MenuType {
	
		PauseMenu,
	
		AchievementMenu,
	
		/**
		 * shows a play button instead of the lock buttons.
		 */
		StartOfGameAchievementMenu,
	}
}
