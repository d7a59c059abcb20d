// Stand-in for the ad service, which is not rebuilt here: no ad is ever requested or shown.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the real AdListener also declares onAdLoaded and other callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
