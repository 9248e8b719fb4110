/*
 * Shows the level-selection screen: a scroll view holding a grid of numbered level buttons, placed
 * between a top panel (banner image plus mode, share, more-games, free-gem and shop buttons) and a
 * bottom panel holding a banner view. Android lifecycle callbacks are forwarded into the BA event
 * runtime. onCreate prepares the process BA, WaitForLayout polls until the layout has a width, and
 * afterFirstLayout then raises globals, activity_create and activity_resume in that order.
 * _globals allocates the wrappers that _activity_create fills, and _activity_resume restyles every
 * level button from stored scores each time the screen returns. Click handlers set the game
 * activity's mode and level fields before starting it.
 */
package ir.prisalix.bricksbreaker2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class selectlevel extends Activity implements B4AActivity{
	/**
	 * Set to the instance that last ran onCreate or onResume, and cleared by onPause of that
	 * instance. Every static event handler below reaches its views through it, so those handlers
	 * assume it is set while they run.
	 */
	public static selectlevel mostCurrent;
	/**
	 * Reset to false by each onCreate and set to true by WaitForLayout once the layout has a
	 * nonzero width, so afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised, and passed to that
	 * event as its first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is a different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created by the first onCreate in the process and reused by later instances. All static
     * handlers raise events, start activities and resume subs through it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Lazily cached answer to subExists("activity_keypress"). Null means the check has not run
     * yet, and the answer is then kept for the life of this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Running count of level buttons that have a stored score. It is rebuilt on each resume by
	 * _stylelevelbutton, which also uses it to find the one unscored button that is playable.
	 */
	public static int _scoredlevels = 0;
	/**
	 * Set when a free-gem click has to request a video. The failure handler shows messages only
	 * while it is true, and resume and the closed callback clear it.
	 */
	public static boolean _awaitingrewardedvideo = false;

public Common __c = null;
public PanelWrapper _toppanel = null;
public PanelWrapper _bottompanel = null;
public ScrollViewWrapper _levelscrollview = null;
public anywheresoftware.b4a.objects.collections.List _levelbuttons = null;
public ButtonWrapper _freegembutton = null;
/**
 * Holds five bitmaps: indices 0 to 3 are loaded from img_0Star to img_3Star and index 4 from
 * img_Lock. _stylelevelbutton uses a stored score directly as the index, so stored scores must lie
 * in 0..4.
 */
public CanvasWrapper.BitmapWrapper[] _starbitmaps = null;
public adplus _adplus = null;
public leaderboard _leaderboardhelper = null;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout and afterFirstLayout can find this instance before any
        // layout happens.
        mostCurrent = this;
        // The first creation in the process builds the process BA, loads its handler subs and
        // records the device density. Later creations reuse it and instead finish a leftover
        // paused instance, if one exists and is not this object.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.prisalix.bricksbreaker2",
                    "ir.prisalix.bricksbreaker2.selectlevel");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (selectlevel).");
                previous.finish();
            }
        }
        // The activity stays marked as paused until afterFirstLayout or ResumeMessage clears the
        // flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Android requires requestFeature before any content is added, so the window setup has to
        // come ahead of setContentView below.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the previous activity BA reference; afterFirstLayout installs a reference to this
        // instance's activity BA.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // Only a true result from the starter helper makes this code post the first layout poll, 5
        // ms from now.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Does nothing if another instance has become current since this one was created. Otherwise it
     * builds the activity BA bound to this layout, wraps the activity, raises the shell events
     * when in shell mode, and then runs the global setup and the create and resume events.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "ir.prisalix.bricksbreaker2",
                    "ir.prisalix.bricksbreaker2.selectlevel");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "ir.prisalix.bricksbreaker2.selectlevel", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // The order matters: process globals, then globals (which runs _globals and allocates
            // the panels, list and bitmaps), then activity_create, which initializes those same
            // wrappers and would fail on null fields if globals had not run.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (selectlevel) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the create event, so every later instance receives false as its
            // first-time argument.
            isFirst = false;
            // Checked again after the create handler has run. If this instance is no longer
            // current, the resume event is not raised here.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (selectlevel) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Called by reflection on API 11 and above so the options menu is rebuilt
                        // after the create handler may have added items. Any failure is only
                        // logged.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Collects items in the order they are added, creating the list on the first add.
     * onCreateOptionsMenu later turns each item into a menu entry.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * A hook returning true takes over the menu. Otherwise each collected item becomes an entry;
     * with no hook and no items the result stays false, and Android then shows no menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action-bar home button only when a home-click handler exists. Reflection
            // failures are logged and then ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            result = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            // Reflection keeps this callable below API 11.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem,
                                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lower-cased with BA.cul to match the lower-case handler names,
                // so an item with event name "Mnu" raises "mnu_click".
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
    }

    /**
     * The home item raises activity_actionbarhomeclick and consumes the selection. Every other
     * item falls through to the platform's default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Lets the hook adjust the menu, then always returns true so the menu is displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    /**
     * Raises the focus event only when a handler for it exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Passed as the owning component when the ad and leaderboard helpers are initialized.
     */
    public static Class<?> getObject() {
        return selectlevel.class;
    }

    /**
     * Hooks get the key first. When no hook consumes it and activity_keypress exists, that handler
     * decides; the platform default runs only when no handler exists or the handler returns False
     * for a key other than back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // back key is handled asynchronously on newer platforms
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    // On API 18 and above the back key is reported as handled at once and the
                    // handler runs later from the message queue. If that handler returns False,
                    // runDirectly finishes the activity itself.
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // A true result means the key press was consumed. Otherwise the key falls through
                // to the platform default below.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Raises activity_keyup only when that handler exists. A null or True result consumes the key;
     * a False result passes it to the platform default.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * setIntent makes later getIntent calls return this newest intent rather than the one that
     * started the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Only the current instance with a created activity does the pause work. It raises
     * activity_pause with userClosed equal to isFinishing, marks the activity paused, clears
     * mostCurrent, and records itself as previousOne when it is not finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (selectlevel) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            mostCurrent = null;
            if (!activityBA.activity.isFinishing()) {
                // Kept so that the next onCreate of a new instance can finish this one.
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    /**
     * Clears previousOne whichever instance it points to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * On the first resume after onCreate there is no activity BA yet, so afterFirstLayout raises
     * the resume event. On later resumes a ResumeMessage is posted instead.
     */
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

    /**
     * The result is passed to the process BA first. The hook then receives only the request and
     * result codes, not the data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs _globals and allocates this screen's view wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult event for each permission, with the permission name and
     * whether it was granted. grantResults is read at the same index as permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // The loop reads grantResults at each permissions index, so both arrays must be the
            // same length.
            Object[] eventArgs = {permissions[index], grantResults[index] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    /**
     * Calls initializeProcessGlobals on the package's main class by reflection. Any failure is
     * rethrown unchecked, which stops activity creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Builds the whole screen. The top panel is the banner plus a 14%x strip of square buttons, the
 * bottom panel is 24%x tall, and the scroll view fills the height left between them. It then fills
 * the level grid, adds the top-row buttons and the banner view, and starts leaderboard sign-in.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _bannerheight = 0;
int _statusbarheight = 0;
int _bottombarheight = 0;
int _counter = 0;
int _x = 0;
int _y = 0;
int _left = 0;
int _top = 0;
int _btnsize = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _bannerimg = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
moregamesbanner _mv = null;
// Initializes the shared globals object on first use, since the layout below reads its level
// count, flags and text scale.
if (!g.globals.IsInitialized()) { 
g.globals._initialize(processBA,mostCurrent._activity);
 };
// The banner keeps a 1024:180 aspect across the full width. On a 1080 px wide screen:
// 180*1080/1024 = 189.8, which truncates to 189. The 14%x strip is then 151 and the 24%x bottom
// bar is 259.
_bannerheight = (int) (180*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)1024);
_statusbarheight = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14),mostCurrent.activityBA));
_bottombarheight = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (24),mostCurrent.activityBA));
// With _bvariableinitialised False the strip height becomes 0, so the top panel is only as tall as
// the banner.
if (g.globals._bvariableinitialised==anywheresoftware.b4a.keywords.Common.False) { 
_statusbarheight = (int) (0);
 };
mostCurrent._toppanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._toppanel.setColor(((int)0xff406778));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._toppanel.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (_statusbarheight+_bannerheight));
mostCurrent._bottompanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._bottompanel.setColor(((int)0xff406778));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._bottompanel.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bottombarheight),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),_bottombarheight);
_bannerimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
_bannerimg.Initialize(mostCurrent.activityBA,"imgBannerBB");
_bannerimg.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_bannerimg.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_bannerbb.png").getObject()));
mostCurrent._toppanel.AddView((android.view.View)(_bannerimg.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),_bannerheight);
// The inner panel height is ceil(levels/5) rows of 95%x/5 plus a 4%x margin. For 50 levels at 1080
// px: 10 rows * 205.2 + 43.2 = 2095.2, which truncates to 2095.
mostCurrent._levelscrollview.Initialize(mostCurrent.activityBA,(int) (anywheresoftware.b4a.keywords.Common.Ceil(g.globals._number_of_levels/(double)5)*(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (95),mostCurrent.activityBA)/(double)5)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA)));
mostCurrent._levelscrollview.getPanel().setColor(((int)0xff194172));
// The scroll view's height is 100%y minus both panel heights, so both panels must be added before
// this line.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._levelscrollview.getObject()),(int) (0),mostCurrent._toppanel.getHeight(),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toppanel.getHeight()-mostCurrent._bottompanel.getHeight()));
// Star images are loaded once per creation. Resume styling reads them by score, so these loads
// must run before the first _activity_resume.
mostCurrent._starbitmaps[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_0Star.webp");
mostCurrent._starbitmaps[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_1Star.webp");
mostCurrent._starbitmaps[(int) (2)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_2Star.webp");
mostCurrent._starbitmaps[(int) (3)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_3Star.webp");
mostCurrent._starbitmaps[(int) (4)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_Lock.webp");
// Each button is 85%x/5 = 17%x square inside a 19%x cell pitch, leaving a 2%x gap. At 1080 px that
// is 183 px.
_btnsize = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (85),mostCurrent.activityBA)/(double)5);
mostCurrent._levelbuttons.Initialize();
{
final int _step = 1;
final int _limit = g.globals._number_of_levels;
// Creates buttons for levels 1 through _number_of_levels, so zero levels creates none. Buttons are
// added to _levelbuttons in level order, and the running count in _stylelevelbutton relies on that
// order.
for (_counter = (int) (1) ; (_step > 0 && _counter <= _limit) || (_step < 0 && _counter >= _limit); _counter = ((int)(0 + _counter + _step)) ) {
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"btnLevel");
_btn.setText(BA.ObjectToCharSequence(_counter));
// This negative top padding lasts only until the first resume, when _stylelevelbutton replaces the
// padding on every level button.
_btn.setPadding(new int[]{(int) (0),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),(int) (0),(int) (0)});
// five buttons per row
_x = (int) ((_counter-1)%5);
// For level 7: x = 6 mod 5 = 1 and y = floor(6/5) = 1. At 1080 px, left = 1*205.2 + 40.5 = 245.7,
// which gives 245, and top is the same.
_y = (int) (anywheresoftware.b4a.keywords.Common.Floor((_counter-1)/(double)5));
_left = (int) (_x*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (95),mostCurrent.activityBA)/(double)5+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3.75),mostCurrent.activityBA));
_top = (int) (_y*anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (95),mostCurrent.activityBA)/(double)5+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3.75),mostCurrent.activityBA));
mostCurrent._levelbuttons.Add((Object)(_btn.getObject()));
mostCurrent._levelscrollview.getPanel().AddView((android.view.View)(_btn.getObject()),_left,_top,_btnsize,_btnsize);
 }
};
// The top-row buttons are 11%x squares at lefts of 2, 19, 36, 53, 70 and 87 %x, a 17%x pitch. They
// sit 2%x below the banner, so each ends at 13%x, inside the 14%x strip.
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"btnClassic");
_btn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_Classic.webp").getObject()));
mostCurrent._toppanel.AddView((android.view.View)(_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_bannerheight),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"btn100Balls");
_btn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_100Balls.webp").getObject()));
mostCurrent._toppanel.AddView((android.view.View)(_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_bannerheight),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"btnShare");
_btn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_share.webp").getObject()));
mostCurrent._toppanel.AddView((android.view.View)(_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (36),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_bannerheight),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"btnMoreGames");
_btn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_MoreGames.webp").getObject()));
mostCurrent._toppanel.AddView((android.view.View)(_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (53),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_bannerheight),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
mostCurrent._freegembutton.Initialize(mostCurrent.activityBA,"btnFreeGem");
// Status 0 is not 2, so the button starts with the FreeGem0 image until an ad callback refreshes
// it.
_updatefreegembutton((int) (0));
mostCurrent._toppanel.AddView((android.view.View)(mostCurrent._freegembutton.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_bannerheight),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
// When _marketid is 11 a label is placed next to the free-gem button. Its left is read from that
// button, so the button must be added first.
if (g.globals._marketid==11) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence("Ad."));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTextSize((float) (g.globals._textsizecalibration*1.8));
mostCurrent._toppanel.AddView((android.view.View)(_lbl.getObject()),(int) (mostCurrent._freegembutton.getLeft()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),_bannerheight,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA)));
 };
// The shop button is always built but attached only when _bvariableinitialised is True.
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
// The shop button is created and given its image in every case, but it is only added to the panel
// under the condition below.
_btn.Initialize(mostCurrent.activityBA,"btnShop");
_btn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_Shop.webp").getObject()));
if (g.globals._bvariableinitialised==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._toppanel.AddView((android.view.View)(_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (87),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)+_bannerheight),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)));
 };
// The banner view fills the 24%x bottom panel and its timer starts at once. It is hidden only when
// _marketid is 3 and _before_market_checking is set.
_mv = new ir.prisalix.bricksbreaker2.moregamesbanner();
_mv._initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.False,(int) (0));
mostCurrent._bottompanel.AddView((android.view.View)(_mv._getpanel().getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (24),mostCurrent.activityBA)));
_mv._startadvtimer();
if (g.globals._marketid==3 && g.globals._before_market_checking) { 
_mv._getpanel().setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Sign-in is attempted only while the SignInRefuseNo setting is below 2, with 0 used when it is
// absent. An existing sign-in is only logged.
mostCurrent._leaderboardhelper._initialize(processBA,getObject());
if (BA.ObjectToNumber(g.globals._get_setting("SignInRefuseNo",0))<2) { 
if (mostCurrent._leaderboardhelper._issignedin()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("5589912","SignedIn from before.",0);
 }else {
mostCurrent._leaderboardhelper._signin(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Handles the back key by showing the close dialog and returning True, so HandleKeyDelayed does
 * not finish the activity. Every other key returns False, which sends it to the platform default.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_confirmandclose();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Runs its work only when the activity is finishing. It sets the _close_main_module flag and shows
 * the interstitial only when its status is 2.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
g._close_main_module = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._adplus._interstitial_status==2) { 
mostCurrent._adplus._show_interstitial((int) (0),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Recomputes the star total and the scored count from stored scores, then refreshes ads and
 * submits scores. For example, with scores S1=3 and S2=1 and ten buttons: the count becomes 2, the
 * total 4, button 3 is playable, and buttons 4 to 10 are locked.
 */
