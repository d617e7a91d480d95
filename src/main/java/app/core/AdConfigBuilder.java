/*
 * Mutable builder that collects the activity, container, ad set, enabled flag and tag, plus a size
 * and display name chosen by one of the size methods. Each size method overwrites both fields and
 * returns this for chaining, so the last one called wins.
 */
package app.core;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import dk.lantevik.ads.AdSet;
import dk.lantevik.application.GameApplication;
import dk.lantevik.views.GameEventActivity;

public class AdConfigBuilder {

    public GameEventActivity activity;
    public ViewGroup container;
    public AdSet adSet;
    public boolean enabled;
    public String tag;
    public AdSize adSize;
    public String adName;

    public AdConfigBuilder() {
    }

    public AdConfigBuilder(GameEventActivity gameEventActivity, ViewGroup container, AdSet adSet, boolean enabled, String tag) {
        this.activity = gameEventActivity;
        this.container = container;
        this.adSet = adSet;
        this.enabled = enabled;
        this.tag = tag;
    }

    /**
     * adSize and adName stay null unless a size method ran first, because neither constructor sets
     * them.
     */
    public AdConfig build() {
        return new AdConfig(this.activity, this.container, this.adSet, this.adSize, this.adName, this.enabled, this.tag);
    }

    public AdConfigBuilder banner() {
        adSize = AdSize.i;
        adName = "Banner";
        return this;
    }

    public AdConfigBuilder banner50() {
        // Uses the library's AdSize(width, height) constructor with a height of 50.
        adSize = new AdSize(-1, 50);
        adName = "BannerCustom50";
        return this;
    }

    public AdConfigBuilder banner60() {
        adSize = new AdSize(-1, 60);
        adName = "BannerCustom60";
        return this;
    }

    public AdConfigBuilder bannerAdaptiveFullWidth() {
        // Width comes from ScreenMetrics.adWidth() and is resolved against the application context
        // when this method is called.
        adSize = AdSize.a(GameApplication.appContext, ScreenMetrics.adWidth());
        adName = "BannerAdaptiveFullWidth";
        return this;
    }

    public AdConfigBuilder largeSquare() {
        adSize = AdSize.m;
        adName = "LargeSquare";
        return this;
    }
}
