/*
 * Keeps one process-wide MusicPlayer that owns two MediaPlayers, a one-shot game-over track and a
 * looping background track, and decides which one is current and whether it runs. refreshSettings
 * reads the preferences: prefKeySoundOn creates or releases both players through setActive, and
 * prefKeyGamePlayMusicOn gates only the background track through setSoundEnabled. setActive,
 * suspend, unsuspend and setSoundEnabled go through updatePlayback, which restarts or pauses the
 * current track. resumeType lets updatePlayback bring background music back when no track is
 * current.
 */
package com.valdatro.slideandfly.sounds;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.valdatro.slideandfly.R;

import app.core.DebugFlags;
import app.core.DelayedPauseRunnable;
import app.core.LoadMusicTask;
import app.core.TaskWrapper;

import dk.lantevik.androidapi11.AsyncTaskSdk11;
import dk.lantevik.resources.SettingsHolder;

public final class MusicPlayer {
    private static final String TAG = "FourPixels";
    private final Context context;
    /**
     * Set once by initialize; getInstance returns null until then.
     */
    private static MusicPlayer instance;
    private final Handler handler;
    private MediaPlayer backgroundPlayer;
    private MediaPlayer gameOverPlayer;
    private final float volume = 0.25f;
    private MediaPlayer currentPlayer;
    private boolean paused;
    /**
     * While true nothing is started, and updatePlayback pauses the current track at once or after
     * a delay.
     */
    public boolean suspended;
    private boolean soundOn;
    /**
     * One-shot flag: the next updatePlayback that takes its stop branch posts a delayed pause
     * instead of pausing at once.
     */
    private boolean pauseRequested;
    /**
     * True only after setActive has created both players; release sets it back to false.
     */
    public boolean initialized;
    /**
     * Stays null until a play or reset call; BACKGROUND makes updatePlayback restart background
     * music when no track is current.
     */
    private MusicTypeForResume resumeType;

    private MusicPlayer(Context ctx) {
        // A no-argument Handler posts to the looper of the thread that constructs the player, so
        // the delayed pause is run on that thread.
        handler = new Handler();
        initialized = false;
        this.context = ctx;
    }

    public synchronized static void initialize(Context context) {
        if (instance == null)
            instance = new MusicPlayer(context);
    }

    public synchronized static MusicPlayer getInstance() {
        return instance;
    }

    /**
     * Also locks the instance, the same monitor the synchronized instance methods use, so release
     * cannot interleave with them.
     */
    public synchronized static void destroy() {
        if (instance != null) {
            synchronized (instance) {
                instance.release();
            }
        }
    }

    /**
     * Callers hold the instance lock. switchTo(null) pauses the current track before both players
     * are released, and the fields are nulled so later calls see an uninitialized player.
     */
    private void release() {
        if (initialized) {
            DebugFlags.log(TAG, "MusicPlayer.destroy()");
            if (initialized)
                switchTo(null);
            backgroundPlayer.release();
            gameOverPlayer.release();
            gameOverPlayer = null;
            backgroundPlayer = null;
            currentPlayer = null;
            initialized = false;
        }
    }

    /**
     * Hands a LoadMusicTask wrapping this player to the serial executor with no listener and
     * returns without waiting for it.
     */
    public final void loadAsync() {
        TaskWrapper task = new LoadMusicTask(this);
        Void[] params = new Void[0];
        task.setListener(null);
        AsyncTaskSdk11.executeOnSerialExecutor(task.asyncTask, params);
    }

