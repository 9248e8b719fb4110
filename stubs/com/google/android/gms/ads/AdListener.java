// Stand-in for AdMob: the callbacks of an ad (banner, interstitial or rewarded video), called on the main thread.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    /** Rewarded video only: the user watched it. */
    public void onRewarded(Object item) {
    }

    public void onAdClosed() {
    }
}
