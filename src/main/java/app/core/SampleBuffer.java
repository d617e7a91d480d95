/*
 * Holds one sample buffer with its time, duration, flags and an auxiliary buffer as final fields.
 * Static accessors read each field from a given instance.
 */
package app.core;

import com.google.android.gms.internal.ads.zzapb;

import java.nio.ByteBuffer;

public final class SampleBuffer {
    public final ByteBuffer buffer;
    public final long timeUs;
    public final long durationUs;
    public final long flags;
    public final ByteBuffer auxBuffer;

    public SampleBuffer(ByteBuffer buffer, long timeUs, long durationUs, long flags, ByteBuffer auxBuffer, zzapb unused) {
        this.buffer = buffer;
        this.timeUs = timeUs;
        this.durationUs = durationUs;
        this.flags = flags;
        this.auxBuffer = auxBuffer;
    }

    /**
     * Each static getter takes the instance explicitly and throws NullPointerException when given
     * null.
     */
    public static long getTimeUs(SampleBuffer sampleBuffer) {
        return sampleBuffer.timeUs;
    }

    public static long getDurationUs(SampleBuffer sampleBuffer) {
        return sampleBuffer.durationUs;
    }

    public static long getFlags(SampleBuffer sampleBuffer) {
        return sampleBuffer.flags;
    }

    public static ByteBuffer getAuxBuffer(SampleBuffer sampleBuffer) {
        return sampleBuffer.auxBuffer;
    }

    public static ByteBuffer getBuffer(SampleBuffer sampleBuffer) {
        return sampleBuffer.buffer;
    }
}
