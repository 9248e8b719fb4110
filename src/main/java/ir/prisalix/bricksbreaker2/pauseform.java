/*
 * Pause overlay for the game, drawn as a dimmed full-screen panel that holds a form of buttons
 * sized in units of one percent of the screen width. Each button either acts locally, as the sound
 * toggle does, or forwards a named sub such as Resume_Game, Restart_Level, Goto_MainMenu or
 * LeaderBoard_Click to the callback object passed to _initialize. _initialize must run first: it
 * sets up the BA, runs class_globals to create the view wrappers, then lays them out. The owner
 * shows the overlay with _showbasepanel, and continue or a confirmed restart hides it again. The
 * about button runs a resumable state machine that awaits an async dialog and reports the answer
 * through _g.
 */
package ir.prisalix.bricksbreaker2;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pauseform extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance; it is loaded from this class by reflection on the
     * first initialization and reused after that.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.pauseform");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // class_globals has to run before _initialize lays out views, because it creates the
        // wrappers that the layout code then initializes.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", pauseform.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Receives every forwarded sub; it is only a placeholder Object until _initialize stores the
 * caller's callback.
 */
public Object callbackTarget = null;
public anywheresoftware.b4a.objects.PanelWrapper basePanel = null;
public anywheresoftware.b4a.objects.PanelWrapper formPanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper aboutButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper leaderBoardButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper soundButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper shareButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper menuButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper restartButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper continueButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper closeButton = null;
/**
 * Pixel size of one percent of the screen width, set in _initialize and multiplied into every
 * layout size; it is zero until then.
 */
public float scale = 0f;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;
/**
 * Runs as a resumable sub so the about dialog can be awaited without blocking the UI thread.
 */
public void  _btnabout_click() throws Exception{
new ResumableSub_btnAbout_Click(this).resume(ba, null);
}
/**
 * Target of the WaitFor in the about dialog; the dialog result reaches the resumable sub as
 * result[0] in its state 13.
 */
public void  _msgbox_result(int _result) throws Exception{
}
public String  _btncontinue_click() throws Exception{
// Hidden before the callback runs so the overlay is already gone when the game resumes.
basePanel.setVisible(__c.False);
__c.CallSubNew(ba,callbackTarget,"Resume_Game");
return "";
}
public String  _btnleaderboard_click() throws Exception{
// The boolean argument is False here and True for the long click, so one callback sub can tell a
// click from a long click.
__c.CallSubNew2(ba,callbackTarget,"LeaderBoard_Click",__c.False);
return "";
}
public String  _btnleaderboard_longclick() throws Exception{
__c.CallSubNew2(ba,callbackTarget,"LeaderBoard_Click",__c.True);
return "";
}
public String  _btnmenu_click() throws Exception{
__c.CallSubNew(ba,callbackTarget,"Goto_MainMenu");
return "";
}
public String  _btnrestart_click() throws Exception{
// Msgbox2 is modal and returns the chosen button; only POSITIVE restarts, and any other answer
// leaves the pause panel showing.
int _result = __c.Msgbox2(BA.ObjectToCharSequence(_g.globals._strings[(int) (67)]),BA.ObjectToCharSequence(__c.Application.getLabelName()),_g.globals._strings[(int) (7)],"",_g.globals._strings[(int) (8)],(Bitmap)(__c.Null),ba);
if (_result == __c.DialogResponse.POSITIVE) {
basePanel.setVisible(__c.False);
__c.CallSubNew(ba,callbackTarget,"Restart_Level");
}
return "";
}
public String  _btnshare_click() throws Exception{
_g._share_application(ba,(int) (1));
return "";
}
public String  _btnsound_click() throws Exception{
// toggles the sound setting and swaps the button image
_g.globals._soundoff = (int) (1-_g.globals._soundoff);
String _s = (_g.globals._soundoff==1?"img_btn_sound2.webp":"img_btn_sound1.webp");
soundButton.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),_s).getObject()));
// Saves the new value under the "Sound" key, then tells the callback so it can apply the change.
_g.globals._set_setting("Sound",_g.globals._soundoff);
__c.CallSubNew(ba,callbackTarget,"btnSound_Click");
return "";
}
public String  _class_globals() throws Exception{
callbackTarget = new Object();
basePanel = new anywheresoftware.b4a.objects.PanelWrapper();
formPanel = new anywheresoftware.b4a.objects.PanelWrapper();
aboutButton = new anywheresoftware.b4a.objects.ButtonWrapper();
leaderBoardButton = new anywheresoftware.b4a.objects.ButtonWrapper();
soundButton = new anywheresoftware.b4a.objects.ButtonWrapper();
shareButton = new anywheresoftware.b4a.objects.ButtonWrapper();
menuButton = new anywheresoftware.b4a.objects.ButtonWrapper();
restartButton = new anywheresoftware.b4a.objects.ButtonWrapper();
continueButton = new anywheresoftware.b4a.objects.ButtonWrapper();
closeButton = new anywheresoftware.b4a.objects.ButtonWrapper();
scale = 0f;
return "";
}
/**
 * _initialize never adds basePanel to a parent, so the owner must fetch it here and add it to its
 * own layout.
 */