public static String  _activity_resume() throws Exception{
ButtonWrapper _btn = null;
// Reset before restyling, because _stylelevelbutton uses it as a running count of scored levels
// and _totalstars as a running sum of stars.
_scoredlevels = (int) (0);
// This reset has to come first, because _stylelevelbutton adds into both totals.
g.globals._totalstars = (int) (0);
// A single wrapper is reused, and setObject points it at each button in turn.
_btn = new ButtonWrapper();
{
final BA.IterableList _levelbuttonlist = mostCurrent._levelbuttons;
final int _levelbuttoncount = _levelbuttonlist.getSize()
;int _index = 0;
;
for (; _index < _levelbuttoncount;_index++){
_btn.setObject((android.widget.Button)(_levelbuttonlist.Get(_index)));
_stylelevelbutton(_btn);
 }
};
// A mismatch between the scored count and _total_open_level only shows a toast, and only when
// debugLogging is on.
if (_scoredlevels!=g.globals._total_open_level) {
if (g.debugLogging) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("initial error 87"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// The ad helper is initialized again on every resume with the no-ads purchase and kid-safe flags.
// A rewarded video is then requested with the False, empty-text arguments also used by the closed
// callback, and the waiting flag is cleared.
mostCurrent._adplus._initialize(mostCurrent.activityBA,getObject(),"AdPlus1",g.globals._purchased_noads,g.globals._google_safe4kid);
mostCurrent._adplus._request_videoreward(anywheresoftware.b4a.keywords.Common.False,"");
_awaitingrewardedvideo = anywheresoftware.b4a.keywords.Common.False;
// Scores are submitted after the totals above have been recomputed.
mostCurrent._leaderboardhelper._submitscores();
return "";
}
/**
 * After a video closes, the next one is requested, the free-gem image is refreshed from the
 * current status, and waiting stops.
 */
public static String  _adplus1_rewardedvideoclosed() throws Exception{
mostCurrent._adplus._request_videoreward(anywheresoftware.b4a.keywords.Common.False,"");
_updatefreegembutton(mostCurrent._adplus._rewarded_status);
_awaitingrewardedvideo = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The message shows the sum before it is stored, and the same sum is then saved under GemNo. For
 * example, 10 gems with a gift of 5 shows 15 and stores 15.
 */
public static String  _adplus1_rewardedvideodone() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(g.globals._strings[(int) (33)]+BA.NumberToString(g.globals._gemno+g._gemno_videogift)),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
g.globals._gemno = g.globals._gemno+g._gemno_videogift;
g.globals._set_score("GemNo",g.globals._gemno);
return "";
}
/**
 * Messages appear only for a video the user asked for. Reason "2" and reason "3" each have their
 * own text entry, with a fixed text for reason "3" when the country code is IR and the rewarded
 * SDK id is 9; any other reason uses entry 29. The image is refreshed in every case.
 */
public static String  _adplus1_rewardedvideofailedtoreceived(String _reason) throws Exception{
if (_awaitingrewardedvideo) {
if ((_reason).equals(BA.NumberToString(2))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(g.globals._strings[(int) (31)]),BA.ObjectToCharSequence(""),mostCurrent.activityBA);};
if ((_reason).equals(BA.NumberToString(3))) { 
if ((g.globals._countrycode).equals("IR") && mostCurrent._adplus._rewarded_sdk_id==9) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u0645\u0634\u0627\u0647\u062f\u0647 \u0648\u06cc\u062f\u0626\u0648 \u0644\u0637\u0641\u0627 \u0627\u0632 \u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);}else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(g.globals._strings[(int) (30)]),BA.ObjectToCharSequence(""),mostCurrent.activityBA);};};
if ((_reason).equals(BA.NumberToString(3)) == false && (_reason).equals(BA.NumberToString(2)) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(g.globals._strings[(int) (29)]),BA.ObjectToCharSequence(""),mostCurrent.activityBA);};
 };
