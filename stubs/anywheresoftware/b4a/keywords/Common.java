// Replacement of the B4A runtime's Common: the keywords of B4A code (dialogs, CallSub, StartActivity, units, ...).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;

/**
 * Implements B4A keywords as static methods that take the caller's BA, mostly by passing through
 * to Android or to a target module's BA, which is found from a B4AClass instance or from a module
 * class's static processBA field. Msgbox2 blocks in Msgbox.showAndWait, while Msgbox2Async leaves
 * the dialog up and raises msgbox_result, with the dialog as sender, once it is dismissed. Some
 * arguments go unused here, unlike in B4A: SmartStringFormatter ignores its format and returns
 * plain text, LogImpl drops the log id and color, WaitFor ignores the sender that B4A filters
 * events by, and no message box shows its icon. CallSubDelayed only posts the call to the handler,
 * so a module without a processBA gets nothing, where B4A would start the activity or service
 * first.
 */
public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final Colors Colors = new Colors();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final B4AApplication Application = new B4AApplication();
    public static final DateTime DateTime = new DateTime();
    public static final File File = new File();
    public static final Gravity Gravity = new Gravity();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final DialogResponse DialogResponse = new DialogResponse();
    private static ProgressDialog progress;

    public static class Gravity {
        public static final int CENTER = android.view.Gravity.CENTER, CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL,
                FILL = android.view.Gravity.FILL, LEFT = android.view.Gravity.LEFT, RIGHT = android.view.Gravity.RIGHT;
    }

    public static class KeyCodes {
        public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static double Ceil(double d) {
        return Math.ceil(d);
    }

    /** A random integer from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return min + (int) (Math.random() * ((double) max - min));
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static void LogImpl(String logId, String message, int color) {
        BA.Log(message);
    }

    public static B4AException LastException(BA ba) {
        return AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static int DipToCurrent(int length) {
        return (int) (length * BALayout.getDeviceScale());
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * activitySize(ba, true));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * activitySize(ba, false));
    }

    private static int activitySize(BA ba, boolean width) {
        BA a = ba.getActivityBA();
        int size = a == null || a.vg == null ? 0 : width ? a.vg.getMeasuredWidth() : a.vg.getMeasuredHeight();
        if (size == 0) {
            DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
            size = width ? dm.widthPixels : dm.heightPixels;
        }
        return size;
    }

    /** Every caller passes Null as the icon. */
    private static AlertDialog dialog(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, BA ba, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivityBA().activity).setMessage(message).setTitle(title);
        if (positive.length() > 0) {
            b.setPositiveButton(positive, listener);
        }
        if (cancel.length() > 0) {
            b.setNeutralButton(cancel, listener);
        }
        if (negative.length() > 0) {
            b.setNegativeButton(negative, listener);
        }
        return b.create();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Modal: returns the DialogResponse of the button pressed (the neutral button's when dismissed otherwise). */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        int[] answer = {DialogInterface.BUTTON_NEUTRAL};
        Msgbox.showAndWait(dialog(message, title, positive, cancel, negative, ba, (d, which) -> answer[0] = which));
        return answer[0];
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return async(message, title, "OK", "", "", ba, true);
    }

    /** Shows the dialog and raises msgbox_result(answer) on ba once it closes. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, BitmapWrapper icon, BA ba, boolean cancelable) {
        return async(message, title, positive, cancel, negative, ba, cancelable);
    }

    private static Object async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, BA ba, boolean cancelable) {
        int[] answer = {DialogInterface.BUTTON_NEUTRAL};
        AlertDialog d = dialog(message, title, positive, cancel, negative, ba, (x, which) -> answer[0] = which);
        d.setCancelable(cancelable);
        d.setOnDismissListener(x -> ba.raiseEvent(d, "msgbox_result", answer[0]));
        d.show();
        return d;
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> ba.resumeSub(rs, null), milliseconds);
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progress = ProgressDialog.show(ba.getActivityBA().activity, "", text, true, true);
    }

    public static void ProgressDialogHide() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** The BA of an activity or service module (its class) or of a class module (its instance). */
    private static BA target(Object component) {
        if (component instanceof B4AClass) {
            return ((B4AClass) component).getBA();
        }
        try {
            return component instanceof Class ? (BA) ((Class<?>) component).getField("processBA").get(null) : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Object callSub(Object component, String sub, Object... args) {
        BA t = target(component);
        return t == null ? null : t.raiseEvent2(null, true, sub, false, args);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(component, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callSub(component, sub, arg1, arg2);
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        BA.handler.post(() -> callSub(component, sub));
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA t = target(component);
        return t != null && t.subExists(sub);
    }

    /** activity: a module's class, a module name or an Intent. */
    public static void StartActivity(BA ba, Object activity) {
        BA a = ba.getActivityBA();
        Context c = a != null && a.activity != null ? a.activity : ba.context;
        Intent i = intent(c, activity);
        if (!(c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    private static Intent intent(Context c, Object o) {
        if (o instanceof Intent) {
            return (Intent) o;
        }
        if (o instanceof Class) {
            return new Intent(c, (Class<?>) o);
        }
        return new Intent().setClassName(c, c.getPackageName() + "." + String.valueOf(o).toLowerCase(BA.cul));
    }

    /** Finishes every activity of the app; unlike B4A's, does not end the process. */
    public static void ExitApplication() {
        Context c = BA.applicationContext;
        ActivityInfo[] activities;
        try {
            activities = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        for (ActivityInfo info : activities) {
            BA p;
            try {
                p = target(Class.forName(info.name));
            } catch (ClassNotFoundException e) {
                continue;
            }
            BA a = p == null ? null : p.getActivityBA();
            if (a != null && a.activity != null) {
                a.activity.finish();
            }
        }
    }

    public static BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        BitmapWrapper b = new BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight)
            throws IOException {
        BitmapWrapper b = new BitmapWrapper();
        b.InitializeSample(dir, fileName, maxWidth, maxHeight);
        return b;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
