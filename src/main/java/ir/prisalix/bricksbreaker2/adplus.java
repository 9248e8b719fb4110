/*
 * Wraps AdMob banner, medium-rectangle, interstitial and rewarded-video ads for a B4A game and
 * reports each ad event to a callback module by calling subs named from the event prefix; for
 * example, the prefix "Ads" yields "Ads_InterstitialReceived". Callers run _initialize first, then
 * the request_* methods to load ads and the show_* methods to display them. SDK events arrive
 * through the Ad*_ handlers, which log and forward to handle* methods that set integer status
 * fields and fire the callbacks. Status values are -1 failed, 0 idle, 1 loading (interstitial
 * only) and 2 ready. Every load goes through _loadad_safe4kid, which builds a plain request, a
 * G-rated child-directed request or a child-directed-only request depending on _google_safe4kid.
 */
package ir.prisalix.bricksbreaker2;

import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.object.JavaObject;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.lang.reflect.Method;
import java.util.HashMap;

public class adplus extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static, so one reflection scan of this class fills the sub table, and every later instance
	 * reuses it when building its BA.
	 */
	private static HashMap<String, Method> htSubs;

    /**
     * Creates this instance's BA only once; a second call skips straight to resetting the globals.
     */
    private void innerInitialize(BA ba) throws Exception {
    	if (this.ba == null) {
    		this.ba = new BA(ba, this, htSubs, "ir.prisalix.bricksbreaker2.adplus");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
    	}
    	// Both branches run _class_globals, so every field returns to its default here;
    	// _initialize must assign its values after this call, or they would be overwritten.
    	if (BA.isShellModeRuntimeCheck(this.ba))
    		this.getClass().getMethod("_class_globals", ir.prisalix.bricksbreaker2.adplus.class).invoke(this, new Object[] {null});
    	else
    		this.ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _eventname = "";
public Object _callback = null;
/**
 * When true, no banner is placed and interstitial requests and shows return early with codes 2 and
 * -3.
 */
public boolean _noads_mode = false;
public boolean _interstitial_timer_enabled = false;
public int _banner_sdk_id = 0;
public int _interstitial_sdk_id = 0;
public int _rewarded_sdk_id = 0;
public int _banner_status = 0;
public int _bigbanner_status = 0;
public int _interstitial_status = 0;
public int _rewarded_status = 0;
public String _banner_unitid = "";
public String _banner_unitid2 = "";
public String _interstitial_unitid = "";
public String _rewarded_unitid = "";
public AdViewWrapper _bannerad = null;
public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
public AdViewWrapper.RewardedVideoAdWrapper _rewardedvideoad = null;
/**
 * Set true by open and receive events and false on a failed load; the reward event checks it
 * before calling back.
 */
public boolean _googlerewarded_ok_status = false;
public JavaObject _safead_invoker = null;
/**
 * 0 plain requests, 1 reflective LoadSafe* calls with a G rating, any other value a child-directed
 * request built through JavaObject.
 */
public int _google_safe4kid = 0;
public boolean _rewarded_showonload_opt = false;
public String _rewarded_progress_text_opt = "";
/**
 * Recorded at show time and read when the interstitial closes to choose how _InterstitialClosed is
 * delivered.
 */
public boolean _interstitial_forced = false;
/**
 * Armed after a failed interstitial load; its tick requests a new ad and then disables itself.
 */
public Timer _tim_next_interstitial = null;
public main _main = null;
public selectlevel _selectlevel = null;
public game _game = null;
public shop _shop = null;
public starter _starter = null;
public g _g = null;
public httputils2service _httputils2service = null;

public String  _adbanner_adscreendismissed() throws Exception{
Common.LogImpl("521495809", "Google BannerAd: screen dismissed", 0);
return "";
}
public String  _adbanner_failedtoreceivead(String _errorcode) throws Exception{
Common.LogImpl("521430273", "Google BannerAd failed: " + _errorcode, 0);
_handlebannerfailed();
return "";
}
public String  _adbanner_receivead() throws Exception{
Common.LogImpl("521364737", "Google BannerAd received", 0);
_handlebannerreceived();
return "";
}
public String  _adbannerbig_adscreendismissed() throws Exception{
Common.LogImpl("521692417", "Google Big BannerAd: screen dismissed", 0);
return "";
}
public String  _adbannerbig_failedtoreceivead(String _errorcode) throws Exception{
Common.LogImpl("521626881", "Google Big BannerAd failed: " + _errorcode, 0);
_handlebigbannerfailed();
return "";
}
public String  _adbannerbig_receivead() throws Exception{
Common.LogImpl("521561345", "Google Big BannerAd received", 0);
_handlebigbannerreceived();
return "";
}
public String  _adinterstitial_adclosed() throws Exception{
Common.LogImpl("521889025", "Google Interstitial Closed", 0);
_handleinterstitialclosed();
return "";
}
public String  _adinterstitial_adfailedtoload(String _errorcode) throws Exception{
Common.LogImpl("521823489", "Google Interstitial FailedToLoad, Error Code: " + _errorcode, 0);
_handleinterstitialfailed(_errorcode);
return "";
}
public String  _adinterstitial_adloaded() throws Exception{
Common.LogImpl("521757953", "Google Interstitial Ad Received.", 0);
_handleinterstitialreceived();
return "";
}
/**
 * Alternate event names, routed to the same logging and handlers as the load events.
 */
public String  _adinterstitial_failedtoreceivead(String _errorcode) throws Exception{
_adinterstitial_adfailedtoload(_errorcode);
return "";
}
public String  _adinterstitial_receivead() throws Exception{
_adinterstitial_adloaded();
return "";
}
public String  _adrewardedvideo_adclosed() throws Exception{
Common.LogImpl("522282241", "Google Rewarded Video Ad Closed", 0);
_handlerewardedvideoclosed();
return "";
}
/**
 * Marks the video as usable, so a following reward event calls _RewardedVideoDone.
 */
public String  _adrewardedvideo_adopened() throws Exception{
Common.LogImpl("522347777", "Google Rewarded Video Ad Opened", 0);
_googlerewarded_ok_status = Common.True;
return "";
}
public String  _adrewardedvideo_failedtoreceivead(String _errorcode) throws Exception{
Common.LogImpl("522151169", "Google Rewarded Video Ad Failed To Receive (Error Code): " + _errorcode, 0);
_googlerewarded_ok_status = Common.False;
_handlerewardedvideofailed(_errorcode);
return "";
}
public String  _adrewardedvideo_receivead() throws Exception{
Common.LogImpl("522085633", "Google Rewarded Video Ad Received.", 0);
_googlerewarded_ok_status = Common.True;
_handlerewardedvideoreceived();
return "";
}
public String  _adrewardedvideo_rewarded(Object _amount) throws Exception{
Common.LogImpl("522216706", "Google Rewarded Video Ad, You are rewarded!!!", 0);
// No callback is necessary when neither the ad status nor the game allows the reward
if (!_googlerewarded_ok_status && !g._canreward(ba)) {
return "";
}
// Fires synchronously, so the callback runs before this event handler returns.
Common.CallSubNew(ba, _callback, _eventname + "_RewardedVideoDone");
return "";
}
/**
 * Default values for every field; innerInitialize runs this through reflection or raiseEvent2.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_noads_mode = Common.False;
_interstitial_timer_enabled = Common.True;
_banner_sdk_id = 0;
_interstitial_sdk_id = 0;
_rewarded_sdk_id = 0;
_banner_status = 0;
_bigbanner_status = 0;
_interstitial_status = 0;
_rewarded_status = 0;
_banner_unitid = "";
_banner_unitid2 = "";
_interstitial_unitid = "";
_rewarded_unitid = "";
_bannerad = new AdViewWrapper();
_interstitialad = new AdViewWrapper.InterstitialAdWrapper();
_rewardedvideoad = new AdViewWrapper.RewardedVideoAdWrapper();
_googlerewarded_ok_status = Common.True;
_safead_invoker = new JavaObject();
_google_safe4kid = 0;
_rewarded_showonload_opt = Common.False;
_rewarded_progress_text_opt = "";
_interstitial_forced = Common.False;
_tim_next_interstitial = new Timer();
return "";
}
/**
 * Marks the banner as ready (2) without notifying the callback, unlike _handlebannerreceived.
 */
public String  _ha1_onadavailable() throws Exception{
Common.LogImpl("515728641", "Ha1_onAdAvailable", 0);
_banner_status = 2;
return "";
}
public String  _ha1_onerror() throws Exception{
Common.LogImpl("515794177", "Ha1_onError", 0);
_handlebannerfailed();
return "";
}
public String  _ha1_onpicreceived() throws Exception{
Common.LogImpl("515859713", "Ha1_onPicReceived", 0);
return "";
}
public String  _initialize(BA _ba,Object _mycallback,String _myeventname,boolean _noadsmode,int _safe4kid) throws Exception{
innerInitialize(_ba);
_eventname = _myeventname;
_callback = _mycallback;
_noads_mode = _noadsmode;
// A zero time is replaced with now, so even the first interstitial must wait out the minimum delay
// passed to _show_interstitial.
if (g._interstitial_last_time == 0L) {
g._interstitial_last_time = DateTime.getNow();
}
if (_interstitial_timer_enabled) {
// 2*60*1000 = 120000 ms between retries after a failed load.
_tim_next_interstitial.Initialize(this.ba, "timNextInterstitial", (long) (2*60*1000));
}
// Child-safe ad requests are limited to this many hours
int _lim = g.globals._before_market_checking ? 48 : 8;
if (g.globals._secondssinceinstall > _lim*3600) {
_google_safe4kid = 0;
} else {
_google_safe4kid = _safe4kid;
// Within the window this overrides the caller's value and forces the rated child-directed path.
if (g.globals._before_market_checking) {
_google_safe4kid = 1;
}
}
// 9 = Google AdMob
_banner_sdk_id = 9;
_interstitial_sdk_id = 9;
_rewarded_sdk_id = 9;
_banner_unitid = "YOUR_BANNER_UNIT_ID";
_banner_unitid2 = "YOUR_BIG_BANNER_UNIT_ID";
_interstitial_unitid = "YOUR_INTERSTITIAL_UNIT_ID";
_rewarded_unitid = "YOUR_REWARDED_UNIT_ID";
return "";
}
public String  _handleinterstitialclosed() throws Exception{
if (_interstitial_timer_enabled) {
_request_interstitial();
}
// In this case the callback is notified only if the sub exists, and after the current event
// finishes; otherwise it is called at once and must exist.
if (!_interstitial_forced && _interstitial_sdk_id == 3) {
if (Common.SubExists(ba, _callback, _eventname + "_InterstitialClosed")) {
Common.CallSubDelayed(ba, _callback, _eventname + "_InterstitialClosed");
}
} else {
Common.CallSubNew(ba, _callback, _eventname + "_InterstitialClosed");
}
return "";
}
/**
 * Marks the failure, notifies the callback with the error code, and arms the retry timer if
 * retries are enabled.
 */
public String  _handleinterstitialfailed(String _errorcode) throws Exception{
_interstitial_status = -1;
Common.CallSubNew2(ba, _callback, _eventname + "_InterstitialFailedToReceived", _errorcode);
if (_interstitial_timer_enabled) {
_tim_next_interstitial.setEnabled(Common.True);
}
return "";
}
public String  _handleinterstitialreceived() throws Exception{
_interstitial_status = 2;
Common.CallSubNew(ba, _callback, _eventname + "_InterstitialReceived");
return "";
}
/**
 * Only the instance type of _adobject selects the load call, and _unitid is used for rewarded
 * videos alone; an object of another type loads nothing.
 */
public String  _loadad_safe4kid(Object _adobject,String _unitid) throws Exception{
if (_google_safe4kid == 0) {
// Plain request without child-directed options
if (_adobject instanceof AdView) {
AdViewWrapper _av = new AdViewWrapper();
_av.setObject((AdView) _adobject);
_av.LoadAd();
} else if (_adobject instanceof InterstitialAd) {
AdViewWrapper.InterstitialAdWrapper _ai = new AdViewWrapper.InterstitialAdWrapper();
_ai.setObject((InterstitialAd) _adobject);
_ai.LoadAd();
} else if (_adobject instanceof RewardedVideoAd) {
AdViewWrapper.RewardedVideoAdWrapper _rv = new AdViewWrapper.RewardedVideoAdWrapper();
_rv.setObject((RewardedVideoAd) _adobject);
_rv.LoadAd(_unitid);
}
} else if (_google_safe4kid == 1) {
// Calls the LoadSafe* methods of this class by name
_safead_invoker.setObject(this);
if (_adobject instanceof AdView) {
_safead_invoker.RunMethod("LoadSafeAdView", new Object[]{_adobject});
} else if (_adobject instanceof InterstitialAd) {
_safead_invoker.RunMethod("LoadSafeInterstitialAd", new Object[]{_adobject});
} else if (_adobject instanceof RewardedVideoAd) {
_safead_invoker.RunMethod("LoadSafeRewardedVideoAd", new Object[]{_adobject, _unitid});
}
} else {
JavaObject _builder = new JavaObject();
JavaObject _firstobject = new JavaObject();
_builder.InitializeNewInstance("com.google.android.gms.ads.AdRequest$Builder", (Object[]) Common.Null);
// tagForChildDirectedTreatment returns the builder, whose build result then replaces _builder's
// object, so _builder holds the finished AdRequest.
JavaObject _childbuilder = _builder.RunMethodJO("tagForChildDirectedTreatment", new Object[]{Common.True});
_builder.setObject(_childbuilder.RunMethod("build", (Object[]) Common.Null));
_firstobject.setObject(_adobject);
if (Common.Not(_adobject instanceof RewardedVideoAd)) {
_firstobject.RunMethod("loadAd", new Object[]{_builder.getObject()});
} else {
// Rewarded videos take the unit id together with the request, unlike the other ad types.
_firstobject.RunMethod("loadAd", new Object[]{_unitid, _builder.getObject()});
}
Common.LogImpl("522413350", "LoadAd_Safe4Kid Method 2", 0);
}
return "";
}
/**
 * Returns 2 in no-ads mode, 1 if a load is already running (status 1), and 0 when a new load
 * starts.
 */
public int  _request_interstitial() throws Exception{
int _result = 1;
if (_noads_mode) {
_result = 2;
} else if (_interstitial_status == 1) {
Common.LogImpl("516187394", "Interstitial request aborted, Another Request is loading.", 0);
} else {
_interstitial_status = 0;
switch (_interstitial_sdk_id) {
case 9: {
_interstitialad.Initialize(ba, "AdInterstitial", _interstitial_unitid);
_loadad_safe4kid(_interstitialad.getObject(), "");
break; }
default: {
break; }
}
// Set after the switch, so status becomes 1 even when the SDK id matches no case.
_interstitial_status = 1;
_result = 0;
}
return _result;
}
/**
 * Stores the options for _handlerewardedvideoreceived, which shows the video at once if
 * _loadthenshow is true.
 */
public String  _request_videoreward(boolean _loadthenshow,String _progresstext) throws Exception{
_rewarded_showonload_opt = _loadthenshow;
_rewarded_progress_text_opt = _progresstext;
switch (_rewarded_sdk_id) {
case 9: {
_rewardedvideoad.Initialize(ba, "AdRewardedVideo");
_loadad_safe4kid(_rewardedvideoad.getObject(), _rewarded_unitid);
break; }
default: {
break; }
}
// An empty text shows no dialog; the received and failed handlers check the same text before
// hiding it, while closing does not.
if (!_rewarded_progress_text_opt.equals("")) {
Common.ProgressDialogShow(ba, BA.ObjectToCharSequence(_rewarded_progress_text_opt));
}
return "";
}
public String  _handlerewardedvideoclosed() throws Exception{
if (Common.SubExists(ba, _callback, _eventname + "_RewardedVideoClosed")) {
Common.CallSubDelayed(ba, _callback, _eventname + "_RewardedVideoClosed");
}
return "";
}
public String  _handlerewardedvideofailed(String _errorcode) throws Exception{
_rewarded_status = -1;
Common.CallSubNew2(ba, _callback, _eventname + "_RewardedVideoFailedToReceived", _errorcode);
if (!_rewarded_progress_text_opt.equals("")) {
Common.ProgressDialogHide();
}
return "";
}
public String  _handlerewardedvideoreceived() throws Exception{
_rewarded_status = 2;
Common.CallSubNew(ba, _callback, _eventname + "_RewardedVideoReceived");
// The _RewardedVideoReceived callback runs first, then the video is shown, then any progress
// dialog is hidden.
if (_rewarded_showonload_opt) {
_show_rewardedvideo();
}
if (!_rewarded_progress_text_opt.equals("")) {
Common.ProgressDialogHide();
}
return "";
}
public String  _handlebannerfailed() throws Exception{
_banner_status = -1;
Common.CallSubNew(ba, _callback, _eventname + "_BannerFailedToReceived");
return "";
}
public String  _handlebannerreceived() throws Exception{
_banner_status = 2;
Common.CallSubNew(ba, _callback, _eventname + "_BannerReceiveAd");
return "";
}
public String  _handlebigbannerfailed() throws Exception{
_bigbanner_status = -1;
Common.CallSubNew(ba, _callback, _eventname + "_BigBannerFailedToReceived");
return "";
}
public String  _handlebigbannerreceived() throws Exception{
_bigbanner_status = 2;
Common.CallSubNew(ba, _callback, _eventname + "_BigBannerReceiveAd");
return "";
}
/**
 * Places a full-width banner, 50 dip high, with its top edge at _top.
 */
public String  _show_banner(ActivityWrapper _activity,int _top) throws Exception{
// The wrapper is reinitialised on every call, and its event prefix AdBanner routes events to the
// _adbanner_ handlers.
if (!_noads_mode) {
switch (_banner_sdk_id) {
case 9: {
_bannerad.Initialize2(ba, "AdBanner", _banner_unitid, AdViewWrapper.SIZE_SMART_BANNER);
View _view = _bannerad.getObject();
_activity.AddView(_view, 0, _top, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(50));
_loadad_safe4kid(_bannerad.getObject(), "");
break; }
default: {
break; }
}
}
return "";
}
/**
 * Uses the same _bannerad wrapper as _show_banner, so after this call the field refers to the big
 * banner, which sits at the container's top left, 250 dip high.
 */
public String  _show_bigbanner(PanelWrapper _container) throws Exception{
if (!_noads_mode) {
switch (_banner_sdk_id) {
case 9: {
// The prefix AdBannerBig sends events to the _adbannerbig_ handlers, which update
// _bigbanner_status instead of _banner_status.
_bannerad.Initialize2(ba, "AdBannerBig", _banner_unitid2, AdViewWrapper.SIZE_IAB_MRECT);
View _view = _bannerad.getObject();
_container.AddView(_view, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(250));
_loadad_safe4kid(_bannerad.getObject(), "");
break; }
default: {
break; }
}
}
return "";
}
/**
 * Returns -3 in no-ads mode, -1 if no interstitial is ready, -2 if shown too recently, and 0 after
 * showing.
 */
public int  _show_interstitial(int _mindelay,boolean _forcedshow) throws Exception{
int _result = 0;
if (_noads_mode) {
_result = -3;
} else if (_interstitial_status != 2) {
Common.LogImpl("516252930", "Try to show interstitial, but not exist!", 0);
_result = -1;
} else {
long _now = DateTime.getNow();
// Elapsed milliseconds are turned into seconds; with _mindelay 60 and a last show 45000 ms ago, 60
// > 45.0 gives -2.
if (_mindelay > (_now - g._interstitial_last_time) / 1000.0) {
// Too soon since the last interstitial
_result = -2;
} else {
_interstitial_forced = _forcedshow;
switch (_interstitial_sdk_id) {
case 9: {
if (_interstitialad.getReady()) {
_interstitialad.Show();
}
break; }
default: {
break; }
}
// The time, the counter, the status reset and the _InterstitialShowed callback all run whether or
// not getReady was true.
g._interstitial_last_time = DateTime.getNow();
g._interstitial_no++;
_interstitial_status = 0;
Common.CallSubNew(ba, _callback, _eventname + "_InterstitialShowed");
}
}
return _result;
}
/**
 * Shows only if the SDK reports ready, then resets the status to 0 either way.
 */
public String  _show_rewardedvideo() throws Exception{
switch (_rewarded_sdk_id) {
case 9: {
if (_rewardedvideoad.getReady()) {
_rewardedvideoad.Show();
}
break; }
default: {
break; }
}
_rewarded_status = 0;
return "";
}
/**
 * Fires after the retry delay; the timer is then disabled, so one failure produces one retry.
 */
public String  _timnextinterstitial_tick() throws Exception{
if (_interstitial_timer_enabled) {
_request_interstitial();
}
_tim_next_interstitial.setEnabled(Common.False);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Called by name from _loadad_safe4kid when _google_safe4kid is 1; the name and parameter types
 * must match the RunMethod strings there.
 */
public void LoadSafeAdView(AdView view) {
Bundle bundle = new Bundle();
bundle.putString("max_ad_content_rating", "G");
view.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle)
        .tagForChildDirectedTreatment(true).build());
BA.Log("<<LoadSafeAdView>>");
}
/**
 * Same G-rated, child-directed request as LoadSafeAdView, for an interstitial.
 */
public void LoadSafeInterstitialAd(InterstitialAd ad) {
Bundle bundle = new Bundle();
bundle.putString("max_ad_content_rating", "G");
ad.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle)
        .tagForChildDirectedTreatment(true).build());
BA.Log("<<LoadSafeInterstitialAd>>");
}
/**
 * The unit id goes to loadAd because a rewarded video ad object is not bound to one unit.
 */
public void LoadSafeRewardedVideoAd(RewardedVideoAd ad, String unitId) {
Bundle bundle = new Bundle();
bundle.putString("max_ad_content_rating", "G");
ad.loadAd(unitId,
        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle)
        .tagForChildDirectedTreatment(true).build());
BA.Log("<<LoadSafeRewardedVideoAd>>");
}
}
