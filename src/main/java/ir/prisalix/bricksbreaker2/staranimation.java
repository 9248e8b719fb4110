/*
 * Draws a row of three star slots and animates up to a given number of stars flying into them, on
 * an accelerated surface placed in a panel. _initialize loads the two star bitmaps and keeps the
 * bounds. _after_addview places the stars and adds the surface to the panel. _startanimation
 * resets progress and starts the timDelay step, either through a timer or by a direct call. Each
 * draw pass paints the background and the empty slots, then moves each animated star forward.
 * Drawing stops when the third star is done, or right away while the delay is still running.
 */
package ir.prisalix.bricksbreaker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class staranimation extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Shared by every instance and filled by the first innerInitialize call, which reads the subs from
 * the class.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public flm.b4a.accelerview.AcceleratedSurface _surface = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bigstar = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bigstar2 = null;
public int _stepcount = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bounds = null;
/**
 * Per-star progress from 0 to 1, reset by _startanimation and moved forward only in _acsu_draw.
 */
public float[] _progress = null;
public float _scale = 0f;
public float _angle = 0f;
public float _scalefactor = 0f;
public int[] _starx = null;
public int _stary = 0;
/**
 * Set to 1 by _timdelay_tick, and read by _acsu_draw to choose between the still frame and the
 * animation.
 */
public int _delayelapsed = 0;
public anywheresoftware.b4a.objects.Timer _delaytimer = null;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;

private void innerInitialize(BA _ba) throws Exception {
      if (ba == null) {
          ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.staranimation");
          if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
          
      }
      if (BA.isShellModeRuntimeCheck(ba))
          this.getClass().getMethod("_class_globals", ir.prisalix.bricksbreaker2.staranimation.class).invoke(this, new Object[] {null});
      else
          ba.raiseEvent2(null, true, "class_globals", false);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Every sub name gets SubNotFound, after the sender has been recorded.
        return BA.SubDelegator.SubNotFound;
    }
public String  _acsu_draw(flm.b4a.accelerview.AcceleratedCanvas _canvas) throws Exception{
int _i = 0;
_canvas.DrawRoundRect(_bounds,__c.Colors.Gray,__c.DipToCurrent((int) (10)),__c.True,0,__c.True);
 // empty star slots behind the animated stars
{
final int starStep = 1;
final int starLimit = (int) (2);
_i = (int) (0) ;
for (;_i <= starLimit ;_i = _i + starStep ) {
// The bitmaps are 14% of the width wide, so moving back by 7% makes _starx and _stary the slot
// centres.
_canvas.DrawBitmapAt(_bigstar2,(int) (_starx[_i]-__c.PerXToCurrent((float) (7),ba)),(int) (_stary-__c.PerXToCurrent((float) (7),ba)));
 }
};
 // nothing is animated until the start delay has elapsed
if (_delayelapsed==0) { 
// The empty slots stay drawn, and no more draws happen until _timdelay_tick restarts them.
_surface.StopRegularDraw();
 }else {
{
final int animStep = 1;
// A count of 2 animates only stars 0 and 1.
final int animLimit = (int) (_stepcount-1);
_i = (int) (0) ;
for (;_i <= animLimit ;_i = _i + animStep ) {
 // each star waits until the previous one is half way done
if ((_i==1 && _progress[(int) (0)]<0.5) || (_i==2 && _progress[(int) (1)]<0.5)) { 
if (true) break;};
if (_progress[_i]<1) { 
// A star reaches 1 after 600 units of summed elapsed draw time. The clamp keeps it from going past
// 1.
_progress[_i] = (float) (_progress[_i]+_surface.ElapsedTimeSinceLastDraw()/(double)600);
if (_progress[_i]>=1) { 
_progress[_i] = (float) (1);};
 // the star shrinks from 3x to 1x while turning from 180 degrees to 0
_scale = (float) (_progress[_i]*_progress[_i]);
_scalefactor = (float) (3-2*_scale);
_angle = (float) (180*(1-_scale));
 }else {
_scalefactor = (float) (1);
_angle = 0;
 };
// The star turns about its own centre, half of its 14% size, and is scaled after that.
_canvas.MatrixSetRotate2(_angle,__c.PerXToCurrent((float) (7),ba),__c.PerXToCurrent((float) (7),ba)).MatrixPostScale(_scalefactor,_scalefactor);
// The offset grows with the scale, so the scaled star stays centred on its slot.
_canvas.DrawBitmapWithMatrixAt(_bigstar,(int) (_starx[_i]-__c.PerXToCurrent((float) (7),ba)*_scalefactor),(int) (_stary-__c.PerXToCurrent((float) (7),ba)*_scalefactor),__c.False);
 }
};
// The check reads only the third star's progress.
if (_progress[(int) (2)]>=1) { 
_surface.StopRegularDraw();};
 };
return "";
}
public String  _after_addview() throws Exception{
_stary = __c.PerXToCurrent((float) (29),ba);
_starx[(int) (0)] = __c.PerXToCurrent((float) (20),ba);
_starx[(int) (1)] = __c.PerXToCurrent((float) (35),ba);
_starx[(int) (2)] = __c.PerXToCurrent((float) (50),ba);
// The "AcSu" prefix sends the surface's draw event to _acsu_draw.
_surface.Initialize(ba,"AcSu",__c.True);
// The panel width and height are read here, so the panel must already be laid out.
_panel.AddView((android.view.View)(_surface.getObject()),(int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
return "";
}
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_surface = new flm.b4a.accelerview.AcceleratedSurface();
_bigstar = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bigstar2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_stepcount = 0;
_bounds = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_progress = new float[(int) (3)];
;
_scale = 0f;
_angle = 0f;
_scalefactor = 0f;
_starx = new int[(int) (3)];
;
_stary = 0;
_delayelapsed = 0;
_delaytimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _panel;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bound) throws Exception{
innerInitialize(_ba);
_panel.Initialize(ba,"");
_bounds = _bound;
// Both stars load as squares 14% of the screen width on a side.
_bigstar.setObject((android.graphics.Bitmap)(new flm.b4a.accelerview.ImageUtils().LoadScaledBitmap(__c.File.getDirAssets(),"img_big_star.webp",__c.PerXToCurrent((float) (14),ba),__c.PerXToCurrent((float) (14),ba),__c.False)));
_bigstar2.setObject((android.graphics.Bitmap)(flm.b4a.accelerview.ImageUtils.LoadScaledBitmap(__c.File.getDirAssets(),"img_big_star2.webp",__c.PerXToCurrent((float) (14),ba),__c.PerXToCurrent((float) (14),ba),__c.False)));
return "";
}
public String  _startanimation(int _count,long _delay) throws Exception{
_stepcount = _count;
_delayelapsed = (int) (0);
// A 25 ms draw loop shows the still frame until the delay ends. _timdelay_tick then switches it to
// 16 ms.
_surface.StartRegularDraw(ba,(int) (25));
_progress[(int) (0)] = (float) (0);
_progress[(int) (1)] = (float) (0);
_progress[(int) (2)] = (float) (0);
if (_delay>0) { 
_delaytimer.Initialize(ba,"timDelay",_delay);
_delaytimer.setEnabled(__c.True);
 }else {
// A delay of zero or less skips the timer and starts the animation at once.
_timdelay_tick();
 };
return "";
}
public String  _timdelay_tick() throws Exception{
_delayelapsed = (int) (1);
_surface.StartRegularDraw(ba,(int) (16));
// Turning the timer off makes it fire only once.
_delaytimer.setEnabled(__c.False);
return "";
}
}
