/*
 * The call game code makes when its saved data has changed.
 */
package dk.lantevik.androidapi8;

public interface BackupManagerInterface {
    void dataChanged();
}