_updatefreegembutton(mostCurrent._adplus._rewarded_status);
return "";
}
public static String  _adplus1_rewardedvideoreceived() throws Exception{
_updatefreegembutton(mostCurrent._adplus._rewarded_status);
return "";
}
/**
 * Sets the game's mode field to 1 and its level to -1 before starting it, so the game finds them
 * already set.
 */
public static String  _btn100balls_click() throws Exception{
mostCurrent._game._gamemode = (int) (1);
mostCurrent._game._selectedlevel = (int) (-1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._game.getObject()));
return "";
}
/**
 * Same as the 100-balls button, but with mode 2.
 */
public static String  _btnclassic_click() throws Exception{
mostCurrent._game._gamemode = (int) (2);
mostCurrent._game._selectedlevel = (int) (-1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._game.getObject()));
return "";
}
/**
 * The no-network message does not stop the rest of the handler. Every click logs an event with the
 * rewarded status. Status 2 shows the video, a status of 0 or below requests one and starts
 * waiting, and any other status does nothing more.
 */
public static String  _btnfreegem_click() throws Exception{
if (g._hasnetwork(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(g.globals._strings[(int) (31)]),BA.ObjectToCharSequence("Free Gem"),mostCurrent.activityBA);
 };
g._add_event_server(mostCurrent.activityBA,(int) (-5),mostCurrent._adplus._rewarded_status);
if (mostCurrent._adplus._rewarded_status==2) { 
mostCurrent._adplus._show_rewardedvideo();
 }else 
{ if (mostCurrent._adplus._rewarded_status<=0) { 
mostCurrent._adplus._request_videoreward(anywheresoftware.b4a.keywords.Common.True,g.globals._strings[(int) (34)]);
_awaitingrewardedvideo = anywheresoftware.b4a.keywords.Common.True;
 }}
;
return "";
}
/**
 * Reads the pressed button through Sender. A button tagged 0 ignores the click. When an update is
 * flagged, a positive answer opens the market and returns without starting the game; any other
 * answer logs the choice and then starts the level.
 */
