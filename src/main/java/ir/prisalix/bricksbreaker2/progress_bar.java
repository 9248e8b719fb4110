/*
 * Draws an animated horizontal progress bar with a "value / max" label on an accelerated surface
 * that fills a panel. Callers run initialize, then after_addview once the panel has its size, then
 * set_value for each change. set_value works out where the fill starts and ends, then either waits
 * on a one-shot timer or calls timdelay_tick at once, and timdelay_tick starts regular drawing.
 * Each draw call advances the shared fraction x, which moves both the fill edge and the label from
 * the old value to the new one, and stops regular drawing when x reaches 1.
 */
package ir.prisalix.bricksbreaker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class progress_bar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context once per instance. The method map in htSubs is static, so the first
     * instance loads it and later instances reuse it. class_globals then runs, by reflection in
     * shell mode or as a raised event otherwise, and resets every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.progress_bar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ir.prisalix.bricksbreaker2.progress_bar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public flm.b4a.accelerview.AcceleratedSurface _surface = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
public int _value = 0;
public int _max = 0;
public float _startx = 0f;
public float _endx = 0f;
public float _x = 0f;
public float _previousvalue = 0f;
/**
 * While true, any draw pins x to 0 and stops regular drawing, so the bar holds its start position
 * until the delay ends.
 */
public boolean _inside1stanim = false;
public anywheresoftware.b4a.objects.Timer _timer = null;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;
/**
 * Paints a black rounded background, then the green fill up to startx + x*(endx-startx). Adding
 * 0.04 per call means the animation takes 25 calls. For example, with width 500 and max 100, going
 * from 40 to 70 gives startx 200 and endx 350; after 10 calls x is 0.4, the fill edge is at 260
 * and the label reads 52 / 100.
 */
public String  _acsu_draw(flm.b4a.accelerview.AcceleratedCanvas _canvas) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect2 = null;
_rect2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_canvas.DrawRoundRect(_rect,__c.Colors.Black,(float) (__c.DipToCurrent((int) (8))),__c.True,(float) (0),__c.False);
// x is the animation fraction, running from 0 to 1
_x = (float) (_x+0.04d);
if (_x>1) { 
_x = (float) (1);
 };
if (_inside1stanim) { 
_x = (float) (0);
 };
// the filled part grows from startx toward endx
_rect2.Initialize(_rect.getLeft(),_rect.getTop(),(int) ((_startx+_x*(_endx-_startx))),_rect.getBottom());
_canvas.DrawRoundRect(_rect2,(int) (0xff7dab27),(float) (__c.DipToCurrent((int) (8))),__c.True,(float) (0),__c.False);
// The label is centred over the full bar width, because rect2 shares rect's left edge.
_canvas.DrawText(BA.NumberToString((int) ((_previousvalue+_x*(_value-_previousvalue))))+" / "+BA.NumberToString(_max),(float) (_rect2.getLeft()+_rect.getWidth()/(double)2),(float) (_rect2.getTop()+__c.PerXToCurrent((float) (3.5),ba)),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(__c.Typeface.DEFAULT_BOLD)),(float) (1.83*_g.globals._textsizecalibration),__c.Colors.White,flm.b4a.accelerview.AcceleratedCanvas.ALIGN_CENTER);
// x is left at 1 so that a draw after the animation ends keeps showing the end position.
if (_x>=1 || _inside1stanim) { 
_surface.StopRegularDraw();
_x = (float) (1);
 };
return "";
}
/**
 * Must run after the panel is laid out, because the rect and the surface take the panel's current
 * width and height. Start and end are set to the same point with inside1stanim on, so the bar
 * shows the initial value without animating.
 */
public String  _after_addview() throws Exception{
_rect.Initialize((int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
_surface.Initialize(ba,"AcSu",__c.True);
_panel.AddView((android.view.View)(_surface.getObject()),(int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
// The fill edge in pixels is left + width*value/max; for example, width 500, value 40 and max 100
// give 200.
_startx = (float) (_rect.getLeft()+_rect.getWidth()*(_value/(double)_max));
_previousvalue = (float) (_value);
_x = (float) (0);
_endx = _startx;
_inside1stanim = __c.True;
return "";
}
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_surface = new flm.b4a.accelerview.AcceleratedSurface();
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_value = 0;
_max = 0;
_startx = 0f;
_endx = 0f;
_x = 0f;
_previousvalue = 0f;
_inside1stanim = false;
_timer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _panel;
}
public String  _initialize(BA _ba,int _mx,int _val) throws Exception{
innerInitialize(_ba);
_max = _mx;
_value = _val;
_panel.Initialize(ba,"");
return "";
}
public String  _set_value(int _val,long _delay) throws Exception{
// The old value becomes the start of the animation and the new value, capped at max, becomes the
// end. This reads rect, so after_addview must have run first.
_startx = (float) (_rect.getLeft()+_rect.getWidth()*(_value/(double)_max));
_previousvalue = (float) (_value);
_value = _val;
if (_value>_max) { 
_value = _max;};
_endx = (float) (_rect.getLeft()+_rect.getWidth()*(_value/(double)_max));
_inside1stanim = __c.True;
// A positive delay defers the animation through the timer, whose timDelay event reaches
// timdelay_tick; a zero or negative delay starts it at once.
if (_delay>0) { 
_timer.Initialize(ba,"timDelay",_delay);
_timer.setEnabled(__c.True);
 }else {
_timdelay_tick();
 };
return "";
}
/**
 * Disables the timer so it fires only once, then clears inside1stanim and restarts x at 0 before
 * regular drawing begins with an interval argument of 22.
 */
public String  _timdelay_tick() throws Exception{
_timer.setEnabled(__c.False);
_inside1stanim = __c.False;
_x = (float) (0);
_surface.StartRegularDraw(ba,(int) (22));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
