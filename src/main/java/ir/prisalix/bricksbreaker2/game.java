/*
 * Runs the play screen of a brick breaker on Android through the B4A runtime. The lifecycle
 * methods create a BA context, wait for the first layout, then raise the globals, activity_create
 * and activity_resume events, which land in the static underscore methods. Board state lives in
 * static fields shared by these methods: Cells, _hits, the ball arrays and _state. A turn reaches
 * state 1 from _start_game or _end_turn, and a lifted touch calls _shoot. The 16 ms timer then
 * drives _step, _move_ball, _collide and _draw until every ball is back, and _end_turn shifts the
 * rows and plays on, completes the level or ends the game. Modal forms, gem-bought wizards,
 * rewarded videos and leaderboards hang off this loop through their click and event handlers.
 */
package ir.prisalix.bricksbreaker2;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

/**
 * The play screen: a level (mode 0) or an endless mode (1 "100 Balls", 2 "Classic") on a board of
 * 11 columns and Rows rows. Rows 0 and 1 lie below the board, row 1 being the shooter's strip.
 */
public class game extends Activity implements B4AActivity{
	/**
	 * The running instance: set in onCreate and onResume, cleared in onPause, so static code that
	 * reads it after a pause must check for null, as _draw and the _update_ methods do.
	 */
	public static game mostCurrent;
	/**
	 * Reset in onCreate and set by WaitForLayout once the layout has a width, so afterFirstLayout
	 * runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run; passed to it as FirstTime,
	 * which gates the one-time timer setup.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Held only when an instance pauses without finishing, so a later onCreate can finish it and
     * leave a single game screen.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created once per process by the first onCreate; events are raised through it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled on the first key press; null means not yet looked up.
     */
    private Boolean onKeySubExist = null;
public static int _gamemode = 0;
/**
 * Copied into Level by activity_create in mode 0.
 */
public static int _selectedlevel = 0;
/**
 * 14 from _process_globals; row indexes run 0 to Rows-1, and Rows-1 is drawn at the top.
 */
public static int Rows = 0;
/**
 * Indexed [column][row], 11 columns; 0 is empty, codes accepted by _is_breakable are bricks, 7 and
 * 8 stop balls, 9 is a gift and 21 to 24 are items.
 */
public static int[][] Cells = null;
/**
 * Hits left per cell, indexed like Cells; only read for breakable codes, where it is the number
 * drawn on the brick.
 */
public static int[][] _hits = null;
/**
 * Level played in mode 0; both its key "S"+Level and its offset into levels.dat derive from it.
 */
public static int Level = 0;
/**
 * Enabled by _shoot while balls move; end_turn, pause and activity_pause switch it off.
 */
public static Timer _timgame = null;
// 0 waiting for a form, 1 aiming, 2 balls moving, 3 ended
public static int _state = 0;
/**
 * Turns finished since _start_game; it lowers brick points, raises new-row hits and is the
 * endless-mode score.
 */
public static int _turn = 0;
public static int _balls = 0;
/**
 * Extra balls for the next shot only, from items and wizard 3; _shoot spends them and zeroes the
 * count.
 */
public static int _extraballs = 0;
/**
 * Star-bar points in level mode, added up by _break_cell.
 */
public static int _points = 0;
// cell size, ball radius, ball speed per tick, board width and bottom (pixels)
public static float _cs = 0f;
public static float _rb = 0f;
public static float _speed = 0f;
public static float _boardw = 0f;
public static float _bottom = 0f;
/**
 * Shooter centre x; its centre y is _bottom-_rb.
 */
public static double _shooterx = 0;
/**
 * x where the first ball landed this turn, or -1 until one has; _step moves the shooter there when
 * the turn ends.
 */
public static double _newshooterx = 0;
/**
 * Last touch angle in degrees, used by _draw for the aim dots.
 */
public static double _aimangle = 0;
public static boolean _aiming = false;
/**
 * Position and velocity per ball in board pixels, velocity per tick with y growing downward;
 * _shoot sizes these to _nballs.
 */
public static double[] _bx = null;
public static double[] _by = null;
public static double[] _bvx = null;
public static double[] _bvy = null;
// per ball: 0 waiting, 1 moving, 2 back
public static int[] _bst = null;
/**
 * Balls in the current shot: _balls plus the extras held at shot time.
 */
public static int _nballs = 0;
/**
 * Balls released so far; only indexes below it move or are drawn.
 */
public static int _launched = 0;
/**
 * Ticks since the shot; paces the launches and starts the fall-back after 3000.
 */
public static int _ticks = 0;
/**
 * Set when the user asked for a rewarded video that was not ready, so a later load failure is
 * reported with a message.
 */
public static boolean _awaitingrewardedvideo = false;

public Common __c = null;
public PanelWrapper _pnltop = null;
public PanelWrapper _pnlboard = null;
public PanelWrapper _pnlbottom = null;
public LabelWrapper _lblinfo = null;
public ImageViewWrapper _imvgem = null;
public ButtonWrapper _btnpause = null;
/**
 * Index 0 is created but never added to the screen; buttons 1 to 4 hold their wizard number in
 * Tag.
 */
public ButtonWrapper[] _btnwizards = null;
public LabelWrapper[] _lblwizards = null;
public CanvasWrapper _cvs = null;
/**
 * Indexed by cell code; only the codes loaded in activity_create get a bitmap, and _draw skips
 * codes without one.
 */
public CanvasWrapper.BitmapWrapper[] _img = null;
public modalform _modalform = null;
public pauseform _pauseform = null;
public star_progress_bar _starbar = null;
public adplus _adplus = null;
public leaderboard _leaderboardhelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process BA is made once; a later creation instead finishes a paused earlier
        // instance.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.prisalix.bricksbreaker2", "ir.prisalix.bricksbreaker2.game");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (game).");
                previous.finish();
            }
        }
        // Events stay paused until afterFirstLayout has built the screen.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clears the old activity context; the new one is only set after layout.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When the starter helper returns true, layout polling starts here, 5 ms later, so the
        // view has a chance to be measured.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }
    private void afterFirstLayout() {
        // An instance that is no longer current builds nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "ir.prisalix.bricksbreaker2", "ir.prisalix.bricksbreaker2.game");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // _globals must run before activity_create, which initializes and places every wrapper
        // _globals creates.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (game) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The first resume is raised here, because onResume only posts one once activityBA exists.
        if (this == mostCurrent) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (game) Resume **");
            processBA.raiseEvent(null, "activity_resume");
        }
    }
    @Override
    public void addMenuItem(B4AMenuItem item) {
    }
    public static Class<?> getObject() {
        return game.class;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Looked up once, then cached.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // back key is handled asynchronously on newer platforms
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                // Consumes Back at once; the posted handler may still finish the activity.
                return true;
            }
            // Other keys run the event directly; a False result falls through to the default
            // handling.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Only the current, fully created instance reports the pause.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (game) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            // Cleared so static handlers stop touching this paused instance's views.
            mostCurrent = null;
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout there is no BA; afterFirstLayout raises that first resume
        // itself.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
    }
    public static void initializeProcessGlobals() {
        selectlevel.initializeProcessGlobals();
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
BA _ba = mostCurrent.activityBA;
// Both bar heights are percentages of the screen width, not of its height.
int _topheight = Common.PerXToCurrent((float) (14),_ba);
int _bottomheight = Common.PerXToCurrent((float) (17),_ba);
int _w = Common.PerXToCurrent((float) (100),_ba);
int _h = Common.PerYToCurrent((float) (100),_ba);
if (!g.globals.IsInitialized()) { 
g.globals._initialize(processBA,mostCurrent._activity);
 };
// The timer is a process global, so it is initialized only on the first creation; its name routes
// ticks to _timgame_tick.
if (_firsttime) { 
_timgame.Initialize(processBA,"timGame",(long) (16));
 };
// The cell is the largest whole size that fits 11 columns across and Rows-1 rows between the bars.
// On 1080x1920 with bars of about 151 and 184 px: min(1080/11 = 98.2, 1585/13 = 121.9) floors to
// 98, giving _rb 14, _speed 49, _boardw 1078 and _bottom 1274.
_cs = (float) (Common.Floor(Math.min(_w/(double)11,(_h-_topheight-_bottomheight)/(double)(Rows-1))));
// _speed/_rb is 3.5, so _move_ball splits each tick into 4 substeps of cs/8, which is shorter than
// the radius cs/7.
_rb = (float) (_cs/(double)7);
_speed = (float) (_cs/(double)2);
_boardw = _cs*11;
// Row 0 gets no pixels; rows 1 to Rows-1 fill the board, with row 1 at the bottom.
_bottom = _cs*(Rows-1);
mostCurrent._activity.setColor(((int)0xff194172));
mostCurrent._pnltop.Initialize(_ba,"");
mostCurrent._pnltop.setColor(((int)0xff406778));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnltop.getObject()),(int) (0),(int) (0),_w,_topheight);
mostCurrent._btnpause.Initialize(_ba,"btnPause");
mostCurrent._btnpause.setText(BA.ObjectToCharSequence("II"));
mostCurrent._pnltop.AddView((android.view.View)(mostCurrent._btnpause.getObject()),Common.PerXToCurrent((float) (2),_ba),Common.PerXToCurrent((float) (2),_ba),Common.PerXToCurrent((float) (10),_ba),Common.PerXToCurrent((float) (10),_ba));
mostCurrent._lblinfo.Initialize(_ba,"");
mostCurrent._lblinfo.setTextColor(Common.Colors.White);
mostCurrent._lblinfo.setTextSize((float) (g.globals._textsizecalibration*2.75));
mostCurrent._lblinfo.setGravity(Common.Gravity.CENTER);
mostCurrent._pnltop.AddView((android.view.View)(mostCurrent._lblinfo.getObject()),Common.PerXToCurrent((float) (14),_ba),(int) (0),Common.PerXToCurrent((float) (56),_ba),Common.PerXToCurrent((float) (7),_ba));
mostCurrent._starbar._initialize(_ba);
mostCurrent._pnltop.AddView((android.view.View)(mostCurrent._starbar._getpanel().getObject()),Common.PerXToCurrent((float) (17),_ba),Common.PerXToCurrent((float) (7.5),_ba),Common.PerXToCurrent((float) (50),_ba),Common.PerXToCurrent((float) (6.5),_ba));
mostCurrent._starbar._after_addview((float) (0.3),(float) (0.6),(float) (0.9));
mostCurrent._imvgem.Initialize(_ba,"");
mostCurrent._imvgem.setGravity(Common.Gravity.FILL);
mostCurrent._pnltop.AddView((android.view.View)(mostCurrent._imvgem.getObject()),Common.PerXToCurrent((float) (72),_ba),Common.PerXToCurrent((float) (3),_ba),Common.PerXToCurrent((float) (26),_ba),Common.PerXToCurrent((float) (8.6),_ba));
mostCurrent._pnlboard.Initialize(_ba,"pnlBoard");
// The board is centred horizontally; the canvas below draws straight onto this panel.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlboard.getObject()),(int) ((_w-_boardw)/2),_topheight,(int) (_boardw),(int) (_bottom));
mostCurrent._cvs.Initialize((android.view.View)(mostCurrent._pnlboard.getObject()));
mostCurrent._pnlbottom.Initialize(_ba,"");
mostCurrent._pnlbottom.setColor(((int)0xff406778));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlbottom.getObject()),(int) (0),_h-_bottomheight,_w,_bottomheight);
// wizard buttons 1 to 4; wizard 0 (Remove 3 lines) is offered by forms 2 and 4
for (int _i = 1; _i <= 4; _i++) {
mostCurrent._btnwizards[_i].Initialize(_ba,"btnWizards");
mostCurrent._btnwizards[_i].setTag((Object)(_i));
mostCurrent._btnwizards[_i].SetBackgroundImageNew(_button_image(_i));
// Buttons sit at 7, 32, 57 and 82 percent of the width; each label, 21 wide from 5 percent further
// left, is centred under its 11-wide button.
mostCurrent._pnlbottom.AddView((android.view.View)(mostCurrent._btnwizards[_i].getObject()),Common.PerXToCurrent((float) (7+(_i-1)*25),_ba),Common.PerXToCurrent((float) (1),_ba),Common.PerXToCurrent((float) (11),_ba),Common.PerXToCurrent((float) (11),_ba));
mostCurrent._lblwizards[_i].Initialize(_ba,"");
mostCurrent._lblwizards[_i].setTextColor(Common.Colors.White);
mostCurrent._lblwizards[_i].setTextSize((float) (g.globals._textsizecalibration*1.8));
mostCurrent._lblwizards[_i].setGravity(Common.Gravity.CENTER);
mostCurrent._pnlbottom.AddView((android.view.View)(mostCurrent._lblwizards[_i].getObject()),Common.PerXToCurrent((float) (2+(_i-1)*25),_ba),Common.PerXToCurrent((float) (12),_ba),Common.PerXToCurrent((float) (21),_ba),Common.PerXToCurrent((float) (4.5),_ba));
}
// Only codes drawn as images get bitmaps; names are padded to two digits, so 7 loads
// img_element_07.webp and 21 loads img_element_21.webp.
int[] _codes = new int[]{7,8,9,21,22,23,24};
for (int _k = 0; _k < _codes.length; _k++) {
int _code = _codes[_k];
mostCurrent._img[_code] = Common.LoadBitmap(File.getDirAssets(),"img_element_"+(_code<10 ? "0" : "")+BA.NumberToString(_code)+".webp");
}
// The "MF" prefix routes the form's events to _mf_autoclosed and _mf_userclosed.
mostCurrent._modalform._initialize(_ba,getObject(),"MF");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._modalform._getbase().getObject()),(int) (0),(int) (0),_w,_h);
// Both overlays cover the whole screen and start hidden.
mostCurrent._modalform._getbase().setVisible(Common.False);
mostCurrent._pauseform._initialize(_ba,getObject());
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pauseform._getbasepanel().getObject()),(int) (0),(int) (0),_w,_h);
mostCurrent._pauseform._getbasepanel().setVisible(Common.False);
// The "AdPlus1" prefix matches the _adplus1_ handlers; an interstitial and a rewarded video are
// requested up front.
mostCurrent._adplus._initialize(_ba,getObject(),"AdPlus1",g.globals._purchased_noads,g.globals._google_safe4kid);
mostCurrent._adplus._request_interstitial();
mostCurrent._adplus._request_videoreward(Common.False,"");
mostCurrent._leaderboardhelper._initialize(processBA,getObject());
if (_gamemode==0) { 
Level = _selectedlevel;
 };
