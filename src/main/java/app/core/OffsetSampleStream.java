/*
 * Wraps a sample stream so its timeline is shifted by a fixed offset. Sample times read out are
 * raised by the offset, and positions passed in are lowered by it. The remaining calls forward
 * unchanged.
 */
package app.core;

import com.google.android.gms.internal.ads.zzih;
import com.google.android.gms.internal.ads.zzlb;
import com.google.android.gms.internal.ads.zzwh;

public final class OffsetSampleStream implements zzwh {
    public final zzwh stream;
    public final long offset;

    public OffsetSampleStream(zzwh stream, long offset) {
        this.stream = stream;
        this.offset = offset;
    }

    @Override // com.google.android.gms.internal.ads.zzwh
    public final int a(zzlb holder, zzih sample, int flags) {
        int result = this.stream.a(holder, sample, flags);
        // Only the result code -4 leads to shifting the sample's time field. Every other result is
        // returned untouched.
        if (result != -4) {
            return result;
        }
        // shift the sample time by the stream offset
        sample.f += this.offset;
        return -4;
    }

    public final zzwh getStream() {
        return this.stream;
    }

    @Override // com.google.android.gms.internal.ads.zzwh
    public final int zzb(long position) {
        // Inverse shift: an outer position of 1000 with offset 200 reaches the inner stream as
        // 800.
        return this.stream.zzb(position - this.offset);
    }

    @Override // com.google.android.gms.internal.ads.zzwh
    public final void zzd() {
        this.stream.zzd();
    }

    @Override // com.google.android.gms.internal.ads.zzwh
    public final boolean zze() {
        return this.stream.zze();
    }
}
