/*
 * Loads and shows a rewarded ad for one network configuration. loadAd clears any earlier ad and
 * requests a new one with a value from the configuration and the inherited request. On success it
 * stores the ad and tells the listener, and on failure it passes the error on. showAd and
 * getResponseId depend on that stored ad.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdapter extends BaseAdAdapter {

  public RewardedAd rewardedAd;

  public RewardedAdapter(
      NetworkConfig networkConfig,
      AdLoadListener listener) {
    super(networkConfig, listener);
  }

  // Stores the loaded ad; used from the load callback.
  public static RewardedAd setRewardedAd(RewardedAdapter adapter, RewardedAd value) {
    adapter.rewardedAd = value;
    return value;
  }

  @Override
  public String getResponseId() {
    // Null until a load succeeds, and null again as soon as a new loadAd starts.
    return rewardedAd == null ? null : rewardedAd.a().a();
  }

  @Override
  public void loadAd(Context context) {
    // Clearing first keeps showAd and getResponseId off the previous ad while the new load is
    // pending or after it fails.
    rewardedAd = null;
    RewardedAd.load(context, networkConfig.d(), adRequest, new RewardedAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        listener.onAdFailedToLoad(loadAdError);
      }

      @Override
      public void onAdLoaded(RewardedAd rewardedAd) {
        setRewardedAd(RewardedAdapter.this, rewardedAd);
        listener.onAdLoaded();
      }
    });
  }

  @Override
  public void showAd(Activity activity) {
    // Without a successful load, showing is silently skipped.
    if (rewardedAd != null) {
      rewardedAd.show(activity, new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
        }
      });
    }
  }
}