_update_pnlgemno();
// _start_game ends with _draw, which needs the canvas initialized above.
_start_game();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode!=Common.KeyCodes.KEYCODE_BACK) { 
return Common.False;
 };
// Back opens the pause menu, or closes it when it shows.
if (mostCurrent._pauseform._getbasepanel().getVisible()) { 
mostCurrent._pauseform._btncontinue_click();
 }else if(mostCurrent._modalform._getbase().getVisible()==Common.False) { 
_btnpause_click();
 };
// Returning True keeps the runtime from finishing the activity on Back.
return Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Balls in flight freeze where they are until the timer runs again.
_timgame.setEnabled(Common.False);
return "";
}
public static String  _activity_resume() throws Exception{
// The timer restarts only for a shot in flight and only when the pause menu is hidden.
if (_state==2 && mostCurrent._pauseform._getbasepanel().getVisible()==Common.False) { 
_timgame.setEnabled(Common.True);
 };
// Gem and wizard displays are refreshed on each resume, since those counts are kept outside this
// screen.
_update_pnlgemno();
_update_wizards();
mostCurrent._leaderboardhelper._submitscores();
return "";
}
public static String  _globals() throws Exception{
// Each created instance gets fresh wrappers, which activity_create then initializes.
mostCurrent._pnltop = new PanelWrapper();
mostCurrent._pnlboard = new PanelWrapper();
mostCurrent._pnlbottom = new PanelWrapper();
mostCurrent._lblinfo = new LabelWrapper();
mostCurrent._imvgem = new ImageViewWrapper();
mostCurrent._btnpause = new ButtonWrapper();
// Size 5 so indexes 1 to 4 match the wizard numbers.
mostCurrent._btnwizards = new ButtonWrapper[5];
mostCurrent._lblwizards = new LabelWrapper[5];
for (int _i = 0; _i < 5; _i++) {
mostCurrent._btnwizards[_i] = new ButtonWrapper();
mostCurrent._lblwizards[_i] = new LabelWrapper();
}
mostCurrent._cvs = new CanvasWrapper();
// 25 slots, so every code up to 24 indexes directly.
mostCurrent._img = new CanvasWrapper.BitmapWrapper[25];
mostCurrent._modalform = new modalform();
mostCurrent._pauseform = new pauseform();
mostCurrent._starbar = new star_progress_bar();
mostCurrent._adplus = new adplus();
mostCurrent._leaderboardhelper = new leaderboard();
return "";
}
public static String  _process_globals() throws Exception{
// Process globals outlive an instance; Cells and _hits are sized here as [11][Rows].
_gamemode = 0;
_selectedlevel = 0;
Rows = 14;
Cells = new int[11][Rows];
_hits = new int[11][Rows];
Level = 0;
_timgame = new Timer();
_state = 0;
_awaitingrewardedvideo = Common.False;
return "";
}
/**
 * Starts Level or the endless mode from its first turn. A level first shows its preview (form 5);
 * play begins when that closes.
 */
