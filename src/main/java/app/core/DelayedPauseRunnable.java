package app.core;

import com.valdatro.slideandfly.sounds.MusicPlayer;

/**
 * Pauses the music a little later, so that it keeps playing while another activity opens.
 */
public class DelayedPauseRunnable implements Runnable {
    public final MusicPlayer player;

    /**
     * Holds the player to pause; the delay comes from whoever posts this runnable.
     */
    public DelayedPauseRunnable(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.pause();
    }
}
