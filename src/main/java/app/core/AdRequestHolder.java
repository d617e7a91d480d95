package app.core;

import com.google.android.gms.internal.ads.zzam;

/**
 * A holder for the ad request.
 */
public final class AdRequestHolder {

  /**
   * Both fields are public, mutable and null until a caller assigns them.
   */
  public zzam adRequest;
  public AdRequestInfo adRequestInfo;

  public AdRequestHolder() {
  }
}
