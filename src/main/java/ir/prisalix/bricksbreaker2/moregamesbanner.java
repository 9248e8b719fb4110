/*
 * Builds a strip of game banners inside a panel that scrolls either horizontally or vertically,
 * and moves the banners along by one slot every five seconds with staggered slide animations.
 * _initialize must run first. It resets the class globals through innerInitialize, sizes
 * everything from one percent of the screen, places the banners in slots starting at the given
 * index and starts the timer. Each timer tick starts one translate animation per slot and then
 * advances _iidx. Each animation's end event reads that advanced _iidx to move its banner into its
 * new slot, and a tap on a banner maps its tag to a package name for _banner_click.
 */
package ir.prisalix.bricksbreaker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class moregamesbanner extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * The BA context is created only once per instance, and the sub table is static, so the class
     * is scanned by reflection only once for all instances. The class globals are then reset on
     * every call, through reflection in shell mode and through the event system otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.moregamesbanner");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", ir.prisalix.bricksbreaker2.moregamesbanner.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hscrollview = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svscroller = null;
/**
 * _class_globals always allocates 12 entries, but only the first _ibannercount of them are
 * initialized and placed.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper[] _imgbanner = null;
public anywheresoftware.b4a.objects.Timer _tmradv = null;
/**
 * Index of the banner that sits in slot 0; the modulo in _timadv_tick keeps it within
 * 0.._ibannercount-1.
 */
public int _iidx = 0;
public int _ibannercount = 0;
public int _itop = 0;
public int _ibannerheight = 0;
public int _ivgap = 0;
public boolean _bverticalscroll = false;
/**
 * Pixels per one percent of the screen width in the horizontal layout, or of the screen height in
 * the vertical layout.
 */
public float _scale = 0f;
public flm.b4a.animationplus.AnimationPlusWrapper[] _ap = null;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;
/**
 * Handles the "AP" end event. _timadv_tick has already advanced _iidx by one, so subtracting 1
 * recovers the banner this animation moved. Example with 12 banners: the tick ran with _iidx 3,
 * slot 0 finishes, _iidx is now 4, and the index is 4+0-1 = 3.
 */
public String  _ap_animationend() throws Exception{
flm.b4a.animationplus.AnimationPlusWrapper _ap1 = null;
int _index = 0;
int _offset = 0;
_ap1 = new flm.b4a.animationplus.AnimationPlusWrapper();
_ap1.setObject((android.view.animation.Animation)(__c.Sender(ba)));
_index = 0;
_offset = 0;
// each animation's duration is 1200 plus its position in the sequence
_offset = (int) (_ap1.getDuration()-1200);
_index = (int) ((_iidx+_offset-1));
// One wrap in each direction is enough, because the sum ranges only from -1 to 2*_ibannercount-3.
if (_index>=_ibannercount) { 
_index = (int) (_index-_ibannercount);};
if (_index<0) { 
_index = (int) (_index+_ibannercount);};
// The animation does not persist, so the view returns to its old place; the lines below then move
// it one slot back to keep the slide.
flm.b4a.animationplus.AnimationPlusWrapper.Stop((android.view.View)(_imgbanner[_index].getObject()));
if (_bverticalscroll==__c.False) { 
// Slot 0 wraps to the last slot. Offset 0 becomes -1 and then 11 with 12 banners, so the banner's
// left edge becomes 11*_ivgap plus the centring margin.
_offset = (int) (_offset-1);
if (_offset<0) { 
_offset = (int) (_offset+_ibannercount);};
_imgbanner[_index].setLeft((int) (_offset*_ivgap+(_ivgap-_ibannerheight)/(double)2));
 }else {
// The same slot shift as the horizontal case, applied to the top edge.
_offset = (int) (_offset-1);
if (_offset<0) { 
_offset = (int) (_offset+_ibannercount);};
_imgbanner[_index].setTop((int) (_offset*_ivgap+(_ivgap-_ibannerheight)/(double)2));
 };
return "";
}
/**
 * When an application intent resolves for the package and _g.debugLogging is off, the app is
 * started and the event index is reported negated. Otherwise the store index and package go to
 * _g._openmarket and the index is reported unchanged. Example: game 3 is reported as -3 after a
 * launch and as 3 in the other case.
 */
