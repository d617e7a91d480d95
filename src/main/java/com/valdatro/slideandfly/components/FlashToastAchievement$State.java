package com.valdatro.slideandfly.components;

public enum FlashToastAchievement$State
{
	ENTERING,
	DISPLAY,
	LEAVING;
}
