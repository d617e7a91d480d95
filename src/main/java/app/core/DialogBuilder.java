package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glguiframework.GLGUIOverlay;

/**
 * Builds a message dialog: a title, a text and up to three buttons in a frame in the middle of the
 * screen. The cancel button's action is also what back does; a dismissable dialog is also cancelled
 * by a touch anywhere but on its buttons.
 */
public class DialogBuilder {
    private static final int TEXT_WIDTH = 480;
    private String title = "";
    private String message = "";
    private String confirmText;
    private Runnable confirmAction;
    private String cancelText;
    private Runnable cancelAction;
    private String topText;
    private Runnable topAction;
    private boolean dismissable;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void addButton(String text, Runnable action) {
        // Only one confirm button: a second call replaces the first.
        confirmText = text;
        confirmAction = action;
    }

    public void addCancelButton(String text, Runnable action) {
        cancelText = text;
        cancelAction = action;
    }

    /** A button above the others. */
    public void setTopLabel(String text, Runnable action) {
        // A second call replaces the first top button too.
        topText = text;
        topAction = action;
    }

    public void setDismissable() {
        dismissable = true;
    }

    public GLGUIOverlay build() {
        GLGUIOverlay dialog = new GLGUIOverlay();
        Widget frame = new Widget(false);
        frame.setBackground(ScaledBitmapDefinitions.Drawable.mushroom_frame);
        frame.centerContent();
        frame.padding = 24;
        frame.spacing = 12;
        Widget buttons = WidgetFactory.addContainer(frame, true);
        buttons.spacing = 20;
        // Cancel is added to the row before confirm.
        if (cancelText != null) {
            // true marks cancel's action as the one back runs.
            WidgetFactory.addLabeledButton(buttons, cancelText, dialog, dialog.addAction(cancelAction, true));
        }
        if (confirmText != null) {
            WidgetFactory.addLabeledButton(buttons, confirmText, dialog, dialog.addAction(confirmAction, false));
        }
        if (topText != null) {
            // Goes into the frame itself, not the button row.
            WidgetFactory.addLabeledButton(frame, topText, dialog, dialog.addAction(topAction, false));
        }
        TextBlock text = new TextBlock(TEXT_WIDTH, message, GLRegistry.getFont(GLRegistry.TextSize.Medium));
        text.centerText();
        frame.add(text);
        // Children go in with the buttons first and the title last.
        WidgetFactory.addTitle(frame, title);
        dialog.add(frame);
        if (dismissable) {
            // A touch off the buttons runs the cancel action.
            dialog.setListener(dialog, dialog.addAction(cancelAction, false));
        }
        // pack sizes the dialog only after all children are in.
        dialog.pack();
        return dialog;
    }
}
