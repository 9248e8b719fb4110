/*
 * Runs as the app's starter service: on first creation it builds the process BA and runs every
 * module's process globals, then raises service events into its static handlers. It sends the
 * stack trace of an app-wide error through g. It also takes HTTP job results: a country-code
 * lookup stored in g.globals and the saved settings, and a variables reply that sets the update
 * flag and the AdvType counts.
 */
package ir.prisalix.bricksbreaker2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;

public class starter extends Service {
	public static starter mostCurrent;
	public static BA processBA;

public static anywheresoftware.b4a.analytics.Analytics _analytics = null;
public Common __c = null;
public ir.prisalix.bricksbreaker2.main _main = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "ir.prisalix.bricksbreaker2", "ir.prisalix.bricksbreaker2.starter");
            processBA.loadHtSubs(getClass());
            // main runs every module's process globals once; a later call returns at once.
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        BA.LogInfo("*** Service (starter) Create ***");
        // service_create comes after the globals block, so _analytics already exists when the
        // handler initializes it.
        processBA.raiseEvent(null, "service_create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (starter) Start **");
        processBA.raiseEvent(null, "service_start", AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent));
        // With START_NOT_STICKY the system does not restart the service after killing it unless it
        // is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        mostCurrent = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
g._sendcrashreport(processBA,_stacktrace);
// The stack trace goes to g._sendcrashreport and the handler returns true to the framework.
return true;
}
public static String  _jobdone(ir.prisalix.bricksbreaker2.httpjob _job) throws Exception{
org.json.JSONObject _json = null;
String _cc = "";
String[] _values = null;
int _i = 0;
if (_job._success) { 
// Job names map to case 0 or 1; any other name matches neither and only the release below runs. A
// parse error in either case is caught and logged with the job name.
try {switch (BA.switchObjectToInt(_job._jobname,"Get_CountryCode","Init_Variable")) {
case 0: {
// api.myip.com answers {"cc":..}, api.ip.sb/geoip {"country_code":..}
_json = new org.json.JSONObject(_job._getstring());
// A missing key gives an empty string, and an empty code leaves the stored country code unchanged.
_cc = _json.optString("cc",_json.optString("country_code",""));
if ((_cc).equals("") == false) { 
g.globals._countrycode = _cc;
g.globals._set_setting("CountryCode",(Object)(_cc));
// As when the settings load: a skipped market plays in Persian.
if (g._skipmarket(processBA)) { 
g.globals._language = (int) (1);
g.globals._load_language();
 };
 };
 break; }
case 1: {
// The reply is the newest version code, then the four AdvType counts: "5,1,2,3,4".
_values = Regex.Split(",",_job._getstring().trim());
// Values are parsed as Double and compared as numbers: with version code 4, a first value of 5
// sets the flag and 4 clears it. A short reply such as "5,1,2" writes advtypes[0] and [1], then
// throws at index 3 and is logged.
g.globals._newupdateavailable = Double.parseDouble(_values[(int) (0)])>B4AApplication.getVersionCode();
for (_i = 0; _i <= 3; _i++) {
g.globals._advtypes[_i] = (int) (Double.parseDouble(_values[(int) (_i+1)]));
}
 break; }
}
} 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("58126478",_job._jobname+": "+BA.ObjectToString(Common.LastException(processBA)),0);
 };
 }else {
Common.LogImpl("58126480",_job._jobname+" failed: "+_job._errormessage,0);
 };
// Reached on every path: success, failure or a caught exception.
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
_analytics = new anywheresoftware.b4a.analytics.Analytics();
return "";
}
public static String  _service_create() throws Exception{
_analytics.Initialize();
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
}
