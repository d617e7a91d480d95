/*
 * Holds 16-bit triangle indices in a native-order direct buffer that GL can read, written by
 * absolute puts.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

/**
 * Triangle indices in a direct buffer, three per triangle.
 */
public class IndexBuffer {
    public final CharBuffer buffer;

    public IndexBuffer(int triangles) {
        // Two bytes per index: 4 triangles take 24 bytes, a capacity of 12 chars.
        buffer = ByteBuffer.allocateDirect(triangles * 3 * 2).order(ByteOrder.nativeOrder()).asCharBuffer();
    }

    public void putTriangle(int index, char a, char b, char c) {
        // Absolute puts leave the buffer's position where it is.
        buffer.put(index, a);
        buffer.put(index + 1, b);
        buffer.put(index + 2, c);
    }
}
