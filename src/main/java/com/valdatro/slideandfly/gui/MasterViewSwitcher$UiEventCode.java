package com.valdatro.slideandfly.gui;

public enum MasterViewSwitcher$UiEventCode {
	GAME_OVER,
	GAMEOVER_AND_LEVEL_UP,
	SHOW_IN_GAME_ADS,
	HIDE_IN_GAME_ADS,
	SHOW_HELP_SLIDE,
	TUTORIAL_OVER,
	TUTORIAL_START,
}
