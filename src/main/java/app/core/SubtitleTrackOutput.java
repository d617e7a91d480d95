/*
 * Track output that sits in front of a delegate zzaea and, for formats the converter accepts,
 * turns subtitle samples into serialized cue samples. f() chooses the mode: with no transcoder,
 * every write passes straight to the delegate. With a transcoder, sample bytes from b() and d()
 * build up in data between dataStart and dataEnd, and e() hands one sample's bytes to the
 * transcoder. The transcoder's callback packs the cues into a Parcel-marshalled Bundle and writes
 * it to the delegate as a new sample with an adjusted time. f() must run before any samples so
 * that format and transcoder are set.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzady;
import com.google.android.gms.internal.ads.zzadz;
import com.google.android.gms.internal.ads.zzaea;
import com.google.android.gms.internal.ads.zzak;
import com.google.android.gms.internal.ads.zzaki;
import com.google.android.gms.internal.ads.zzakj;
import com.google.android.gms.internal.ads.zzakp;
import com.google.android.gms.internal.ads.zzakq;
import com.google.android.gms.internal.ads.zzakr;
import com.google.android.gms.internal.ads.zzam;
import com.google.android.gms.internal.ads.zzcb;
import com.google.android.gms.internal.ads.zzec;
import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzfp;
import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzu;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public final class SubtitleTrackOutput implements zzaea {
    public final zzaki cueBuffer;
    public final zzakp converter;
    public final zzaea delegate;
    /**
     * Pending sample bytes live in data[dataStart, dataEnd); bytes before dataStart are already
     * handed to the transcoder and get dropped the next time ensureCapacity compacts the buffer.
     */
    public byte[] data;
    public int dataEnd;
    public zzakr transcoder;
    public int dataStart;
    public zzam format;
    /**
     * Reused for every cue sample the callback writes to the delegate.
     */
    public final zzfp scratch;

    public SubtitleTrackOutput(zzaea delegate, zzakp transcoderFactory) {
        this.delegate = delegate;
        this.converter = transcoderFactory;
        this.cueBuffer = new zzaki();
        this.dataStart = 0;
        this.dataEnd = 0;
        this.data = zzfy.f;
        this.scratch = new zzfp();
    }

    @Override
    public final int b(zzu input, int length, boolean allowEof, int reserved) throws IOException {
        if (this.transcoder == null) {
            return this.delegate.b(input, length, allowEof, 0);
        }
        // Makes room for length more bytes after dataEnd before the read writes into data at
        // dataEnd.
        ensureCapacity(length);
        int bytesRead = input.a(this.data, this.dataEnd, length);
        // A read result of -1 means end of input: it is returned when allowEof is true and raised
        // as EOFException otherwise; the buffer is left unchanged either way.
        if (bytesRead == -1) {
            if (allowEof) {
                return -1;
            }
            throw new EOFException();
        }
        this.dataEnd += bytesRead;
        return bytesRead;
    }

    @Override
    public final int a(zzu input, int length, boolean allowEof) throws IOException {
        return zzady.a(this, input, length, allowEof);
    }

    @Override
    public final void c(zzfp buffer, int length) {
        zzady.b(this, buffer, length);
    }

    @Override
    public final void d(zzfp buffer, int length, int reserved) {
        if (this.transcoder == null) {
            this.delegate.d(buffer, length, reserved);
            return;
        }
        // Same buffering as b(), but the byte count is exactly length, copied from the given zzfp.
        ensureCapacity(length);
        buffer.g(this.data, this.dataEnd, length);
        this.dataEnd += length;
    }

    @Override
    public final void e(long timeUs, int flags, int length, int offset, zzadz cryptoData) {
        if (this.transcoder == null) {
            this.delegate.e(timeUs, flags, length, offset, cryptoData);
            return;
        }
        // Encrypted subtitle samples are rejected: cryptoData must be null here.
        zzek.e(cryptoData == null, "DRM on subtitles is not supported");
        // The sample ends offset bytes before dataEnd, so it starts length bytes earlier still;
        // with dataEnd 100, offset 10 and length 30, the sample covers bytes 60 to 89.
        int cueOffset = (this.dataEnd - offset) - length;
        this.transcoder.a(this.data, cueOffset, length, zzakq.a(), result -> {
            zzakj cues = (zzakj) result;
            zzek.b(this.format);
            ArrayList cueBundles = new ArrayList(cues.a.size());
            for (zzec cue : (Collection<zzec>) cues.a) {
                cueBundles.add(cue.a());
            }
            long durationUs = cues.c;
            // The cue bundles go under key "c" and cues.c under key "d"; the Parcel is recycled
            // only after marshall() has copied its bytes out.
            Bundle metadata = new Bundle();
            metadata.putParcelableArrayList("c", cueBundles);
            metadata.putLong("d", durationUs);
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(metadata);
            byte[] metadataBytes = parcel.marshall();
            parcel.recycle();
            this.scratch.i(metadataBytes, metadataBytes.length);
            this.delegate.c(this.scratch, metadataBytes.length);
            // Clears the top bit of the incoming flags before they are passed on with the cue
            // sample.
            int keyFrameFlag = flags & 0x7FFFFFFF;
            long offsetUs = cues.b;
            // When cues.b is not this sentinel, it is an offset added to format.p, or to the
            // sample time if format.p is Long.MAX_VALUE; with the sentinel, the sample time is
            // used as is, and zzek.f checks that format.p is Long.MAX_VALUE.
            if (offsetUs != -9223372036854775807L) {
                if (this.format.p == Long.MAX_VALUE) {
                    offsetUs += timeUs;
                } else {
                    offsetUs += this.format.p;
                }
            } else {
                zzek.f(this.format.p == Long.MAX_VALUE);
                offsetUs = timeUs;
            }
            this.delegate.e(offsetUs, keyFrameFlag, metadataBytes.length, 0, null);
        });
        // The buffer pointers move past the sample after transcoder.a returns; in the example
        // above dataStart becomes 90 and the last 10 bytes stay pending, while with offset 0
        // nextStart equals dataEnd and both reset to 0.
        int nextStart = cueOffset + length;
        this.dataStart = nextStart;
        if (nextStart == this.dataEnd) {
            this.dataStart = 0;
            this.dataEnd = 0;
        }
    }

    @Override
    public final void f(zzam format) {
        String mime = format.l;
        // getClass() on a null MIME type throws NullPointerException, so a format without one
        // stops here.
        mime.getClass();
        // Only formats whose MIME type gives zzcb.b a result of 3 are accepted.
        zzek.d(zzcb.b(mime) == 3);
        // A transcoder is created only when the format changes and converter.c accepts it; an
        // equal format keeps the current transcoder and its buffered state.
        if (!format.equals(this.format)) {
            this.format = format;
            this.transcoder = this.converter.c(format) ? this.converter.b(format) : null;
        }
        if (this.transcoder == null) {
            this.delegate.f(format);
            return;
        }
        // The delegate gets a rebuilt format: MIME type "application/x-media3-cues", the original
        // MIME type through l0, Long.MAX_VALUE through B, and converter.a(format) through d.
        zzaea output = this.delegate;
        zzak formatBuilder = format.b();
        formatBuilder.w("application/x-media3-cues");
        formatBuilder.l0(format.l);
        formatBuilder.B(Long.MAX_VALUE);
        formatBuilder.d(this.converter.a(format));
        output.f(formatBuilder.D());
    }

    /**
     * Grows or compacts data so that at least needed bytes are free after dataEnd, keeping the
     * pending bytes in order. With length 100, dataStart 40, dataEnd 90 and needed 20, newSize is
     * max(100, 70) = 100, so the same array is reused and the 50 pending bytes move to the front.
     * With dataStart 0 instead, newSize is max(180, 110) = 180 and a new array is allocated.
     */
    public final void ensureCapacity(int needed) {
        int maxCapacity = this.data.length - this.dataEnd;
        if (maxCapacity < needed) {
            int currentSize = this.dataEnd - this.dataStart;
            int newSize = Math.max(currentSize + currentSize, needed + currentSize);
            byte[] newBuffer = newSize <= this.data.length ? this.data : new byte[newSize];
            // System.arraycopy handles the overlapping copy correctly when newBuffer is the same
            // array as data.
            System.arraycopy(this.data, this.dataStart, newBuffer, 0, currentSize);
            this.dataStart = 0;
            this.dataEnd = currentSize;
            this.data = newBuffer;
        }
    }
}
