/*
 * Robolectric tests for the level select's adplus object and its Free Gem button. Connectivity is
 * switched through the TelephonyManager and ConnectivityManager shadows, and AdRequest.failLoads
 * decides whether ad loads succeed. Dialogs are answered by OK taps posted on BA.handler. One test
 * checks the gem reward and the messages for a failed load and for no network. The other checks
 * banner placement, the interstitial's minimum delay, the child-directed request modes and an
 * adplus built with no ads.
 */
package ir.prisalix.bricksbreaker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** adplus on the AdMob stand-in, and the level select's Free Gem. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Messages of the dialogs freeGem answered, in the order they were shown; cleared at each tap.
     */
    private final List<String> said = new ArrayList<>();

    /** Whether this host has an address other than loopback, which g._hasnetwork requires. */
    static boolean hostHasAddress() throws Exception {
        return Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .flatMap(ni -> Collections.list(ni.getInetAddresses()).stream())
                .anyMatch(a -> a instanceof java.net.Inet4Address && !a.isLoopbackAddress());
    }

    /** Online for the app's check (mobile data) and for the stand-ins (ConnectivityManager), or offline for both. */
    static void setOnline(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDataState(online ? TelephonyManager.DATA_CONNECTED : TelephonyManager.DATA_DISCONNECTED);
        // Online leaves the ConnectivityManager shadow as it was; offline also clears its active
        // network.
        if (!online) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
    }

    /** Taps Free Gem, answering with OK each message it shows (up to two) and noting it. */
    private void freeGem() {
        Runnable ok = () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialogs are skipped, so only a message with an OK button is recorded and
            // answered.
            if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) {
                said.add(shadowOf(d).getMessage().toString());
                d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        };
        said.clear();
        // One OK tap is queued before the click and one after it, and idle lets both run, so up to
        // two dialogs get answered.
        BA.handler.post(ok);
        selectlevel.mostCurrent._freegembutton.getObject().performClick();
        BA.handler.post(ok);
        TestSupport.idle(100);
    }

    @Test
    public void freeGemAddsTheGiftForAWatchedVideoElseSaysWhy() throws Exception {
        AdRequest.failLoads = false;
        setOnline(true);
        TestSupport.levelSelectBehindCheck();
        adplus ads = selectlevel.mostCurrent._adplus;
        String[] s = g.globals._strings;
        int gems = g.globals._gemno;
        freeGem();
        // A watched ad shows one message, string 33 followed by the new total, and adds 10 gems to
        // both the field and the GemNo score.
        assertEquals(List.of(s[33] + (gems + 10)), said);
        assertEquals(gems + 10, g.globals._gemno);
        assertEquals(gems + 10, (int) BA.ObjectToNumber(g.globals._get_score("GemNo", 0)));
        assertEquals(2, ads._rewarded_status);

        // With loads failing and the status reset, one message, string 30, is shown; offline,
        // string 31 is shown twice; the total stays at the first reward.
        AdRequest.failLoads = true;
        ads._rewarded_status = 0;
        freeGem();
        assertEquals(List.of(s[30]), said);
        setOnline(false);
        freeGem();
        assertEquals(List.of(s[31], s[31]), said);
        assertEquals(gems + 10, g.globals._gemno);
        AdRequest.failLoads = false;
    }

    @Test
    public void bannerInterstitialWithItsMinimumDelayChildSafeRequestsAndNoAds() throws Exception {
        AdRequest.failLoads = false;
        setOnline(true);
        selectlevel s = TestSupport.levelSelectBehindCheck().get();
        adplus ads = selectlevel.mostCurrent._adplus;
        ads._show_banner(s._activity, 50);
        TestSupport.idle(100);
        assertEquals("Ad", ads._bannerad.getObject().getText().toString());
        // The banner sits at the given top of 50 pixels, and its height is 50 dip converted to
        // pixels.
        assertEquals(50, ads._bannerad.getObject().getTop());
        assertEquals(Common.DipToCurrent(50), ads._bannerad.getObject().getHeight());
        assertEquals(2, ads._banner_status);

        assertEquals(0, ads._request_interstitial());
        TestSupport.idle(100);
        // DateTime.getNow is in milliseconds: 50000 back is 50 s, under the 60 s minimum, so the
        // show returns -2; 11000 more makes 61 s, and the show succeeds and counts one more
        // interstitial.
        g._interstitial_last_time = DateTime.getNow() - 50000;
        assertEquals(-2, ads._show_interstitial(60, false));
        g._interstitial_last_time -= 11000;
        int shown = g._interstitial_no;
        assertEquals(0, ads._show_interstitial(60, false));
        assertEquals(shown + 1, g._interstitial_no);
        // Right after a show, even a zero minimum returns -1.
        assertEquals(-1, ads._show_interstitial(0, false));
        TestSupport.idle(100);
        assertEquals(2, ads._interstitial_status);

        // child-safe modes: 0 plain, 1 LoadSafe* by name, 2 by reflection; none once installed over 8 hours ago
        for (int mode = 0; mode <= 2; mode++) {
            adplus a = new adplus();
            a._initialize(s.activityBA, selectlevel.getObject(), "AdPlus1", false, mode);
            a._request_interstitial();
            assertEquals(mode > 0, AdRequest.lastLoaded.isChildDirected());
            assertEquals(mode == 1, AdRequest.lastLoaded.getNetworkExtrasBundle(AdMobAdapter.class) != null);
        }
        // 28801 seconds is one past eight hours, so mode 2 no longer marks the request
        // child-directed.
        g.globals._secondssinceinstall = 8 * 3600 + 1;
        adplus late = new adplus();
        late._initialize(s.activityBA, selectlevel.getObject(), "AdPlus1", false, 2);
        late._request_interstitial();
        assertFalse(AdRequest.lastLoaded.isChildDirected());

        adplus none = new adplus();
        // With the fourth argument true, the banner is never initialized, requesting returns 2 and
        // showing returns -3.
        none._initialize(s.activityBA, selectlevel.getObject(), "AdPlus1", true, 0);
        none._show_banner(s._activity, 50);
        assertFalse(none._bannerad.IsInitialized());
        assertEquals(2, none._request_interstitial());
        assertEquals(-3, none._show_interstitial(0, true));
    }
}
