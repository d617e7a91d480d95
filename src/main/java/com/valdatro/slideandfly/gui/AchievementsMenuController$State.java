package com.valdatro.slideandfly.gui;

public enum AchievementsMenuController$State {

	StartOfGameSpam,
	
	AchievementsMenu,
}
