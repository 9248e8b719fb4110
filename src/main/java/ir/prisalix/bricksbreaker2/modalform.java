/*
 * Shows a modal overlay over a game screen: a dimmed base panel hosts a square white form whose
 * contents depend on a type id from 1 to 6, and the result goes back to a calling module through
 * name-based sub calls. The caller runs _initialize once with its module and an event prefix, then
 * calls _showform as often as needed. Buttons and the auto-close timer call _hide_usercontrols,
 * which reads the same _formtype to undo exactly what _showform made visible, then call the
 * caller's prefix_UserClosed or prefix_AutoClosed. Gift progress kept in g.globals fills a bar.
 * Once the bar is full, tapping the gift starts a gem flight whose end credits gems. Sharing draws
 * the current level into a bitmap, writes it to a PNG and sends it with a SEND intent.
 */
package ir.prisalix.bricksbreaker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class modalform extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it: the first innerInitialize fills it by scanning this
     * class's methods, and later instances pass it to their BA and skip the scan.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only once per instance, then runs class_globals on every call, which
     * replaces every field with a fresh wrapper; it must run before any other member touches a
     * view.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.modalform");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", modalform.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Prefix for the callbacks raised on _calleemodule, such as prefix_UserClosed from _btn1_click
     * and prefix_AutoClosed from _timautoclose_tick.
     */
    public String _eventname = "";
    /**
     * Target of every CallSubNew made here: Update_pnlGemNo, Button_Image, Wizard_Remove3Rows and
     * the two prefixed close callbacks.
     */
    public Object _calleemodule = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlbase = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlform = null;
    /**
     * Set by _showform to the type id (1 to 6). _hide_usercontrols branches on it, so it must not
     * change while a form is shown.
     */
    public int _formtype = 0;
    public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblmessage = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imvgift = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imvgem = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imvicon = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlgifthighlight = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btn1 = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnremove3row = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnremove3rowtext = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnshare = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnfreegem = null;
    public staranimation _staranimation = null;
    public progress_bar _progressbar = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblstarcount = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblbestbadge = null;
    /**
     * Side of the square form in pixels, 70% of the screen width; for example, a 1080-pixel-wide
     * screen gives 756.
     */
    public int _formsize = 0;
    /**
     * Gem count to credit when the current flight ends; set by _fly_earned_gem and added in
     * _ap1_animationend.
     */
    public int _gemno_gift = 0;
    /**
     * Menu selection of the last type 6 form, passed back to game's btnWizards_Click2 when the
     * button is pressed.
     */
    public int _wizardindex = 0;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _my_bitmap = null;
    /**
     * Scale of the shared level picture in _create_level_preview target 1; _initialize sets it to
     * 0.5.
     */
    public float _sharelevel_pic_scale = 0f;
    /**
     * Score from the last type 1 form; it animates the stars and is put into the share text.
     */
    public int _sharescore = 0;
    public anywheresoftware.b4a.objects.Timer _timautoclose = null;
    public flm.b4a.animationplus.AnimationSet _ani_giftimv = null;
    /**
     * True only when the running flight started from the gift (id 1), so _ap1_animationend resets
     * gift progress only in that case.
     */
    public boolean _flg_giftfly = false;
    public anywheresoftware.b4a.audio.SoundPoolWrapper _sp = null;
    public int _soundid = 0;
    public ir.prisalix.bricksbreaker2.main _main = null;
    public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
    public ir.prisalix.bricksbreaker2.game _game = null;
    public ir.prisalix.bricksbreaker2.shop _shop = null;
    public ir.prisalix.bricksbreaker2.starter _starter = null;
    public ir.prisalix.bricksbreaker2.g _g = null;
    public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;
/**
 * Makes the gift image look claimable by running two endlessly reversing animations in one set;
 * _showform starts it when the bar is full, and _fly_earned_gem and _hide_usercontrols stop it.
 */
public String  _animate_imvgift() throws Exception{
flm.b4a.animationplus.AnimationPlusWrapper _a1 = null;
flm.b4a.animationplus.AnimationPlusWrapper _a2 = null;
_a1 = new flm.b4a.animationplus.AnimationPlusWrapper();
_a2 = new flm.b4a.animationplus.AnimationPlusWrapper();
// pulsing scale, reversed and repeated forever
_a1.InitializeScaleCenter(ba,"",(float) (0.9),(float) (0.9),(float) (1.3),(float) (1.3),(android.view.View)(_imvgift.getObject()));
_a1.setRepeatMode(android.view.animation.Animation.REVERSE);
_a1.setRepeatCount(android.view.animation.Animation.INFINITE);
_a1.setDuration((long) (1200));
// The scale pulse starts after 200 ms and the rotation wobble after 4000 ms, so for about four
// seconds the gift only pulses.
_a1.setStartOffset((long) (200));
// wobbling rotation, reversed and repeated forever
_a2.InitializeRotateCenter(ba,"",(float) (-6),(float) (6),(android.view.View)(_imvgift.getObject()));
_a2.setRepeatMode(android.view.animation.Animation.REVERSE);
_a2.setRepeatCount(android.view.animation.Animation.INFINITE);
_a2.setDuration((long) (700));
_a2.setStartOffset((long) (4000));
// Re-initializing the set each call drops animations added on an earlier call, so they do not pile
// up.
_ani_giftimv.Initialize(__c.True);
_ani_giftimv.AddAnimation(_a1);
_ani_giftimv.AddAnimation(_a2);
_ani_giftimv.Start((android.view.View)(_imvgift.getObject()));
return "";
}
/**
 * Runs when the "AP1" translate animation from _fly_earned_gem ends; only then are the gems
 * actually credited.
 */
