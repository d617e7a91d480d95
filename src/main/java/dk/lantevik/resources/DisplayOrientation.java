package dk.lantevik.resources;

/**
 * Decides whether the screen width or the screen height is the larger side.
 */
public enum DisplayOrientation {
    LANDSCAPE,
    PORTRAIT
}
