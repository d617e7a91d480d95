/*
 * An entity layer with the given capacity that counts as disabled while GLRegistry reports low
 * memory.
 */
package app.core;

import dk.lantevik.opengl.GLRegistry;

public class ParticleLayer extends Entity {

    public ParticleLayer(int capacity) {
        super(capacity, capacity, 2, 0);
    }

    public boolean isEnabled() {
        return !GLRegistry.isLowMemory();
    }
}