public String  _ap1_animationend() throws Exception{
_imvgem.setVisible(__c.False);
// Adds and persists the gift, for example 40 gems plus a gift of 5 gives 45 stored under "GemNo",
// then asks the caller to refresh its gem display.
g.globals._gemno = (int) (g.globals._gemno+_gemno_gift);
g.globals._set_score("GemNo",g.globals._gemno);
__c.CallSubNew(ba,_calleemodule,"Update_pnlGemNo");
// After a gift flight the progress is zeroed and stored, the bar runs back to 0 over 600 ms, and
// the highlight covers the gift again so it cannot be claimed twice.
if (_flg_giftfly) { 
g.globals._giftprogress = (int) (0);
g.globals._set_score("GiftProgress",g.globals._giftprogress);
_progressbar._set_value((int) (0),(long) (600));
_pnlgifthighlight.setVisible(__c.True);
 };
// The sound plays only when _soundoff is 0. The pool is created here too in case _showform
// did not set it up.
if (g.globals._soundoff==0) { 
// Creates a one-stream pool here only if _showform did not already do so; the sound plays at half
// volume on both channels with priority 1, no loop and normal rate.
if (_sp.IsInitialized()==__c.False) { 
_sp.Initialize(1);
_soundid = _sp.Load(__c.File.getDirAssets(),"10.wav");
 };
_sp.Play(_soundid,(float) (0.5),(float) (0.5),(int) (1),(int) (0),(float) (1.0));
 };
return "";
}
/**
 * Closes the form, then reports to the caller with the form type, or for a type 6 form sends the
 * stored wizard index to game instead.
 */
public String  _btn1_click() throws Exception{
_hide_usercontrols();
if (_formtype!=6) { 
__c.CallSubNew2(ba,_calleemodule,_eventname+"_UserClosed",(Object)(_formtype));
 }else {
__c.CallSubNew2(ba,(Object)(game.getObject()),"btnWizards_Click2",(Object)(_wizardindex));
 };
return "";
}
/**
 * Passes the tap to game's btnFreeGem_Click; this is the only sub that callSub below handles by
 * name.
 */
public String  _btnfreegem_click() throws Exception{
__c.CallSubNew(ba,(Object)(game.getObject()),"btnFreeGem_Click");
return "";
}
/**
 * A stored wizard is used up first. Otherwise the move costs _wizardprice[0] gems.
 */
public String  _btnremove3row_click() throws Exception{
// A stored wizard is used and the new count persisted as "WizardNo0"; no gems are charged in this
// branch.
if (g.globals._wizardno[(int) (0)]>0) { 
g.globals._wizardno[(int) (0)] = (int) (g.globals._wizardno[(int) (0)]-1);
g.globals._set_score("WizardNo0",g.globals._wizardno[(int) (0)]);
 }else {
// If the gems fall short, a toast appears, the shop opens only when the globals are initialised,
// and the method returns with the form still open and nothing spent.
if (g.globals._gemno<g.globals._wizardprice[(int) (0)]) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Not Enough Gem."),__c.True);
if (g.globals._bvariableinitialised) { 
__c.StartActivity(ba,(Object)(shop.getObject()));
 };
return "";
 };
// Charges the price, for example 50 gems minus a price of 20 gives 30, persists it and refreshes
// the caller's gem display.
g.globals._gemno = (int) (g.globals._gemno-g.globals._wizardprice[(int) (0)]);
g.globals._set_score("GemNo",g.globals._gemno);
__c.CallSubNew(ba,_calleemodule,"Update_pnlGemNo");
 };
