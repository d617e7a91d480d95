/*
 * Adapts a zzds to the zzkn interface by forwarding every interface method to one delegate method.
 * Arguments pass through unchanged, and the delegate's result is returned as is. The method names
 * differ between the two types, so this name mapping is the only logic here. No state is kept
 * beyond the final delegate, and nothing is checked or cached.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzds;
import com.google.android.gms.measurement.internal.zzkn;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzkn {
    /**
     * Set once in the constructor and used by every call, so a null delegate throws
     * NullPointerException on the first forwarded call.
     */
    public final zzds delegate;

    public MeasurementDelegate(zzds delegate) {
        this.delegate = delegate;
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final int a(String str) {
        return this.delegate.a(str);
    }

    /**
     * Names do not match across the two types: b forwards to l, c to t, j to C and zzb to B. Check
     * the pairing here before renaming or reordering either side.
     */
    @Override // com.google.android.gms.measurement.internal.zzkn
    public final void b(Bundle bundle) {
        this.delegate.l(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final void c(String str, String str2, Bundle bundle) {
        this.delegate.t(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final String e() {
        return this.delegate.J();
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final String f() {
        return this.delegate.I();
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final List g(String str, String str2) {
        return this.delegate.h(str, str2);
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final Map h(String str, String str2, boolean z) {
        return this.delegate.i(str, str2, z);
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final void i(String str) {
        this.delegate.E(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final void j(String str, String str2, Bundle bundle) {
        this.delegate.C(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final void zzb(String str) {
        this.delegate.B(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final long zzf() {
        return this.delegate.b();
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final String zzi() {
        return this.delegate.K();
    }

    @Override // com.google.android.gms.measurement.internal.zzkn
    public final String zzj() {
        return this.delegate.L();
    }
}
