package com.valdatro.slideandfly.components;

public enum FlashToast$State
{
	ENTERING,
	DISPLAY,
	LEAVING;
}