// The form is hidden before Wizard_Remove3Rows runs, so the caller acts on a closed form.
_hide_usercontrols();
__c.CallSubNew(ba,_calleemodule,"Wizard_Remove3Rows");
return "";
}
public String  _btnshare_click() throws Exception{
// Only type 1 forms share the level picture. Other types share the application through g with
// argument 2.
if (_formtype==1) { 
 try {
_share_level();
 } 
       catch (Exception e5) {
			// If the picture share throws, the error is logged and the application share runs with
			// argument 3 instead, so the tap always leads to a share.
			ba.setLastException(e5);
__c.LogImpl("510616837",BA.ObjectToString(__c.LastException(ba)),0);
g._share_application(ba,(int) (3));
 };
 }else {
g._share_application(ba,(int) (2));
 };
return "";
}
/**
 * Resets all fields to fresh, uninitialized wrappers. View wrappers are initialized and added to
 * panels lazily later, mostly in _showform.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_calleemodule = new Object();
_pnlbase = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlform = new anywheresoftware.b4a.objects.PanelWrapper();
_formtype = 0;
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lblmessage = new anywheresoftware.b4a.objects.LabelWrapper();
_imvgift = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imvgem = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imvicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_pnlgifthighlight = new anywheresoftware.b4a.objects.PanelWrapper();
_btn1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnremove3row = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnremove3rowtext = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnshare = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnfreegem = new anywheresoftware.b4a.objects.ButtonWrapper();
_staranimation = new ir.prisalix.bricksbreaker2.staranimation();
_progressbar = new ir.prisalix.bricksbreaker2.progress_bar();
_lblstarcount = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbestbadge = new anywheresoftware.b4a.objects.LabelWrapper();
// The only field given a computed value here; it depends on the screen width through the BA.
_formsize = __c.PerXToCurrent((float) (70),ba);
_gemno_gift = 0;
_wizardindex = 0;
_my_bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_sharelevel_pic_scale = 0f;
_sharescore = 0;
_timautoclose = new anywheresoftware.b4a.objects.Timer();
_ani_giftimv = new flm.b4a.animationplus.AnimationSet();
_flg_giftfly = false;
_sp = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_soundid = 0;
return "";
}
// Target 0 draws the level into pnlForm, otherwise into my_bitmap for sharing.
public String  _create_level_preview(int _target,int _brickcolor) throws Exception{
// Draws game.Cells as an 11-column grid: target 0 draws onto pnlForm, resized to fit the grid, and
// any other target draws onto a new _my_bitmap scaled by _sharelevel_pic_scale. Each cell code is
// drawn as a filled square, a right triangle, a grey square or a bitmap, and a caption is added
// below.
anywheresoftware.b4a.objects.drawable.CanvasWrapper _mycanvas = null;
int _row_count = 0;
int _r = 0;
int _c = 0;
int _no = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _p1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img_stone = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img_boom = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img_gift = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img_21 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img_22 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img_23 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img_24 = null;
int _rowsize = 0;
int _w = 0;
int _h = 0;
int _frame = 0;
float _linewidth = 0f;
_mycanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// Rows 0 and 1 of game.Cells are not drawn; the loop below covers rows 2 to Rows-1, which is
// row_count rows.
_row_count = (int) (game.Rows-2);
_r1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_p1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
// Cell size is 50% of the width split into 11 columns. For example, 1080 wide gives 540/11 =
// 49.09, so 49 px.
_rowsize = (int) (__c.PerXToCurrent((float) (50),ba)/(double)11);
// Caps the cell size so the rows fit in 95% of the height. For example, 1920 high with 12 rows
// allows 1824/12 = 152, so 49 stays.
if (_rowsize>__c.PerYToCurrent((float) (95),ba)/(double)_row_count) { 
_rowsize = (int) (__c.PerYToCurrent((float) (95),ba)/(double)_row_count);};
_w = (int) (_rowsize*11);
_h = (int) (_rowsize*_row_count);
_frame = __c.PerXToCurrent((float) (1),ba);
_linewidth = (float) (__c.DipToCurrent((int) (1)));
if (_target==0) { 
// Centres pnlForm on the screen with a frame margin on each side; with a 49-px cell, 12 rows and a
// 10-px frame the panel is 559 by 608.
_pnlform.SetLayout((int) (__c.PerXToCurrent((float) (50),ba)-_w/(double)2-_frame),(int) (__c.PerYToCurrent((float) (50),ba)-_h/(double)2-_frame),_w+_frame*2,_h+_frame*2);
_mycanvas.Initialize((android.view.View)(_pnlform.getObject()));
 }else {
// w and h were computed before scaling, so the bitmap holds the scaled grid plus an unscaled frame
// on each side; the cell size and line width are scaled to match.
_rowsize = (int) (_rowsize*_sharelevel_pic_scale);
_linewidth = _sharelevel_pic_scale*_linewidth;
_my_bitmap.InitializeMutable((int) (_w*_sharelevel_pic_scale+_frame*2),(int) (_h*_sharelevel_pic_scale+_frame*2));
_mycanvas.Initialize2((android.graphics.Bitmap)(_my_bitmap.getObject()));
// Only the bitmap gets a background fill. In target 0 the white colour set on pnlForm by _showform
// shows through, and brickcolor is used only for cell outlines.
_mycanvas.DrawColor(_brickcolor);
 };
// Element bitmaps are loaded from assets the first time their code appears, so each file is read
// at most once per call.
_img_stone = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_img_boom = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_img_gift = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_img_21 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_img_22 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_img_23 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_img_24 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
{
final int step58 = 1;
// The upper bound is row_count+1, that is Rows-1, so the last row of game.Cells is included.
final int limit58 = (int) (_row_count+2-1);
_r = (int) (2) ;
for (;_r <= limit58 ;_r = _r + step58 ) {
{
final int step60 = 1;
final int limit60 = (int) (10);
_c = (int) (0) ;
for (;_c <= limit60 ;_c = _c + step60 ) {
_no = game.Cells[_c][_r];
// Rows are flipped vertically: r = Rows-1 lands at the top (y = frame), and r = 2 ends at
// (Rows-2)*rowsize+frame, which is h+frame.
_r1.Initialize((int) (_c*_rowsize+_frame),(int) ((game.Rows-_r-1)*_rowsize+_frame),(int) ((_c+1)*_rowsize+_frame),(int) ((game.Rows-_r)*_rowsize+_frame));
// image elements are drawn smaller than the cell
if (_no==7 || _no==8 || _no==21 || _no==22 || _no==23 || _no==24) { 
_r1.Initialize((int) (_r1.getLeft()+_rowsize/(double)4),(int) (_r1.getTop()+_rowsize/(double)4),(int) (_r1.getRight()-_rowsize/(double)4),(int) (_r1.getBottom()-_rowsize/(double)4));
 };
switch (_no) {
// Code 0 is left empty, so the background shows through.
case 0: {
 break; }
// These four codes share one look: a square with a fixed fill colour and a stroke in brickcolor.
case 1: 
case 10: 
case 16: 
case 17: {
_mycanvas.DrawRect((android.graphics.Rect)(_r1.getObject()),(int) (0xff24aac0),__c.True,(float) (0));
_mycanvas.DrawRect((android.graphics.Rect)(_r1.getObject()),_brickcolor,__c.False,_linewidth);
 break; }
// Codes 3 to 6 are right triangles drawn from three corners; 3 has its right angle at the
// bottom-left, 4 at the bottom-right, 5 at the top-right and 6 at the top-left.
case 3: {
_p1.Initialize(_r1.getLeft(),_r1.getBottom());
_p1.LineTo(_r1.getRight(),_r1.getBottom());
_p1.LineTo(_r1.getLeft(),_r1.getTop());
_mycanvas.DrawPath((android.graphics.Path)(_p1.getObject()),(int) (0xff24aac0),__c.True,(float) (0));
_mycanvas.DrawPath((android.graphics.Path)(_p1.getObject()),_brickcolor,__c.False,_linewidth);
 break; }
case 4: {
_p1.Initialize(_r1.getRight(),_r1.getBottom());
_p1.LineTo(_r1.getRight(),_r1.getTop());
_p1.LineTo(_r1.getLeft(),_r1.getBottom());
_mycanvas.DrawPath((android.graphics.Path)(_p1.getObject()),(int) (0xff24aac0),__c.True,(float) (0));
_mycanvas.DrawPath((android.graphics.Path)(_p1.getObject()),_brickcolor,__c.False,_linewidth);
 break; }
case 5: {
_p1.Initialize(_r1.getRight(),_r1.getTop());
_p1.LineTo(_r1.getLeft(),_r1.getTop());
_p1.LineTo(_r1.getRight(),_r1.getBottom());
_mycanvas.DrawPath((android.graphics.Path)(_p1.getObject()),(int) (0xff24aac0),__c.True,(float) (0));
_mycanvas.DrawPath((android.graphics.Path)(_p1.getObject()),_brickcolor,__c.False,_linewidth);
 break; }
case 6: {
_p1.Initialize(_r1.getLeft(),_r1.getTop());
_p1.LineTo(_r1.getRight(),_r1.getTop());
_p1.LineTo(_r1.getLeft(),_r1.getBottom());
_mycanvas.DrawPath((android.graphics.Path)(_p1.getObject()),(int) (0xff24aac0),__c.True,(float) (0));
_mycanvas.DrawPath((android.graphics.Path)(_p1.getObject()),_brickcolor,__c.False,_linewidth);
 break; }
case 7: {
if (_img_stone.IsInitialized()==__c.False) { 
_img_stone = __c.LoadBitmap(__c.File.getDirAssets(),"img_element_07.webp");
 };
_mycanvas.DrawBitmap((android.graphics.Bitmap)(_img_stone.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_r1.getObject()));
 break; }
case 8: {
if (_img_boom.IsInitialized()==__c.False) { 
_img_boom = __c.LoadBitmap(__c.File.getDirAssets(),"img_element_08.webp");
 };
_mycanvas.DrawBitmap((android.graphics.Bitmap)(_img_boom.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_r1.getObject()));
 break; }
case 9: {
if (_img_gift.IsInitialized()==__c.False) { 
_img_gift = __c.LoadBitmap(__c.File.getDirAssets(),"img_element_09.webp");
 };
_mycanvas.DrawBitmap((android.graphics.Bitmap)(_img_gift.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_r1.getObject()));
 break; }
// Code 20 is a grey filled square with the same outline.
case 20: {
_mycanvas.DrawRect((android.graphics.Rect)(_r1.getObject()),(int) (0xffbebebe),__c.True,(float) (0));
_mycanvas.DrawRect((android.graphics.Rect)(_r1.getObject()),_brickcolor,__c.False,_linewidth);
 break; }
case 21: {
if (_img_21.IsInitialized()==__c.False) { 
_img_21 = __c.LoadBitmap(__c.File.getDirAssets(),"img_element_21.webp");
 };
_mycanvas.DrawBitmap((android.graphics.Bitmap)(_img_21.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_r1.getObject()));
 break; }
case 22: {
if (_img_22.IsInitialized()==__c.False) { 
_img_22 = __c.LoadBitmap(__c.File.getDirAssets(),"img_element_22.webp");
 };
_mycanvas.DrawBitmap((android.graphics.Bitmap)(_img_22.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_r1.getObject()));
 break; }
case 23: {
if (_img_23.IsInitialized()==__c.False) { 
_img_23 = __c.LoadBitmap(__c.File.getDirAssets(),"img_element_23.webp");
 };
_mycanvas.DrawBitmap((android.graphics.Bitmap)(_img_23.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_r1.getObject()));
 break; }
case 24: {
if (_img_24.IsInitialized()==__c.False) { 
_img_24 = __c.LoadBitmap(__c.File.getDirAssets(),"img_element_24.webp");
 };
_mycanvas.DrawBitmap((android.graphics.Bitmap)(_img_24.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_r1.getObject()));
 break; }
// Any other code shows a message box naming the cell column, row and value; drawing then goes on
// with the next cell.
default: {
__c.Msgbox(BA.ObjectToCharSequence("Cell("+BA.NumberToString(_c)+", "+BA.NumberToString(_r)+") = "+BA.NumberToString(_no)),BA.ObjectToCharSequence(""),ba);
 break; }
}
;
 }
};
 }
};
if (_target==0) { 
// Preview caption: string 6 of the globals, centred at 80% of the panel height in the bold font.
_mycanvas.DrawText(ba,g.globals._strings[(int) (6)],(float) (_pnlform.getWidth()/(double)2),(float) (_pnlform.getHeight()*0.8),(android.graphics.Typeface)(g.globals._typefacebold.getObject()),(float) (g.globals._textsizecalibration*3.66),(int) (0xffffbbbb),BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }else {
// Share caption: the app label, string 0 and the level number, 18 px above the bitmap bottom, with
// the font size tied to width; a 289-px bitmap gives about 6.4.
_mycanvas.DrawText(ba,__c.Application.getLabelName()+": "+g.globals._strings[(int) (0)]+" "+BA.NumberToString(game.Level),(float) (_my_bitmap.getWidth()/(double)2),(float) (_my_bitmap.getHeight()-18),__c.Typeface.DEFAULT_BOLD,(float) (_my_bitmap.getWidth()*12/(double)540),__c.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 };
return "";
}
/**
 * Sets the gem count and start point by gift id (1 is the gift image, 2 is the free-gem button),
 * then animates a gem image to a fixed spot; _ap1_animationend credits it when the flight ends.
 */
