package dk.lantevik.views;

/**
 * A game activity that hosts the GL surface; each instance has its own id so that a renderer
 * left over from an earlier instance stops drawing.
 */
public abstract class GameEventActivity extends GameActivity {
    private static int lastActivityId;

    /**
     * Assigned at construction; ids start at 1 and rise by one for each instance.
     */
    public final int activityId = ++lastActivityId;
}
