/*
 * Tells the platform backup service that the app's data changed so a backup gets scheduled; with
 * logging on, each notice is also written to the debug log.
 */
package dk.lantevik.androidapi8;

import android.app.backup.BackupManager;
import android.content.Context;
import android.util.Log;

public final class BackupManagerHandler implements BackupManagerInterface {
    private final BackupManager backupManager;
    private final boolean logging;

    public BackupManagerHandler(Context context, boolean logging) {
        this.backupManager = new BackupManager(context);
        this.logging = logging;
    }

    @Override
    public void dataChanged() {
        if (logging) {
            Log.d("BackupManagerHandler", "dataChanged");
        }
        backupManager.dataChanged();
    }
}