public String  _banner_click(int _imarketid,String _pname,int _ieventindex) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.IntentWrapper _ai = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_ai = new anywheresoftware.b4a.objects.IntentWrapper();
_ai = _pm.GetApplicationIntent(_pname);
if (_ai.IsInitialized()!=__c.False && _g.debugLogging==__c.False) { 
__c.StartActivity(ba,(Object)(_ai.getObject()));
_g._add_event_server(ba,-1,(int) ((_ieventindex*-1)));
 }else {
_g._openmarket(ba,_imarketid,_pname,(int) (0));
_g._add_event_server(ba,-1,_ieventindex);
 };
return "";
}
/**
 * Draws the caption into a 30 by 120 bitmap, rotated 90 degrees about the point (12, 60); the
 * vertical layout uses it in place of a text label.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createmoregamesbitmap() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mb = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _mcv = null;
_mb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mcv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_mb.InitializeMutable((int) (30),(int) (120));
_mcv.Initialize2((android.graphics.Bitmap)(_mb.getObject()));
_mcv.DrawTextRotated(ba,"More Games",(float) (12),(float) (60),(android.graphics.Typeface)(_g.globals._typefacemain.getObject()),(float) (6),__c.Colors.LightGray,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"),(float) (90));
return _mb;
}
/**
 * Called from innerInitialize before any view is built; _initialize replaces the empty _ap once
 * the banner count is known.
 */
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_hscrollview = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_svscroller = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_imgbanner = new anywheresoftware.b4a.objects.ImageViewWrapper[(int) (12)];
{
int d0 = _imgbanner.length;
for (int i0 = 0;i0 < d0;i0++) {
_imgbanner[i0] = new anywheresoftware.b4a.objects.ImageViewWrapper();
}
}
;
_tmradv = new anywheresoftware.b4a.objects.Timer();
_iidx = 0;
_ibannercount = 0;
_itop = 0;
_ibannerheight = 0;
_ivgap = 0;
_bverticalscroll = false;
_scale = 0f;
_ap = new flm.b4a.animationplus.AnimationPlusWrapper[(int) (0)];
{
int d0 = _ap.length;
for (int i0 = 0;i0 < d0;i0++) {
_ap[i0] = new flm.b4a.animationplus.AnimationPlusWrapper();
}
}
;
return "";
}
/**
 * Stores the sender where Sender(ba) reads it, then returns the marker meaning this class handled
 * no sub.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _panel;
}
/**
 * All banners share the "imgBanner" event prefix, so this handler runs for each of them. The tag
 * that _initialize set to the array position selects the game, and the third argument to
 * _banner_click is a per-game event number.
 */