public static String  _start_game() throws Exception{
// Timer off and state 0, so ticks and touches are ignored during setup.
_timgame.setEnabled(Common.False);
_state = 0;
_turn = 0;
_points = 0;
_extraballs = 0;
_nballs = 0;
_launched = 0;
_aiming = Common.False;
// level mode and Classic start with one ball and gain one each turn; 100 Balls always shoots 100
_balls = (_gamemode==1 ? 100 : 1);
// The shooter starts at the centre of the board.
_shooterx = _boardw/(double)2;
for (int _c = 0; _c <= 10; _c++) {
java.util.Arrays.fill(Cells[_c],0);
java.util.Arrays.fill(_hits[_c],0);
}
mostCurrent._starbar._getpanel().setVisible(_gamemode==0);
if (_gamemode==0) { 
// A level that fails to load closes the screen.
if (_load_level()==Common.False) { 
_state = 3;
mostCurrent._activity.Finish();
return "";
 };
// a brick is worth at most 9 points (broken in the first turn)
mostCurrent._starbar._first_of_level_set((long) (Math.max(1,_count_breakable()*9)),(int) (0));
// _state stays 0 here, so taps on the board do nothing behind the preview.
mostCurrent._modalform._showform((int) (5),(int) (0),(int) (0));
 }else { 
// Endless modes open with one generated row at the top and go straight to aiming.
_new_row();
_state = 1;
 };
_update_info();
_update_wizards();
_draw();
return "";
}
/**
 * Fills Cells and the hits of Level from levels.dat: per level rows 2 to Rows-1 of 11 cells, each
 * cell 3 bytes: the code, then the hits as a little-endian word.
 */
public static boolean  _load_level() throws Exception{
File.InputStreamWrapper _in = null;
byte[] _data = null;
int _n = 1;
int _p = 0;
try {
_in = File.OpenInput(File.getDirAssets(),"levels.dat");
// The buffer is sized by the bytes available when the file opens; reads repeat because one read
// may return fewer bytes, and the loop stops when the buffer is full or a read returns nothing.
_data = new byte[_in.BytesAvailable()];
while (_p<_data.length && _n>0) {
_n = _in.ReadBytes(_data,_p,_data.length-_p);
_p = _p+_n;
}
_in.Close();
// Each level takes (Rows-2)*11*3 bytes, 396 with 14 rows, so level 3 starts at byte 792.
_p = (Level-1)*(Rows-2)*11*3;
// Rows come bottom up from row 2, with columns 0 to 10 inside each row; rows 0 and 1 are left
// empty.
for (int _r = 0; _r < Rows; _r++) {
for (int _c = 0; _c <= 10; _c++) {
Cells[_c][_r] = 0;
_hits[_c][_r] = 0;
if (_r>=2) { 
Cells[_c][_r] = g._asciibyte_to_int(processBA,_data[_p]);
_hits[_c][_r] = g._asciiint_to_int(processBA,_data[_p+1],_data[_p+2]);
_p = _p+3;
 };
}
}
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Any failure, a file shorter than the level needs included, shows entry 17 of the strings as a
// toast and returns False.
Common.ToastMessageShow(BA.ObjectToCharSequence(g.globals._strings[(int) (17)]),Common.True);
return Common.False;
 };
return Common.True;
}
/**
 * The new top row of the endless modes: bricks whose hits grow with the turn; Classic may add an
 * extra ball item.
 */
