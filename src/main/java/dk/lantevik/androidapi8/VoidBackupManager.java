/*
 * A backup handler that takes change notices and does nothing.
 */
package dk.lantevik.androidapi8;

public final class VoidBackupManager implements BackupManagerInterface {
    @Override
    public void dataChanged() {
    }
}
