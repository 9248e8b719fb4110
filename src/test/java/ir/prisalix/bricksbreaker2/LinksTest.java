/*
 * Checks what g's link subs and the level select's banners and buttons start, by catching the next
 * activity intent in Robolectric's started-activity queue. opened empties that queue, runs an
 * action, lets the main looper run and returns the first intent the action started; link turns
 * that intent into one string for comparison. install adds packages with intent filters to the
 * shadow package manager, and the tests use it to move g from one link choice to the next, for
 * example from a store page to launching an installed game. Each test first launches main through
 * TestSupport and sets up the game state behind the package check. Some tests then change
 * g.globals fields such as _marketid or _language to reach other branches.
 */
package ir.prisalix.bricksbreaker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** The more-games strip, store links, support and network check, Share and the debug toast. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * A Runnable that may throw, so that both method references such as performClick and lambdas
     * that call g's subs fit the one parameter of opened.
     */
    interface Act {
        void run() throws Exception;
    }

    /** The activity that the action starts, or null. */
    private static Intent opened(Act act) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity removes the intent it returns, so this empty loop discards
        // intents left by earlier steps and the result can only come from act.
        while (app.getNextStartedActivity() != null) {
        }
        act.run();
        // Gives posted work 100 ms of looper time, so an activity started from a handler post is
        // also caught.
        TestSupport.idle(100);
        // Only the first intent started after the drain is returned; any later ones stay in the
        // queue.
        return app.getNextStartedActivity();
    }

    /** The intent's data (with its action unless VIEW, and its package when set). */
    private static String link(Intent i) {
        return (Intent.ACTION_VIEW.equals(i.getAction()) ? "" : i.getAction() + " ") + i.getDataString()
                + (i.getPackage() == null ? "" : " @" + i.getPackage());
    }

    /** Installs an app with a launcher activity, and with a VIEW activity for the given schemes. */
    private static void install(String pkg, String... schemes) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The launcher activity is named pkg + ".Main", and the game-banner test expects exactly
        // that component when it taps a banner for an installed game.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        // The VIEW filter is added only when schemes are given. It carries CATEGORY_DEFAULT
        // because an implicit startActivity only resolves to activities whose filters have that
        // category.
        if (schemes.length > 0) {
            IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
            view.addCategory(Intent.CATEGORY_DEFAULT);
            for (String s : schemes) {
                view.addDataScheme(s);
            }
            pm.addIntentFilterForActivity(main, view);
        }
    }

    /**
     * Depth-first, in child order, and collects only ImageViews whose tag is an Integer. The
     * banner test relies on this order matching tags 0, 1, 2 and so on.
     */
    private static void banners(View v, List<ImageView> found) {
        if (v instanceof ImageView && v.getTag() instanceof Integer) {
            found.add((ImageView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                banners(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    private static int left(View v) {
        // Assumes the view sits in a BALayout. The left offset is the position the slide test
        // compares before and after the timer runs.
        return ((BALayout.LayoutParams) v.getLayoutParams()).left;
    }

    @Test
    public void moreGamesBannersSlideEvery5sAndATapOpensTheGameOrItsStorePage() throws Exception {
        TestSupport.levelSelectBehindCheck();
        List<ImageView> b = new ArrayList<>();
        banners(selectlevel.mostCurrent._bottompanel.getObject(), b);
        int n = b.size();
        assertEquals(8, n);
        int[] slot = new int[n];
        for (int i = 0; i < n; i++) {
            assertEquals(i, b.get(i).getTag());
            slot[i] = left(b.get(i));
        }
        // 7.5 s covers one 5 s slide step but not a second one, so each banner must have moved
        // exactly one slot.
        TestSupport.idle(7500);
        for (int i = 0; i < n; i++) {
            // After one step, banner i stands where banner i-1 stood. For i = 0 the index wraps to
            // (0 + 8 - 1) % 8 = 7, so banner 0 takes the last banner's slot.
            assertEquals(slot[(i + n - 1) % n], left(b.get(i)));
        }

        // With no games installed and the default market id, banner 0 opens its store page,
        // addressed to the store package.
        assertEquals("market://details?id=ir.prisalix.mench @com.android.vending", link(opened(b.get(0)::performClick)));
        // Once the second banner's game package has a launcher activity, the tap launches that
        // activity instead of a store link.
        install("ir.Prisalix.Bulldozer");
        assertEquals(new ComponentName("ir.Prisalix.Bulldozer", "ir.Prisalix.Bulldozer.Main"),
                opened(b.get(1)::performClick).getComponent());
        // Changing the market id changes which store's link the same banner opens. Installing that
        // store's companion package then changes the link again.
        g.globals._marketid = 2;
        assertEquals("bazaar://details?id=Prisalix.Mench @com.farsitel.bazaar", link(opened(b.get(0)::performClick)));
        install("ir.mservices.market");
        assertEquals("myket://download/#Intent;scheme=comment;package=Prisalix.Mench;end", link(opened(b.get(0)::performClick)));
    }

    @Test
    public void openMarketStartsEachStoresLinkElseItsWebPageWithAToast() throws Exception {
        main m = TestSupport.launchMain().get();
        TestSupport.behindCheck(m.activityBA, m._activity);
        BA ba = m.activityBA;
        // Each id owns three consecutive entries of want, one for each action 0, 1 and 2. That
        // gives 8 ids × 3 = 24 entries.
        int[] ids = {1, 2, 3, 4, 5, 6, 8, 11};
        String[] want = {
            "bazaar://details?id=P @com.farsitel.bazaar", "android.intent.action.EDIT bazaar://details?id=P",
            "bazaar://collection?slug=by_author&aid=AUTHOR_ID",
            "myket://download/#Intent;scheme=comment;package=P;end", "myket://comment/#Intent;scheme=comment;package=P;end",
            "myket://developer/P",
            "jhoobin://search?q=P", "jhoobin://comment?q=P", "jhoobin://collection?type=GAME&id=DEVELOPER_ID",
            "iranapps://app/P", "iranapps://app/P?a=comment&r=5", "iranapps://user/GameStudio",
            "cando://appdetails?id=P", "cando://reviews?id=P", "cando://publisher?id=PUBLISHER_ID",
            "market://rate?id=P", "market://rate?id=P", "market://rate?id=P",
            "amzn://apps/android?p=P", "amzn://apps/android?p=P", "amzn://apps/android?p=P",
            "market://details?id=P @com.android.vending", "market://details?id=P @com.android.vending",
            "market://search?q=pub:GameStudio @com.android.vending"};
        for (int k = 0; k < want.length; k++) {
            // Example: k = 4 gives id = ids[1] = 2 and action = 1, the second link of the second
            // group. The message "2/1" names the case that failed.
            int id = ids[k / 3], action = k % 3;
            assertEquals(id + "/" + action, want[k], link(opened(() -> g._openmarket(ba, id, "P", action))));
        }
        // Id 7 is not in the table and starts no activity at all.
        assertNull(opened(() -> g._openmarket(ba, 7, "P", 0)));

        // From here, Robolectric throws for intents that no installed activity handles, so g takes
        // its fallback. With only an https handler installed, that fallback is the web page plus
        // toast _strings[27].
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install("a.browser", "https");
        assertEquals("https://play.google.com/store/apps/details?id=P", link(opened(() -> g._openmarket(ba, 11, "P", 0))));
        assertEquals(g.globals._strings[27], ShadowToast.getTextOfLatestToast());
        // Cleared so the next toast check cannot pass on the toast left by the previous call.
        ShadowToast.reset();
        assertEquals("https://cafebazaar.ir/app/P", link(opened(() -> g._openmarket(ba, 4, "P", 1))));
        assertEquals(g.globals._strings[27], ShadowToast.getTextOfLatestToast());
        // Once a package handles the "iranapps" scheme, id 4 action 0 opens the app link directly
        // and shows no toast.
        install("ir.tgbs.android.iranapp", "iranapps");
        ShadowToast.reset();
        assertEquals("iranapps://app/P", link(opened(() -> g._openmarket(ba, 4, "P", 0))));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void contactSupportMailsInEnglishAndUsesTelegramInPersian() throws Exception {
        main m = TestSupport.launchMain().get();
        // With the default language 0, support goes through a chooser that wraps a SENDTO mail
        // intent.
        Intent chooser = opened(() -> g._contactsupport(m.activityBA));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.SENDTO mailto:support@game-studio.example", link(mail));
        assertEquals("Bricks Breaker1 'Suggestion'", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // With language 1, a tg: link is opened. Once com.hanista.mobogram is installed, an https
        // link addressed to that package is opened instead.
        g.globals._language = 1;
        assertEquals("tg://resolve?domain=GameStudio", link(opened(() -> g._contactsupport(m.activityBA))));
        install("com.hanista.mobogram");
        assertEquals("https://telegram.me/GameStudio @com.hanista.mobogram", link(opened(() -> g._contactsupport(m.activityBA))));
    }

    @Test
    public void networkCheckNeedsAnAddressAndMobileDataOrWifi() throws Exception {
        BA ba = TestSupport.launchMain().get().activityBA;
        // Whether this machine resolves an address decides the expected result, so the online
        // cases compare with this value rather than with true.
        boolean address = AdsTest.hostHasAddress();
        AdsTest.setOnline(false);
        // Without mobile data or wifi, the answer is false whatever the address lookup gives.
        assertFalse(g._hasnetwork(ba));
        AdsTest.setOnline(true);
        assertEquals(address, g._hasnetwork(ba));
        AdsTest.setOnline(false);
        // With mobile data off, a wifi connection that has an address must be enough for
        // _hasnetwork to pass.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("10.0.0.5"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals(address, g._hasnetwork(ba));
    }

    @Test
    public void shareOffersTheAppThroughAChooserAndLongPressOnTheBannerShowsTheDebugToast() throws Exception {
        TestSupport.levelSelectBehindCheck();
        ViewGroup top = (ViewGroup) selectlevel.mostCurrent._toppanel.getObject();
        // Child 3 of the top panel is the Share button. Its chooser wraps a plain-text SEND
        // intent.
        Intent chooser = opened(top.getChildAt(3)::performClick);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(g.globals._strings[16], chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(g.globals._strings[36] + "\nhttps://play.google.com/store/apps/details?id=ir.prisalix.bricksbreaker2",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // A long press on child 0 shows the debug toast. Its numbers match the fresh state that
        // levelSelectBehindCheck leaves: one run and no levels opened.
        top.getChildAt(0).performLongClick();
        assertEquals("TotalRun: 1 - TotalOpenLevel: 0 - AppStore: 11 - AdvType: 0.0.0.0 - CC: ", ShadowToast.getTextOfLatestToast());
    }
}