public String  _fly_earned_gem(int _giftid) throws Exception{
flm.b4a.animationplus.AnimationPlusWrapper _t1 = null;
flm.b4a.animationplus.AnimationSet _set = null;
float _x = 0f;
float _y = 0f;
_x = 0f;
_y = 0f;
// _imvgift lives inside pnlForm, so pnlForm's offset is added to give the start point in pnlBase
// coordinates.
if (_giftid==1) { 
_gemno_gift = g._gemno_30stargift;
_x = (float) (_imvgift.getLeft()+_pnlform.getLeft());
_y = (float) (_imvgift.getTop()+_pnlform.getTop());
 };
// Any id other than 1 or 2 starts the flight at 0,0 and keeps the previous _gemno_gift.
if (_giftid==2) { 
_gemno_gift = g._gemno_videogift;
// The free-gem button sits directly in pnlBase, so its own position is already in the right
// coordinates.
_x = (float) (_btnfreegem.getLeft());
_y = (float) (_btnfreegem.getTop());
 };
_flg_giftfly = (_giftid==1);
// The gem bitmap is kept in g and loaded only once, so other modules can share it.
if (g.gemBitmap.IsInitialized()==__c.False) { 
g.gemBitmap = __c.LoadBitmap(__c.File.getDirAssets(),"img_Gem.webp");
 };
// The gem view is created once at pnlBase's origin, sized from the gift height, for example 40 px
// high and 52 px wide; the absolute translate coordinates rely on that 0,0 placement.
if (_imvgem.IsInitialized()==__c.False) { 
_imvgem.Initialize(ba,"");
_imvgem.SetBackgroundImageNew((android.graphics.Bitmap)(g.gemBitmap.getObject()));
_imvgem.setGravity(__c.Gravity.FILL);
_pnlbase.AddView((android.view.View)(_imvgem.getObject()),(int) (0),(int) (0),(int) (_imvgift.getHeight()*1.31),_imvgift.getHeight());
 };
_imvgem.setVisible(__c.True);
_t1 = new flm.b4a.animationplus.AnimationPlusWrapper();
_set = new flm.b4a.animationplus.AnimationSet();
// the gem flies towards the gem counter; AP1_AnimationEnd credits it
_t1.InitializeTranslate(ba,"AP1",_x,_y,(float) (__c.PerXToCurrent((float) (2),ba)),(float) (__c.PerXToCurrent((float) (26),ba)));
// The gem stays at its end point until _ap1_animationend hides it.
_t1.setPersistAfter(__c.True);
_set.Initialize(__c.True);
_set.AddAnimation(_t1);
_set.SetInterpolator(flm.b4a.animationplus.AnimationPlusWrapper.INTERPOLATOR_OVERSHOOT);
_set.setDuration((long) (1500));
_set.Start((android.view.View)(_imvgem.getObject()));
// Stops the gift pulse so it does not keep running while the gem is in flight.
_ani_giftimv.Stop((android.view.View)(_imvgift.getObject()));
return "";
}
// Returns the dimmed base panel that hosts the form.
public anywheresoftware.b4a.objects.PanelWrapper  _getbase() throws Exception{
return _pnlbase;
}
/**
 * Returns an android.net.Uri for a shared file: a FileProvider content uri when needFileProvider
 * is true, otherwise a plain file uri.
 */
