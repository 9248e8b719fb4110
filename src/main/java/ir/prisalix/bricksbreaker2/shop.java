/*
 * Runs the in-app store screen: a full-screen panel with a title, one button per gem pack and a No
 * Ads button, sold through a BillingManager. The lifecycle code follows main's, adding hooks and a
 * check that finishes an older paused instance when a new one is created. Each instance first gets
 * a fresh BillingManager through the globals event, and activity_create then initializes it.
 * Billing support, purchase and consume results come back as events that update g.globals and its
 * stored score and settings. A tap starts a purchase; noads is granted when the purchase
 * completes, while a gem pack is credited only after it has been consumed.
 */
package ir.prisalix.bricksbreaker2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class shop extends Activity {
	public static shop mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
    /**
     * Set in onPause when this instance pauses without finishing and cleared in onDestroy; a later
     * onCreate finishes the instance it still points to.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
	/**
	 * Gem counts per pack, filled by _process_globals; each count forms both the button text and
	 * the product id.
	 */
	public static int[] _gempacks = null;

public Common __c = null;
public anywheresoftware.b4a.billing.BillingManager _billing = null;
/**
 * False until the billingsupported event sets it, so a tap before then shows the unsupported
 * message instead of requesting payment.
 */
public boolean _billingsupported = false;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.prisalix.bricksbreaker2",
                    "ir.prisalix.bricksbreaker2.shop");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (shop).");
                previous.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android needs window features requested before setContentView adds content, so these
        // calls come first.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The shared process BA points at no activity until afterFirstLayout hands it this
        // instance's activityBA.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "ir.prisalix.bricksbreaker2",
                    "ir.prisalix.bricksbreaker2.shop");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            initializeProcessGlobals();
            // Globals must run before activity_create, because the create handler calls Initialize
            // on the BillingManager that _globals creates; in the other order _billing would still
            // be null.
            initializeGlobals();
            BA.LogInfo("** Activity (shop) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (shop) Resume **");
                processBA.raiseEvent(null, "activity_resume");
            }
        }
    }

    public static Class<?> getObject() {
        return shop.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (shop) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // Only a pause that is not finishing records this instance, since a finishing one is
            // already going away.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        // Process globals run through main's static method, looked up by reflection from the
        // package name, so main's once-only guard covers this module too; any failure becomes an
        // unchecked exception.
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
PanelWrapper _pnl = null;
LabelWrapper _lbl = null;
ButtonWrapper _btn = null;
int _i = 0;
// g.globals is initialized here if no earlier screen did it, because the title and every message
// read its _strings table.
if (!g.globals.IsInitialized()) { 
g.globals._initialize(processBA,mostCurrent._activity);
 };
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.setColor(((int)0xff194172));
// PerXToCurrent and PerYToCurrent turn percentages of the screen width and height into pixels, so
// the panel covers the whole activity.
mostCurrent._activity.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)));
_lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (54)]));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTextSize((float) (30));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// The title spans the full width and is 20% of the width tall, leaving a gap before the first
// button at 25%.
_pnl.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)));
// the gem packs, then No Ads; the tag is the product id
for (_i = 0; _i <= _gempacks.length; _i++) {
_btn = new ButtonWrapper();
// Every button raises the same btnItem event; the handler tells them apart by the sender's tag.
_btn.Initialize(mostCurrent.activityBA,"btnItem");
if (_i<_gempacks.length) { 
// For a pack of 100 the text is "100 Gems" and the tag "gems100".
_btn.setText(BA.ObjectToCharSequence(BA.NumberToString(_gempacks[_i])+" Gems"));
_btn.setTag((Object)("gems"+BA.NumberToString(_gempacks[_i])));
 }else {
_btn.setText(BA.ObjectToCharSequence("No Ads"));
_btn.setTag((Object)("noads"));
 };
_btn.setTextSize((float) (22));
// Buttons are 70% of the width wide with a 15% left margin and 16% tall, stepped 20% down from
// 25%, so i = 0 to 3 sit at 25, 45, 65 and 85 percent; every size is measured in width.
_pnl.AddView((android.view.View)(_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA)+_i*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)));
}
// Initialized once the buttons exist; its events come back under the billing prefix to the
// handlers below.
mostCurrent._billing.Initialize(processBA,"billing");
return "";
}
public static String  _billing_billingsupported(boolean _supported) throws Exception{
mostCurrent._billingsupported = _supported;
// Without support the flag stays false and only a message is shown; the buttons remain, and a tap
// repeats the message.
if (_supported==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(g.globals._strings[(int) (59)]),BA.ObjectToCharSequence(""),processBA);
 };
