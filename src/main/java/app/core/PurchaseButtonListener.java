package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The purchase button of the licence dialog: opens the game's page in the market.
 */
public class PurchaseButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PurchaseButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the market page of this app's own package.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        // The activity closes once the market page is asked for.
        activity.finish();
    }
}
