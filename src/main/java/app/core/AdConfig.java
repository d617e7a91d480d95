/*
 * Immutable holder that groups a media source, a media period and the MediaEventForwarder, all
 * three set once by the constructor.
 */
package app.core;

import com.google.android.gms.internal.ads.zzus;
import com.google.android.gms.internal.ads.zzut;

public final class AdConfig {
    public final MediaEventForwarder forwarder;
    public final zzus mediaPeriod;
    public final zzut mediaSource;

    public AdConfig(zzut mediaSource, zzus mediaPeriod, MediaEventForwarder forwarder) {
        this.mediaSource = mediaSource;
        this.mediaPeriod = mediaPeriod;
        this.forwarder = forwarder;
    }
}