return "";
}
public static String  _billing_productconsumed(boolean _success,String _productid) throws Exception{
int _gems = 0;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(g.globals._strings[(int) (56)]),BA.ObjectToCharSequence(""),processBA);
// A failed consume credits nothing and shows the failure message.
if (true) return "";
 };
// The gem count follows the four-character prefix of the product id: "gems300" gives "300", parsed
// as 300.
_gems = (int) (Double.parseDouble(_productid.substring((int) (4))));
g.globals._gemno = (int) (g.globals._gemno+_gems);
// The new total is kept both in g.globals._gemno and under the GemNo score.
g.globals._set_score("GemNo",(Object)(g.globals._gemno));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(g.globals._strings[(int) (60)]+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_gems)+g.globals._strings[(int) (61)]),BA.ObjectToCharSequence(""),processBA);
return "";
}
public static String  _billing_purchasecompleted(boolean _success,String _productid) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(g.globals._strings[(int) (56)]),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
// noads is never consumed: its flag and the NoAds setting are set at once. Any other id is taken
// as a gem pack.
if ((_productid).equals("noads")) { 
g.globals._purchased_noads = anywheresoftware.b4a.keywords.Common.True;
g.globals._set_setting("NoAds",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(g.globals._strings[(int) (60)]),BA.ObjectToCharSequence(""),processBA);
 }else {
// a gem pack is consumed first, then credited
mostCurrent._billing.ConsumeProduct(_productid);
 };
return "";
}
public static String  _btnitem_click() throws Exception{
ButtonWrapper _btn = null;
_btn = new ButtonWrapper();
// Sender gives the button that was tapped, and its tag is the product id to request.
_btn.setObject((Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (mostCurrent._billingsupported) { 
mostCurrent._billing.RequestPayment(BA.ObjectToString(_btn.getTag()));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(g.globals._strings[(int) (59)]),BA.ObjectToCharSequence(""),processBA);
 };
return "";
}
public static String  _globals() throws Exception{
// Runs per instance through the globals event, so each new shop starts with its own BillingManager
// and without billing support.
mostCurrent._billing = new anywheresoftware.b4a.billing.BillingManager();
mostCurrent._billingsupported = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process; these three counts set how many gem buttons there are and their ids.
_gempacks = new int[]{(int) (100),(int) (300),(int) (1000)};
return "";
}


    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // mostCurrent is read into a local and compared again before raising, so the resume
            // reaches only the instance this message was made for.
            shop current = shop.mostCurrent;
            if (current != null && current == activity.get()) {
                shop.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (shop) Resume **");
                if (current == shop.mostCurrent) {
                    shop.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!shop.afterFirstLayout && shop.mostCurrent != null) {
                // Polls every 5 ms until the layout has a width, then pins its params to the
                // measured size and builds the activity; afterFirstLayout keeps a later run from
                // repeating this.
                if (shop.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    shop.mostCurrent.layout.getLayoutParams().height = shop.mostCurrent.layout.getHeight();
                    shop.mostCurrent.layout.getLayoutParams().width = shop.mostCurrent.layout.getWidth();
                    shop.afterFirstLayout = true;
                    shop.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