public Object  _getfileuri(String _shareddir,String _sharedfilename,boolean _needfileprovider) throws Exception{
anywheresoftware.b4j.object.JavaObject _fileprovider = null;
anywheresoftware.b4j.object.JavaObject _file = null;
anywheresoftware.b4j.object.JavaObject _context = null;
Object _uri = null;
if (_needfileprovider) { 
_fileprovider = new anywheresoftware.b4j.object.JavaObject();
_file = new anywheresoftware.b4j.object.JavaObject();
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
// The authority is the package name plus ".provider"; FileProvider resolves it only if a provider
// with that authority is declared in the manifest.
_fileprovider.InitializeStatic("android.support.v4.content.FileProvider");
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_shareddir),(Object)(_sharedfilename)});
_uri = _fileprovider.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)(__c.Application.getPackageName()+".provider"),(Object)(_file.getObject())});
 }else {
// Plain file uri built from the combined path; it is used only on the pre-24 external-storage path
// of _share_level.
_uri = new anywheresoftware.b4j.object.JavaObject().InitializeStatic("android.net.Uri").RunMethod("parse",new Object[]{(Object)("file://"+__c.File.Combine(_shareddir,_sharedfilename))});
 };
return _uri;
}
/**
 * Undoes _showform for the current _formtype: the base panel is hidden first, then each type's own
 * views.
 */
public String  _hide_usercontrols() throws Exception{
_pnlbase.setVisible(__c.False);
if (_formtype==1) { 
_staranimation._getpanel().setVisible(__c.False);
_ani_giftimv.Stop((android.view.View)(_imvgift.getObject()));
 }else if(_formtype==2 || _formtype==4) { 
_btnremove3row.setVisible(__c.False);
_btnremove3rowtext.setVisible(__c.False);
 };
// Type 5 never shows the title, message or button, so there is nothing to hide for it.
if (_formtype!=5) { 
_lbltitle.setVisible(__c.False);
_lblmessage.setVisible(__c.False);
_btn1.setVisible(__c.False);
 };
if(_formtype==3 || _formtype==4) { 
_lblbestbadge.setVisible(__c.False);
_lblstarcount.setVisible(__c.False);
 }else if(_formtype==5) { 
 }else if(_formtype==6) { 
_imvicon.setVisible(__c.False);
 };
// Types 1, 3 and 4 share the gift group: bar, gift, highlight and share button.
if (_formtype==1 || _formtype==3 || _formtype==4) { 
_progressbar._getpanel().setVisible(__c.False);
_imvgift.setVisible(__c.False);
_pnlgifthighlight.setVisible(__c.False);
_btnshare.setVisible(__c.False);
 };
return "";
}
/**
 * Tapping the gift does nothing while the highlight covers it, that is, until _giftprogress reaches
 * the bar maximum.
 */
