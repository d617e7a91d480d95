package app.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The close button of the licence dialog: an unlicensed game closes.
 */
public class DialogCloseListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DialogCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes the activity whichever button index the dialog reports.
        activity.finish();
    }
}
