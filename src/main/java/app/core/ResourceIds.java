package app.core;

/**
 * The resource ids the game hands to its base activity.
 */
public final class ResourceIds {
    /**
     * The single instance; the private constructor keeps it the only one.
     */
    public static final ResourceIds instance = new ResourceIds();

    private ResourceIds() {
    }
}
