// Stand-in for Google Mobile Ads' interstitial: the ad service is not rebuilt here. No ad is ever
// served, so none is loaded unless a test's own call to setLoadedForTest says so.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setLoadedForTest(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; here it is closed at once, as if the user dismissed it. */
    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                // Only onAdClosed fires; the library also calls onAdOpened first.
                adListener.onAdClosed();
            }
        }
    }
}
