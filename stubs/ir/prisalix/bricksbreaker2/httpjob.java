// Replacement of B4A's HTTP library class module HttpJob: one GET request, its result and its target.
package ir.prisalix.bricksbreaker2;

import anywheresoftware.b4a.BA;

public class httpjob {
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _reply = "";
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
_jobname = _name;
_target = _targetmodule;
return "";
}
// The callers pass "" as the second argument; nothing reads it.
public String  _download(String _link,String _tag) throws Exception{
httputils2service._submitjob(this,_link);
return "";
}
public String  _getstring() throws Exception{
return _reply;
}
public String  _release() throws Exception{
_reply = "";
return "";
}
}
