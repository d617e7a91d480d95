/*
 * Shows a restart or main-menu dialog by posting a DialogRunnable for the chosen type to the
 * activity's game controller.
 */
package com.valdatro.slideandfly.gui;

import com.valdatro.slideandfly.SlideAndFlyActivity;

import common.DialogRunnable;

import dk.lantevik.opengl.GLRegistry;

public final class AndroidDialogCreator {
    public static enum AndroidDialogs {
        RESTART_GAME_DIALOG,
        GOTO_MAIN_MENU
    }

    public static void showDialog(final AndroidDialogs type) {
        // The cast requires the registered activity to be a SlideAndFlyActivity; any other type
        // throws ClassCastException.
        SlideAndFlyActivity activity = (SlideAndFlyActivity) GLRegistry.activity;
        activity.gameController.post(new DialogRunnable(type,activity));
    }
}
