package com.valdatro.slideandfly.gui;

public enum QuestsListSubController$MenuType {
	
	PauseMenu,
	
	AchievementMenu,
	
	/**
	 * shows a play button instead of the lock buttons.
	 */
	StartOfGameAchievementMenu,
}
