package app.core;

import dk.lantevik.opengl.GLRegistry;

/**
 * Consistency checks that run while the engine's checks are switched on.
 */
public final class DebugChecks {
    private DebugChecks() {
    }

    /** Textures are uploaded only after the GL's capabilities are known. */
    public static void verify() {
        // A missing screen also fails the check, so uploads before GL setup stop here.
        if (GLRegistry.screen == null || !GLRegistry.screen.queried) {
            throw new IllegalStateException("GL capabilities not queried yet");
        }
    }
}
