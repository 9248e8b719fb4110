/*
 * Opens the shop the way the level select's Shop button does, finds each buy button by tag or
 * text, clicks it and reads the message of the latest alert dialog. BillingManager's static test
 * switches decide whether billing is supported and whether a purchase counts as paid.
 * TestSupport.newProcess does not reset BillingManager, so @After puts both switches back. reload
 * reads the gem count and the saved NoAds setting back from storage, so the tests check what was
 * saved as well as what is in memory.
 */
package ir.prisalix.bricksbreaker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.billing.BillingManager;
import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The shop, opened from the level select's Shop button, buying through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @After
    public void resetBilling() {
        // Restores supported, unpaid billing. These switches are static, so without this a test's
        // setting would carry into the next test.
        BillingManager.setPaidForTest(false);
        BillingManager.setSupportedForTest(true);
    }

    private static ActivityController<shop> openShop() throws Exception {
        ActivityController<selectlevel> s = TestSupport.levelSelectBehindCheck();
        // Calls the click sub directly. The idle lets the start request run, and openStarted fails
        // unless shop is the next started activity.
        selectlevel._btnshop_click();
        TestSupport.idle(100);
        return TestSupport.openStarted(s.get(), shop.class);
    }

    private static View find(View v, Object tagOrText) {
        // A view matches when its tag equals the key or its text does. The search is depth-first
        // and the first match wins, so a tag and a label with the same value would collide.
        if (tagOrText.equals(v.getTag()) || v instanceof TextView && tagOrText.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), tagOrText);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String buy(ActivityController<shop> c, String item) {
        // Assumes the match is a Button; any other view type fails with a ClassCastException.
        Button b = (Button) find(c.get().getWindow().getDecorView(), item);
        assertNotNull(item, b);
        b.performClick();
        TestSupport.idle(100);
        // Throws a NullPointerException if the click showed no alert dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Reloads the saved gems; answers the saved NoAds. */
    private static boolean reload() throws Exception {
        g.globals._load_scores();
        // NoAds is read straight from Setting.txt, so this checks the saved value rather than
        // _purchased_noads.
        return BA.ObjectToBoolean(Common.File.ReadMap(Common.File.getDirInternal(), "Setting.txt").Get("NoAds"));
    }

    @Test
    public void shopListsItemsAndAnUnpaidPurchaseFailsChangingNothing() throws Exception {
        ActivityController<shop> c = openShop();
        View root = c.get().getWindow().getDecorView();
        // The shop screen must show _strings[54] as the text of one of its views.
        assertNotNull(find(root, g.globals._strings[54]));
        for (String item : new String[]{"gems100", "gems300", "gems1000", "noads"}) {
            assertNotNull(item, find(root, item));
        }
        int gems = g.globals._gemno;
        // Unpaid, both purchases show _strings[56], and neither the NoAds flag, the saved setting
        // nor the gem count changes.
        assertEquals(g.globals._strings[56], buy(c, "gems100"));
        assertEquals(g.globals._strings[56], buy(c, "noads"));
        assertFalse(g.globals._purchased_noads);
        assertFalse(reload());
        assertEquals(gems, g.globals._gemno);
    }

    @Test
    public void aPaidPurchaseCreditsGemsAndNoAds() throws Exception {
        ActivityController<shop> c = openShop();
        int gems = g.globals._gemno;
        BillingManager.setPaidForTest(true);
        // A paid gem pack shows _strings[60], a line break, the amount and _strings[61]. The gem
        // count rises by exactly 300.
        assertEquals(g.globals._strings[60] + "\n300" + g.globals._strings[61], buy(c, "gems300"));
        assertEquals(g.globals._strings[60], buy(c, "noads"));
        assertTrue(g.globals._purchased_noads);
        assertTrue(reload());
        assertEquals(gems + 300, g.globals._gemno);
    }

    @Test
    public void aBillingSetUpFailureIsShown() throws Exception {
        // Must be set before the shop opens, because the set-up failure dialog appears while the
        // shop is being created.
        BillingManager.setSupportedForTest(false);
        ActivityController<shop> c = openShop();
        assertEquals(g.globals._strings[59], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
