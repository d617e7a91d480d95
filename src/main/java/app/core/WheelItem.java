package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

/**
 * A prize on the wheel of fortune.
 */
public abstract class WheelItem {
    /**
     * Set by each prize. The spinner loads icon to show the prize's slot.
     */
    public String name;
    public ScaledBitmapDefinitions.Drawable icon;

    /** Gives the prize to the player. */
    public abstract void award();

    /** The prize as the data of a Play Games gift or wish. */
    public abstract byte[] toBytes();
}
