package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The OK button of the expired-version dialog: opens the update link, and closes a version that may no
 * longer be played.
 */
public class ExpiredDialogListener implements DialogInterface.OnClickListener {
    public final String link;
    public final Activity activity;
    public final boolean forceOldVersion;

    public ExpiredDialogListener(String link, Activity activity, boolean forceOldVersion) {
        this.link = link;
        this.activity = activity;
        this.forceOldVersion = forceOldVersion;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty link falls back to the game's own market page.
        final String url = link == null || link.isEmpty() ? "market://details?id=" + activity.getPackageName() : link;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // With forceOldVersion the activity stays open after the link is opened; otherwise this
        // version closes.
        if (!forceOldVersion) {
            activity.finish();
        }
    }
}
