/*
 * Shows a modal text-input dialog over an activity and reports the result to a caller by name.
 * _initialize stores the caller object, event prefix, texts and the placeholder flag, and
 * _builddialog then draws a translucent full-screen backdrop holding a grey panel with a painted
 * title, label and input frame, an EditText and two tappable labels. OK, CANCEL or the Enter key
 * call the caller's "<eventname>_Closed" sub with a cancelled flag and the trimmed input, then
 * hide the backdrop. _placeholder and _valid are shared across the focus, text and click handlers
 * so that untouched placeholder text reads back as empty.
 */
package ir.prisalix.bricksbreaker2;

import android.graphics.Paint;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

//ir.prisalix.bricksbreaker2.hadidialoge
public class hadidialoge extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub-name-to-method map is loaded by reflection for the first instance only
     * and reused by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created once per instance; later _initialize calls reuse it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.hadidialoge");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets every field. _initialize relies on this
        // running before it assigns its parameters.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", hadidialoge.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * The object whose "<eventname>_Closed" sub is called when either button is pressed.
     */
    public Object _callback = null;
    public String _eventname = "";
    public String _titletext = "";
    public String _labeltext = "";
    public String _initialtext = "";
    public boolean _placeholder = false;
    public anywheresoftware.b4a.objects.PanelWrapper _holderpanel = null;
    public anywheresoftware.b4a.objects.PanelWrapper _dlgpnl = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _txtmain = null;
    public anywheresoftware.b4a.objects.LabelWrapper _btnok = null;
    public anywheresoftware.b4a.objects.LabelWrapper _btncancel = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
    /**
     * False only while placeholder text is still showing; _getinputtext returns "" in that state.
     */
    public boolean _valid = false;
    public ir.prisalix.bricksbreaker2.main _main = null;
    public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
    public ir.prisalix.bricksbreaker2.game _game = null;
    public ir.prisalix.bricksbreaker2.shop _shop = null;
    public ir.prisalix.bricksbreaker2.starter _starter = null;
    public ir.prisalix.bricksbreaker2.g _g = null;
    public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;
    /**
     * The first argument is True for cancel, so the caller tells the two buttons apart by that
     * flag, not by the text. The event is raised before the backdrop is hidden.
     */
    public String  _btncancel_click() throws Exception{
// Report cancellation (True) with the current input to the caller
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callback,_eventname+"_Closed",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(_getinputtext()));
_hide_holder();
return "";
}
public String  _btnok_click() throws Exception{
// Report confirmation (False) with the current input to the caller
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callback,_eventname+"_Closed",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_getinputtext()));
_hide_holder();
return "";
}
public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_titletext = "";
_labeltext = "";
_initialtext = "";
_placeholder = false;
_holderpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_dlgpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_txtmain = new anywheresoftware.b4a.objects.EditTextWrapper();
_btnok = new anywheresoftware.b4a.objects.LabelWrapper();
_btncancel = new anywheresoftware.b4a.objects.LabelWrapper();
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_valid = false;
return "";
}
public String  _getinputtext() throws Exception{
// Placeholder text that was never replaced counts as empty input
if (_valid) { 
return _txtmain.getText().trim();
 }else {
return "";
 }
}
/**
 * Only hides the backdrop; the views stay attached to the activity.
 */
