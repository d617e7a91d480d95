package com.valdatro.slideandfly;

import app.core.GuiElement;

import com.valdatro.slideandfly.glgui.MainScreen;

import dk.lantevik.slideandfly.glgui.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: Android (Robolectric) creates the game's activity on a phone whose GPU is the
 * stand-in, the game runs its own start, and the screen it reaches is printed with its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() {
        // The game is started as a phone.
        Harness.start(true);
        ScreenManager screens = Harness.screens();
        System.out.println("Screen: " + screens.screen.getClass().getSimpleName());
        for (GuiElement button : screens.screen.getChildren()) {
            // Only on the main menu do button ids map to BUTTON_ID ordinals. Other screens print
            // the raw id, and an id outside the enum would throw here.
            String name = screens.screen instanceof MainScreen ? MainScreen.BUTTON_ID.values()[button.id].name() : String.valueOf(button.id);
            System.out.println("  button " + name);
        }
    }
}