public String  _imvgift_click() throws Exception{
// A visible highlight means the bar is not full or the gift is already taken. Showing it before
// the flight blocks a second tap during the 1.5-second animation.
if (_pnlgifthighlight.getVisible()==__c.False) { 
_pnlgifthighlight.setVisible(__c.True);
_fly_earned_gem((int) (1));
 };
return "";
}
/**
 * Must be called before _showform: it creates the BA, stores the caller and event prefix, and
 * builds the base panel with the form and the free-gem button inside it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callee,String _event) throws Exception{
innerInitialize(_ba);
_eventname = _event;
_calleemodule = _callee;
_pnlbase.Initialize(ba,"pnlBase");
// Alpha 180 of 255 gives a dark, see-through overlay; the elevation lifts it above sibling views.
_pnlbase.setColor(__c.Colors.ARGB((int) (180),(int) (30),(int) (40),(int) (50)));
_pnlbase.setElevation((float) (__c.DipToCurrent((int) (10))));
_pnlform.Initialize(ba,"pnlForm");
// Added at a 10-dip placeholder size; _showform or _create_level_preview sets the real layout.
_pnlbase.AddView((android.view.View)(_pnlform.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (10)));
_btnfreegem.Initialize(ba,"btnFreeGem");
_setfreegemimage((int) (0));
// Parked at the bottom edge of the screen until _showform moves it under the form.
_pnlbase.AddView((android.view.View)(_btnfreegem.getObject()),_pnlform.getLeft(),__c.PerYToCurrent((float) (100),ba),__c.PerXToCurrent((float) (45),ba),__c.PerXToCurrent((float) (12),ba));
_sharelevel_pic_scale = (float) (0.5);
return "";
}
// TypeId 5 shows the level preview, 6 a wizard description; the others show result forms.
public String  _showform(int _typeid,int _menuselection,int _score) throws Exception{
// Builds views lazily on first use and only repositions or relabels them afterwards. menuselection
// is the progress increment for types 1, 3 and 4 and the wizard index for type 6, while score
// feeds the stars or the message.
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_formtype = _typeid;
if (_formtype!=5) { 
// Centres a square of _formsize; type 5 skips this because _create_level_preview sizes the panel
// to the grid.
_pnlform.SetLayout((int) ((__c.PerXToCurrent((float) (50),ba)-_formsize/(double)2)),(int) ((__c.PerYToCurrent((float) (50),ba)-_formsize/(double)2)),_formsize,_formsize);
 };
_pnlform.setColor(__c.Colors.White);
if (_formtype!=5) { 
// The title is created and styled once; its height is 13% of the form, for example 98 px on a
// 756-px form.
if (_lbltitle.IsInitialized()==__c.False) { 
_lbltitle.Initialize(ba,"");
_lbltitle.setTextSize((float) (2.9*g.globals._textsizecalibration));
_lbltitle.setTextColor(__c.Colors.Black);
_lbltitle.setColor((int) (0xffffa200));
_lbltitle.setGravity(__c.Gravity.CENTER);
_lbltitle.setTypeface((android.graphics.Typeface)(g.globals._typefacebold.getObject()));
_pnlform.AddView((android.view.View)(_lbltitle.getObject()),__c.DipToCurrent((int) (2)),__c.DipToCurrent((int) (2)),(int) (_formsize-__c.DipToCurrent((int) (4))),(int) (_formsize*0.13));
 };
if (_formtype==1 || _formtype==2) { 
_lbltitle.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (0)]+BA.NumberToString(game.Level)));
 };
if (_formtype==3) { 
_lbltitle.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (43)]));
 };
if (_formtype==4) { 
_lbltitle.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (44)]));
 };
if (_formtype==6) { 
_lbltitle.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (45)]));
 };
_lbltitle.setVisible(__c.True);
 };
if (_formtype!=5) { 
if (_lblmessage.IsInitialized()==__c.False) { 
_lblmessage.Initialize(ba,"");
_lblmessage.setTextColor(__c.Colors.Black);
_lblmessage.setTypeface((android.graphics.Typeface)(g.globals._typefacemain.getObject()));
_pnlform.AddView((android.view.View)(_lblmessage.getObject()),(int) (_formsize*0.05),(int) (_formsize*0.16),(int) (_formsize*0.9),(int) (_formsize*0.12));
 };
// Gravity, layout and size are reset on every show because type 6 changes them below, and the next
// form must not inherit that.
_lblmessage.setGravity(__c.Gravity.CENTER_HORIZONTAL);
_lblmessage.SetLayout((int) (_formsize*0.05),(int) (_formsize*0.16),(int) (_formsize*0.9),(int) (_formsize*0.12));
_lblmessage.setTextSize((float) (3.5*g.globals._textsizecalibration));
if (_formtype==1) { 
_lblmessage.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (3)]));};
if (_formtype==2) { 
_lblmessage.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (4)]));};
if (_formtype==3 || _formtype==4) { 
_lblmessage.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (62)]+BA.NumberToString(_score)));};
if (_formtype==6) { 
// The message string index is offset by 49; for example, a selection of 2 reads string 51.
_lblmessage.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (_menuselection+49)]));};
_lblmessage.setVisible(__c.True);
// Wizard texts are left-aligned, or right-aligned when the language setting is 1, and get a taller
// box lower on the form.
if (_formtype==6) { 
_lblmessage.setGravity(__c.Gravity.LEFT);
 if (g.globals._language==1) { 
_lblmessage.setGravity(__c.Gravity.RIGHT);
 };
_lblmessage.SetLayout((int) (_formsize*0.05),(int) (_formsize*0.35),(int) (_formsize*0.9),(int) (_formsize*0.44));
_lblmessage.setTextSize((float) (2.75*g.globals._textsizecalibration));};
 };
if (_formtype==3 || _formtype==4) { 
// The badge and star-count label are created together, so the badge's IsInitialized check guards
// both.
if (_lblbestbadge.IsInitialized()==__c.False) { 
_lblbestbadge.Initialize(ba,"");
_lblbestbadge.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_best.webp").getObject()));
_pnlform.AddView((android.view.View)(_lblbestbadge.getObject()),(int) ((_formsize/(double)2)-__c.PerXToCurrent((float) (13.75),ba)),_lblmessage.getTop()+_lblmessage.getHeight()+__c.PerXToCurrent((float) (2),ba),__c.PerXToCurrent((float) (27.5),ba),__c.PerXToCurrent((float) (10),ba));
_lblstarcount.Initialize(ba,"");
_lblstarcount.setTextSize((float) (2.75*g.globals._textsizecalibration));
_lblstarcount.setTextColor(__c.Colors.White);
_lblstarcount.setTypeface(__c.Typeface.DEFAULT);
_lblstarcount.setGravity(__c.Gravity.CENTER);
_pnlform.AddView((android.view.View)(_lblstarcount.getObject()),_lblbestbadge.getLeft()+__c.PerXToCurrent((float) (10),ba),_lblbestbadge.getTop(),__c.PerXToCurrent((float) (17),ba),_lblbestbadge.getHeight());
 };
if (_formtype==3) { 
// The star count shows the stored record of the matching mode.
_lblstarcount.setText(BA.ObjectToCharSequence(g.globals._record_mode1));};
if (_formtype==4) { 
_lblstarcount.setText(BA.ObjectToCharSequence(g.globals._record_mode2));};
_lblbestbadge.setVisible(__c.True);
_lblstarcount.setVisible(__c.True);
 };
if (_formtype==1) { 
// The star animation is built once over the whole form with its drawing rect in screen-width
// units, then restarted with the score over 600 ms on each show.
if (_staranimation.IsInitialized()==__c.False) { 
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize(__c.PerXToCurrent((float) (5),ba),__c.PerXToCurrent((float) (21),ba),__c.PerXToCurrent((float) (65),ba),__c.PerXToCurrent((float) (38),ba));
_staranimation._initialize(ba,_r);
_pnlform.AddView((android.view.View)(_staranimation._getpanel().getObject()),(int) (0),(int) (0),_formsize,_formsize);
_staranimation._after_addview();
 };
_staranimation._getpanel().setVisible(__c.True);
_sharescore = _score;
_staranimation._startanimation(_sharescore,(long) (600));
 };
if (_formtype==2 || _formtype==4) { 
// Both the image and the text button are bound to the btnRemove3Row event, so a tap on either one
// runs _btnremove3row_click.
if (_btnremove3row.IsInitialized()==__c.False) { 
_btnremove3row.Initialize(ba,"btnRemove3Row");
_btnremove3rowtext.Initialize(ba,"btnRemove3Row");
_btnremove3rowtext.setTypeface((android.graphics.Typeface)(g.globals._typefacemain.getObject()));
_btnremove3rowtext.setTextSize((float) (2.38*g.globals._textsizecalibration));
_btnremove3rowtext.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (49)]));
_btnremove3rowtext.setColor((int) (0xffffa200));
_pnlform.AddView((android.view.View)(_btnremove3row.getObject()),__c.PerXToCurrent((float) (4),ba),__c.PerXToCurrent((float) (30),ba),__c.PerXToCurrent((float) (14),ba),__c.PerXToCurrent((float) (14),ba));
_pnlform.AddView((android.view.View)(_btnremove3rowtext.getObject()),__c.PerXToCurrent((float) (19),ba),__c.PerXToCurrent((float) (31.5),ba),__c.PerXToCurrent((float) (47),ba),__c.PerXToCurrent((float) (11),ba));
 };
if (_formtype==4) { 
// Type 4 has no stars, so the button moves lower; the text button always sits 2% of width below
// the image's top.
_btnremove3row.setTop(__c.PerXToCurrent((float) (41),ba));}
else {
_btnremove3row.setTop(__c.PerXToCurrent((float) (30),ba));};
_btnremove3rowtext.setTop(_btnremove3row.getTop()+__c.PerXToCurrent((float) (2),ba));
_btnremove3row.setVisible(__c.True);
_btnremove3rowtext.setVisible(__c.True);
// The button image comes from the caller's Button_Image with index 0.
_btnremove3row.SetBackgroundImageNew((android.graphics.Bitmap)(__c.CallSubNew2(ba,_calleemodule,"Button_Image",(Object)(0))));
 };
if (_formtype==1 || _formtype==3 || _formtype==4) { 
// The bar, gift image and highlight are created together, so the bar's check guards all three; the
// highlight copies the gift's bounds at creation.
if (_progressbar.IsInitialized()==__c.False) { 
_progressbar._initialize(ba,(int) (30),g.globals._giftprogress);
_pnlform.AddView((android.view.View)(_progressbar._getpanel().getObject()),__c.PerXToCurrent((float) (5),ba),__c.PerXToCurrent((float) (45),ba),__c.PerXToCurrent((float) (38),ba),__c.PerXToCurrent((float) (5),ba));
_progressbar._after_addview();
_imvgift.Initialize(ba,"imvGift");
_imvgift.setGravity(__c.Gravity.FILL);
_imvgift.SetBackgroundImageNew((android.graphics.Bitmap)(g._gem_no(ba,g._gemno_30stargift,(int) (150),(int) (0xff111111)).getObject()));
_pnlform.AddView((android.view.View)(_imvgift.getObject()),__c.PerXToCurrent((float) (47),ba),__c.PerXToCurrent((float) (45),ba),__c.PerXToCurrent((float) (16.5),ba),__c.PerXToCurrent((float) (5.5),ba));
_pnlgifthighlight.Initialize(ba,"");
_pnlgifthighlight.setColor(__c.Colors.ARGB((int) (128),(int) (255),(int) (255),(int) (255)));
_pnlform.AddView((android.view.View)(_pnlgifthighlight.getObject()),_imvgift.getLeft(),_imvgift.getTop(),_imvgift.getWidth(),_imvgift.getHeight());
 };
// Type 4 moves the gift up to 34% of width; the highlight and bar follow its top.
if (_formtype==4) { 
_imvgift.setTop(__c.PerXToCurrent((float) (34),ba));}
else {
_imvgift.setTop(__c.PerXToCurrent((float) (45),ba));};
_pnlgifthighlight.setTop(_imvgift.getTop());
_progressbar._getpanel().setTop(_imvgift.getTop());
_imvgift.setVisible(__c.True);
_progressbar._getpanel().setVisible(__c.True);
// A positive selection adds progress and persists it. For example, 25 plus 3 gives 28, and the bar
// animates to it over 600 ms.
if (_menuselection>0) { 
g.globals._giftprogress = (int) (g.globals._giftprogress+_menuselection);
g.globals._set_score("GiftProgress",g.globals._giftprogress);
_progressbar._set_value(g.globals._giftprogress,(long) (600));
 };
// the highlight covers the gift until the progress bar is full
_pnlgifthighlight.setVisible(g.globals._giftprogress<_progressbar._max);
if (_pnlgifthighlight.getVisible()==__c.False) { 
_animate_imvgift();
if (g.globals._soundoff==0 && _sp.IsInitialized()==__c.False) { 
_sp.Initialize(1);
_soundid = _sp.Load(__c.File.getDirAssets(),"10.wav");
 };
 };
 };
if (_formtype!=5) { 
// The button is built once at the lower centre: half the form wide, starting 81% down.
if (_btn1.IsInitialized()==__c.False) { 
_btn1.Initialize(ba,"btn1");
_btn1.setTextSize((float) (2.75*g.globals._textsizecalibration));
_btn1.setTextColor(__c.Colors.Black);
_btn1.setColor(__c.Colors.LightGray);
_btn1.setTypeface((android.graphics.Typeface)(g.globals._typefacemain.getObject()));
_btn1.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_pnlform.AddView((android.view.View)(_btn1.getObject()),(int) (_formsize*0.25),(int) (_formsize*0.81),(int) (_formsize*0.5),(int) (_formsize*0.16));
 };
if (_formtype==1) { 
_btn1.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (1)]));};
if (_formtype==2) { 
_btn1.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (5)]));};
if (_formtype==3 || _formtype==4) { 
_btn1.setText(BA.ObjectToCharSequence(g.globals._strings[(int) (5)]));};
if (_formtype==6) { 
// The type 6 button text is a fixed "OK"; the other types read theirs from the globals strings.
_btn1.setText(BA.ObjectToCharSequence("OK"));};
_btn1.setVisible(__c.True);
 };
if (_formtype==1 || _formtype==3 || _formtype==4) { 
// The share button is added to pnlBase, not the form, and placed just above the form's left corner
// using the form position at creation time.
if (_btnshare.IsInitialized()==__c.False) { 
_btnshare.Initialize(ba,"btnShare");
_btnshare.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"img_btn_share.webp").getObject()));
_pnlbase.AddView((android.view.View)(_btnshare.getObject()),_pnlform.getLeft(),(int) (_pnlform.getTop()-__c.PerXToCurrent((float) (12),ba)),__c.PerXToCurrent((float) (11),ba),__c.PerXToCurrent((float) (11),ba));
 };
_btnshare.setVisible(__c.True);
 };
// The free-gem button appears only for types 1 to 4 and is moved 2% of width below the form, for
// example 15 px below on a 756-px screen.
_btnfreegem.setVisible((_formtype>=1 && _formtype<=4));
_btnfreegem.SetLayout(_pnlform.getLeft(),(int) (_pnlform.getTop()+_pnlform.getHeight()+__c.PerXToCurrent((float) (2),ba)),__c.PerXToCurrent((float) (45),ba),__c.PerXToCurrent((float) (12),ba));
if (_formtype==5) { 
// Type 5 draws the level onto the white form and closes by itself after 3000 ms unless the base
// panel is tapped first.
_create_level_preview((int) (0),__c.Colors.White);
_timautoclose.Initialize(ba,"timAutoClose",(long) (3000));
_timautoclose.setEnabled(__c.True);
 }else if(_formtype==6) { 
// Type 6 keeps the selection for _btn1_click and shows the caller's Button_Image for it as an icon
// at the upper left.
_wizardindex = _menuselection;
if (_imvicon.IsInitialized()==__c.False) { 
_imvicon.Initialize(ba,"");
_imvicon.setGravity(__c.Gravity.CENTER);
_imvicon.setGravity(__c.Gravity.FILL);
_pnlform.AddView((android.view.View)(_imvicon.getObject()),__c.DipToCurrent((int) (2)),(int) (_formsize*0.14),(int) (_formsize*0.2),(int) (_formsize*0.2));
 };
_imvicon.SetBackgroundImageNew((android.graphics.Bitmap)(__c.CallSubNew2(ba,_calleemodule,"Button_Image",(Object)(_menuselection))));
_imvicon.setVisible(__c.True);
 };
// The base panel is shown last, after every child view has its final state.
_pnlbase.setVisible(__c.True);
return "";
}
/**
 * Only writes a log line; nothing else happens when the parent resumes.
 */