public String  _hide_holder() throws Exception{
_holderpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Call before _builddialog, which draws the stored title and label. A placeholder starts with
 * _valid false, so untouched text reads back as empty.
 */
public String  _initialize(BA _ba,Object _callerreference,String _eventref,String _subject,String _display,String _inputtext,boolean _isplaceholder) throws Exception{
innerInitialize(_ba);
_callback = _callerreference;
_eventname = _eventref;
_titletext = _subject;
_placeholder = _isplaceholder;
_labeltext = _display;
_initialtext = _inputtext;
// _valid is the opposite of the placeholder flag, so real initial text reads back unless the user
// changes it.
if (_placeholder) { 
_valid = anywheresoftware.b4a.keywords.Common.False;}
else {
_valid = anywheresoftware.b4a.keywords.Common.True;};
return "";
}
/**
 * Clicks on the backdrop reach this sub and return without closing the dialog.
 */
public String  _pnltransback_click() throws Exception{
return "";
}
public String  _builddialog(anywheresoftware.b4a.objects.ActivityWrapper _act) throws Exception{
CanvasWrapper.RectWrapper _r = null;
int _dw = 0;
int _dh = 0;
int _margin = 0;
int _topstart = 0;
_r = new CanvasWrapper.RectWrapper();
// Worked example on a 1000 px wide screen: _dw = 800, _dh = 480, and _margin = (1000 - 800) / 2 =
// 100, which centres the panel horizontally.
_dw = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba));
_dh = (int) (_dw*0.60);
_margin = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_dw)/(double)2);
_topstart = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba);
// Full-screen translucent backdrop
_holderpanel.Initialize(ba,"pnlTransBack");
// Alpha 128 makes the black backdrop half transparent.
_holderpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
_act.AddView((android.view.View)(_holderpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_dlgpnl.Initialize(ba,"");
_dlgpnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (86),(int) (86),(int) (86)));
_holderpanel.AddView((android.view.View)(_dlgpnl.getObject()),_margin,_topstart,_dw,_dh);
// The canvas paints the panel's background, so the shapes and text below sit under the child views
// added afterwards.
_canvas1.Initialize((android.view.View)(_dlgpnl.getObject()));
// Title bar
_r.Initialize((int) (0),(int) (0),_dw,(int) (_dw/(double)8));
_canvas1.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (132),(int) (179)),anywheresoftware.b4a.keywords.Common.True,(float) (0));
_canvas1.DrawText(ba,_titletext,(float) (_dw/(double)2),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),ba),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (18),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
// The label baseline is the bar bottom plus 7%x (170 px in the example), above the input frame
// that starts at 21%x.
_canvas1.DrawText(ba,_labeltext+":",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),ba),(float) (_r.getBottom()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),ba)),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (16),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(Paint.Align.class,"LEFT"));
// Frame around the input field
_r.Initialize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (21),ba),(int) (_dw-(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),ba))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (33),ba));
// Drawn as an outline (not filled) with a 2 dip stroke.
_canvas1.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.False,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_btnok.Initialize(ba,"btnOK");
_btnok.setText(BA.ObjectToCharSequence("OK"));
_btnok.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_btnok.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_btnok.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// Both buttons are _dw / 8 high and sit on the panel's bottom edge, using the height AddView gave
// the panel. In the example OK starts at x 320 and CANCEL at x 560, each 240 px wide, ending at
// 800.
_dlgpnl.AddView((android.view.View)(_btnok.getObject()),(int) (0.40*_dw),(int) (_dlgpnl.getHeight()-_dw/(double)8),(int) (0.30*_dw),(int) (_dw/(double)8));
_btncancel.Initialize(ba,"btnCancel");
_btncancel.setText(BA.ObjectToCharSequence("CANCEL"));
_btncancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (50),(int) (220),(int) (255)));
_btncancel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_btncancel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_dlgpnl.AddView((android.view.View)(_btncancel.getObject()),(int) (0.7*_dw),(int) (_dlgpnl.getHeight()-_dw/(double)8),(int) (0.3*_dw),(int) (_dw/(double)8));
_txtmain.Initialize(ba,"txtMain");
_txtmain.setText(BA.ObjectToCharSequence(_initialtext));
_txtmain.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The EditText is inset 2%x on each side and 1 dip top and bottom inside the frame; in the example
// it is 700 px wide at x 50.
_dlgpnl.AddView((android.view.View)(_txtmain.getObject()),(int) (_r.getLeft()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),ba)),(int) (_r.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_r.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),ba)),(int) (_r.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// Placeholder text is shown greyed out
if (_placeholder) { 
_txtmain.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);};
return "";
}
public String  _txtmain_enterpressed() throws Exception{
// Resolved through callSub below, so Enter behaves exactly like tapping OK.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,this,"btnOK_Click");
return "";
}
public String  _txtmain_focuschanged(boolean _hasfocus) throws Exception{
// Clear the placeholder on first focus
if (_hasfocus && _placeholder) { 
_txtmain.setText(BA.ObjectToCharSequence(""));
_txtmain.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_valid = anywheresoftware.b4a.keywords.Common.True;
_placeholder = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public String  _txtmain_textchanged(String _old,String _new) throws Exception{
// OK switches from light grey to CANCEL's colour once the trimmed text is non-empty; clearing the
// text again does not switch it back.
if ((_new.trim()).equals("") == false) { 
_btnok.setTextColor(_btncancel.getTextColor());};
return "";
}

/**
 * Only BTNOK_CLICK is dispatched directly; any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stored so the called sub can read the sender.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "BTNOK_CLICK"))
	return _btnok_click();
return BA.SubDelegator.SubNotFound;
}
}