public static String  _new_row() throws Exception{
int _t = Rows-1;
int _n = 0;
int _c = 0;
for (_c = 0; _c <= 10; _c++) {
// Rnd excludes its upper bound, so each cell becomes a brick with chance 55 in 100.
Cells[_c][_t] = (Common.Rnd(0,100)<55 ? 1 : 0);
_n = _n+Cells[_c][_t];
}
// An all-empty row gets one brick; Rnd(0,11) picks a column from 0 to 10.
if (_n==0) { 
Cells[Common.Rnd(0,11)][_t] = 1;
 };
for (_c = 0; _c <= 10; _c++) {
_hits[_c][_t] = 0;
if (Cells[_c][_t]==1 && _gamemode==1) { 
// Mode 1 hits run from 5(t+1) to 10(t+1): 5 to 10 on turn 0, 15 to 30 on turn 2.
_hits[_c][_t] = Common.Rnd(5*(_turn+1),10*(_turn+1)+1);
 };
if (Cells[_c][_t]==1 && _gamemode==2) { 
// Mode 2 hits run from t+1 to 2(t+1): 1 or 2 on turn 0, 5 to 10 on turn 4.
_hits[_c][_t] = Common.Rnd(_turn+1,2*(_turn+1)+1);
 };
}
// Only one random column is tried, so a Classic row gets no item when that column already holds a
// brick.
_c = Common.Rnd(0,11);
if (_gamemode==2 && Cells[_c][_t]==0) { 
Cells[_c][_t] = 21;
 };
return "";
}
public static boolean  _is_breakable(int _code) throws Exception{
// These codes take hits and must all be gone to complete a level; 7, 8, 9 and 21 to 24 are not
// counted.
return _code==1 || (_code>=3 && _code<=6) || _code==10 || _code==16 || _code==17 || _code==20;
}
public static int  _count_breakable() throws Exception{
int _n = 0;
for (int _c = 0; _c <= 10; _c++) {
// Row 0 is not counted.
for (int _r = 1; _r < Rows; _r++) {
if (_is_breakable(Cells[_c][_r])) { 
_n = _n+1;
 };
}
}
return _n;
}
public static String  _pnlboard_touch(int _action,float _x,float _y) throws Exception{
if (_state!=1) { 
return "";
 };
// Angle from the shooter's centre to the touch, with y flipped because screen y grows downward: a
// touch straight above gives 90, one up and to the right at equal offsets gives 45.
double _a = Math.toDegrees(Math.atan2((_bottom-_rb)-_y,_x-_shooterx));
// Flat aims and touches below the shooter fall outside 8 to 172, so lifting there fires nothing
// and hides the dots.
boolean _valid = _a>=8 && _a<=172;
// drag aims, lift shoots
_aiming = _valid && _action!=android.view.MotionEvent.ACTION_UP;
_aimangle = _a;
if (_action==android.view.MotionEvent.ACTION_UP && _valid) { 
_shoot(_a);
 };
_draw();
return "";
}
/**
 * The balls leave the shooter one after another at the angle (degrees, 90 straight up).
 */
public static String  _shoot(double _angle) throws Exception{
if (_state!=1) { 
return "";
 };
// Clamped to the same 8 to 172 window as the touch test.
_angle = Math.toRadians(Math.max(8,Math.min(172,_angle)));
// Example: turn 5 in Classic gives _balls 6, and one item collected makes 7 balls.
_nballs = _balls+_extraballs;
_extraballs = 0;
_bx = new double[_nballs];
_by = new double[_nballs];
_bvx = new double[_nballs];
_bvy = new double[_nballs];
_bst = new int[_nballs];
// Every ball starts at the same point with the same velocity of length _speed per tick; the y
// velocity is negative, pointing up.
java.util.Arrays.fill(_bx,_shooterx);
java.util.Arrays.fill(_by,_bottom-_rb);
java.util.Arrays.fill(_bvx,Math.cos(_angle)*_speed);
java.util.Arrays.fill(_bvy,-Math.sin(_angle)*_speed);
_launched = 0;
_ticks = 0;
// -1 marks that no ball has landed yet.
_newshooterx = -1;
_aiming = Common.False;
_state = 2;
_timgame.setEnabled(Common.True);
return "";
}
public static String  _timgame_tick() throws Exception{
_step();
_draw();
return "";
}
/**
 * One tick: the next ball leaves every third tick, the others move. Returns False once every ball
 * is back (the first one back is where the next shot starts) and the turn has ended.
 */
public static boolean  _step() throws Exception{
boolean _moving = false;
if (_state!=2) { 
return Common.False;
 };
_ticks = _ticks+1;
// Ball k leaves on tick 3k+1 (ticks 1, 4, 7 and so on), so 100 balls need 298 ticks just to leave.
if (_launched<_nballs && _ticks%3==1) { 
_bst[_launched] = 1;
_launched = _launched+1;
 };
for (int _i = 0; _i < _launched; _i++) {
if (_bst[_i]==1) { 
_move_ball(_i);
 };
// Landed balls, state 2, stay still and no longer count as moving.
_moving = _moving || _bst[_i]==1;
}
if (_launched<_nballs || _moving) { 
return Common.True;
 };
// _move_ball set this when the first ball landed.
if (_newshooterx>=0) { 
_shooterx = _newshooterx;
 };
_end_turn();
return Common.False;
}
/**
 * Moves ball i by one tick in steps shorter than its radius, bouncing on the sides, the top and the
 * bricks; a ball coming down to the bottom stops there.
 */