public PanelWrapper  _getbasepanel() throws Exception{
return basePanel;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmplongbutton = null;
callbackTarget = _callback;
// one percent of the screen width
scale = (float) (__c.PerXToCurrent((float) (100),ba)/(double)100);
basePanel.Initialize(ba,"pnlBase");
// Alpha 180 of 255 lets the game show through, dimmed.
basePanel.setColor(__c.Colors.ARGB((int) (180),(int) (30),(int) (40),(int) (50)));
basePanel.setElevation((float) (__c.DipToCurrent((int) (10))));
formPanel.Initialize(ba,"pnlForm");
formPanel.setColor((int) (-12556424));
// The form is 70 by 75 units at left 15, and its bottom sits 8 units above the screen bottom; on a
// 1000 by 1800 screen, scale is 10, so the form is 700 by 750 at left 150 and top 1800-80-750=970.
basePanel.AddView((android.view.View)(formPanel.getObject()),(int) (15*scale),(int) (__c.PerYToCurrent((float) (100),ba)-8*scale-75*scale),(int) (70*scale),(int) (75*scale));
aboutButton.Initialize(ba,"btnAbout");
aboutButton.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_btn_About.webp").getObject()));
// The three icon buttons are 11-unit squares at x 14, 29.5 and 45, so the row spans 14 to 56 and
// is centered in the 70-unit form.
formPanel.AddView((android.view.View)(aboutButton.getObject()),(int) (14*scale),(int) (3*scale),(int) (11*scale),(int) (11*scale));
leaderBoardButton.Initialize(ba,"btnLeaderBoard");
leaderBoardButton.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_btn_LeaderBoard.webp").getObject()));
formPanel.AddView((android.view.View)(leaderBoardButton.getObject()),(int) (29.5*scale),(int) (3*scale),(int) (11*scale),(int) (11*scale));
soundButton.Initialize(ba,"btnSound");
String _s = (_g.globals._soundoff==1?"img_btn_sound2.webp":"img_btn_sound1.webp");
soundButton.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),_s).getObject()));
formPanel.AddView((android.view.View)(soundButton.getObject()),(int) (45*scale),(int) (3*scale),(int) (11*scale),(int) (11*scale));
_bmplongbutton = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// One bitmap is loaded once and shared as the background of all four long buttons.
_bmplongbutton = __c.LoadBitmap(__c.File.getDirAssets(),"img_longbutton.webp");
shareButton.Initialize(ba,"btnShare");
shareButton.setText(BA.ObjectToCharSequence(_g.globals._strings[(int) (63)]));
shareButton.setTextColor(__c.Colors.White);
shareButton.setTextSize((float) (2.75*_g.globals._textsizecalibration));
shareButton.SetBackgroundImageNew((android.graphics.Bitmap)(_bmplongbutton.getObject()));
// The long buttons are 50 by 13 units at x 10, stacked at tops 15, 29, 43 and 57 with one unit
// between them; the last ends at 70, inside the 75-unit form.
formPanel.AddView((android.view.View)(shareButton.getObject()),(int) (10*scale),(int) (15*scale),(int) (50*scale),(int) (13*scale));
menuButton.Initialize(ba,"btnMenu");
menuButton.setText(BA.ObjectToCharSequence(_g.globals._strings[(int) (64)]));
menuButton.setTextColor(__c.Colors.White);
menuButton.setTextSize((float) (2.75*_g.globals._textsizecalibration));
menuButton.SetBackgroundImageNew((android.graphics.Bitmap)(_bmplongbutton.getObject()));
formPanel.AddView((android.view.View)(menuButton.getObject()),(int) (10*scale),(int) (29*scale),(int) (50*scale),(int) (13*scale));
restartButton.Initialize(ba,"btnRestart");
restartButton.setText(BA.ObjectToCharSequence(_g.globals._strings[(int) (65)]));
restartButton.setTextColor(__c.Colors.White);
restartButton.setTextSize((float) (2.75*_g.globals._textsizecalibration));
restartButton.SetBackgroundImageNew((android.graphics.Bitmap)(_bmplongbutton.getObject()));
formPanel.AddView((android.view.View)(restartButton.getObject()),(int) (10*scale),(int) (43*scale),(int) (50*scale),(int) (13*scale));
continueButton.Initialize(ba,"btnContinue");
continueButton.setText(BA.ObjectToCharSequence(_g.globals._strings[(int) (66)]));
continueButton.setTextColor(__c.Colors.White);
continueButton.setTextSize((float) (2.75*_g.globals._textsizecalibration));
continueButton.SetBackgroundImageNew((android.graphics.Bitmap)(_bmplongbutton.getObject()));
formPanel.AddView((android.view.View)(continueButton.getObject()),(int) (10*scale),(int) (57*scale),(int) (50*scale),(int) (13*scale));
// the close button raises the same event as the continue button
closeButton.Initialize(ba,"btnContinue");
closeButton.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_btn_close.webp").getObject()));
// Position comes from the form's own bounds, so the 10-unit square overlaps the form's top-right
// corner; with scale 10 it sits at x 150+700-70=780 and y 970-30=940.
basePanel.AddView((android.view.View)(closeButton.getObject()),(int) (formPanel.getLeft()+formPanel.getWidth()-7*scale),(int) (formPanel.getTop()-3*scale),(int) (10*scale),(int) (10*scale));
return "";
}
public String  _pnlbase_click() throws Exception{
return "";
}
public String  _showbasepanel() throws Exception{
basePanel.setVisible(__c.True);
return "";
}
/**
 * Dispatch by name covers only BTNSOUND_CLICK; any other name returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "BTNSOUND_CLICK") ? _btnsound_click() : BA.SubDelegator.SubNotFound;
}
// Builds the about dialog, waits for the answer and reports it to the server.
public static class ResumableSub_btnAbout_Click extends BA.ResumableSub {
CanvasWrapper.BitmapWrapper _bullet = null;
CanvasWrapper _cnv = null;
CSBuilder _smsg = null;
String _spositive = "";
String _snegative = "";
String _scancel = "";
/**
 * Offset added to the reported event codes: 0 normally, or 10 once state 3 has run.
 */
