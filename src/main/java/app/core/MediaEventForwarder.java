/*
 * Forwards load events received through the zzrt and zzvb callbacks to a listener taken from a
 * zzua source, tagged with the id given at construction. Each callback first calls
 * updateMediaPeriod, which resolves the period through the source and may replace the cached
 * listeners. When resolution fails, the event is dropped. Otherwise the load data passes through
 * adjustMediaLoadData before it is forwarded.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzrs;
import com.google.android.gms.internal.ads.zzrt;
import com.google.android.gms.internal.ads.zzua;
import com.google.android.gms.internal.ads.zzui;
import com.google.android.gms.internal.ads.zzun;
import com.google.android.gms.internal.ads.zzur;
import com.google.android.gms.internal.ads.zzva;
import com.google.android.gms.internal.ads.zzvb;

import java.io.IOException;

public final class MediaEventForwarder
  implements zzrt, zzvb
{
  public zzrs drmListener;
  public final Object mediaPeriodId;
  public final zzua source;
  public zzva mediaListener;

  public MediaEventForwarder(zzua mediaSource, Object id)
  {
    this.source = mediaSource;
    this.mediaListener = mediaSource.q(null);
    this.drmListener = mediaSource.o(null);
    this.mediaPeriodId = id;
  }

  public final zzun adjustMediaLoadData(zzun mediaLoadData, zzur periodId)
  {
    // Both values go through source.C. If neither changes, the original object is returned and
    // nothing new is built.
    long startTime = this.source.C(this.mediaPeriodId, mediaLoadData.c, periodId);
    long endTime = this.source.C(this.mediaPeriodId, mediaLoadData.d, periodId);
    if ((startTime == mediaLoadData.c) && (endTime == mediaLoadData.d))
      return mediaLoadData;
    return new zzun(1, mediaLoadData.a, mediaLoadData.b, 0, null, startTime, endTime);
  }

  public final boolean updateMediaPeriod(int windowIndex, zzur periodId)
  {
    if (periodId != null)
    {
      zzur resolvedId = this.source.D(this.mediaPeriodId, periodId);
      // A null result drops the event, because every callback checks this return value.
      if (resolvedId == null)
        return false;
      periodId = resolvedId;
    }
    this.source.B(this.mediaPeriodId, 0);
    zzva listener = this.mediaListener;
    // Replaced only when zzfy.f rejects the cached b field against the period, so repeated events
    // for one period reuse the same listener.
    if (!zzfy.f(listener.b, periodId))
      this.mediaListener = this.source.r(0, periodId);
    zzrs drmDispatcher = this.drmListener;
    if (!zzfy.f(drmDispatcher.b, periodId))
      this.drmListener = this.source.p(0, periodId);
    return true;
  }

  @Override
  public final void s(int windowIndex, zzur periodId, zzui loadEventInfo, zzun mediaLoadData)
  {
    if (updateMediaPeriod(0, periodId))
      this.mediaListener.e(loadEventInfo, adjustMediaLoadData(mediaLoadData, periodId));
  }

  @Override
  public final void l(int windowIndex, zzur periodId, zzui loadEventInfo, zzun mediaLoadData)
  {
    if (updateMediaPeriod(0, periodId))
      this.mediaListener.d(loadEventInfo, adjustMediaLoadData(mediaLoadData, periodId));
  }

  @Override
  public final void E(int windowIndex, zzur periodId, zzui loadEventInfo, zzun mediaLoadData, IOException error, boolean wasCanceled)
  {
    if (updateMediaPeriod(0, periodId))
      this.mediaListener.f(loadEventInfo, adjustMediaLoadData(mediaLoadData, periodId), error, wasCanceled);
  }

  @Override
  public final void g(int windowIndex, zzur periodId, zzui loadEventInfo, zzun mediaLoadData)
  {
    if (updateMediaPeriod(0, periodId))
      this.mediaListener.g(loadEventInfo, adjustMediaLoadData(mediaLoadData, periodId));
  }

  @Override
  public final void I(int windowIndex, zzur periodId, zzun mediaLoadData)
  {
    if (updateMediaPeriod(0, periodId))
      this.mediaListener.c(adjustMediaLoadData(mediaLoadData, periodId));
  }
}
