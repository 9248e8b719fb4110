// Replacement of the B4A runtime's ServiceHelper: StarterHelper starts the starter service before an activity goes on.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        private static WeakReference<Context> pendingFor;

        /**
         * Starts <package>.starter when it is not running (its static mostCurrent is null) and was not yet asked
         * to start for this application; returns true: the caller then posts its own Runnable.
         */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean notUsed) {
            Context app = activity.getApplicationContext();
            try {
                Class<?> starter = Class.forName(activity.getPackageName() + ".starter");
                if (starter.getField("mostCurrent").get(null) != null) {
                    pendingFor = null;
                } else if (pendingFor == null || pendingFor.get() != app) {
                    pendingFor = new WeakReference<>(app);
                    activity.startService(new Intent(activity, starter));
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return true;
        }
    }
}
