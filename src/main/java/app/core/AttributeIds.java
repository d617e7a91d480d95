/*
 * Holds named int identifiers as public static finals in a class that cannot be instantiated,
 * since its only constructor is private.
 */
package app.core;

public final class AttributeIds {

    private AttributeIds() {
    }
    public static final int alpha = 2130968623;
    /**
     * Unlike the other fields, this one is assigned in the static initializer, so it is not a
     * compile-time constant: readers get it at run time after the class is initialized instead of
     * having the value copied into their own code.
     */
    public static final int coordinatorLayoutStyle;
    public static final int font = 2130968883;
    public static final int fontProviderAuthority = 2130968885;
    public static final int fontProviderCerts = 2130968886;
    public static final int fontProviderFetchStrategy = 2130968887;
    public static final int fontProviderFetchTimeout = 2130968888;
    public static final int fontProviderPackage = 2130968889;
    public static final int fontProviderQuery = 2130968890;
    public static final int fontStyle = 2130968892;
    public static final int fontVariationSettings = 2130968893;
    public static final int fontWeight = 2130968894;
    public static final int keylines = 2130968956;
    public static final int layout_anchor = 2130968963;
    public static final int layout_anchorGravity = 2130968964;
    public static final int layout_behavior = 2130968965;
    public static final int layout_dodgeInsetEdges = 2130969009;
    public static final int layout_insetEdge = 2130969021;
    public static final int layout_keyline = 2130969022;
    public static final int statusBarBackground = 2130969169;
    public static final int ttcIndex = 2130969271;

    static {
        coordinatorLayoutStyle = 2130968786;
    }
}
