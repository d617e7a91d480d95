/*
 * Allocates float buffers for vertex data.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class BufferUtils {
    private BufferUtils() {
    }

    public static FloatBuffer newFloatBuffer(int floats) {
        // Uses four bytes per float, in a direct buffer with native byte order as OpenGL reads it;
        // 8 floats take 32 bytes.
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