public String  _onparentresume() throws Exception{
__c.LogImpl("510289153","ParentResume",0);
return "";
}
public String  _pnlbase_click() throws Exception{
// On the preview form, a tap on the dimmed area closes it at once through the same path as the
// timer.
if (_formtype==5) { 
_timautoclose_tick();};
return "";
}
/**
 * Type 2 selects the second button image; any other value selects the first.
 */
public String  _setfreegemimage(int _typeid) throws Exception{
String _bmpname = "";
_bmpname = "";
if (_typeid==2) { 
_bmpname = "img_btn_FreeGemLong1.webp";
 }else {
_bmpname = "img_btn_FreeGemLong0.webp";
 };
_btnfreegem.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),_bmpname).getObject()));
return "";
}
/**
 * Picks a directory and uri scheme by SDK level, draws the level into _my_bitmap, saves it as
 * base.png, and opens a chooser for a SEND intent with the score text and the image.
 */
public String  _share_level() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
String _dir = "";
boolean _needfileprovider = false;
String _url = "";
_p = new anywheresoftware.b4a.phone.Phone();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_dir = "";
_needfileprovider = false;
// newer Android versions need a FileProvider uri for the shared image
if (_p.getSdkVersion()<24 && __c.File.getExternalWritable()) { 
_dir = _rp.GetSafeDirDefaultExternal("shared");
 }else {
_dir = __c.File.Combine(__c.File.getDirInternal(),"shared");
__c.File.MakeDir("",_dir);
_needfileprovider = __c.True;
 };
