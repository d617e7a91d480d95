/*
 * Keeps vertex floats on the CPU and mirrors them into an OpenGL array buffer, re-uploading only
 * what changed. With a registry the floats live in a heap array and the object registers itself;
 * without one they live in a native-order direct buffer. allocate creates and fills the GL buffer
 * once, setVertex2 and setVertex4 write floats and widen a dirty range, and bind uploads that
 * range after binding. invalidate forgets the buffer id, while release deletes it.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * Vertex VBO helper. When created with a registry, vertices are stored in a heap float[] and
 * small dirty ranges are uploaded via offset glBufferSubData.
 */
public class VertexBuffer extends GLResource {
    /**
     * Shared by all instances for partial uploads, which caps a partial upload at 32 floats.
     */
    public static final float[] SCRATCH_FLOATS = new float[32];
    public static final FloatBuffer SCRATCH_BUFFER = FloatBuffer.wrap(SCRATCH_FLOATS);
    /**
     * One-element array used as the output of glGenBuffers and the input of glDeleteBuffers.
     */
    public static int[] bufferIdHolder = new int[1];
    public final int capacity;
    public int bufferId;
    public FloatBuffer floatBuffer;
    public float[] heapArray;
    public boolean dirty;
    public boolean uploaded;
    /**
     * Starts as an empty range, with start above end, until a write made after upload widens it.
     */
    public int dirtyStart = Integer.MAX_VALUE;
    public int dirtyEnd = Integer.MIN_VALUE;

    public VertexBuffer(int capacity, ResourceSet registry) {
        // Starts dirty; allocate clears the flag after the first full upload.
        this.dirty = true;
        this.capacity = capacity;
        if (registry != null) {
            heapArray = new float[capacity];
            floatBuffer = FloatBuffer.wrap(heapArray);
        } else {
            heapArray = null;
            // Without a registry, data goes in a native-order direct buffer at 4 bytes per float.
            // Capacity 0 leaves it null.
            floatBuffer =
                    capacity > 0
                            ? ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                            : null;
        }
        if (capacity > 0 && registry != null) {
            registry.register(this);
        }
        this.registry = registry;
    }

    public static void unbind(GL11 gl11) {
        gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }

    private void uploadDirtyRange(GL11 gl11) {
        if (!dirty) return;
        if (DebugFlags.profiling) {
            System.nanoTime();
        }
        // Partial path example: a 2-float write at index 200 copies 2 floats into scratch and
        // sends 8 bytes at byte offset 800.
        int end = dirtyEnd;
        int start = dirtyStart;
        int len = end - start;
        float[] heap = heapArray;
        // Ranges starting at index 100 or below, longer than 32 floats, or with no heap array
        // instead send floats 0 to end.
        if (heap != null && len <= SCRATCH_FLOATS.length && start > 100) {
            for (int i = 0; i < len; i++) {
                SCRATCH_FLOATS[i] = heap[start + i];
            }
            gl11.glBufferSubData(GL11.GL_ARRAY_BUFFER, start * 4, len * 4, SCRATCH_BUFFER);
        } else {
            // Full-prefix path rewinds the buffer to 0 and sends end floats as end*4 bytes.
            gl11.glBufferSubData(GL11.GL_ARRAY_BUFFER, 0, end * 4, ((Buffer) floatBuffer).position(0));
        }
        // Resets to an empty range for the next batch of writes.
        dirty = false;
        dirtyStart = Integer.MAX_VALUE;
        dirtyEnd = Integer.MIN_VALUE;
        if (DebugFlags.profiling) {
            int mode = DrawModes.mode;
        }
    }

    @Override
    public void allocate(GL11 gl11) {
        // Does nothing for empty, disabled or already uploaded buffers.
        if (capacity <= 0 || !enabled || uploaded) return;
        gl11.glGenBuffers(1, bufferIdHolder, 0);
        bufferId = bufferIdHolder[0];
        gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
        // Full upload of capacity floats as STATIC_DRAW. The buffer is rewound first because GL
        // reads from its current position.
        gl11.glBufferData(GL11.GL_ARRAY_BUFFER, capacity * 4, ((Buffer) floatBuffer).position(0), GL11.GL_STATIC_DRAW);
        boolean debug = GLDebug.enabled;
        dirty = false;
        uploaded = true;
        dirtyStart = Integer.MAX_VALUE;
        dirtyEnd = Integer.MIN_VALUE;
        // Leaves no array buffer bound after the upload.
        gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void invalidate() {
        // Drops the id without calling GL, so the next allocate generates and fills a new buffer.
        uploaded = false;
        bufferId = 0;
    }

    @Override
    public void release(GL11 gl11) {
        if (uploaded) {
            // Deletes through the shared holder array, and only if allocate had uploaded.
            bufferIdHolder[0] = bufferId;
            gl11.glDeleteBuffers(1, bufferIdHolder, 0);
            bufferId = 0;
            uploaded = false;
        }
    }

    public void bind(GL11 gl11) {
        gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
        // Binding must come first, because glBufferSubData writes to the currently bound array
        // buffer.
        uploadDirtyRange(gl11);
    }

    public int getCapacity() {
        return capacity;
    }

    public void allocateDirectBuffer() {
        if (heapArray != null) {
            // Copies the heap data into a new direct buffer once. After this heapArray is null, so
            // writes go straight to the direct buffer and uploads take the full-prefix path.
            floatBuffer = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            floatBuffer.put(heapArray);
            ((Buffer) floatBuffer).position(0);
            heapArray = null;
        }
    }

    public boolean isDirect() {
        // Returns false while the buffer is still heap-backed.
        return floatBuffer.isDirect();
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public Buffer positionBuffer(int index) {
        // Forces the direct buffer before positioning it, since the returned buffer is handed out
        // for GL reads.
        allocateDirectBuffer();
        return ((Buffer) floatBuffer).position(index);
    }

    /**
     * Writes two floats at {@code index}. See {@link FloatBuffer#put(int, float)}.
     */
    public void setVertex2(int index, float x, float y) {
        // Index counts floats. Writes go to the heap array or the direct buffer, whichever is
        // active.
        if (heapArray != null) {
            heapArray[index] = x;
            heapArray[index + 1] = y;
        } else {
            floatBuffer.put(index, x);
            floatBuffer.put(index + 1, y);
        }
        // The range is tracked only after upload, e.g. writes at 200 and 210 give the range 200 to
        // 212 with the end exclusive.
        if (uploaded) {
            dirtyStart = Math.min(index, dirtyStart);
            dirtyEnd = Math.max(index + 2, dirtyEnd);
        }
        // Set even before upload; allocate clears it when it uploads everything.
        dirty = true;
    }

    /**
     * Writes four floats at {@code index}. See {@link FloatBuffer#put(int, float)}.
     */
    public void setVertex4(int index, float x, float y, float z, float w) {
        if (heapArray != null) {
            heapArray[index] = x;
            heapArray[index + 1] = y;
            heapArray[index + 2] = z;
            heapArray[index + 3] = w;
        } else {
            floatBuffer.put(index, x);
            floatBuffer.put(index + 1, y);
            floatBuffer.put(index + 2, z);
            floatBuffer.put(index + 3, w);
        }
        // Range end is index+4, exclusive, e.g. a write at 40 gives the range 40 to 44.
        if (uploaded) {
            dirtyStart = Math.min(index, dirtyStart);
            dirtyEnd = Math.max(index + 4, dirtyEnd);
        }
        dirty = true;
    }
}