public String  _imgbanner_click() throws Exception{
int _imarketid = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
_imarketid = 0;
_imarketid = _g.globals._marketid;
if (_imarketid!=11 && _imarketid!=1) { 
// use store 1 when the store for this index is not installed
if (_g._appstore_installed(ba,_imarketid)==__c.False) { 
_imarketid = (int) (1);};
 };
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.setObject((android.widget.ImageView)(__c.Sender(ba)));
// the package name of some games depends on the store index
switch ((int) BA.ObjectToNumber(_img.getTag())) {
case 0: {
_banner_click(_imarketid,_imarketid>=8 ? "ir.prisalix.mench" : "Prisalix.Mench",(int) (1));
 break; }
case 1: {
_banner_click(_imarketid,_imarketid>=8 ? "ir.Prisalix.Bulldozer" : "Prisalix.Bulldozer",(int) (2));
 break; }
case 2: {
_banner_click(_imarketid,_imarketid==8 ? "am.Prisalix.Snake_Ladder" : _imarketid==11 ? "ir.Prisalix.Snake_Ladder" : "Prisalix.Snake_Ladder",(int) (3));
 break; }
case 3: {
_banner_click(_imarketid,_imarketid>=8 ? "ir.Prisalix.Dots_Boxes" : "Prisalix.Dots_Boxes",(int) (4));
 break; }
case 4: {
_banner_click(_imarketid,"ir.prisalix.connect",(int) (6));
 break; }
case 5: {
_banner_click(_imarketid,"ir.prisalix.fourinarow",(int) (7));
 break; }
case 6: {
_banner_click(_imarketid,"ir.prisalix.backgammon",(int) (8));
 break; }
case 7: {
_banner_click(_imarketid,_imarketid==8 ? "com.prisalix.shootmerge" : "ir.prisalix.mergebox",(int) (10));
 break; }
case 8: {
_banner_click(_imarketid,"com.prisalix.sortit",(int) (12));
 break; }
case 9: {
_banner_click(_imarketid,"com.prisalix.taskmanager",(int) (13));
 break; }
case 10: {
_banner_click(_imarketid,"com.prisalix.doooz",(int) (14));
 break; }
case 11: {
_banner_click(_imarketid,"com.prisalix.mastermind",(int) (15));
 break; }
default:
 break;
}
;
return "";
}
/**
 * _firstindex is expected within 0.._ibannercount-1, because _timadv_tick indexes _imgbanner with
 * (_iidx+i) modulo the count.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _vertical,int _firstindex) throws Exception{
innerInitialize(_ba);
int _j = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mb = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img1 = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img2 = null;
int _last = 0;
int _i = 0;
_j = 0;
_bverticalscroll = _vertical;
if (_bverticalscroll==__c.False) { 
// Example: on a 1000 px wide screen _scale is 10. _itop is then 60, banners are 180 px square,
// slots are 200 px apart with a 10 px margin, and 12 banners need 2400 px of scroll content.
_scale = (float) (__c.PerXToCurrent((float) (100),ba)/(double)100);
 }else {
_scale = (float) (__c.PerYToCurrent((float) (100),ba)/(double)100);
 };
_ibannercount = (int) (12);
// Store index 11 shows only the first 8 banners, so its tags stay within cases 0 to 7 of the click
// switch.
if (_g.globals._marketid==11) { 
_ibannercount = (int) (8);};
_itop = (int) (6*_scale);
_ibannerheight = (int) (18*_scale);
_ivgap = (int) (20*_scale);
_panel.Initialize(ba,"");
// The caption is added only when _g._skipmarket returns false. The horizontal layout uses a text
// label across the top, and the vertical one uses two rotated bitmaps placed 24*_scale apart.
if (_g._skipmarket(ba)==__c.False) { 
if (_bverticalscroll==__c.False) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setText(BA.ObjectToCharSequence("More Games"));
_lbl.setTypeface((android.graphics.Typeface)(_g.globals._typefacemain.getObject()));
_lbl.setTextColor(__c.Colors.LightGray);
_lbl.setTextSize((float) (2.2*_g.globals._textsizecalibration));
_panel.AddView((android.view.View)(_lbl.getObject()),__c.PerXToCurrent((float) (1),ba),(int) (0),__c.PerXToCurrent((float) (98),ba),__c.PerXToCurrent((float) (7),ba));
 }else { 
_img1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_mb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mb = _createmoregamesbitmap();
_img1.Initialize(ba,"");
_img2.Initialize(ba,"");
_img1.SetBackgroundImageNew((android.graphics.Bitmap)(_mb.getObject())).setGravity(__c.Gravity.FILL);
_img2.SetBackgroundImageNew((android.graphics.Bitmap)(_mb.getObject())).setGravity(__c.Gravity.FILL);
_panel.AddView((android.view.View)(_img1.getObject()),(int) (0),(int) (0),(int) (6*_scale),(int) (24*_scale));
_panel.AddView((android.view.View)(_img2.getObject()),(int) (24*_scale),(int) (0),(int) (6*_scale),(int) (24*_scale));
 };
 };
if (_bverticalscroll==__c.False) { 
_hscrollview.Initialize(ba,(int) (_ivgap*_ibannercount),"");
_panel.AddView((android.view.View)(_hscrollview.getObject()),(int) (0),_itop,__c.PerXToCurrent((float) (100),ba),_ibannerheight);
 }else {
_svscroller.Initialize(ba,(int) (_ivgap*_ibannercount));
_panel.AddView((android.view.View)(_svscroller.getObject()),_itop,(int) (0),_ibannerheight,__c.PerYToCurrent((float) (100),ba));
 };
_iidx = _firstindex;
_last = (int) (_ibannercount-1);
{
final int step59 = 1;
final int limit59 = _last;
_i = (int) (0) ;
for (;_i <= limit59 ;_i = _i + step59 ) {
_imgbanner[_i].Initialize(ba,"imgBanner");
_imgbanner[_i].setGravity(__c.Gravity.FILL);
// Image files are numbered from 1, so the banner with tag i shows img_Banner(i+1).png.
_imgbanner[_i].setBitmap(((android.graphics.Bitmap)(_g._load_bitmap(ba,"img_Banner"+BA.NumberToString((_i+1))+".png",(int) (250),(int) (250)).getObject())));
_imgbanner[_i].setTag((Object)(_i));
// slot of this banner relative to the first shown one
_j = (int) (((_i-_iidx)+_ibannercount)%_ibannercount);
// Example: with _iidx 3 and 12 banners, banner 0 lands in slot 9 and banner 3 in slot 0. Adding
// the count before the modulo keeps the result from going negative.
if (_bverticalscroll==__c.False) { 
_hscrollview.getPanel().AddView((android.view.View)(_imgbanner[_i].getObject()),(int) (_j*_ivgap+(_ivgap-_ibannerheight)/(double)2),(int) (0),_ibannerheight,_ibannerheight);
 }else {
_svscroller.getPanel().AddView((android.view.View)(_imgbanner[_i].getObject()),(int) (0),(int) (_j*_ivgap+(_ivgap-_ibannerheight)/(double)2),_ibannerheight,_ibannerheight);
 };
 }
};
// The "timAdv" event prefix sends each tick, every 5000 ms, to _timadv_tick.
_tmradv.Initialize(ba,"timAdv",(long) (5000));
_startadvtimer();
_ap = new flm.b4a.animationplus.AnimationPlusWrapper[_ibannercount];
{
int d0 = _ap.length;
for (int i0 = 0;i0 < d0;i0++) {
_ap[i0] = new flm.b4a.animationplus.AnimationPlusWrapper();
}
}
;
{
final int step71 = 1;
final int limit71 = (int) (_ibannercount-1);
_i = (int) (0) ;
for (;_i <= limit71 ;_i = _i + step71 ) {
if (_bverticalscroll==__c.False) { 
// Each animation slides its view one slot toward slot 0. Because it does not persist,
// _ap_animationend sets the final position.
_ap[_i].InitializeTranslate(ba,"AP",(float) (0),(float) (0),-_ivgap,(float) (0));
 }else {
_ap[_i].InitializeTranslate(ba,"AP",(float) (0),(float) (0),(float) (0),-_ivgap);
 };
_ap[_i].SetInterpolator(flm.b4a.animationplus.AnimationPlusWrapper.INTERPOLATOR_DECELERATE);
_ap[_i].setPersistAfter(__c.False);
 }
};
return "";
}
public String  _disableadvtimer() throws Exception{
int _i = 0;
_tmradv.setEnabled(__c.False);
{
final int step255 = 1;
final int limit255 = (int) (_ibannercount-1);
_i = (int) (0) ;
for (;_i <= limit255 ;_i = _i + step255 ) {
}
};
return "";
}
/**
 * Starting and stopping change only the timer; _iidx is kept, so the rotation resumes from the
 * same first banner.
 */
