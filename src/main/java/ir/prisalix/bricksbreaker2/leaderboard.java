/*
 * Wraps a leaderboard helper object of class ir.prisalix.gameservices.LeaderBoard, driven through
 * JavaObject reflection, for a callback module that must be passed to _initialize before any other
 * call. Listener events come back through _callback_event, which logs them and, when showing a
 * leaderboard fails, starts a silent sign-in and records which view to reopen in _pendingaction.
 * _submitscores is a resumable sub that checks sign-in and network, asks the callback module to
 * submit scores, replays the pending view, and counts sign-ins the user refused. The sign-in flags
 * are shared state between _signin, _callback_event and that resumable sub.
 */
package ir.prisalix.bricksbreaker2;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class leaderboard extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share one sub table, loaded by the first instance that initializes.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only on the first call, so repeated initialization keeps the existing BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.prisalix.bricksbreaker2.leaderboard");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets every field; shell mode calls it by
        // reflection instead of raising the event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", leaderboard.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _leaderboardhelper = null;
public Object _callbackmodule = null;
/**
 * 0 means nothing pending, 1 reopens the leaderboard named in _lastleaderboardname, and 2 reopens
 * the all-leaderboards view.
 */
public int _pendingaction = 0;
public String _lastleaderboardname = "";
public boolean _signinrequested = false;
/**
 * Set by _signin only when a requested sign-in was also interactive; the resumable sub clears it
 * and stops early.
 */
public boolean _signindone = false;
public boolean _first_silentsigninfailed = false;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;

