/*
 * Gives an AdLoaderTask three ways to produce a banner object from the same stored context, size,
 * ad unit id and options. createPlaceholder calls zzaw.t with the "banner" label and returns a new
 * zzew. createFromRemote goes through a zzce creator, and createFromLocal goes through the stored
 * zzaw.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbsv;

/**
 * Task to create a banner ad.
 */
public final class BannerAdCreator extends AdLoaderTask {
  public final Context context;
  public final zzq adSize;
  public final String adUnitId;
  public final zzbsv adOptions;
  /**
   * Set from the constructor's adLoader argument and read only by createFromLocal.
   */
  public final zzaw adManager;

  public BannerAdCreator(
      zzaw adLoader,
      Context context,
      zzq adSize,
      String adUnitId,
      zzbsv adOptions) {
    super();
    this.context = context;
    this.adSize = adSize;
    this.adUnitId = adUnitId;
    this.adOptions = adOptions;
    this.adManager = adLoader;
  }

  @Override
  public final Object createPlaceholder() {
    zzaw.t(context, "banner");
    return new zzew();
  }

  @Override
  public final Object createFromRemote(zzce creator) {
    // The context is passed wrapped with ObjectWrapper, followed by the stored size, ad unit id,
    // options and a fixed integer constant.
    return creator.g3(
        ObjectWrapper.wrap(context),
        adSize,
        adUnitId,
        adOptions,
        240304000);
  }

  @Override
  public final Object createFromLocal() {
    return zzaw.b(adManager).c(context, adSize, adUnitId, adOptions, 1);
  }
}
