/*
 * Draws a horizontal progress bar onto a panel through a canvas, with the bar width proportional
 * to the value over the maximum. The caller first calls _initialize with the maximum and the
 * background and fill colours. After adding the panel to a parent, the caller calls
 * _after_addview, which binds the canvas and paints the background. _set_value and _set_maxvalue
 * then repaint the bar on that canvas.
 */
package ir.prisalix.bricksbreaker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class miniprogressbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once and shared by every instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call for this instance.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.miniprogressbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either path runs _class_globals, which resets all fields to their defaults.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", miniprogressbar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public int _max = 0;
public int _value = 0;
public int _back = 0;
public int _fill = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;
/**
 * The canvas is bound here because the panel must already be added to a parent, so later draws
 * depend on this call.
 */
public String  _after_addview() throws Exception{
_cv.Initialize((android.view.View)(_panel.getObject()));
_cv.DrawColor(_back);
return "";
}
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_max = 0;
_value = 0;
_back = 0;
_fill = 0;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _panel;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _m,int _b,int _f) throws Exception{
innerInitialize(_ba);
_max = _m;
_back = _b;
_fill = _f;
_panel.Initialize(ba,"");
return "";
}
public int  _getmaxvalue() throws Exception{
return _max;
}
/**
 * Repaints with the current value, which is clamped again against the new maximum.
 */
public String  _set_maxvalue(int _a) throws Exception{
_max = _a;
_set_value(_value);
return "";
}
public String  _set_value(int _a) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
// clamp the value to the range 0..max
if (_a<0) { 
_a = (int) (0);};
if (_a>_max) { 
_a = _max;};
_value = _a;
// Clears the old bar before drawing the new one.
_cv.DrawColor(_back);
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// For example, value 30, max 120 and width 200 give a right edge at 30*200/120.0 = 50.
_r.Initialize((int) (0),(int) (0),(int) ((_value*_panel.getWidth()/(double)_max)),_panel.getHeight());
_cv.DrawRect((android.graphics.Rect)(_r.getObject()),_fill,__c.True,(float) (0));
_panel.Invalidate();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
