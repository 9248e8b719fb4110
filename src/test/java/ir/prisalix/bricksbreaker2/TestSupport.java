package ir.prisalix.bricksbreaker2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/** Starts the program as Android would, and begins tests behind the package check. */
final class TestSupport {
    private TestSupport() {
    }

    /** A new process: every module's static state back to its first value; requests go to a closed local port. */
    static void newProcess() throws Exception {
        System.setProperty("bricksbreaker.server", "http://127.0.0.1:9");
        for (Class<?> c : new Class<?>[]{main.class, selectlevel.class, game.class, shop.class, starter.class,
                httputils2service.class, g.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    f.set(null, t == boolean.class ? (Object) f.getName().equals("isFirst") : t == int.class ? (Object) 0
                            : t == long.class ? (Object) 0L : t == float.class ? (Object) 0f
                            : t == double.class ? (Object) 0d : null);
                }
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches main, runs the starter service it starts, and lets the looper run. */
    static ActivityController<main> launchMain() throws Exception {
        newProcess();
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
        }
        idle(100);
        return controller;
    }

    /** Opens the activity that the given one started last. */
    static <T extends Activity> ActivityController<T> openStarted(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("not started: " + cls.getSimpleName() + ", got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle(100);
        return controller;
    }

    /**
     * Lets g.globals._initialize return at the package check, then performs on g.globals the steps
     * that the check guards, in the same order.
     */
    static void behindCheck(BA ba, ActivityWrapper activity) throws Exception {
        variables v = g.globals;
        v._initialize(ba, activity);
        v._textsizecalibration = g._calc_textsizecalibrator(v.getActivityBA(), activity);
        g._get_device_info(v.getActivityBA());
        g._get_init_variable(v.getActivityBA());
        v._load_setting();
        v._load_scores();
        v._number_of_levels = 400;
        v._wizardprice[0] = 140;
        v._wizardprice[1] = 120;
        v._wizardprice[2] = 100;
        v._wizardprice[3] = 100;
        v._wizardprice[4] = 80;
        v._bvariableinitialised = true;
        v._secondssinceinstall = (long) ((Common.DateTime.getNow()
                - BA.ObjectToNumber(v._get_setting("InstallDate", Common.DateTime.getNow()))) / 1000);
        Common.DateTime.setDateFormat("MM/dd/yyyy");
        if (Common.DateTime.getNow() < Common.DateTime.DateParse("2/10/2021")) {
            v._before_market_checking = true;
        }
        g._update_bitmapresize_f(v.getActivityBA());
    }

    /** main launched, the game state set up behind the check, and the level select open. */
    static ActivityController<selectlevel> levelSelectBehindCheck() throws Exception {
        ActivityController<main> m = launchMain();
        behindCheck(m.get().activityBA, m.get()._activity);
        return openStarted(m.get(), selectlevel.class);
    }
}