public static String  _btnlevel_click() throws Exception{
ButtonWrapper _clk = null;
int _result = 0;
_clk = new ButtonWrapper();
_clk.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// tag 0 marks a locked level
if ((_clk.getTag()).equals((Object)(0)) == false) { 
if (g.globals._newupdateavailable) { 
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(g.globals._strings[(int) (28)]),BA.ObjectToCharSequence("New Update"),g.globals._strings[(int) (22)],"",g.globals._strings[(int) (23)],(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
g._add_event_server(mostCurrent.activityBA,(int) (-10),(int) (1));
g._openmarket(mostCurrent.activityBA,g.globals._marketid,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),(int) (0));
if (true) return "";
 }else {
g._add_event_server(mostCurrent.activityBA,(int) (-10),(int) (2));
 };
 };
mostCurrent._game._gamemode = (int) (0);
// The level comes from the button text, so "12" parses to 12.0 and becomes 12. The mode is set to
// 0 for level play.
mostCurrent._game._selectedlevel = (int) (Double.parseDouble(_clk.getText()));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._game.getObject()));
 };
return "";
}
/**
 * Opens the market with argument 2 and then logs an event with code -2.
 */
public static String  _btnmoregames_click() throws Exception{
g._openmarket(mostCurrent.activityBA,g.globals._marketid,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),(int) (2));
g._add_event_server(mostCurrent.activityBA,(int) (-2),(int) (0));
return "";
}
public static String  _btnshare_click() throws Exception{
g._share_application(mostCurrent.activityBA,(int) (0));
return "";
}
public static String  _btnshop_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._shop.getObject()));
return "";
}
/**
 * Runs before activity_create on every creation, so each instance starts with new wrappers and a
 * new button list. Every star slot holds an empty BitmapWrapper so that _activity_create can call
 * Initialize on it.
 */