    /**
     * setActive runs first so the players exist, or are gone, before setSoundEnabled acts; with
     * prefKeySoundOn off, setSoundEnabled only records its flag.
     */
    public final synchronized void refreshSettings() {
        setActive(SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeySoundOn));
        setSoundEnabled(SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeyGamePlayMusicOn));
    }

    /**
     * Pauses the old track and rewinds the new one to its start without starting it; null leaves
     * no current track.
     */
    private void switchTo(MediaPlayer newMusic) {
        pause();
        this.currentPlayer = newMusic;

        if (currentPlayer != null) {
            currentPlayer.seekTo(0);
        }
    }

    /**
     * Clears paused even when the checks below keep the track silent; the background track needs
     * soundOn, the game-over track does not.
     */
    private void startCurrent() {
        paused = false;

        if (!suspended && currentPlayer != null && (currentPlayer != backgroundPlayer || soundOn)) {
            currentPlayer.start();
        }
    }

    /**
     * Leaves currentPlayer set, so updatePlayback can later resume the same track where it
     * stopped.
     */
    public final void pause() {
        if (currentPlayer != null && currentPlayer.isPlaying()) {
            currentPlayer.pause();
        }
    }

    public final synchronized boolean isBackgroundPlaying() {
        // The initialized check comes first because after release both player fields are null and
        // compare equal, which would lead to isPlaying on null.
        return initialized && currentPlayer == backgroundPlayer && currentPlayer.isPlaying();
    }

    public final synchronized void playGameOverMusic() {
        if (initialized) {
            switchTo(gameOverPlayer);
            startCurrent();
        }

        // Set even when not initialized, so a later updatePlayback with no current track brings
        // nothing back.
        resumeType = MusicTypeForResume.NONE;
    }

    public final synchronized void playBackgroundMusic() {
        if (initialized) {
            pause();
            switchTo(backgroundPlayer);

            // With soundOn false the background track becomes current and rewound but stays silent
            // until setSoundEnabled(true) runs updatePlayback.
            if (soundOn) {
                startCurrent();
            }
        }

        // Recorded even before initialization: once setActive(true) creates the players,
        // updatePlayback finds no current track, sees BACKGROUND and calls playBackgroundMusic.
        resumeType = MusicTypeForResume.BACKGROUND;
    }

    private synchronized void setActive(boolean active) {
        if (active) {
            if (!initialized) {
                try {
                    // MediaPlayer.create returns null when it cannot create the player, so the
                    // setVolume call would then throw and land in the catch below.
                    gameOverPlayer = MediaPlayer.create(context, R.raw.music_gameover);
                    gameOverPlayer.setVolume(volume, volume);
                    gameOverPlayer.setLooping(false);

                    backgroundPlayer = MediaPlayer.create(context, R.raw.music_background);
                    backgroundPlayer.setVolume(volume, volume);
                    backgroundPlayer.setLooping(true);
                    initialized = true;
                } catch (Exception e) {
                    DebugFlags.logError(TAG, "error initing music: " + e);
                    if (gameOverPlayer != null) {
                        gameOverPlayer.release();
                        gameOverPlayer = null;
                    }
                    initialized = false;
                }
            }

            // Also runs when already initialized, reapplying the suspension and sound state to the
            // current track.
            updatePlayback();
        } else {
            release();
        }
    }

    /**
     * Only sets the flag; the delay takes effect at the next stop, for example from suspend.
     */
    public final synchronized void requestPauseOnDelay() {
        pauseRequested = true;
    }

    public final synchronized void suspend() {
        suspended = true;

        updatePlayback();
    }

    public final synchronized void unsuspend() {
        suspended = false;

        updatePlayback();
    }

    private void updatePlayback() {
        if (initialized) {
            if (!suspended && !paused) {
                if (currentPlayer == null) {
                    if (resumeType == MusicTypeForResume.BACKGROUND) {
                        playBackgroundMusic();
                    }
                } else {
                    if ((currentPlayer != null) && (currentPlayer != backgroundPlayer || soundOn)) {
                        // check if game over is played already, if it is looping or if it is not finished, start it again
                        if ((currentPlayer.getCurrentPosition() < currentPlayer.getDuration() || currentPlayer.isLooping())) {
                            // A non-looping track whose position has reached its duration is left
                            // stopped, so a finished game-over track is not replayed.
                            if (!currentPlayer.isPlaying()) {
                                currentPlayer.start();
                            }
                        }
                    }
                }
            } else {
                if (pauseRequested) {
                    // Posts a DelayedPauseRunnable holding this player to run 500 ms later instead
                    // of pausing now.
                    handler.postDelayed(new DelayedPauseRunnable(this), 500);
                } else {
                    pause();
                }

                // Cleared on both paths, so one request covers only one stop.
                pauseRequested = false;
            }
        }
    }

    /**
     * Turning music off drops the current track, game-over included, but keeps resumeType; turning
     * it back on with BACKGROUND recorded goes updatePlayback, no current track,
     * playBackgroundMusic, startCurrent.
     */
    private synchronized void setSoundEnabled(boolean soundOn) {
        this.soundOn = soundOn;

        if (initialized) {
            if (!soundOn) {
                switchTo(null);
            } else {
                updatePlayback();
            }
        }
    }

    /**
     * Stops and forgets the current track and sets resumeType to NONE so updatePlayback brings
     * nothing back.
     */
    public final synchronized void reset() {
        if (initialized) {
            switchTo(null);
        }

        resumeType = MusicTypeForResume.NONE;
    }

}
