package app.core;

import libcore.io.Memory;

public abstract class MemoryDefaults
{
	public static final int ZERO = 0x00000000;

    // References the Memory class when this class is initialized.
    static {
        // If libcore.io.Memory is missing at runtime, initializing this class fails.
        Class<Memory> nativeClass;
		nativeClass = Memory.class;
    }
}
