/*
 * Acts as the launcher activity on the B4A runtime. On first creation it builds the shared process
 * BA, then waits for its BALayout to be measured. It then runs every module's process globals once
 * and raises activity_create and activity_resume into its static handlers. The create handler
 * opens selectlevel, and each later resume checks g's close flag to finish the launcher. The
 * static mostCurrent field ties the Android lifecycle to those handlers: onResume sets it and
 * onPause clears it, so the WaitForLayout poll and queued ResumeMessage objects act only on the
 * instance still in front.
 */
package ir.prisalix.bricksbreaker2;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/**
 * The launcher. It runs every module's process globals once, opens selectlevel and finishes once
 * selectlevel was closed by the user.
 */
public class main extends Activity {
	/**
	 * Set on create and resume and cleared on pause; the static handlers reach the live activity
	 * through it.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module list runs once per process, whether main, shop
     * or starter calls it first.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;

public Common __c = null;
public ir.prisalix.bricksbreaker2.selectlevel _selectlevel = null;
public ir.prisalix.bricksbreaker2.game _game = null;
public ir.prisalix.bricksbreaker2.shop _shop = null;
public ir.prisalix.bricksbreaker2.starter _starter = null;
public ir.prisalix.bricksbreaker2.g _g = null;
public ir.prisalix.bricksbreaker2.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so a second onCreate in the same process reuses it and its loaded
        // handler table.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ir.prisalix.bricksbreaker2",
                    "ir.prisalix.bricksbreaker2.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        processBA.setActivityPaused(true);
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The same WaitForLayout is handed to StarterHelper; it is posted here after 5 ms only
        // when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have taken mostCurrent while this one waited for layout, and then
        // the stale one does nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "ir.prisalix.bricksbreaker2",
                    "ir.prisalix.bricksbreaker2.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            initializeProcessGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            // isFirst is true only for the first instance in the process and is cleared right
            // after the create event.
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // The first resume is raised here directly, because onResume posted no ResumeMessage
            // while activityBA was still null.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
            }
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only an instance that finished its first layout and is still current reports the pause.
        // Clearing mostCurrent stops any pending ResumeMessage or WaitForLayout run for it.
        if (_activity != null && this == mostCurrent) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Before the first layout activityBA is null and afterFirstLayout raises the resume
        // itself; after that the resume is posted to run once onResume has returned.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(this));
        }
    }

    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a module that throws is rethrown unchecked and is
        // not retried.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                main._process_globals();
                selectlevel._process_globals();
                game._process_globals();
                shop._process_globals();
                starter._process_globals();
                g._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(selectlevel.getObject()));
return "";
}
public static String  _activity_resume() throws Exception{
// selectlevel sets the flag when the user closed it, and the launcher then closes too.
if (g._close_main_module) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // The weak reference lets a closed activity be collected while the message waits; the
            // event goes out only if that same instance is still current.
            if (main.mostCurrent != null && main.mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                main.processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                // A width of 0 means the layout is not measured yet, so the check repeats every 5
                // ms.
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
