/*
 * Empty implementation of zzgzx that adds no members of its own.
 */
package app.core;

import com.google.android.gms.internal.ads.zzgzx;

public final class AdsMarker implements zzgzx {

}
