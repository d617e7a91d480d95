/*
 * Rebuilds its child tree for each slide. showSlide clears the children, adds a centred container
 * holding one labelled button and the slide's picture, then packs. The overlay registers itself as
 * listener with id 0, so both its own button and a touch on the overlay reach onButtonClicked.
 * onButtonClicked either advances index or closes.
 */
package app.core;

import com.valdatro.slideandfly.glgui.help.HelpSlideType;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.slideandfly.glguiframework.GLGUIOverlay;

/**
 * Shows help slides one after another; a touch anywhere or the button moves on, and after the last
 * slide the dialog closes and runs its callback, if it has one.
 */
public class HelpSlideScreen extends GLGUIOverlay {
    private final HelpSlideType[] types;
    private int index;
    private Runnable callback;
    private String buttonText = "Close";

    public HelpSlideScreen(HelpSlideType type) {
        this(new HelpSlideType[] {type});
    }

    /**
     * types must hold at least one slide, since showSlide reads types[index] at once.
     */
    public HelpSlideScreen(HelpSlideType[] types) {
        this.types = types;
        setListener(this, 0);
        showSlide();
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        showSlide();
    }

    private void showSlide() {
        boolean focused = false;
        // Whether any current button has focus is kept across the rebuild, so focus survives the
        // move to the next slide.
        for (GuiElement button : getChildren()) {
            focused |= button.focused;
        }
        children.clear();
        Widget slide = WidgetFactory.addContainer(this, false);
        slide.centerContent();
        slide.spacing = 10;
        // Every slide but the last is labelled Next; the last one shows buttonText.
        WidgetFactory.addLabeledButton(slide, index < types.length - 1 ? "Next" : buttonText, this, 0);
        ScaledBitmapDefinitions.Drawable image = ScaledBitmapDefinitions.helpDrawables[types[index].ordinal()];
        // A slide without a picture shows only its button.
        if (image != null) {
            WidgetFactory.addItem(slide, image);
        }
        pack();
        if (focused) {
            focusFirst();
        }
    }

    @Override
    public void onButtonClicked(int id) {
        if (index < types.length - 1) {
            index++;
            showSlide();
        } else {
            close();
            if (callback != null) {
                callback.run();
            }
        }
    }

    @Override
    public boolean onBack() {
        // Back closes without running the callback, unlike finishing the last slide.
        close();
        return true;
    }
}