int _fivestar = 0;
int _result = 0;
ir.prisalix.bricksbreaker2.pauseform parent;

public ResumableSub_btnAbout_Click(ir.prisalix.bricksbreaker2.pauseform parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks to loop again; the loop returns only at state -1 or
    // while it waits for the dialog.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_bullet = new CanvasWrapper.BitmapWrapper();
// A 10 by 10 mutable bitmap with a filled circle of radius 5 at its center gives the bullet image
// used before each paragraph.
_bullet.InitializeMutable((int) (10),(int) (10));
_cnv = new CanvasWrapper();
_cnv.Initialize2((Bitmap)(_bullet.getObject()));
_cnv.DrawCircle((float) (5),(float) (5),(float) (5),(int) (-8458365),parent.__c.True,(float) (0));
_cnv = (CanvasWrapper) (parent.__c.Null);
_smsg = new CSBuilder();
_spositive = "";
_snegative = "";
_scancel = "";
_smsg.Initialize().Typeface(parent.__c.Typeface.DEFAULT);
_smsg.Append(BA.ObjectToCharSequence("  "));
// The bullet is drawn at 2 by 2 units, so it scales with the screen width.
_smsg.Image((Bitmap)(_bullet.getObject()),(int) (parent.scale*2),(int) (parent.scale*2),parent.__c.True);
_smsg.Color((int) (-32640)).Append(BA.ObjectToCharSequence("  "+parent.__c.Application.getLabelName()+": ")).Pop();
_smsg.Append(BA.ObjectToCharSequence(parent._g.globals._strings[(int) (12)]));
_smsg.Append(BA.ObjectToCharSequence(parent.__c.CRLF+parent.__c.CRLF+"  "));
_smsg.Image((Bitmap)(_bullet.getObject()),(int) (parent.scale*2),(int) (parent.scale*2),parent.__c.True);
_smsg.Color((int) (-397150)).Append(BA.ObjectToCharSequence("  "+parent._g.globals._strings[(int) (14)])).Pop();
_fivestar = 0;
break;

case 1:
this.state = 4;
// With fewer than 20 open levels, state 3 is skipped, and _snegative and _fivestar keep the values
// set in state 0.
if (parent._g.globals._total_open_level>=20) {
this.state = 3;
}
break;

case 3:
this.state = 4;
_snegative = parent._g.globals._strings[(int) (20)];
_smsg.Append(BA.ObjectToCharSequence(parent.__c.CRLF+parent.__c.CRLF+"  "));
_smsg.Image((Bitmap)(_bullet.getObject()),(int) (parent.scale*2),(int) (parent.scale*2),parent.__c.True);
_smsg.Color((int) (-5310977)).Append(BA.ObjectToCharSequence("  "+parent._g.globals._strings[(int) (13)])).Pop();
_fivestar = 10;
break;

case 4:
this.state = 5;
// Pop here and PopAll after the text close every span still open, so no color spills past its
// paragraph.
_smsg.Pop();
_smsg.Append(BA.ObjectToCharSequence(parent.__c.CRLF+parent.__c.CRLF+"Sam Carter (2020)"+parent.__c.CRLF+"info@studio.example"));
_smsg.PopAll();
_spositive = parent._g.globals._strings[(int) (21)];
_scancel = parent._g.globals._strings[(int) (22)];
// The dialog has an empty title; the buttons come from positive, cancel and negative strings, in
// that order.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(_smsg.getObject()),BA.ObjectToCharSequence(""),_spositive,_scancel,_snegative,(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null))),ba,parent.__c.False);
// The following return suspends the sub; when msgbox_result fires, resume runs again at state 13.
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 13;
return;

case 5:
this.state = 12;
// POSITIVE reports fivestar+1 (1 or 11) and contacts support, NEGATIVE reports 2 and opens the
// market, and any other answer reports fivestar+3 (3 or 13).
if (_result == parent.__c.DialogResponse.POSITIVE) {
this.state = 7;
} else if (_result == parent.__c.DialogResponse.NEGATIVE) {
this.state = 9;
} else {
this.state = 11;
}
break;

case 7:
this.state = 12;
parent._g._add_event_server(ba,(int) (-8),_fivestar+1);
parent._g._contactsupport(ba);
break;

case 9:
this.state = 12;
parent._g._add_event_server(ba,(int) (-8),(int) (2));
parent._g._openmarket(ba,parent._g.globals._marketid,parent.__c.Application.getPackageName(),(int) (1));
break;

case 11:
this.state = 12;
parent._g._add_event_server(ba,(int) (-8),_fivestar+3);
break;

case 12:
this.state = -1;
break;

case 13:
this.state = 5;
// The dialog result arrives boxed as an Integer in result[0], and state 5 then branches on it.
_result = (Integer) result[0];
break;

default:
break;
}
}
}
}
}
