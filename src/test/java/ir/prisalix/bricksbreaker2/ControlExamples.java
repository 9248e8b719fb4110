/*
 * Runs the README examples for the input dialog and the small bar on a Robolectric activity,
 * mostly printing what each control reports. Each test first calls open. It builds a host activity
 * with a BALayout and a process BA that loads this class's subs, so the dialog can raise
 * Dlg_Closed here. It also builds an activity BA that the process BA points back to through a weak
 * reference.
 */
package ir.prisalix.bricksbreaker2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

/**
 * The README's examples for the two controls that nothing in the program opens: the text input
 * dialog (hadidialoge) and the plain bar (miniprogressbar), each over an activity, printing what
 * they report.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlExamples {
    public static BA processBA;
    private BA activityBA;
    private ActivityWrapper activity;

    /**
     * Event sub for the "Dlg" prefix; the printout is how each button, or Enter, reports cancelled
     * and the text.
     */
    public static void _dlg_closed(boolean cancelled, String text) {
        System.out.println("Dlg_Closed(cancelled=" + cancelled + ", text=\"" + text + "\")");
    }

    private void open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout layout = new BALayout(host);
        host.setContentView(layout);
        processBA = new BA(host.getApplicationContext(), null, null, "ir.prisalix.bricksbreaker2", getClass().getName());
        // Registers this class's static subs, among them _dlg_closed, so events raised for the
        // "Dlg" prefix reach a handler.
        processBA.loadHtSubs(getClass());
        activityBA = new BA(host, layout, processBA, "ir.prisalix.bricksbreaker2", getClass().getName());
        // Held only weakly, so the activityBA field is what keeps this BA reachable during the
        // test.
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        activity = new ActivityWrapper(activityBA, "activity");
        // Lets the looper run queued layout work for 100 ms before any control is built.
        TestSupport.idle(100);
    }

    @Test
    public void inputDialog() throws Exception {
        open();
        hadidialoge dialog = new hadidialoge();
        dialog._initialize(activityBA, ControlExamples.class, "Dlg", "Player", "Name", "your name", true);
        dialog._builddialog(activity);
        EditText text = (EditText) dialog._txtmain.getObject();
        System.out.println("title \"Player\", label \"Name\", placeholder shown: \"" + text.getText() + "\"");
        System.out.print("OK on the untouched placeholder: ");
        ((TextView) dialog._btnok.getObject()).performClick();
        // The text is set between focus changes, and the assert checks that the typed value
        // survives focus leaving and coming back.
        text.requestFocus();
        text.setText("Ada");
        text.clearFocus();
        text.requestFocus();
        assertEquals("Ada", dialog._getinputtext());
        System.out.print("typed \"Ada\", focus left and back, OK: ");
        ((TextView) dialog._btnok.getObject()).performClick();
        System.out.print("Cancel: ");
        ((TextView) dialog._btncancel.getObject()).performClick();
        System.out.print("Enter: ");
        // IME_ACTION_DONE is the Enter key; the idle lets a posted event reach _dlg_closed before
        // the test ends.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.idle(100);
    }

    @Test
    public void miniBar() throws Exception {
        open();
        miniprogressbar bar = new miniprogressbar();
        bar._initialize(activityBA, 100, Common.Colors.DarkGray, Common.Colors.RGB(0, 200, 0));
        activity.AddView((android.view.View) bar._getpanel().getObject(), 0, 0, 400, 40);
        TestSupport.idle(100);
        // Called only after AddView and the idle, so the panel already has its 400 px width when
        // the bar draws.
        bar._after_addview();
        // -20 and 150 lie outside 0..100, so the printout shows how the bar treats values below
        // zero and above the maximum.
        for (int value : new int[]{-20, 30, 150}) {
            bar._set_value(value);
            System.out.println("set " + value + " of max " + bar._getmaxvalue() + ": value " + bar._value
                    + ", filled " + filled(bar) + " of " + bar._panel.getWidth() + " px");
        }
        // Prints the value and fill that remain once the maximum changes to 200.
        bar._set_maxvalue(200);
        System.out.println("new max 200: value " + bar._value + ", filled " + filled(bar) + " px");
    }

    /** Counts the filled pixels along the bar's middle row. */
    private static int filled(miniprogressbar bar) throws Exception {
        // Reads the canvas bitmap, so the count reflects what was drawn rather than the stored
        // value.
        android.graphics.Bitmap b = bar._cv.getBitmap().getObject();
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            // Only exact matches of the fill colour count, so blended edge pixels are not counted.
            if (b.getPixel(x, b.getHeight() / 2) == Common.Colors.RGB(0, 200, 0)) {
                n++;
            }
        }
        return n;
    }
}
