/*
 * Lets the user shrink or extend the rendered viewport inside the physical screen, so that a
 * full-screen orange backdrop shows on all four edges. The constructor loads a saved viewport from
 * preferences, or uses the full screen if none is saved. It lays out instructions and four pairs
 * of arrow buttons near the edges. While an arrow is held, onPressedHeld moves the matching edge
 * one pixel per call, clamps the result within 15% of the screen size, and applies it to the
 * renderer. OK or back then saves the viewport, or clears it if it equals the full screen, and
 * opens the main screen. The static helpers read the same preference keys, so other code can
 * restore the calibration.
 */
package com.valdatro.slideandfly.glgui;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.Drawable;

import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import app.core.GuiElement;
import app.core.MenuListener;
import app.core.TextBlock;
import app.core.Widget;
import app.core.WidgetFactory;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLRegistry.TextSize;
import dk.lantevik.resources.DisplayMetricsManager;
import dk.lantevik.resources.SettingsHolder;
import dk.lantevik.slideandfly.glgui.ScreenManager;

import java.util.ArrayList;

public final class OverScanScreen extends GLGUIScreen implements MenuListener {
    /**
     * Device pixel size from DisplayMetricsManager, used as the default viewport and as the base
     * for the clamping limits.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Current viewport in device pixels; X and Y stay 0 unless a saved viewport is loaded.
     */
    private int viewportX;
    private int viewportY;
    private int viewportWidth;
    private int viewportHeight;
    /**
     * Size in GL units, used only to place widgets; this differs from the pixel sizes above.
     */
    private final float glWidth;
    private final float glHeight;

    public OverScanScreen() {
        super(true);
        // Records that calibration has been shown, as soon as the screen is built;
        // hasShownOverscan reads this flag.
        SettingsHolder.getDefaultPrefs().putBoolean("PREF_KEY_HAS_SHOWN_OVERSCAN_SCREEN", true);
        this.screenHeight = DisplayMetricsManager.getHeight();
        this.screenWidth = DisplayMetricsManager.getWidth();
        // Only the stored X key is checked; onBack always writes or removes all four keys
        // together, so they stay in step.
        if (hasSavedDisplay()) {
            this.viewportX = getSavedX();
            this.viewportY = getSavedY();
            this.viewportWidth = getSavedWidth();
            this.viewportHeight = getSavedHeight();
        } else {
            this.viewportWidth = screenWidth;
            this.viewportHeight = screenHeight;
        }
        // The saved viewport is loaded into fields but not applied here; applyViewport runs only
        // on RESET or when an arrow is held.
        this.glWidth = GLRegistry.screen.width;
        this.glHeight = GLRegistry.screen.height;
        Widget widget = new Widget(false);
        // The orange backdrop covers the whole GL area; its edges show where the current viewport
        // cuts off the picture.
        widget.setBackground(Drawable.orangeSquare);
        widget.position.setXY(0.0F, 0.0f);
        widget.height = this.glHeight;
        widget.width = this.glWidth;
        add(widget);
        Widget widget2 = new Widget(false);
        add(widget2);
        Widget buttonRow = new Widget(true);
        WidgetFactory.addLabeledButton(buttonRow, "Reset", this, BUTTON_ID.RESET.ordinal());
        WidgetFactory.addLabeledButton(buttonRow, "OK", this, BUTTON_ID.OK.ordinal());
        buttonRow.spacing = 20.0f;
        widget2.add(buttonRow);
        // Instructions wrap at 480 and are centered together with the Reset/OK row and the title.
        widget2.add(new TextBlock(480, "Move edges of the screen until the orange rectangle shows on all sides. Click OK when done. You can also calibrate again from the Settings menu.", GLRegistry.getFont(TextSize.Small)));
        WidgetFactory.addTitle(widget2, "Calibrate Display Size");
        widget2.centerContent();
        widget2.pack();

        // Edge controls sit 70 units in from each side; the right and top groups subtract their
        // own packed size, so pack must run before their position is set.
        Widget leftColumn = WidgetFactory.addContainer(this, false);
        WidgetFactory.addImageButton(leftColumn, Drawable.buttonLeft, this, BUTTON_ID.LEFT_LEFT.ordinal());
        WidgetFactory.addImageButton(leftColumn, Drawable.buttonRight, this, BUTTON_ID.LEFT_RIGHT.ordinal());
        leftColumn.pack();
        leftColumn.position.setX(70.0f);

        Widget rightColumn = WidgetFactory.addContainer(this, false);
        WidgetFactory.addImageButton(rightColumn, Drawable.buttonLeft, this, BUTTON_ID.RIGHT_LEFT.ordinal());
        WidgetFactory.addImageButton(rightColumn, Drawable.buttonRight, this, BUTTON_ID.RIGHT_RIGHT.ordinal());
        rightColumn.pack();
        rightColumn.position.setX(this.glWidth - rightColumn.getWidth() - 70.0f);

        Widget bottomRow = WidgetFactory.addContainer(this, true);
        WidgetFactory.addImageButton(bottomRow, Drawable.buttonDown, this, BUTTON_ID.TOP_UP.ordinal());
        WidgetFactory.addImageButton(bottomRow, Drawable.buttonUp, this, BUTTON_ID.TOP_DOWN.ordinal());
        bottomRow.pack();
        bottomRow.position.setY(70.0f);

        Widget topRow = WidgetFactory.addContainer(this, true);
        WidgetFactory.addImageButton(topRow, Drawable.buttonDown, this, BUTTON_ID.BOTTOM_UP.ordinal());
        WidgetFactory.addImageButton(topRow, Drawable.buttonUp, this, BUTTON_ID.BOTTOM_DOWN.ordinal());
        topRow.pack();
        topRow.position.setY(this.glHeight - topRow.getHeight() - 70.0f);

        this.pack();
    }

