/*
 * Sends g's server requests through httputils2service to a local ServerStandIn, then checks the
 * path and query of what arrived, or the globals that the answers changed. Before each test, main
 * is launched behind the package check, and the jobs that setup started are awaited so they do not
 * appear in the test's records or logs. awaitJobs idles the main looper until the _runningjobs
 * counter reaches zero, because job results are only delivered on that looper. A test that never
 * calls server() reaches the closed port that TestSupport.newProcess sets, which is how the
 * failure case is produced. The server field lets @After stop whichever server a test started.
 */
package ir.prisalix.bricksbreaker2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import standin.ServerStandIn;

/** g's server calls through httpjob to the server stand-in, and what the starter makes of the answers. */
@RunWith(RobolectricTestRunner.class)
public class ServerReportsTest {
    private ServerStandIn server;
    private BA ba;

    @Before
    public void behindCheck() throws Exception {
        ActivityController<main> m = TestSupport.launchMain();
        TestSupport.behindCheck(m.get().activityBA, m.get()._activity);
        ba = g.globals.getActivityBA();
        // Setup's own _get_init_variable request must finish first, or its log line and result
        // would mix into the test.
        awaitJobs();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void awaitJobs() throws InterruptedException {
        // Polls every 5 ms for at most 10 s. The final assertion fails the test instead of letting
        // it go on with jobs still running.
        long end = System.currentTimeMillis() + 10000;
        while (httputils2service._runningjobs > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, httputils2service._runningjobs);
    }

    private ServerStandIn server() throws Exception {
        server = new ServerStandIn().start();
        return server;
    }

    /**
     * Fails unless exactly one request reached the path, then returns that request's query string.
     */
    private String requestTo(String path) {
        List<String> found = server.requests().stream().filter(r -> r.path.equals(path))
                .map(r -> r.query).collect(Collectors.toList());
        assertEquals(path, 1, found.size());
        return found.get(0);
    }

    @Test
    public void eventsAndCrashReportsReachTheServerWithTheirQuery() throws Exception {
        server();
        g._add_event_server(ba, 5, 7);
        awaitJobs();
        String event = requestTo("/Game/BricksBreaker/getdata.aspx");
        // The query must begin with the device id followed by both event codes, in that order.
        assertTrue(event, event.startsWith("ID=" + g.globals._deviceid + "&EC1=5&EC2=7&"));

        try {
            // Raising jobdone with a null argument makes the sub throw. BA.uncaught then hands the
            // error to starter's _application_error, which sends the crash log checked below, and
            // rethrows as UncaughtB4AException.
            starter.processBA.raiseEvent(null, "jobdone", (Object) null);
        } catch (BA.UncaughtB4AException expected) {
        }
        awaitJobs();
        String crash = requestTo("/Android/CrashLog/getdata.aspx");
        assertTrue(crash, crash.contains("&ST=java.lang.NullPointerException"));
    }

    @Test
    public void aFailedRequestIsLoggedAndChangesNothingThenInitVariablesSetUpdateAndAdvType() throws Exception {
        ShadowLog.clear();
        // No server is running yet, so this request fails against the closed port and must leave
        // the update flag and ad types at their zero defaults.
        g._get_init_variable(ba);
        awaitJobs();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Init_Variable failed: ")));
        assertFalse(g.globals._newupdateavailable);
        assertArrayEquals(new int[4], g.globals._advtypes);

        // The server reports version 2 while the request carries AppVer=1, so the newer version
        // sets _newupdateavailable.
        server().newestVersionCode = 2;
        server.advTypeCounts = new int[]{3, 1, 4, 2};
        g._get_init_variable(ba);
        awaitJobs();
        assertTrue(requestTo("/Game/Report/InitVariable.aspx").contains("AppVer=1"));
        assertTrue(g.globals._newupdateavailable);
        assertArrayEquals(new int[]{3, 1, 4, 2}, g.globals._advtypes);
    }

    @Test
    public void countryCodeIsSavedAndIranSwitchesToPersianAndSkipsTheMarket() throws Exception {
        assertEquals("", g.globals._countrycode);
        assertEquals(0, g.globals._language);
        assertFalse(g._skipmarket(ba));
        String english = g.globals._strings[0];
        server().countryCode = "IR";
        g._get_countrycode(ba);
        awaitJobs();
        // Getting the country code takes two requests, to "/" and then to "/geoip", and each must
        // arrive exactly once.
        requestTo("/");
        requestTo("/geoip");
        assertEquals("IR", g.globals._countrycode);
        assertTrue(g._skipmarket(ba));
        assertEquals(1, g.globals._language);
        // The language switch also reloads _strings, so the first string no longer equals its
        // English value.
        assertFalse(english.equals(g.globals._strings[0]));
        // Clearing the code and reloading settings shows that "IR" was saved, not just held in
        // memory.
        g.globals._countrycode = "";
        g.globals._load_setting();
        assertEquals("IR", g.globals._countrycode);
    }
}
