// Stand-in for an analytics service: it only logs the events it is given.
package anywheresoftware.b4a.analytics;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class Analytics {
    public void Initialize() {
        BA.LogInfo("Analytics stand-in ready");
    }

    public void SendEvent(String name, Map params) {
        BA.LogInfo("Analytics event " + name + ": " + params);
    }
}
