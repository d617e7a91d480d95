package app.core;

/**
 * What the renderer is doing, for tracing; and the draw calls counted while tracing.
 */
public final class DrawModes {
    public static final int DEFAULT = 0;
    public static final int OPENGL = 1;
    public static final int DIGIT_TEXT = 2;
    public static final int LABEL_TEXT = 3;
    /**
     * Holds one of the four constants above; drawCalls counts draw calls only while tracing.
     */
    public static int mode;
    public static int drawCalls;

    private DrawModes() {
    }
}
