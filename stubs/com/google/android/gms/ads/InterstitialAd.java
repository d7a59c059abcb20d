// Stand-in for the ad service, which is not rebuilt here: no ad is ever shown. It counts as loaded
// after loadAd; show() clears that and calls onAdClosed() at once, as a dismissed ad would.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped here; the real InterstitialAd requires it before loadAd and throws without
     * it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Marks the ad loaded at once, with no network and no onAdLoaded call, where the real ad loads
     * asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Calls onAdClosed even if loadAd never ran.
     */
    public void show() {
        mLoaded = false;
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }
}
