package app.core;

import com.valdatro.slideandfly.sounds.MusicPlayer;

/**
 * Loads or releases the music off the UI thread, as the sound and music settings say.
 */
public class LoadMusicTask extends TaskWrapper {
    public final MusicPlayer player;

    public LoadMusicTask(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void runInBackground() {
        // Runs off the UI thread, so the refresh may do slow loading or releasing.
        player.refreshSettings();
    }
}