public String  _startadvtimer() throws Exception{
_tmradv.setEnabled(__c.True);
return "";
}
public String  _stopadvtimer() throws Exception{
_tmradv.setEnabled(__c.False);
return "";
}
/**
 * Slot i starts i*100 ms later, so the slide ripples along the strip. Its duration of 1200+i lets
 * _ap_animationend recover the slot. Animation i moves the banner now in slot i. Example: with
 * _iidx 3 and 12 banners, slot 0 moves banner 3 and slot 11 moves banner (3+11) mod 12 = 2.
 */
public String  _timadv_tick() throws Exception{
int _last = 0;
int _i = 0;
int _j = 0;
_last = (int) (_ibannercount-1);
{
final int step94 = 1;
final int limit94 = _last;
_i = (int) (0) ;
for (;_i <= limit94 ;_i = _i + step94 ) {
_ap[_i].setStartOffset((int) (0+_i*100));
_ap[_i].setDuration((long) (1200+_i));
_j = (int) ((_iidx+_i)%_ibannercount);
_ap[_i].Start((android.view.View)(_imgbanner[_j].getObject()));
 }
};
// _ap_animationend relies on this step having already run. The last animation ends about 1100+1211
// = 2311 ms after the tick, well before the next 5000 ms tick.
_iidx = (int) ((_iidx+1)%_ibannercount);
return "";
}
}
