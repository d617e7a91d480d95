package dk.lantevik.slideandfly.glguiframework;

import app.core.MenuListener;

import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import dk.lantevik.slideandfly.glgui.ScreenManager;

import java.util.ArrayList;

/**
 * A dialog: a screen shown over the current screen. Each of its buttons closes it and then runs the
 * button's action; back does what the cancel button does.
 */
public class GLGUIOverlay extends GLGUIScreen implements MenuListener {
    private final ArrayList<Runnable> actions = new ArrayList<Runnable>();
    /**
     * -1 means no cancel action; back then only closes the dialog.
     */
    private int cancelId = -1;

    public GLGUIOverlay() {
        super(false);
    }

    /** Registers a button's action (null closes only) and returns the button id for it. */
    public final int addAction(Runnable action, boolean cancel) {
        actions.add(action);
        if (cancel) {
            // When several actions are marked cancel, the last one marked wins.
            cancelId = actions.size() - 1;
        }
        // Ids are the indices into actions, starting at 0 in order of registration.
        return actions.size() - 1;
    }

    public final void show() {
        ScreenManager.getInstance().setDialog(this);
    }

    public final void close() {
        ScreenManager manager = ScreenManager.getInstance();
        // A dialog that was already replaced leaves the one now shown in place.
        if (manager.dialog == this) {
            manager.clearDialog();
        }
    }

    @Override
    public void onButtonClicked(int id) {
        // Closed before the action runs, so an action that opens another dialog does not have it
        // cleared.
        close();
        if (id >= 0 && actions.get(id) != null) {
            actions.get(id).run();
        }
    }

    @Override
    public boolean onBack() {
        onButtonClicked(cancelId);
        return true;
    }

    @Override
    public void reload() {
        pack();
    }
}