public static String  _move_ball(int _i) throws Exception{
// With _speed cs/2 and _rb cs/7, this gives 4 substeps of cs/8.
int _n = (int) (Math.ceil(_speed/(double)_rb));
double _x = _bx[_i];
double _y = _by[_i];
double _nx = 0;
double _ny = 0;
// a turn that lasts too long lets its balls fall straight back
boolean _free = _ticks>3000;
if (_free) { 
_bvx[_i] = 0;
_bvy[_i] = _speed;
 };
// The substeps stop early once the ball lands.
for (int _k = 0; _k < _n && _bst[_i]==1; _k++) {
// x moves first and y second; each axis is tested on its own and reverses only its own velocity.
_nx = _x+_bvx[_i]/_n;
// A side wall sets the sign of vx instead of flipping it, so the ball always heads back inward,
// and its position is clamped inside the board.
if (_nx<_rb || _nx>_boardw-_rb) { 
_bvx[_i] = (_nx<_rb ? 1 : -1)*Math.abs(_bvx[_i]);
_nx = Math.max(_rb,Math.min(_boardw-_rb,_nx));
 }else if(_free==Common.False && _collide(_nx,_y)) { 
_nx = _x;
_bvx[_i] = -_bvx[_i];
 };
_x = _nx;
_ny = _y+_bvy[_i]/_n;
// The top reflects the same way; there is no bottom wall.
if (_ny<_rb) { 
_ny = _rb;
_bvy[_i] = Math.abs(_bvy[_i]);
 }else if(_free==Common.False && _collide(_x,_ny)) { 
_ny = _y;
_bvy[_i] = -_bvy[_i];
 };
_y = _ny;
// Only a falling ball can land, so a fresh ball at _bottom-_rb moving up is not caught straight
// away.
if (_bvy[_i]>0 && _y>=_bottom-_rb) { 
_y = _bottom-_rb;
_bst[_i] = 2;
// The first ball to land fixes where the next shot starts.
if (_newshooterx<0) { 
_newshooterx = _x;
 };
 }else if(_free==Common.False) { 
// Gifts and items are picked up only on the normal path, not during the fall-back.
_collect(_x,_y);
 };
}
_bx[_i] = _x;
_by[_i] = _y;
return "";
}
/**
 * True when a ball at x, y touches a brick, a stone or a bomb; each one touched takes a hit. A
 * triangle is hit as its square.
 */
public static boolean  _collide(double _x,double _y) throws Exception{
boolean _hit = false;
// Rows overlapping the ball's span: the lower edge y+_rb gives the lowest row r0 and the upper
// edge gives r1, both clamped to 1..Rows-1. Example with cs 98, rb 14, Rows 14 and a ball at (200,
// 300): columns 1 to 2, rows 10 to 11.
int _r0 = Math.max(1,Rows-1-(int) (Math.floor((_y+_rb)/_cs)));
int _r1 = Math.min(Rows-1,Rows-1-(int) (Math.floor((_y-_rb)/_cs)));
for (int _c = Math.max(0,(int) (Math.floor((_x-_rb)/_cs))); _c <= Math.min(10,(int) (Math.floor((_x+_rb)/_cs))); _c++) {
for (int _r = _r0; _r <= _r1; _r++) {
// The test uses the ball's bounding square, so each of up to four overlapped cells takes one hit
// per call.
if (_is_breakable(Cells[_c][_r]) || Cells[_c][_r]==7 || Cells[_c][_r]==8) { 
_hit = Common.True;
_hit_cell(_c,_r);
 };
}
}
return _hit;
}
/**
 * A brick loses one hit and breaks at 0; a bomb breaks with its eight neighbours; a stone stays.
 */
public static String  _hit_cell(int _c,int _r) throws Exception{
// The bomb is cleared before its neighbours are scanned, so a chain of bombs cannot loop back to
// it; a bomb itself scores nothing.
if (Cells[_c][_r]==8) { 
Cells[_c][_r] = 0;
// The neighbourhood is clamped to columns 0..10 and rows 1..Rows-1.
for (int _cc = Math.max(0,_c-1); _cc <= Math.min(10,_c+1); _cc++) {
for (int _rr = Math.max(1,_r-1); _rr <= Math.min(Rows-1,_r+1); _rr++) {
// Neighbouring bricks break outright, whatever their hits; neighbouring bombs explode in turn.
if (_is_breakable(Cells[_cc][_rr])) { 
_break_cell(_cc,_rr);
 }else if(Cells[_cc][_rr]==8) { 
_hit_cell(_cc,_rr);
 };
}
}
 }else if(_is_breakable(Cells[_c][_r])) { 
_hits[_c][_r] = _hits[_c][_r]-1;
if (_hits[_c][_r]<=0) { 
_break_cell(_c,_r);
 };
 };
return "";
}
/**
 * A brick broken in an earlier turn is worth more on the star bar: 9 points in the first turn, one
 * less each turn, at least 1.
 */
public static String  _break_cell(int _c,int _r) throws Exception{
Cells[_c][_r] = 0;
_hits[_c][_r] = 0;
if (_gamemode==0) { 
// Example: a brick broken on turn 3 gives 6 points; on turn 8 or later it gives 1.
_points = _points+Math.max(1,9-_turn);
mostCurrent._starbar._set_value(_points);
 };
return "";
}
/**
 * A ball passing a gift (9) takes a gem; passing an item (21-24) gives one more ball next shot.
 */
public static String  _collect(double _x,double _y) throws Exception{
// Only the cell under the ball's centre counts, unlike the overlap test in _collide; positions off
// the board are ignored.
int _c = (int) (_x/_cs);
int _r = Rows-1-(int) (_y/_cs);
if (_c<0 || _c>10 || _r<1 || _r>=Rows) { 
return "";
 };
if (Cells[_c][_r]==9) { 
Cells[_c][_r] = 0;
// Each gift adds one gem, saved at once under GemNo.
g.globals._gemno = g.globals._gemno+1;
g.globals._set_score("GemNo",(Object)(g.globals._gemno));
_update_pnlgemno();
 }else if(Cells[_c][_r]>=21 && Cells[_c][_r]<=24) { 
Cells[_c][_r] = 0;
_extraballs = _extraballs+1;
 };
return "";
}
/**
 * All balls are back: no breakable brick left completes the level; else every brick moves one row
 * down (a new row enters in modes 1 and 2) and a brick or bomb reaching row 1 ends the level or the
 * run. Other things reaching row 1 are dropped.
 */
