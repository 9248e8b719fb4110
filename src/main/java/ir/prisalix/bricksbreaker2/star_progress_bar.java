/*
 * Shows a thin bar that fills as a value rises, with three star images below it that switch from
 * the unlit to the lit bitmap as thresholds are passed. initialize loads the two bitmaps,
 * after_addview builds the bar and places the stars from three width fractions, and
 * first_of_level_set turns those fractions into value thresholds, clears the bar and sets the
 * starting stars. set_value then paints the fill onto the bar's canvas and lights at most one more
 * star per call, and redraw invalidates the panel.
 */
package ir.prisalix.bricksbreaker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class star_progress_bar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once; the static htSubs map is loaded by the first instance and
     * shared by later ones, and class_globals then resets every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.star_progress_bar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", ir.prisalix.bricksbreaker2.star_progress_bar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.PanelWrapper _lebar = null;
public anywheresoftware.b4a.objects.ImageViewWrapper[] _star = null;
/**
 * Index 0 holds the unlit bitmap and index 1 the lit one, which is how first_of_level_set and
 * set_value choose between them.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _img = null;
public float _star1_factor = 0f;
public float _star2_factor = 0f;
public float _star3_factor = 0f;
public long _s1 = 0L;
public long _s2 = 0L;
public long _s3 = 0L;
/**
 * Counts lit stars from 0 to 3 and decides which threshold set_value checks next.
 */
public int _starshown = 0;
public int _maxval = 0;
public float _unitwidth = 0f;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
/**
 * Set by first_of_level_set and cleared once a value reaches maxval; drawing in set_value happens
 * only while it is true.
 */
public boolean _fol = false;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;
/**
 * _factor1.._factor3 give each star's position as a fraction of the bar width. They are also the
 * fraction of the maximum value needed to earn that star. Call this only after the panel is sized.
 */
public String  _after_addview(float _factor1,float _factor2,float _factor3) throws Exception{
// ss is the star size, 4% of the activity width; the bar is inset by ss/2 at each side and is 2.5%
// of the width tall.
int _ss = 0;
int _i = 0;
_ss = (int) (__c.PerXToCurrent((float) (4),ba));
_lebar.Initialize(ba,"");
_panel.AddView((android.view.View)(_lebar.getObject()),(int) (_ss/(double)2),(int) (0),_panel.getWidth()-_ss,__c.PerXToCurrent((float) (2.5),ba));
_cvs.Initialize((android.view.View)(_lebar.getObject()));
{
final int step6 = 1;
final int limit6 = 2;
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_star[_i].Initialize(ba,"");
_star[_i].setGravity(__c.Gravity.FILL);
}
};
_star1_factor = _factor1;
_star2_factor = _factor2;
_star3_factor = _factor3;
// A star's left edge is barWidth*factor and the star is ss wide, so its centre at barWidth*factor
// + ss/2 falls on the matching point of the bar, which starts at ss/2. The stars sit just below
// the bar.
_panel.AddView((android.view.View)(_star[(int) (0)].getObject()),(int) (_lebar.getWidth()*_star1_factor),__c.PerXToCurrent((float) (2.5),ba),_ss,_ss);
_panel.AddView((android.view.View)(_star[(int) (1)].getObject()),(int) (_lebar.getWidth()*_star2_factor),__c.PerXToCurrent((float) (2.5),ba),_ss,_ss);
_panel.AddView((android.view.View)(_star[(int) (2)].getObject()),(int) (_lebar.getWidth()*_star3_factor),__c.PerXToCurrent((float) (2.5),ba),_ss,_ss);
return "";
}
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_lebar = new anywheresoftware.b4a.objects.PanelWrapper();
_star = new anywheresoftware.b4a.objects.ImageViewWrapper[(int) (3)];
{
int d0 = _star.length;
for (int i0 = 0;i0 < d0;i0++) {
_star[i0] = new anywheresoftware.b4a.objects.ImageViewWrapper();
}
}
;
_img = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (2)];
{
int d0 = _img.length;
for (int i0 = 0;i0 < d0;i0++) {
_img[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
_star1_factor = 0f;
_star2_factor = 0f;
_star3_factor = 0f;
_s1 = 0L;
_s2 = 0L;
_s3 = 0L;
_starshown = 0;
_maxval = 0;
_unitwidth = 0f;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_fol = false;
return "";
}
public String  _first_of_level_set(long _mv,int _ss) throws Exception{
int _img_index = 0;
int _i = 0;
_maxval = (int) (_mv);
// The thresholds are truncated to whole values; for example, maxval 200 with factors 0.3, 0.6 and
// 0.9 gives 60, 120 and 180, and a 600-pixel bar gives a unitwidth of 3. This reads the bar width
// and the factors, so after_addview must run first.
_s1 = (long) (_maxval*_star1_factor);
_s2 = (long) (_maxval*_star2_factor);
_s3 = (long) (_maxval*_star3_factor);
// width of the bar per unit of value
_unitwidth = (float) (_lebar.getWidth()/(double)_maxval);
_starshown = _ss;
// Clears the bar to black, then shows each star lit if its index is below the given count; for
// example, a count of 2 lights the first two stars.
_cvs.DrawColor(__c.Colors.Black);
{
final int step5 = 1;
final int limit5 = (int) (2);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_img_index = 0;
if (_i<_starshown) { 
_img_index = (int) (1);};
_star[_i].SetBackgroundImageNew((android.graphics.Bitmap)(_img[_img_index].getObject()));
}
};
_fol = __c.True;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _panel;
}
public int  _getstarsshown() throws Exception{
return _starshown;
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_panel.Initialize(ba,"");
_img[(int) (0)] = __c.LoadBitmap(__c.File.getDirAssets(),"img_small_star0.webp");
_img[(int) (1)] = __c.LoadBitmap(__c.File.getDirAssets(),"img_small_star1.webp");
return "";
}
public String  _redraw() throws Exception{
_panel.Invalidate();
return "";
}
public String  _set_value(int _val) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _bnd = null;
// the bar is only drawn once First_of_level_Set has set the range
if (_fol) { 
// A value at or above maxval is capped and clears fol, so this full-width fill is the last one
// drawn until first_of_level_set runs again.
if (_val>_maxval) { 
_val = _maxval;
_fol = __c.False;};
_bnd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The fill runs from 0 to val*unitwidth, for example 130*3 = 390 pixels. It goes to the canvas
// only; the view refresh comes from redraw.
_bnd.Initialize((int) (0),(int) (0),(int) (_val*_unitwidth),_lebar.getHeight());
_cvs.DrawRect((android.graphics.Rect)(_bnd.getObject()),(int) (0xffffa200),__c.True,(float) (0));
 };
// Only the next unlit star is checked, so a jump past two thresholds lights one star per call.
// With thresholds 60 and 120 and no star lit, a value of 130 lights the first star, and the second
// waits for the next call. These checks also run while fol is false.
if (_starshown==0) { 
if (_val>=_s1) { 
_starshown = (int) (1);
_star[(int) (0)].SetBackgroundImageNew((android.graphics.Bitmap)(_img[(int) (1)].getObject()));
 };
 }else if(_starshown==1) { 
if (_val>=_s2) { 
_starshown = (int) (2);
_star[(int) (1)].SetBackgroundImageNew((android.graphics.Bitmap)(_img[(int) (1)].getObject()));
 };
 }else if(_starshown==2) { 
if (_val>=_s3) { 
_starshown = (int) (3);
_star[(int) (2)].SetBackgroundImageNew((android.graphics.Bitmap)(_img[(int) (1)].getObject()));
 };
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
