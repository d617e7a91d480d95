package com.valdatro.slideandfly;

public enum SlideAndFlyActivity$MenuItems {
    MENU_MESSAGE,
    MENU_ALL_SOUND,
    MENU_MUSIC,
    MENU_COMPLETE_CURRENT_ACHIEVEMENTS
}