public static String  _end_turn() throws Exception{
boolean _lost = false;
_timgame.setEnabled(Common.False);
_state = 0;
// The turn counts up first, so bricks broken by the next shot earn one point less.
_turn = _turn+1;
// Mode 1 stays at 100 balls; the other modes gain one ball per turn.
if (_gamemode!=1) { 
_balls = _balls+1;
 };
// The level ends as soon as no breakable brick remains, before any row moves.
if (_gamemode==0 && _count_breakable()==0) { 
_level_complete();
return "";
 };
for (int _c = 0; _c <= 10; _c++) {
// Rows 2..Rows-1 move down to 1..Rows-2; arraycopy handles the overlap as if through a temporary
// copy. The old row 1 is dropped and the top row emptied.
System.arraycopy(Cells[_c],2,Cells[_c],1,Rows-2);
System.arraycopy(_hits[_c],2,_hits[_c],1,Rows-2);
Cells[_c][Rows-1] = 0;
_hits[_c][Rows-1] = 0;
// A brick or bomb reaching row 1 loses the game but stays there for the final drawing; anything
// else reaching row 1 is cleared.
if (_is_breakable(Cells[_c][1]) || Cells[_c][1]==8) { 
_lost = Common.True;
 }else { 
Cells[_c][1] = 0;
 };
}
// The new row fills the top row just emptied by the shift.
if (_gamemode!=0) { 
_new_row();
 };
_update_info();
_draw();
// The board is drawn before the game-over form, so the losing row shows.
if (_lost) { 
_game_over();
return "";
 };
_state = 1;
return "";
}
/**
 * Stars from the star bar (at least one); "S"+Level is saved when better, and a level won for the
 * first time opens the next one.
 */
public static String  _level_complete() throws Exception{
// Example: level 4 saves under "S4".
String _key = "S"+BA.NumberToString(Level);
int _stars = 0;
_state = 3;
_draw();
// Set_Value adds at most one star per call.
for (int _i = 0; _i < 3; _i++) {
mostCurrent._starbar._set_value(_points);
}
// A win gives at least one star even when the bar shows none.
_stars = Math.max(1,mostCurrent._starbar._getstarsshown());
// A first win raises all three open-level counters once and saves the stars; a replay saves only a
// better star count.
if (g.globals._scores.ContainsKey((Object)(_key))==Common.False) { 
g.globals._total_open_level = g.globals._total_open_level+1;
g.globals._monthly_open_level = g.globals._monthly_open_level+1;
g.globals._weekly_open_level = g.globals._weekly_open_level+1;
g.globals._set_score("Total_Open_Level",(Object)(g.globals._total_open_level));
g.globals._set_score("Monthly_Open_Level",(Object)(g.globals._monthly_open_level));
g.globals._set_score("Weekly_Open_Level",(Object)(g.globals._weekly_open_level));
g.globals._set_score(_key,(Object)(_stars));
 }else if(_stars>BA.ObjectToNumber(g.globals._scores.Get((Object)(_key)))) { 
g.globals._set_score(_key,(Object)(_stars));
 };
if (mostCurrent._leaderboardhelper._issignedin()) { 
_submitscores();
 };
mostCurrent._modalform._showform((int) (1),_stars,_stars);
return "";
}
/**
 * Form 2 for a level; forms 3 and 4 for the endless modes with the turns survived as the score and
 * the record saved when beaten (a tenth of the score, up to 3, fills the gift bar).
 */
public static String  _game_over() throws Exception{
int _score = _turn;
_state = 3;
if (_gamemode==0) { 
mostCurrent._modalform._showform((int) (2),(int) (0),(int) (0));
return "";
 };
if (_gamemode==1 && _score>g.globals._record_mode1) { 
g.globals._record_mode1 = _score;
g.globals._set_score("Record_Mode1",(Object)(_score));
 };
if (_gamemode==2 && _score>g.globals._record_mode2) { 
g.globals._record_mode2 = _score;
g.globals._set_score("Record_Mode2",(Object)(_score));
 };
// Form 3 for mode 1 and form 4 for mode 2; integer division makes 27 turns give 2, and 45 gives 4,
// capped to 3.
mostCurrent._modalform._showform((int) (_gamemode+2),Math.min(3,_score/10),_score);
return "";
}
public static String  _draw() throws Exception{
CanvasWrapper _cv = null;
CanvasWrapper.RectWrapper _rect = new CanvasWrapper.RectWrapper();
CanvasWrapper.PathWrapper _path = new CanvasWrapper.PathWrapper();
int _code = 0;
float _l = 0f;
float _t = 0f;
float _x = 0f;
float _y = 0f;
// Each cell is drawn inset by 1 px on every side, so it is d = cs-2 wide.
float _d = _cs-2;
// Nothing is drawn while no instance is current or before the board panel exists.
if (mostCurrent==null || mostCurrent._pnlboard==null || mostCurrent._pnlboard.IsInitialized()==Common.False) { 
return "";
 };
_cv = mostCurrent._cvs;
_cv.DrawColor(((int)0xff194172));
// Row 0 is skipped; the top edge of row r is (Rows-1-r)*cs, so row Rows-1 is drawn at the top.
for (int _r = 1; _r < Rows; _r++) {
for (int _c = 0; _c <= 10; _c++) {
_code = Cells[_c][_r];
_l = _c*_cs+1;
_t = (Rows-1-_r)*_cs+1;
_rect.Initialize((int) (_l),(int) (_t),(int) (_l+_d),(int) (_t+_d));
// triangles as the preview draws them: the corner of the right angle is 3 bottom-left, 4
// bottom-right, 5 top-right, 6 top-left
if (_code>=3 && _code<=6) { 
// (x, y) is the right-angle corner; the path runs to its horizontal mirror 2l+d-x, then to its
// vertical mirror 2t+d-y. Code 3: (l, t+d), then (l+d, t+d), then (l, t).
_x = (_code==3 || _code==6 ? _l : _l+_d);
_y = (_code==3 || _code==4 ? _t+_d : _t);
_path.Initialize(_x,_y);
_path.LineTo(2*_l+_d-_x,_y);
_path.LineTo(_x,2*_t+_d-_y);
_cv.DrawPath((android.graphics.Path)(_path.getObject()),((int)0xff24aac0),Common.True,(float) (0));
 }else if(_is_breakable(_code)) { 
// Code 20 has its own fill color; the other bricks share one.
_cv.DrawRect((android.graphics.Rect)(_rect.getObject()),(_code==20 ? ((int)0xffbebebe) : ((int)0xff24aac0)),Common.True,(float) (0));
 }else if(_code>0 && _code<25 && mostCurrent._img[_code]!=null) { 
// Images are shrunk by cs/4 on each side.
_rect.Initialize((int) (_l+_cs/4),(int) (_t+_cs/4),(int) (_l+_d-_cs/4),(int) (_t+_d-_cs/4));
_cv.DrawBitmap((android.graphics.Bitmap)(mostCurrent._img[_code].getObject()),(android.graphics.Rect)(Common.Null),(android.graphics.Rect)(_rect.getObject()));
 };
if (_is_breakable(_code)) { 
// Triangles show their hits too; the baseline at 65 percent of the cell height puts the text near
// the middle.
_cv.DrawText(mostCurrent.activityBA,BA.NumberToString(_hits[_c][_r]),_l+_d/2,(float) (_t+_d*0.65),Common.Typeface.DEFAULT_BOLD,(float) (g.globals._textsizecalibration*1.8),Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
}
}
// Only balls in flight are drawn; landed balls vanish until the next shot.
for (int _i = 0; _i < _launched; _i++) {
if (_bst[_i]==1) { 
_cv.DrawCircle((float) (_bx[_i]),(float) (_by[_i]),_rb,Common.Colors.White,Common.True,(float) (0));
 };
}
if (_state==1 || _state==2) { 
// The shooter stays at _shooterx during a shot and moves only when _step ends the turn.
_cv.DrawCircle((float) (_shooterx),_bottom-_rb,_rb,((int)0xffffa200),Common.True,(float) (0));
 };
// Eight dots, cs apart along the aim, each half the ball radius.
for (int _k = 1; _k <= 8 && _aiming; _k++) {
_cv.DrawCircle((float) (_shooterx+Math.cos(Math.toRadians(_aimangle))*_k*_cs),(float) (_bottom-_rb-Math.sin(Math.toRadians(_aimangle))*_k*_cs),_rb/2,Common.Colors.White,Common.True,(float) (0));
}
// Invalidate makes the panel repaint with what the canvas drew.
mostCurrent._pnlboard.Invalidate();
return "";
}
public static String  _update_info() throws Exception{
if (mostCurrent==null) { 
return "";
 };
if (_gamemode==0) { 
// Level mode shows entry 0 of the strings plus the level number; endless modes show entry 43 or 44
// by mode, then entry 62 and the turn.
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (0)]+BA.NumberToString(Level)));
 }else { 
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (_gamemode==1 ? 43 : 44)]+"  "+g.globals._strings[(int) (62)]+BA.NumberToString(_turn)));
 };
