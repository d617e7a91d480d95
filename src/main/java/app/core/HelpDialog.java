/*
 * Fills a dialog from a layout. The constructor sets the content view and cancelability once. show
 * loads a slide's picture from the assets into the image view and wires the close button to
 * dismiss the dialog.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.glgui.help.HelpSlideType;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.resources.ScaledBitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Puts a help slide's picture and a close button into an Android dialog.
 */
public final class HelpDialog {
    private final Activity activity;
    private final Dialog dialog;

    public HelpDialog(Activity activity, Dialog dialog, int layoutId, boolean cancelable) {
        this.activity = activity;
        this.dialog = dialog;
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
    }

    public void show(HelpSlideType slide) {
        // helpDrawables is indexed by the slide's ordinal, so its order must follow the
        // HelpSlideType constants.
        ScaledBitmapDefinitions.Drawable picture = ScaledBitmapDefinitions.helpDrawables[slide.ordinal()];
        // The stream is closed by try-with-resources. The asset path is the scaled bitmap folder
        // plus the drawable's name and ".png".
        try (InputStream in = activity.getAssets().open(ScaledBitmapFactory.FOLDER + picture.resDef.name + ".png")) {
            ((ImageView) dialog.findViewById(R.id.helpImage)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing asset is only logged, and the dialog still opens without a picture.
            DebugFlags.error("HelpDialog", "Missing picture " + picture, e);
        }
        dialog.findViewById(R.id.btnHelpClose).setOnClickListener(v -> dialog.dismiss());
    }
}
