package app.core;

/**
 * What differs from realm to realm: its number and the colour of its hills.
 */
public class LevelSettings {
    public static final int[] hillColors = {0xff6fb33e, 0xff8fbf3a, 0xff4e9e5a, 0xffb0a040, 0xff5a8fb0, 0xffa06ab0};

    public final int realm;
    public final int color;

    public LevelSettings(int realm) {
        this.realm = realm;
        // Realms count from 1 and the colours repeat: realm 7 gets the first colour again.
        this.color = hillColors[(realm - 1) % hillColors.length];
    }
}