    /**
     * Static, so callers can check for a stored calibration without building this screen.
     */
    public static boolean hasSavedDisplay() {
        return SettingsHolder.getDefaultPrefs().contains("prefKeyDisplayX");
    }

    public static int getSavedX() {
        return SettingsHolder.getDefaultPrefs().getInt("prefKeyDisplayX");
    }

    public static int getSavedY() {
        return SettingsHolder.getDefaultPrefs().getInt("prefKeyDisplayY");
    }

    public static int getSavedWidth() {
        return SettingsHolder.getDefaultPrefs().getInt("prefKeyDisplayWidth");
    }

    public static int getSavedHeight() {
        return SettingsHolder.getDefaultPrefs().getInt("prefKeyDisplayHeight");
    }

    @Override
    public final void onButtonClicked(int index) {
        switch (BUTTON_ID.values()[index]) {
            // OK goes through onBack, so it saves the calibration the same way the back action
            // does.
            case OK:
                onBack();
                return;
            case RESET:
                // Restores the full-screen viewport and applies it at once; nothing is written to
                // preferences until OK or back.
                this.viewportX = 0;
                this.viewportY = 0;
                this.viewportWidth = this.screenWidth;
                this.viewportHeight = this.screenHeight;
                this.applyViewport();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPressedHeld() {
        ArrayList<GuiElement> elements = getChildren();
        for (int i = 0; i < elements.size(); ++i) {
            GuiElement guiElement = elements.get(i);
            if (guiElement.pressed) {
                // The child's id is decoded as a BUTTON_ID ordinal, so it must lie within the
                // enum's range.
                switch (BUTTON_ID.values()[guiElement.id]) {
                    case LEFT_LEFT:
                        // Moving the left edge changes X and width in opposite directions, so the
                        // right edge (X + width) stays put; the top edge works the same way with Y
                        // and height.
                        --this.viewportX;
                        ++this.viewportWidth;
                        break;
                    case OK:
                        // A held OK stops the loop at once, so no later element is processed and
                        // nothing is clamped or applied.
                        return;
                    case LEFT_RIGHT:
                        ++this.viewportX;
                        --this.viewportWidth;
                        break;
                    case RIGHT_RIGHT:
                        ++this.viewportWidth;
                        break;
                    case RIGHT_LEFT:
                        --this.viewportWidth;
                        break;
                    case BOTTOM_UP:
                        --this.viewportHeight;
                        break;
                    case BOTTOM_DOWN:
                        ++this.viewportHeight;
                        break;
                    case TOP_DOWN:
                        ++this.viewportY;
                        --this.viewportHeight;
                        break;
                    case TOP_UP:
                        --this.viewportY;
                        ++this.viewportHeight;
                        break;
                }
                // Clamping folds any overshoot back into the width, so the opposite edge does not
                // move. Example: screenWidth 1000 gives a limit of 150, and X 152 becomes 150 with
                // the width increased by 2.
                if (this.viewportX > maxHorizontalOffset()) {
                    this.viewportWidth += this.viewportX - maxHorizontalOffset();
                    this.viewportX = maxHorizontalOffset();
                }
                if (this.viewportX < -maxHorizontalOffset()) {
                    this.viewportWidth += this.viewportX + maxHorizontalOffset();
                    this.viewportX = -maxHorizontalOffset();
                }
                // After clamping the offset, the width is held between screenWidth - limit and
                // screenWidth + limit, which is 850 to 1150 for a 1000-pixel screen.
                if (this.viewportWidth > this.screenWidth + maxHorizontalOffset()) {
                    this.viewportWidth = this.screenWidth + maxHorizontalOffset();
                }
                if (this.viewportWidth < this.screenWidth - maxHorizontalOffset()) {
                    this.viewportWidth = this.screenWidth - maxHorizontalOffset();
                }
                // The vertical checks repeat the horizontal ones using Y, height and the vertical
                // limit.
                if (this.viewportY > maxVerticalOffset()) {
                    this.viewportHeight += this.viewportY - maxVerticalOffset();
                    this.viewportY = maxVerticalOffset();
                }
                if (this.viewportY < -maxVerticalOffset()) {
                    this.viewportHeight += this.viewportY + maxVerticalOffset();
                    this.viewportY = -maxVerticalOffset();
                }
                if (this.viewportHeight > this.screenHeight + maxVerticalOffset()) {
                    this.viewportHeight = this.screenHeight + maxVerticalOffset();
                }
                if (this.viewportHeight < this.screenHeight - maxVerticalOffset()) {
                    this.viewportHeight = this.screenHeight - maxVerticalOffset();
                }
                // Runs once per held element, so the renderer sees each change as soon as it is
                // made.
                this.applyViewport();
            }
        }
    }

    private void applyViewport() {
        GLRegistry.renderer.setViewport(this.viewportX, this.viewportY, this.viewportWidth, this.viewportHeight);
        // Marks the screen as using a custom viewport, so the change is in effect before onBack
        // decides whether to keep it.
        GLRegistry.screen.useCustomViewport = true;
    }

    private int maxHorizontalOffset() {
        // 15% of the screen size, truncated toward zero; for example, 1280 pixels gives 192.
        return (int) (0.15F * (float) this.screenWidth);
    }

    private int maxVerticalOffset() {
        return (int) (0.15F * (float) this.screenHeight);
    }

    @Override
    public final void reload() {
        // The new instance reloads from preferences, so adjustments not yet saved by onBack do not
        // carry into its fields.
        ScreenManager.getInstance().setScreen(new OverScanScreen());
    }

    @Override
    public final boolean onBack() {
        // A viewport equal to the full screen counts as no calibration: the keys are removed and
        // the custom viewport is turned off, so hasSavedDisplay then returns false.
        if (this.viewportX == 0 && this.viewportY == 0 && this.viewportWidth == this.screenWidth && this.viewportHeight == this.screenHeight) {
            SettingsHolder.getDefaultPrefs().remove("prefKeyDisplayX");
            SettingsHolder.getDefaultPrefs().remove("prefKeyDisplayY");
            SettingsHolder.getDefaultPrefs().remove("prefKeyDisplayWidth");
            SettingsHolder.getDefaultPrefs().remove("prefKeyDisplayHeight");
            GLRegistry.screen.useCustomViewport = false;
        } else {
            SettingsHolder.getDefaultPrefs().putInt("prefKeyDisplayX", this.viewportX);
            SettingsHolder.getDefaultPrefs().putInt("prefKeyDisplayY", this.viewportY);
            SettingsHolder.getDefaultPrefs().putInt("prefKeyDisplayWidth", this.viewportWidth);
            SettingsHolder.getDefaultPrefs().putInt("prefKeyDisplayHeight", this.viewportHeight);
            GLRegistry.screen.useCustomViewport = true;
        }
        // Both branches end by opening a freshly created main screen and returning true.
        ScreenManager.getInstance().setScreen(MainScreen.create());
        return true;
    }

    public static boolean hasShownOverscan() {
        // Defaults to false, so it is true only after an OverScanScreen has been built at least
        // once.
        return SettingsHolder.getDefaultPrefs().getBoolean("PREF_KEY_HAS_SHOWN_OVERSCAN_SCREEN", false);
    }

    public enum BUTTON_ID {
        OK,
        LEFT_LEFT,
        LEFT_RIGHT,
        RIGHT_RIGHT,
        RIGHT_LEFT,
        TOP_UP,
        TOP_DOWN,
        BOTTOM_DOWN,
        BOTTOM_UP,
        RESET
    }
}
