/*
 * Load callback that keeps an ad unit id, a request tag and a zzdzx, and forwards either outcome
 * to that zzdzx together with the tag.
 */
package app.core;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.internal.ads.zzdzx;

public final class RewardedAdLoader extends RewardedAdLoadCallback
{

    public final String adUnitId;

    public final String requestTag;

    public final zzdzx loader;

    public RewardedAdLoader(zzdzx owner, String unitId, String tag)
    {
        super();
        adUnitId = unitId;
        requestTag = tag;
        loader = owner;
    }

    @Override
    public final void a(LoadAdError error)
    {
        // The error is first converted by zzdzx.y6 and then passed along with the tag.
        zzdzx.z6(loader, zzdzx.y6(error), requestTag);
    }

    @Override
    public final void b(Object obj)
    {
        // The loaded object must be a RewardedAd, or the cast throws.
        final RewardedAd ad = (RewardedAd)obj;
        loader.B6(adUnitId, ad, requestTag);
    }
}
