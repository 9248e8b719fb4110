// Stand-in for AdMob: a rewarded video; show() plays it to the end: opened, rewarded, closed.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class RewardedVideoAd {
    private final InterstitialAd ad;

    public RewardedVideoAd(Context context) {
        ad = new InterstitialAd(context);
    }

    public void setAdListener(final AdListener listener) {
        ad.setAdListener(new AdListener() {
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailedToLoad(errorCode);
            }

            public void onAdOpened() {
                listener.onAdOpened();
                listener.onRewarded(1);
            }

            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
    }

    /**
     * The ad unit id is ignored here; AdMob uses it to choose which ad to load.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        ad.loadAd(request);
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    public void show() {
        ad.show();
    }
}
