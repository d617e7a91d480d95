/*
 * Plays four fixed sound effects through a SoundPool that is built on the first play call. load
 * reads the sound setting at that moment, and setEnabled changes it afterwards. The index
 * constants address RESOURCES and sampleIds in step.
 */
package app.core;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.valdatro.slideandfly.R;

import dk.lantevik.resources.SettingsHolder;

/**
 * The game's short sound effects, played through a SoundPool while the sound setting is on.
 */
public final class SoundToggler {
    public static final int moveSound = 0;
    public static final int selectSound = 1;
    public static final int blast = 2;
    public static final int ACHIEVEMENT = 3;
    /**
     * The order here must match the index constants above.
     */
    private static final int[] RESOURCES = {R.raw.gui_move, R.raw.gui_select, R.raw.blast, R.raw.achievement};
    private static SoundPool pool;
    private static final int[] sampleIds = new int[RESOURCES.length];
    private static boolean enabled;

    private SoundToggler() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void play(int sound) {
        // The first play also loads the samples, and SoundPool loads them asynchronously, so that
        // first sound may not be heard.
        if (pool == null) {
            load();
        }
        if (enabled) {
            pool.play(sampleIds[sound], 1f, 1f, 0, 0, 1f);
        }
    }

    private static void load() {
        // This overwrites enabled from the stored setting, so a setEnabled call made before the
        // first play is replaced.
        enabled = SettingsHolder.getDefaultPrefs().getBoolean(R.string.prefKeySoundOn);
        // At most four effects play at once.
        pool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
        for (int i = 0; i < RESOURCES.length; i++) {
            sampleIds[i] = pool.load(ContextHolder.context, RESOURCES[i], 1);
        }
    }
}
