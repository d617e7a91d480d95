package app.core;

import libcore.io.Memory;

public abstract class MemoryConstants
{
    /**
     * This value is always 0.
     */
    public static final int defaultValue;

    static
    {
        defaultValue = 0;
        // References the platform's libcore.io.Memory class during initialisation.
        Class<Memory> memoryClass = Memory.class;
    }
}
