// Stand-in for AdMob: a full-screen ad; show() opens it and the user closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        AdRequest.load(context, request, listener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Unlike AdMob, which shows a loaded ad whether or not a listener is set, nothing is shown
        // here without one.
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        AdRequest.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