return "";
}
/**
 * A wizard button shows the stored count, or the price in gems when none is stored.
 */
public static String  _update_wizards() throws Exception{
if (mostCurrent==null) { 
return "";
 };
for (int _i = 1; _i <= 4; _i++) {
// Example: 2 stored shows "x2"; none stored shows the price as a bare number.
mostCurrent._lblwizards[_i].setText(BA.ObjectToCharSequence(g.globals._wizardno[_i]>0 ? "x"+BA.NumberToString(g.globals._wizardno[_i]) : BA.NumberToString(g.globals._wizardprice[_i])));
}
return "";
}
public static String  _update_pnlgemno() throws Exception{
if (mostCurrent==null) { 
return "";
 };
mostCurrent._imvgem.SetBackgroundImageNew((android.graphics.Bitmap)(g._gem_no(mostCurrent.activityBA,g.globals._gemno,(int) (150),((int)0xff111111)).getObject()));
return "";
}
public static android.graphics.Bitmap  _button_image(int _index) throws Exception{
// Index 1 loads img_wizard1.webp, and so on up to 4.
return (android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"img_wizard"+BA.NumberToString(_index)+".webp").getObject());
}
/**
 * A wizard button first explains itself (form 6, whose OK applies it) while its WizardHint lasts,
 * else applies at once.
 */
public static String  _btnwizards_click() throws Exception{
ButtonWrapper _b = new ButtonWrapper();
// The Tag set in activity_create holds the wizard number.
_b.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
int _i = (int) (BA.ObjectToNumber(_b.getTag()));
// Wizards work only while aiming.
if (_state!=1) { 
return "";
 };
// While hints remain, a tap spends one (saved at once) and shows form 6 for wizard i instead of
// applying the wizard here.
if (g.globals._wizardhint[_i]>0) { 
g.globals._wizardhint[_i] = g.globals._wizardhint[_i]-1;
g.globals._set_score("WizardHint"+BA.NumberToString(_i),(Object)(g.globals._wizardhint[_i]));
mostCurrent._modalform._showform((int) (6),_i,(int) (0));
 }else { 
_btnwizards_click2(_i);
 };
return "";
}
/**
 * Wizard i (1 to 4) after paying one stored wizard, or else its price in gems: 1 halves the hits of
 * the bricks, 2 moves every brick one row up (the top row breaks), 3 adds 30 balls to the next
 * shot, 4 breaks five random bricks.
 */
public static String  _btnwizards_click2(int _i) throws Exception{
if (_state!=1) { 
return "";
 };
// A stored wizard is spent first; with none stored, gems pay, and with too few gems the shop opens
// and nothing is applied.
if (g.globals._wizardno[_i]>0) { 
g.globals._wizardno[_i] = g.globals._wizardno[_i]-1;
g.globals._set_score("WizardNo"+BA.NumberToString(_i),(Object)(g.globals._wizardno[_i]));
 }else if(g.globals._gemno<g.globals._wizardprice[_i]) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Not Enough Gem."),Common.True);
Common.StartActivity(processBA,(Object)(shop.getObject()));
return "";
 }else { 
g.globals._gemno = g.globals._gemno-g.globals._wizardprice[_i];
g.globals._set_score("GemNo",(Object)(g.globals._gemno));
_update_pnlgemno();
 };
for (int _c = 0; _c <= 10; _c++) {
for (int _r = 1; _r < Rows && _i==1; _r++) {
if (_is_breakable(Cells[_c][_r])) { 
// Rounds up: 7 becomes 4 and 1 stays 1, so halving never breaks a brick.
_hits[_c][_r] = (_hits[_c][_r]+1)/2;
 };
}
if (_i==2) { 
// Top-row bricks break and score; anything else in the top row is overwritten by the shift.
if (_is_breakable(Cells[_c][Rows-1])) { 
_break_cell(_c,Rows-1);
 };
// Rows 1..Rows-2 move up to 2..Rows-1, then row 1 is emptied.
System.arraycopy(Cells[_c],1,Cells[_c],2,Rows-2);
System.arraycopy(_hits[_c],1,_hits[_c],2,Rows-2);
Cells[_c][1] = 0;
_hits[_c][1] = 0;
 };
}
if (_i==3) { 
_extraballs = _extraballs+30;
 };
// Up to five bricks, fewer if fewer remain; each round picks one breakable cell at random.
for (int _k = 0; _k < 5 && _i==4 && _count_breakable()>0; _k++) {
int _pick = Common.Rnd(0,_count_breakable());
for (int _n = 0; _n < 11*Rows; _n++) {
// The scan visits column n%11, row n/11; pick counts down at each breakable cell, and the cell
// where it reaches 0 breaks, so pick 1 breaks the second one met.
if (_is_breakable(Cells[_n%11][_n/11])) { 
if (_pick==0) { 
_break_cell(_n%11,_n/11);
 };
_pick = _pick-1;
 };
}
}
_update_wizards();
// A wizard can finish a level; otherwise play stays in state 1.
if (_gamemode==0 && _count_breakable()==0) { 
_level_complete();
return "";
 };
_draw();
return "";
}
/**
 * Wizard 0, paid by forms 2 and 4: the 3 lowest rows that hold anything are cleared and play goes
 * on.
 */
