/*
 * Builds an AlertDialog through chained setters that change the dialog made in the constructor,
 * then shows it. show adds an OK button when none was set, so a shown dialog always has a button.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.resources.ScaledBitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game's Android information dialog: a title, a message, an optional picture and a close button.
 */
public class GameDialogBuilder {
    public final Activity activity;
    public final AlertDialog dialog;
    /**
     * Set by setPositiveButton so that show knows whether to add the default OK button.
     */
    private boolean hasButton;

    public GameDialogBuilder(Activity activity, boolean cancelable) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).setCancelable(cancelable).create();
    }

    public GameDialogBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public GameDialogBuilder setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public GameDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        hasButton = true;
        return this;
    }

    /** Shows the picture of one of the game's textures beside the title. */
    public GameDialogBuilder setIcon(ScaledBitmapDefinitions.Drawable picture) {
        // The picture is read from the assets at the scaled-bitmap folder plus the drawable's name
        // and .png, and try-with-resources closes the stream.
        try (InputStream in = activity.getAssets().open(ScaledBitmapFactory.FOLDER + picture.resDef.name + ".png")) {
            dialog.setIcon(new BitmapDrawable(activity.getResources(), BitmapFactory.decodeStream(in)));
        } catch (IOException e) {
            // A missing file is only logged, and the dialog is shown without this picture.
            DebugFlags.error("GameDialog", "Missing picture " + picture, e);
        }
        return this;
    }

    /** Shows the game's icon beside the title. */
    public GameDialogBuilder withImage() {
        dialog.setIcon(activity.getApplicationInfo().icon);
        return this;
    }

    public void show() {
        if (!hasButton) {
            // A null listener still closes the dialog, because an AlertDialog button dismisses it
            // after the click.
            setPositiveButton(activity.getString(android.R.string.ok), null);
        }
        dialog.show();
    }
}