public static String  _globals() throws Exception{
mostCurrent._toppanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bottompanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._levelscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._levelbuttons = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._freegembutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._starbitmaps = new CanvasWrapper.BitmapWrapper[(int) (5)];
{
int _length = mostCurrent._starbitmaps.length;
for (int _i = 0;_i < _length;_i++) {
mostCurrent._starbitmaps[_i] = new CanvasWrapper.BitmapWrapper();
}
}
;
_scoredlevels = (int) (0);
mostCurrent._adplus = new ir.prisalix.bricksbreaker2.adplus();
_awaitingrewardedvideo = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._leaderboardhelper = new ir.prisalix.bricksbreaker2.leaderboard();
return "";
}
/**
 * Shows a toast with the run count, open levels, market id, the first four ad types and the
 * country code.
 */
public static String  _imgbannerbb_longclick() throws Exception{
// Reads the first four entries of _advtypes, so that array needs at least four.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("TotalRun: "+BA.NumberToString(g.globals._totalrun)+" - TotalOpenLevel: "+BA.NumberToString(g.globals._total_open_level)+" - AppStore: "+BA.NumberToString(g.globals._marketid)+" - AdvType: "+BA.NumberToString(g.globals._advtypes[(int) (0)])+"."+BA.NumberToString(g.globals._advtypes[(int) (1)])+"."+BA.NumberToString(g.globals._advtypes[(int) (2)])+"."+BA.NumberToString(g.globals._advtypes[(int) (3)])+" - CC: "+g.globals._countrycode),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The dialog answer reaches ResumableSub_ConfirmAndClose through its WaitFor on msgbox_result.
 * This body does nothing with it.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Only status 2 selects the FreeGem1 image; every other status, including the 0 passed at
 * creation, selects FreeGem0.
 */
public static String  _updatefreegembutton(int _rewardedstatus) throws Exception{
String _icon = "";
if (_rewardedstatus!=2) { 
_icon = "img_btn_FreeGem0.webp";
 }else {
_icon = "img_btn_FreeGem1.webp";
 };
mostCurrent._freegembutton.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon).getObject()));
return "";
}
/**
 * A button counts as scored when the key "S" followed by its text exists, so button "4" looks up
 * "S4". Scored and playable buttons get tag 1, and locked buttons get tag 0, which _btnlevel_click
 * ignores.
 */
