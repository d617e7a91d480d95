/*
 * Shows the message from the online properties in a dialog. When a second message is present, it
 * is appended along with a neutral button that opens its link. The OK button opens this app's
 * market page when the properties ask for it; otherwise it only closes the dialog.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class MessageHelper {
    private MessageHelper() {
    }

    public static void showMessage(Activity activity) {
        final OnlineProperties properties = OnlineProperties.getInstance();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (properties.hasMessage2()) {
            builder.setMessage(properties.getMessage() + "\n\n" + properties.getMessage2());
            builder.setNeutralButton(properties.getMessage2ButtonName(), openLink(activity, properties.getMessage2Url()));
        } else {
            builder.setMessage(properties.getMessage());
        }
        builder.setPositiveButton(android.R.string.ok, properties.isMessageGoToMarket() ? openLink(activity, "market://details?id=" + activity.getPackageName()) : null);
        builder.show();
    }

    private static DialogInterface.OnClickListener openLink(final Activity activity, final String url) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The link goes to whatever activity handles ACTION_VIEW for the URI; if there is
                // none, startActivity throws.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        };
    }
}