public Object  _callback_event(String _eventname,Object[] _args) throws Exception{
int _code = 0;
String _message = "";
if (_eventname.equals("onSilentSignInFailed")) {
_code = (int) (BA.ObjectToNumber(_args[(int) (0)]));
_message = BA.ObjectToString(_args[(int) (1)]);
__c.LogImpl("56750212","onSilentSignInFailed - "+BA.NumberToString(_code)+" - "+_message,0);
//after an interactive request, fall back to a non-interactive sign-in once
if (_first_silentsigninfailed) { 
// The silent attempt passes on the current _signinrequested; as it is non-interactive, _signin
// leaves _first_silentsigninfailed alone, and the next line clears it.
_signin(__c.False,_signinrequested);
}
_first_silentsigninfailed = __c.False;
}
else if (_eventname.equals("onSilentSignInDone")) {
_message = BA.ObjectToString(_args[(int) (0)]);
__c.LogImpl("56750219","onSilentSignInDone - "+_message,0);
}
else if (_eventname.equals("onSignOutDone")) {
boolean _done = BA.ObjectToBoolean(_args[(int) (0)]);
__c.LogImpl("56750223","onSignOutDone - "+BA.ObjectToString(_done),0);
}
else if (_eventname.equals("onLBSubmitFailed")) {
_code = (int) (BA.ObjectToNumber(_args[(int) (0)]));
_message = BA.ObjectToString(_args[(int) (1)]);
__c.LogImpl("56750228","onLBSubmitFailed - " + BA.NumberToString(_code) + " - " + _message,0);
}
else if (_eventname.equals("onLBSubmitDone")) {
_message = BA.ObjectToString(_args[(int) (0)]);
__c.LogImpl("56750232","onLBSubmitDone - " + _message,0);
}
else if (_eventname.equals("onLBShowFailed")) {
_code = (int) (BA.ObjectToNumber(_args[(int) (0)]));
_message = BA.ObjectToString(_args[(int) (1)]);
__c.LogImpl("56750237","onLBShowFailed - " + BA.NumberToString(_code) + " - " + _message,0);
// Sign-in is started first and the pending view recorded after, so a later _submitscores can
// reopen the single leaderboard.
_signin(__c.False,__c.False);
_pendingaction = (int) (1);
}
else if (_eventname.equals("onLBAllFailed")) {
_code = (int) (BA.ObjectToNumber(_args[(int) (0)]));
_message = BA.ObjectToString(_args[(int) (1)]);
__c.LogImpl("56750244","onLBAllFailed - " + BA.NumberToString(_code) + " - " + _message,0);
// Same as the show failure above, but pending action 2 reopens the all-leaderboards view.
_signin(__c.False,__c.False);
_pendingaction = (int) (2);
}
else {
__c.LogImpl("56750249",_eventname,0);
// Any event name not matched above is logged and also shown to the user in a message box.
__c.Msgbox(BA.ObjectToCharSequence(_eventname),BA.ObjectToCharSequence(""),getActivityBA());
}
return __c.Null;
}
public String  _class_globals() throws Exception{
_leaderboardhelper = new anywheresoftware.b4j.object.JavaObject();
_callbackmodule = new Object();
_pendingaction = (int) (0);
_lastleaderboardname = "";
_signinrequested = __c.False;
_signindone = __c.False;
_first_silentsigninfailed = __c.False;
return "";
}
public Object  getActivity() throws Exception{
return new Reflection().GetActivity(ba);
}
//reads the static processBA field of the callback module's class
public anywheresoftware.b4j.object.JavaObject  getProcessBA() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// The callback module's string form is expected to start with "class ", which is cut off to leave
// the class name used by InitializeStatic.
_jo.InitializeStatic(BA.ObjectToString(_callbackmodule).substring("class ".length()));
return _jo.GetFieldJO("processBA");
}
public anywheresoftware.b4j.object.JavaObject  getContext() throws Exception{
return (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), getProcessBA().GetField("context"));
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback_m) throws Exception{
innerInitialize(_ba);
_callbackmodule = _callback_m;
// The helper is built with the callback module's context, this class's activity and false.
_leaderboardhelper.InitializeNewInstance("ir.prisalix.gameservices.LeaderBoard",new Object[]{getContext().getObject(),getActivity(),(Object)(__c.False)});
// JavaObject delivers each listener call to _callback_event with the method name and its
// arguments.
Object _listener = _leaderboardhelper.CreateEvent(this.ba,"ir.prisalix.gameservices.LeaderBoard.MyListener","Callback",__c.Null);
_leaderboardhelper.RunMethod("setMyListener",new Object[]{_listener});
return "";
}
public boolean  _issignedin() throws Exception{
return BA.ObjectToBoolean(_leaderboardhelper.RunMethod("isSignedIn2",new Object[0]));
}
public String  _lb_id(String _lb_name) throws Exception{
// switchObjectToInt gives the index of the matching name: "Levels" gives 1; any other name shows
// an error box and yields an empty ID.
switch (BA.switchObjectToInt(_lb_name,"Stars","Levels")) {
case 0: {
return "YOUR_STARS_LEADERBOARD_ID";
}
case 1: {
return "YOUR_LEVELS_LEADERBOARD_ID";
}
default: {
__c.Msgbox(BA.ObjectToCharSequence("Internal Error: Invalid Leaderboard Name"),BA.ObjectToCharSequence(""),getActivityBA());
return "";
}
}
}
public String  _showconnectionerror() throws Exception{
String _msg = "";
// Language setting 1 picks the first message; any other value gives the English one.
if (g.globals._language==1) { 
_msg = "\u0627\u062a\u0635\u0627\u0644 \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0647 \u062c\u062f\u0648\u0644 \u0627\u0645\u062a\u06cc\u0627\u0632\u0627\u062a\u060c \u0644\u0637\u0641\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f.";
 }else {
_msg = "Connection to Leaderboard service Failed, Check your internet connection.";
 };
// The async box does not block, so _submitscores goes on to its next state while it is shown.
__c.MsgboxAsync(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(""),ba);
return "";
}
public void  _submitscores() throws Exception{
ResumableSub_SubmitScores rsub = new ResumableSub_SubmitScores(this);
rsub.resume(ba, null);
}
//runs the pending leaderboard action once signed in and tracks refused sign-ins
public static class ResumableSub_SubmitScores extends BA.ResumableSub {
public ResumableSub_SubmitScores(ir.prisalix.bricksbreaker2.leaderboard parent) {
this.parent = parent;
}
ir.prisalix.bricksbreaker2.leaderboard parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // With a pending action: if signed in, it calls SubmitScores on the callback module,
        // sleeps one second, then reopens the pending view; if not signed in and offline, it shows
        // the connection error. If a sign-in was requested, it then checks for refusal before
        // state 32 clears the pending action and the request flag.
        switch (state) {
            case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
state = 22;
if (parent._pendingaction>0) { 
state = 3;
}
if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 21;
if (parent._issignedin()) { 
state = 6;
if (true) break;
}
if (!g._hasnetwork(parent.getActivityBA())) { 
state = 20;
}
if (true) break;

case 6:
state = 7;
parent.__c.CallSubNew(ba,parent._callbackmodule,"SubmitScores");
// Sleep returns here, and the sub resumes one second later at state 33.
parent.__c.Sleep(parent.getActivityBA(),this,1000);
this.state = 33;
return;
case 33:
this.state = 7;
if (true) break;

case 7:
state = 12;
if (parent._pendingaction==1) { 
state = 9;
}
if (true) break;

case 9:
state = 12;
parent._showleaderboard(parent._lastleaderboardname);
if (true) break;

case 12:
state = 13;
if (true) break;

case 13:
state = 18;
if (parent._pendingaction==2) { 
state = 15;
}
if (true) break;

case 15:
state = 18;
parent._showalleaderboards();
if (true) break;

case 18:
state = 21;
if (true) break;

case 20:
state = 21;
parent._showconnectionerror();
if (true) break;

case 21:
state = 22;
if (true) break;

case 22:
state = 32;
if (parent._signinrequested==parent.__c.True) { 
state = 24;
}
if (true) break;

case 24:
state = 25;
if (true) break;

case 25:
state = 28;
if (parent._signindone==parent.__c.True) { 
state = 27;
}
if (true) break;

case 27:
state = 28;
// Returning here skips state 32, so _pendingaction and _signinrequested keep their values after
// this pass.
parent._signindone = parent.__c.False;
return;

case 28:
state = 31;
// Still not signed in while the network is up is counted as the user refusing sign-in.
if (!parent._issignedin() && g._hasnetwork(parent.getActivityBA())) { 
state = 30;
}
if (true) break;

case 30:
state = 31;
parent.__c.LogImpl("57274512","User Refuse",0);
// The count is read with a default of 0 and stored plus one, so a stored 2 becomes 3.
g.globals._set_setting("SignInRefuseNo",(double)(BA.ObjectToNumber(g.globals._get_setting("SignInRefuseNo",(Object)(0)))+1));
if (true) break;

case 31:
state = 32;
if (true) break;

case 32:
state = -1;
parent._pendingaction = (int) (0);
parent._signinrequested = parent.__c.False;
if (true) break;

            }
        }
    }
}
public String  _showalleaderboards() throws Exception{
_leaderboardhelper.RunMethod("ShowAllLeaderBoards",new Object[0]);
return "";
}
public String  _showleaderboard(String _leaderboardname) throws Exception{
_leaderboardhelper.RunMethod("ShowLeaderBoard",new Object[]{(Object)(_lb_id(_leaderboardname))});
// The name is stored only after the show request, so pending action 1 can reopen the same
// leaderboard.
_lastleaderboardname = _leaderboardname;
return "";
}
public String  _signin(boolean _interactive,boolean _interactive_signinrequested) throws Exception{
_leaderboardhelper.RunMethod("SignIn",new Object[]{(Object)(_interactive)});
_signinrequested = _interactive_signinrequested;
// For example, _signin(true, true) sets _signindone and _first_silentsigninfailed, while
// _signin(false, true) sets neither.
if (_signinrequested==__c.True && _interactive==__c.True) { 
_signindone = __c.True;
 };
if (_interactive==__c.True) { 
_first_silentsigninfailed = __c.True;
 };
return "";
}
public String  _signout() throws Exception{
// The method is run with a null argument array.
_leaderboardhelper.RunMethod("SignOut",(Object[])(__c.Null));
return "";
}
public String  _submitscore(String _leaderboardname,long _score) throws Exception{
// The name goes through _lb_id, so an unknown name shows the error box and submits under an empty
// ID.
_leaderboardhelper.RunMethod("SubmitScore",new Object[]{(Object)(_lb_id(_leaderboardname)),(Object)(_score)});
return "";
}

	@Override
	public Object callSub(String sub, Object sender, Object[] args)
			throws Exception {
		// The sender is stored for the sub, but SubNotFound is always returned, so no sub is run
		// by this method.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
