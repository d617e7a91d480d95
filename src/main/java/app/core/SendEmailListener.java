/*
 * On a dialog click, builds a send intent addressed to the developer from the purchase database,
 * with the order description as its body. It then shows the system chooser so the user picks an
 * app to send it.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.valdatro.slideandfly.billing.PurchaseSettingsDatabase;

/**
 * Opens an e-mail to the developer with the order history.
 */
public final class SendEmailListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public SendEmailListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {PurchaseSettingsDatabase.getDeveloperEmail()});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Order history");
        intent.putExtra(Intent.EXTRA_TEXT, PurchaseSettingsDatabase.describeOrders());
        // createChooser shows the picker even when a default app is set.
        activity.startActivity(Intent.createChooser(intent, "Send email"));
    }
}