public static String  _stylelevelbutton(ButtonWrapper _btn) throws Exception{
int _s = 0;
// played level: star image from the stored score
if (g.globals._scores.ContainsKey("S"+_btn.getText())) { 
// The score is added to the star total and also used as the star image index.
_s = (int) (BA.ObjectToNumber(g.globals._scores.Get("S"+_btn.getText())));
g.globals._totalstars = (int) (g.globals._totalstars+_s);
_btn.setTextSize((float) (g.globals._textsizecalibration*3.66));
_btn.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btn.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._starbitmaps[_s].getObject()));
_btn.setTag((Object)(1));
_scoredlevels = (int) (_scoredlevels+1);
 }else 
{ // next playable level
// Only the unscored button numbered one more than the scored count so far is playable. With scores
// on levels 1, 2 and 4: button 3 is playable (count 2), button 4 is scored (count 3), and button 5
// is locked because 5 is not 4.
if (_btn.getText().equals(BA.NumberToString(_scoredlevels+1))) { 
_btn.setTextSize((float) (g.globals._textsizecalibration*3.66));
_btn.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btn.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._starbitmaps[(int) (0)].getObject()));
_btn.setTag((Object)(1));
 }else {
// locked level
_btn.setTextSize((float) (1.83*g.globals._textsizecalibration));
// Locked buttons use half the text size, dark gray text and the lock image at index 4.
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_btn.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._starbitmaps[(int) (4)].getObject()));
_btn.setTag((Object)(0));
 }}
