package com.valdatro.slideandfly.gui;

public enum MasterViewSwitcher$BackgroundType {
	Color,
	Image,
}
