// Stand-in for AdMob: an ad request, and the stand-in service that answers loads (set failLoads to make them fail).
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2, ERROR_CODE_NO_FILL = 3;
    /** Test switch: every load answers ERROR_CODE_NO_FILL. */
    public static boolean failLoads;
    /** The request of the latest load. */
    public static AdRequest lastLoaded;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean childDirected;
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Builder b) {
        childDirected = b.childDirected;
        extras = new HashMap<>(b.extras);
    }

    public boolean isChildDirected() {
        return childDirected;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapter) {
        return extras.get(adapter);
    }

    /** The answer to a load, posted on the main thread: loaded, or failed (offline: network error). */
    static void load(Context context, AdRequest request, final AdListener listener, final Runnable onLoaded) {
        // Unlike AdMob, no server is asked: any connected network loads the ad unless failLoads is
        // set.
        lastLoaded = request;
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final int error = net == null || !net.isConnected() ? ERROR_CODE_NETWORK_ERROR : failLoads ? ERROR_CODE_NO_FILL : -1;
        MAIN.post(() -> {
            if (error >= 0) {
                if (listener != null) {
                    listener.onAdFailedToLoad(error);
                }
            } else {
                onLoaded.run();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    public static class Builder {
        private boolean childDirected;
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean tag) {
            childDirected = tag;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
