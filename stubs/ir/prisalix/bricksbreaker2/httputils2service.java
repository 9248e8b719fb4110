// Replacement of B4A's HTTP library service HttpUtils2Service: runs each job's GET off the main thread, then JobDone.
// JobDone is called on the main thread on the target module (nothing when that module is not running).
// The system property bricksbreaker.server (e.g. "http://127.0.0.1:8080") points every request at that host,
// keeping path and query.
package ir.prisalix.bricksbreaker2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httputils2service extends Service {
public static int _runningjobs = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

public static String  _process_globals() throws Exception{
_runningjobs = (int) (0);
return "";
}
public static String  _submitjob(final httpjob _job,final String _link) throws Exception{
_runningjobs = (int) (_runningjobs+1);
new Thread(() -> _runjob(_job, _link)).start();
return "";
}
private static void _runjob(httpjob _job, String _link) {
boolean _success = false;
String _reply = "";
String _error = "";
try {
URL _url = new URL(_link);
String _server = System.getProperty("bricksbreaker.server");
URL _host = _server == null || _server.isEmpty() ? _url : new URL(_server);
HttpURLConnection _con = (HttpURLConnection) new URL(new URI(_host.getProtocol(), _host.getAuthority(),
        _url.getPath().isEmpty() ? "/" : _url.getPath(), _url.getQuery(), null).toASCIIString()).openConnection();
_con.setConnectTimeout(30000);
_con.setReadTimeout(30000);
int _code = _con.getResponseCode();
InputStream _in = _code < 400 ? _con.getInputStream() : _con.getErrorStream();
_reply = _in == null ? "" : new String(_in.readAllBytes(), StandardCharsets.UTF_8);
_success = _code >= 200 && _code < 300;
if (!_success) {
_error = _code + " " + _con.getResponseMessage();
}
} catch (Exception e) {
_error = e.toString();
}
final boolean _s = _success;
final String _r = _reply;
final String _e = _error;
BA.handler.post(() -> _completejob(_job, _s, _r, _e));
}
private static void _completejob(httpjob _job, boolean _success, String _reply, String _error) {
_job._success = _success;
_job._reply = _success ? _reply : "";
_job._errormessage = _error;
try {
anywheresoftware.b4a.keywords.Common.CallSubNew2(null,_job._target,"JobDone",_job);
} finally {
_runningjobs = (int) (_runningjobs-1);
}
}
}
