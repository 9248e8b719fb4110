/*
 * Checks the sign-in prompt on the level select and the game's leaderboard calls through the
 * static LeaderBoard flags, which are reset before each test. levelSelect launches main and passes
 * the check. It then saves the refusal count before opening the select, so the prompt decision
 * reads that count.
 */
package ir.prisalix.bricksbreaker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import anywheresoftware.b4a.BA;

import ir.prisalix.gameservices.LeaderBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sign-in on the level select and the game's leaderboards, on the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private static final String STARS = "YOUR_STARS_LEADERBOARD_ID";

    @Before
    public void signedOut() {
        AdsTest.setOnline(true);
        LeaderBoard.acceptSignIn = true;
        // The chained assignment clears both flags.
        LeaderBoard.authorised = LeaderBoard.signedIn = false;
        LeaderBoard.scores.clear();
        LeaderBoard.shown = null;
    }

    private static int refusals() throws Exception {
        // The refusal count is a saved setting that defaults to 0.
        return (int) BA.ObjectToNumber(g.globals._get_setting("SignInRefuseNo", 0));
    }

    private static ActivityController<selectlevel> levelSelect(int refusals) throws Exception {
        ActivityController<main> m = TestSupport.launchMain();
        TestSupport.behindCheck(m.get().activityBA, m.get()._activity);
        g.globals._set_setting("SignInRefuseNo", refusals);
        return TestSupport.openStarted(m.get(), selectlevel.class);
    }

    @Test
    public void levelSelectAsksToSignInCountsARefusalAndStopsAskingAfterTwo() throws Exception {
        // Sign-in is refused. With one earlier refusal the select still asks, and resuming records
        // a second refusal. With two saved it asks no more and the count stays at 2.
        LeaderBoard.acceptSignIn = false;
        ActivityController<selectlevel> s = levelSelect(1);
        assertTrue(selectlevel.mostCurrent._leaderboardhelper._signinrequested);
        assertEquals(1, refusals());
        s.pause().resume();
        TestSupport.idle(100);
        assertFalse(LeaderBoard.signedIn);
        assertEquals(2, refusals());

        s = levelSelect(2);
        assertFalse(selectlevel.mostCurrent._leaderboardhelper._signinrequested);
        s.pause().resume();
        TestSupport.idle(100);
        assertEquals(2, refusals());
    }

    @Test
    public void signedInGameSubmitsAndShowsAFailedShowSignsInAndRetriesOfflineSaysSo() throws Exception {
        // No earlier refusals and sign-in accepted, so the select signs in as it opens.
        ActivityController<selectlevel> s = levelSelect(0);
        assertTrue(LeaderBoard.signedIn);
        g.globals._set_score("S1", 3);
        g.globals._total_open_level = 1;
        ((Button) selectlevel.mostCurrent._levelbuttons.Get(0)).performClick();
        ActivityController<game> gm = TestSupport.openStarted(s.get(), game.class);

        // A show request while signed out signs in instead of showing. Resuming the game, then
        // waiting 1.1 s, shows the Stars board and submits both scores: 3 from S1 and 1 open
        // level.
        LeaderBoard.signedIn = false;
        game.mostCurrent._leaderboardhelper._showleaderboard("Stars");
        TestSupport.idle(100);
        assertNull(LeaderBoard.shown);
        assertTrue(LeaderBoard.signedIn);
        gm.pause().resume();
        TestSupport.idle(1100);
        assertEquals(STARS, LeaderBoard.shown);
        assertEquals(3L, (long) LeaderBoard.scores.get(STARS));
        assertEquals(1L, (long) LeaderBoard.scores.get("YOUR_LEVELS_LEADERBOARD_ID"));

        // true shows all boards ("*"); false while signed out and offline ends in the
        // connection-failure alert.
        game._leaderboard_click(true);
        assertEquals("*", LeaderBoard.shown);

        LeaderBoard.signedIn = false;
        AdsTest.setOnline(false);
        game._leaderboard_click(false);
        TestSupport.idle(100);
        assertEquals("Connection to Leaderboard service Failed, Check your internet connection.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
