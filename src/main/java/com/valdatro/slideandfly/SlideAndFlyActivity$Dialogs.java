package com.valdatro.slideandfly;

public enum SlideAndFlyActivity$Dialogs {
    EXPIRED_DIALOG,
    DIALOG_IMPORTED_SETTINGS_FROM_OTHER_APP,
    LICENSE_INVALID_DIALOG,
    DIALOG_NEW_COLOR_FOR_YOU
}
