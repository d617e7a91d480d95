package com.valdatro.slideandfly.gui;

public enum MasterViewSwitcher$ViewType {
	Ads,
	Adless,
	ViewHidden,
}