// Asks game to run Load_Level before the grid is drawn from game.Cells.
__c.CallSubNew(ba,(Object)(game.getObject()),"Load_Level");
_create_level_preview((int) (1),__c.Colors.Black);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The same file name is overwritten on every share, without appending.
_out = __c.File.OpenOutput(_dir,"base.png",__c.False);
try {
// PNG is lossless, so the quality value of 100 has no effect; the finally block closes the stream
// even if writing fails.
_my_bitmap.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
} finally {
_out.Close();
}
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize("android.intent.action.SEND","");
_intent.SetType("image/png");
_url = "https://studio.example/game/bricksbreaker.html";
// The page address added to the text depends on the market id, and for id 4 also on the
// market-check flag.
if (g.globals._marketid==11) { 
_url = "https://studio.example/game/bricksbreaker2.html";
 };
if (g.globals._marketid==4) { 
if (g.globals._before_market_checking) { 
_url = "https://studio.example/game/bricksbreaker3.html";
 };
 };
// The text is string 18, the score, string 19, a newline, then the page address.
_intent.PutExtra("android.intent.extra.TEXT",g.globals._strings[(int) (18)]+BA.NumberToString(_sharescore)+g.globals._strings[(int) (19)]+BA.ObjectToString(__c.Chr((int) (10)))+_url);
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_uri.setObject((android.net.Uri)(_getfileuri(_dir,"base.png",_needfileprovider)));
_intent.PutExtra("android.intent.extra.STREAM",_uri.getObject());
// Wrapped in a chooser titled by string 26, so the user picks the target app each time.
_intent.WrapAsIntentChooser(g.globals._strings[(int) (26)]);
__c.StartActivity(ba,(Object)(_intent.getObject()));
// Reports the share to the server through g with event id -12 and the current level.
g._add_event_server(ba,(int) (-12),game.Level);
return "";
}
public String  _timautoclose_tick() throws Exception{
// Disabling the timer first makes it fire only once per preview, even when called from a tap.
_timautoclose.setEnabled(__c.False);
_hide_usercontrols();
__c.CallSubNew(ba,_calleemodule,_eventname+"_AutoClosed");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so Sender works inside the handler; only BTNFREEGEM_CLICK is matched here, and
// other names return SubNotFound.
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "BTNFREEGEM_CLICK") ? _btnfreegem_click() : BA.SubDelegator.SubNotFound;
}
}