;
// A 6%x bottom padding replaces the negative top padding set when the button was created.
_btn.setPadding(new int[]{(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),mostCurrent.activityBA)});
return "";
}

/**
 * Starts the close sequence at state 0 with no parent. The call returns as soon as the sequence
 * first waits on the dialog.
 */
public static void _confirmandclose() throws Exception{
ResumableSub_ConfirmAndClose rsub = new ResumableSub_ConfirmAndClose(null);
rsub.resume(processBA, null);
}
/**
 * A state machine that suspends at each wait. State 0 requests an interstitial and shows the
 * dialog, state 5 stores the answer, state 1 branches on it, state 3 shows the progress dialog and
 * sleeps, state 6 finishes the activity, and state 4 ends the sequence.
 */
public static class ResumableSub_ConfirmAndClose extends BA.ResumableSub {
public ResumableSub_ConfirmAndClose(ir.prisalix.bricksbreaker2.selectlevel parent) {
this.parent = parent;
}
ir.prisalix.bricksbreaker2.selectlevel parent;
int _result = 0;

/**
 * Each return suspends the sequence with state already set to where it should continue. Each break
 * loops straight into the next state.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._adplus._request_interstitial();
// The dialog is asynchronous and cancelable. Its answer arrives through msgbox_result, which the
// WaitFor below routes back into this sub.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(g.globals._strings[(int) (25)]),BA.ObjectToCharSequence(""),g.globals._strings[(int) (7)],g.globals._strings[(int) (8)],"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// The first result element is the dialog response delivered by msgbox_result.
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// A non-positive answer, including a cancel, skips to state 4 and leaves the activity open.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Saving...."));
// Sleeps 900 ms with the Saving dialog shown. State 6 then hides the dialog and finishes the
// activity.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (900));
this.state = 6;
return;
case 6:
this.state = 4;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._activity.Finish();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;
}
}
}
}

    /**
     * Posted by onResume. It raises activity_resume only if the instance it captured is still
     * current when it runs, so a pause between posting and running drops the event.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            selectlevel current = selectlevel.mostCurrent;
            if (current != null && current == activity.get()) {
                selectlevel.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (selectlevel) Resume **");
                if (current == selectlevel.mostCurrent) {
                    selectlevel.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        /**
         * Posted for the back key, so the result of runDirectly is not used here.
         */
        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or True handler result counts as handled. A False result counts as handled only
         * for the back key, which then finishes the activity.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) selectlevel.processBA.raiseEvent2(selectlevel.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    selectlevel.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Raises the item's lower-cased event name with _click appended, using the item title as
         * the sender, and always consumes the click.
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            selectlevel.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        /**
         * Polls every 5 ms until the current layout has a nonzero width. It then fixes the layout
         * params to the measured size, sets the flag and calls afterFirstLayout once. Polling
         * stops if the flag is already set or no instance is current.
         */
        @Override
        public void run() {
            if (!selectlevel.afterFirstLayout && selectlevel.mostCurrent != null) {
                if (selectlevel.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    selectlevel.mostCurrent.layout.getLayoutParams().height = selectlevel.mostCurrent.layout.getHeight();
                    selectlevel.mostCurrent.layout.getLayoutParams().width = selectlevel.mostCurrent.layout.getWidth();
                    selectlevel.afterFirstLayout = true;
                    selectlevel.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
