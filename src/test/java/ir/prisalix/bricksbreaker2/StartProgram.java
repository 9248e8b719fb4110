/*
 * Runs the whole program once and reports what it ended up showing. It starts a local
 * ServerStandIn, resets static state and points requests at that server. It then repeatedly
 * creates any service the app started and opens any activity the current one started, giving the
 * looper time on each round. After waiting for HTTP jobs, it draws the front activity to a PNG and
 * prints the visible texts, any dialog that is still showing, the B4A log lines and the requests
 * the server got. Errors are printed rather than thrown, so the report is still written when
 * startup fails.
 */
package ir.prisalix.bricksbreaker2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

import standin.ServerStandIn;

/**
 * The README's start command: starts the server stand-in, launches main as Android would, follows
 * the activities and services it starts, lets the main looper run, then writes target/screen.png
 * and prints the texts on the screen, the server's record and any error.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ServerStandIn server = new ServerStandIn().start();
        TestSupport.newProcess();
        // Must come after newProcess, which points requests at a closed port; this overrides that
        // with the running server.
        System.setProperty(ServerStandIn.PROPERTY, server.url());
        Activity top = null;
        try {
            top = Robolectric.buildActivity(main.class).setup().get();
            // At most 30 rounds of 100 ms each. Each round starts at most one queued service and
            // opens at most one new activity.
            for (int i = 0; i < 30; i++) {
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (service != null) {
                    // The service class is loaded by name from the intent. startCommand(0, 1)
                    // passes flags 0 and start id 1.
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(
                            android.app.Service.class), service).create().startCommand(0, 1);
                }
                TestSupport.idle(100);
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                    // top is set before setup, so if setup throws, the screenshot still comes from
                    // the new activity.
                    top = controller.get();
                    controller.setup();
                }
            }
        } catch (Throwable t) {
            // Prints the whole cause chain instead of failing, so the screen, logs and server
            // record below are still reported.
            for (Throwable c = t; c != null; c = c.getCause()) {
                System.out.println("error: " + c);
            }
        }
        // Waits at most 300 rounds of a 10 ms sleep plus 10 ms of looper time. The real sleep lets
        // background request threads finish.
        for (int i = 0; i < 300 && httputils2service._runningjobs > 0; i++) {
            Thread.sleep(10);
            TestSupport.idle(10);
        }
        if (top != null) {
            View root = top.getWindow().getDecorView();
            // createBitmap rejects a width or height of zero, which a root that was never laid out
            // would give, so both are raised to at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finishing)" : "")
                    + ", written to target/screen.png");
            printTexts(root);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is printed, and only while it is still showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Only lines logged under the "B4A" tag, which BA's Log, LogInfo and LogError methods use.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A")) {
            System.out.println("log: " + item.msg);
        }
        System.out.println("server got: " + server.requests());
        server.stop();
    }

    private static void printTexts(View view) {
        // Skips a view that is invisible or gone, along with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
