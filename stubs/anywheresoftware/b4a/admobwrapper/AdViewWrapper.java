// Stand-in for AdMob: the B4A AdMob library's wrappers, raising <event>_ReceiveAd, _FailedToReceiveAd, _AdOpened, _Rewarded, _AdClosed on the ba given.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Wraps AdMob banner, interstitial and rewarded ads, each with an Events listener that lowercases
 * the event name and raises events with the ad as sender. Initialize2 ignores adUnitId and size,
 * and InterstitialAdWrapper.Initialize ignores adUnitId, whereas the B4A AdMob library applies
 * them to the ad.
 */
public class AdViewWrapper extends AbsObjectWrapper<AdView> {
    public static final String SIZE_SMART_BANNER = "SMART_BANNER", SIZE_IAB_MRECT = "IAB_MRECT";

    public void Initialize2(BA ba, String eventName, String adUnitId, String size) {
        AdView view = new AdView(ba.context);
        view.setAdListener(new Events(ba, eventName, view));
        setObject(view);
    }

    public void LoadAd() {
        getObject().loadAd(new AdRequest.Builder().build());
    }

    /** Raises the ad's callbacks as events of the module that owns ba. */
    static class Events extends AdListener {
        private final BA ba;
        private final String prefix;
        private final Object sender;

        Events(BA ba, String eventName, Object sender) {
            this.ba = ba;
            this.prefix = eventName.toLowerCase(BA.cul);
            this.sender = sender;
        }

        public void onAdLoaded() {
            ba.raiseEvent(sender, prefix + "_receivead");
        }

        public void onAdFailedToLoad(int errorCode) {
            ba.raiseEvent(sender, prefix + "_failedtoreceivead", String.valueOf(errorCode));
        }

        public void onAdOpened() {
            ba.raiseEvent(sender, prefix + "_adopened");
        }

        public void onRewarded(Object item) {
            ba.raiseEvent(sender, prefix + "_rewarded", item);
        }

        public void onAdClosed() {
            ba.raiseEvent(sender, prefix + "_adclosed");
        }
    }

    public static class InterstitialAdWrapper extends AbsObjectWrapper<InterstitialAd> {
        public void Initialize(BA ba, String eventName, String adUnitId) {
            InterstitialAd ad = new InterstitialAd(ba.context);
            ad.setAdListener(new Events(ba, eventName, ad));
            setObject(ad);
        }

        public void LoadAd() {
            getObject().loadAd(new AdRequest.Builder().build());
        }

        public boolean getReady() {
            return getObject().isLoaded();
        }

        public void Show() {
            getObject().show();
        }
    }

    public static class RewardedVideoAdWrapper extends AbsObjectWrapper<RewardedVideoAd> {
        public void Initialize(BA ba, String eventName) {
            RewardedVideoAd ad = new RewardedVideoAd(ba.context);
            ad.setAdListener(new Events(ba, eventName, ad));
            setObject(ad);
        }

        public void LoadAd(String adUnitId) {
            getObject().loadAd(adUnitId, new AdRequest.Builder().build());
        }

        public boolean getReady() {
            return getObject().isLoaded();
        }

        public void Show() {
            getObject().show();
        }
    }
}