public static String  _wizard_remove3rows() throws Exception{
int _removed = 0;
// Rows are cleared from row 1 upward, empty ones included, until three non-empty rows are gone:
// with rows 1 and 2 empty and rows 3 to 5 filled, rows 1 to 5 are cleared.
for (int _r = 1; _r < Rows && _removed<3; _r++) {
boolean _any = false;
for (int _c = 0; _c <= 10; _c++) {
_any = _any || Cells[_c][_r]!=0;
Cells[_c][_r] = 0;
_hits[_c][_r] = 0;
}
if (_any) { 
_removed = _removed+1;
 };
}
// Back to aiming, even from the ended state 3 that forms 2 and 4 appear in.
_state = 1;
if (_gamemode==0 && _count_breakable()==0) { 
_level_complete();
return "";
 };
_draw();
return "";
}
public static String  _mf_autoclosed() throws Exception{
// A form that closed by itself returns play to aiming.
_state = 1;
_draw();
return "";
}
/**
 * Form 1 goes on to the next level, 2 repeats it, 3 and 4 play the mode again; an interstitial may
 * show first.
 */
public static String  _mf_userclosed(int _formtype) throws Exception{
// Every close by the user first calls for an interstitial.
mostCurrent._adplus._show_interstitial((int) (60),Common.False);
// Only form 1 advances, and never past the last level, which is then played again.
if (_formtype==1 && Level<g.globals._number_of_levels) { 
Level = Level+1;
 };
_start_game();
return "";
}
public static String  _btnpause_click() throws Exception{
_timgame.setEnabled(Common.False);
mostCurrent._pauseform._showbasepanel();
return "";
}
public static String  _resume_game() throws Exception{
// The timer is needed only while balls move.
if (_state==2) { 
_timgame.setEnabled(Common.True);
 };
return "";
}
public static String  _restart_level() throws Exception{
_start_game();
return "";
}
public static String  _goto_mainmenu() throws Exception{
_timgame.setEnabled(Common.False);
mostCurrent._activity.Finish();
return "";
}
/**
 * Tap shows the Stars board, long tap all boards. Signed out, a sign-in runs the action afterwards
 * (leaderboard's pending action); offline shows the connection message.
 */
public static String  _leaderboard_click(boolean _all) throws Exception{
leaderboard _lb = mostCurrent._leaderboardhelper;
if (_lb._issignedin()) { 
_submitscores();
if (_all) { 
_lb._showalleaderboards();
 }else { 
_lb._showleaderboard("Stars");
 };
 }else if(g._hasnetwork(mostCurrent.activityBA)==Common.False) { 
_lb._showconnectionerror();
 }else { 
// Stored so the sign-in can run the chosen view afterwards: 2 for all boards, 1 for the Stars
// board.
_lb._pendingaction = (int) (_all ? 2 : 1);
_lb._lastleaderboardname = "Stars";
_lb._signin(Common.True,Common.True);
 };
return "";
}
public static String  _submitscores() throws Exception{
long _stars = 0L;
// Stars are summed over levels that have a saved "S" key: S1 = 3 and S2 = 2 submit 5.
for (int _i = 1; _i <= g.globals._number_of_levels; _i++) {
if (g.globals._scores.ContainsKey((Object)("S"+BA.NumberToString(_i)))) { 
_stars = (long) (_stars+BA.ObjectToNumber(g.globals._scores.Get((Object)("S"+BA.NumberToString(_i)))));
 };
}
mostCurrent._leaderboardhelper._submitscore("Stars",_stars);
// The Levels board gets the count of levels opened.
mostCurrent._leaderboardhelper._submitscore("Levels",(long) (g.globals._total_open_level));
return "";
}
public static String  _btnfreegem_click() throws Exception{
// With status 2 the video plays now; otherwise one is requested and the flag is set, so a failure
// gets a message.
if (mostCurrent._adplus._rewarded_status==2) { 
mostCurrent._adplus._show_rewardedvideo();
 }else { 
mostCurrent._adplus._request_videoreward(Common.True,g.globals._strings[(int) (34)]);
_awaitingrewardedvideo = Common.True;
 };
return "";
}
public static String  _adplus1_rewardedvideodone() throws Exception{
// The gem flies from the form's Free Gem button, sized by the form's gift; a form that never showed
// its gift (only form 2 so far) counts the gems at once.
if (mostCurrent._modalform._imvgift.IsInitialized()) { 
mostCurrent._modalform._fly_earned_gem((int) (2));
 }else { 
g.globals._gemno = g.globals._gemno+g._gemno_videogift;
g.globals._set_score("GemNo",(Object)(g.globals._gemno));
_update_pnlgemno();
 };
return "";
}
public static String  _adplus1_rewardedvideoreceived() throws Exception{
mostCurrent._modalform._setfreegemimage((int) (2));
return "";
}
public static String  _adplus1_rewardedvideoclosed() throws Exception{
_awaitingrewardedvideo = Common.False;
// The next video is requested as soon as one closes.
mostCurrent._adplus._request_videoreward(Common.False,"");
mostCurrent._modalform._setfreegemimage(mostCurrent._adplus._rewarded_status);
return "";
}
public static String  _adplus1_rewardedvideofailedtoreceived(String _reason) throws Exception{
// Failures are reported only for a video the user asked for: reason "2" shows entry 31, "3" shows
// entry 30, any other shows entry 29.
if (_awaitingrewardedvideo) { 
int _msg = 29;
if ((_reason).equals(BA.NumberToString(2))) { 
_msg = 31;
 };
if ((_reason).equals(BA.NumberToString(3))) { 
_msg = 30;
 };
Common.MsgboxAsync(BA.ObjectToCharSequence(g.globals._strings[_msg]),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
_awaitingrewardedvideo = Common.False;
mostCurrent._modalform._setfreegemimage((int) (0));
return "";
}

    /**
     * Raises activity_resume later on the handler, only if the instance it was made for is still
     * current.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }
        @Override
        public void run() {
            game current = game.mostCurrent;
            if (current != null && current == activity.get()) {
                game.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (game) Resume **");
                game.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }
    /**
     * Runs activity_keypress; a False result for Back finishes the activity, and for other keys
     * lets default handling run.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean result = (Boolean) game.processBA.raiseEvent2(game.this._activity, false, "activity_keypress", false, keyCode);
            // A null result counts as handled.
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    game.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }
    /**
     * Polls every 5 ms until the layout has a width, then fixes the layout params to the measured
     * size and builds the screen once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!game.afterFirstLayout && game.mostCurrent != null) {
                if (game.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    game.mostCurrent.layout.getLayoutParams().height = game.mostCurrent.layout.getHeight();
                    game.mostCurrent.layout.getLayoutParams().width = game.mostCurrent.layout.getWidth();
                    game.afterFirstLayout = true;
                    game.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
