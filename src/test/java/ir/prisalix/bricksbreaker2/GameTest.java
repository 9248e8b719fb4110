/*
 * Drives the game screen through the level select and checks its rules by writing board cells
 * directly and stepping whole turns. openLevel and openMode reach a game started behind the check.
 * clear and put rewrite game.Cells and game._hits in place, and turn shoots and then steps until
 * the balls are back. Results are read from form(), the current game's modal form, whose _formtype
 * tells which screen is up, and from the scores in g.globals. signOut clears the static
 * LeaderBoard flags after each test.
 */
package ir.prisalix.bricksbreaker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import ir.prisalix.gameservices.LeaderBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

/** The mode buttons and the play screen, then the rules the play rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Static so a test can pause and resume the level select after the game closes and see its
     * buttons refreshed.
     */
    static ActivityController<selectlevel> sel;

    /** Taps level n on the level select (behind the check) and opens the game it starts. */
    static game openLevel(int n) throws Exception {
        // Each call builds a fresh level select and overwrites sel.
        sel = TestSupport.levelSelectBehindCheck();
        level(n).performClick();
        TestSupport.idle(100);
        return TestSupport.openStarted(sel.get(), game.class).get();
    }

    static Button level(int n) {
        // The list is zero-based, so level n sits at index n - 1; in these tests a tag of 1 marks
        // an open level and 0 a locked one.
        return (Button) selectlevel.mostCurrent._levelbuttons.Get(n - 1);
    }

    /** Taps a top bar button of the level select (1 Classic, 2 100 Balls) and opens the game. */
    static game openMode(int child) throws Exception {
        // The game is taken from the activity this select started, so the click must have started
        // one during the idle.
        selectlevel s = TestSupport.levelSelectBehindCheck().get();
        ((ViewGroup) selectlevel.mostCurrent._toppanel.getObject()).getChildAt(child).performClick();
        TestSupport.idle(100);
        return TestSupport.openStarted(s, game.class).get();
    }

    @After
    public void signOut() {
        // These fields are static and would carry a sign-in into the next test.
        LeaderBoard.signedIn = false;
        LeaderBoard.authorised = false;
        LeaderBoard.shown = null;
    }

    static modalform form() {
        return game.mostCurrent._modalform;
    }

    static void tap(ViewWrapper<?> v) {
        v.getObject().performClick();
    }

    static void clear() {
        // Columns 0 through 10 make eleven columns; every row, row 0 included, is emptied along
        // with its hit count.
        for (int c = 0; c <= 10; c++) {
            for (int r = 0; r < game.Rows; r++) {
                put(c, r, 0, 0);
            }
        }
    }

    static void put(int c, int r, int code, int hits) {
        // Code and hit count live in parallel arrays, so both are written together; put(c, r, 0,
        // 0) empties a cell.
        game.Cells[c][r] = code;
        game._hits[c][r] = hits;
    }

    /** One turn: shoot, let every ball come back. */
    static void turn(double angle) throws Exception {
        game._shoot(angle);
        // _step returns true while balls are still moving; the empty body spins until the turn is
        // over.
        while (game._step()) {
        }
    }

    static int score(String key) {
        // Scores are stored as objects in a map, so the value goes through ObjectToNumber.
        return (int) BA.ObjectToNumber(g.globals._scores.Get(key));
    }

    /** Aims at the centre of the lowest breakable brick. */
    static double aim() throws Exception {
        // Row 1 is scanned first and row 0 is skipped; row r is drawn Rows - 1 - r cells from the
        // top, so the first hit is the lowest brick on screen.
        for (int r = 1; r < game.Rows; r++) {
            for (int c = 0; c <= 10; c++) {
                if (game._is_breakable(game.Cells[c][r])) {
                    // Example: with _cs 10 and Rows 12, the brick at c 2, r 3 has centre cx = 25
                    // and cy = (12 - 1 - 3 + 0.5) * 10 = 85.
                    double cx = (c + 0.5) * game._cs, cy = (game.Rows - 1 - r + 0.5) * game._cs;
                    // Screen y grows downward, so the rise is the shooter height (_bottom - _rb)
                    // minus cy; atan2 of rise over the x offset gives degrees, where 90 is
                    // straight up.
                    return Math.toDegrees(Math.atan2(game._bottom - game._rb - cy, cx - game._shooterx));
                }
            }
        }
        // With no breakable brick left, the shot goes straight up.
        return 90;
    }

    /** Level 1 after its preview, reduced to one brick above the shooter and won in one shot (form 1). */
    static game winLevelOneQuickly(int giftProgress, int gems) throws Exception {
        game gm = openLevel(1);
        g.globals._giftprogress = giftProgress;
        g.globals._gemno = gems;
        // Waits past the preview form, which the first test sees hidden after 3100 ms, before the
        // board is rewritten.
        TestSupport.idle(3100);
        clear();
        put(5, 3, 1, 1);
        turn(90);
        assertEquals(1, form()._formtype);
        return gm;
    }

    @Test
    public void levelOneIsWonStarsSavedWhenBetterOpenLevelsGrowOnce() throws Exception {
        game gm = openLevel(1);
        assertEquals(0, level(2).getTag());
        assertEquals(0, game._gamemode);
        assertEquals(1, game.Level);
        assertEquals(5, form()._formtype);
        assertTrue(form()._getbase().getVisible());
        TestSupport.idle(3100);
        assertFalse(form()._getbase().getVisible());
        assertEquals(1, game._state);
        android.view.View board = gm._pnlboard.getObject();
        double a = Math.toRadians(aim());
        // The touch point lies three cells along the aim line from the shooter, so the touch aims
        // at the same angle aim() gives.
        float x = (float) (game._shooterx + Math.cos(a) * 3 * game._cs);
        float y = (float) (game._bottom - game._rb - Math.sin(a) * 3 * game._cs);
        // Pressing down starts aiming; only the release fires the shot and moves the state from 1
        // to 2.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(game._aiming);
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(2, game._state);
        while (game._step()) {
        }
        int shots = 1;
        // Keeps shooting at the lowest brick while the game waits in state 1; the cap of 40 turns
        // stops a board that never clears from looping forever.
        while (game._state == 1 && shots < 40) {
            turn(aim());
            shots++;
        }
        assertEquals(1, form()._formtype);
        assertTrue(form()._getbase().getVisible());
        // The title is string 0 followed by the level number.
        assertEquals(g.globals._strings[0] + "1", form()._lbltitle.getText());
        int stars = score("S1");
        assertTrue(stars >= 1 && stars <= 3);
        assertEquals(1, g.globals._total_open_level);
        assertEquals(1, score("Total_Open_Level"));
        assertEquals(1, score("Monthly_Open_Level"));
        assertEquals(1, score("Weekly_Open_Level"));

        // Completing the level again must raise S1 from 0 and leave it alone at 3, while the
        // open-level counts stay at 1, so replaying a level never grows them.
        g.globals._set_score("S1", 0);
        game._level_complete();
        assertTrue(score("S1") >= 1);
        g.globals._set_score("S1", 3);
        game._level_complete();
        assertEquals(3, score("S1"));
        assertEquals(1, score("Total_Open_Level"));
        assertEquals(1, score("Weekly_Open_Level"));

        // btn1 on the win form goes on to level 2, which opens on its preview form.
        tap(form()._btn1);
        assertEquals(2, game.Level);
        assertEquals(5, form()._formtype);
        assertTrue(form()._getbase().getVisible());

        game._goto_mainmenu();
        assertTrue(gm.isFinishing());
        // Resuming the level select rereads the scores, so level 2 now shows open and level 3
        // stays locked.
        sel.pause().resume();
        TestSupport.idle(100);
        assertEquals(1, level(2).getTag());
        assertEquals(0, level(3).getTag());
    }

    @Test
    public void levelLostShowsForm2RepeatRestartsAndAMissingLevelSaysSo() throws Exception {
        game gm = openLevel(1);
        TestSupport.idle(3100);
        // The brick count is kept to check that a repeat rebuilds the same board.
        int bricks = game._count_breakable();
        int shots = 0;
        while (game._state == 1 && shots < 40) {
            // Straight-up shots are not aimed, so the bricks come down until the level is lost.
            turn(90);
            shots++;
        }
        assertEquals(2, form()._formtype);
        assertEquals(3, game._state);
        assertTrue(form()._btnremove3row.getVisible());
        assertEquals(g.globals._strings[4], form()._lblmessage.getText());

        // btn1 on the loss form repeats the level, resetting turn, balls and bricks to their start
        // values.
        tap(form()._btn1);
        assertEquals(1, game.Level);
        assertEquals(0, game._turn);
        assertEquals(1, game._balls);
        assertEquals(bricks, game._count_breakable());
        assertEquals(5, form()._formtype);

        TestSupport.idle(3100);
        // Shows the wizard 1 hint and confirms it, then starts again; the preview form must come
        // up with its title and first button hidden.
        g.globals._wizardhint[1] = 1;
        tap(gm._btnwizards[1]);
        tap(form()._btn1);
        game._start_game();
        assertEquals(5, form()._formtype);
        assertFalse(form()._lbltitle.getVisible());
        assertFalse(form()._btn1.getVisible());

        // Level 401 is past the 400 level buttons, so starting it shows string 17 as a toast and
        // closes the game.
        game.Level = 401;
        game._start_game();
        assertEquals(g.globals._strings[17], ShadowToast.getTextOfLatestToast());
        assertTrue(gm.isFinishing());
    }

    @Test
    public void hundredBallsRunEndsOnForm3WithItsRecordSavedOnlyWhenBeaten() throws Exception {
        game gm = openMode(2);
        assertEquals(1, game._gamemode);
        assertEquals(1, game._state);
        assertEquals(100, game._balls);
        // A 1000-hit brick in row 2 ends the run after a single turn of 100 balls, for a record of
        // 1.
        clear();
        put(0, 2, 1, 1000);
        turn(90);
        assertEquals(100, game._nballs);
        assertEquals(3, form()._formtype);
        assertEquals(1, g.globals._record_mode1);
        assertEquals(1, score("Record_Mode1"));
        assertEquals("1", form()._lblstarcount.getText());
        assertEquals(g.globals._strings[62] + "1", form()._lblmessage.getText());

        // Sharing opens a chooser around a send intent whose text begins with string 36.
        tap(form()._btnshare);
        Intent chooser = shadowOf(gm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(g.globals._strings[36]));

        tap(form()._btn1);
        assertEquals(1, game._state);
        assertEquals(0, game._turn);
        // With a saved record of 5, this run's 1 leaves both the stored record and the shown count
        // at 5.
        g.globals._record_mode1 = 5;
        g.globals._set_score("Record_Mode1", 5);
        clear();
        put(0, 2, 1, 1000);
        turn(90);
        assertEquals(3, form()._formtype);
        assertEquals(5, score("Record_Mode1"));
        assertEquals("5", form()._lblstarcount.getText());
    }

    @Test
    public void classicRunEndsOnForm4AndRemove3LinesGoesOn() throws Exception {
        game gm = openMode(1);
        assertEquals(2, game._gamemode);
        assertEquals(1, game._balls);
        clear();
        put(0, 2, 1, 1000);
        put(0, 3, 1, 1000);
        put(0, 5, 1, 1000);
        put(0, 7, 1, 1000);
        // Turn 20 plus the turn played gives the saved Classic record of 21.
        game._turn = 20;
        turn(90);
        assertEquals(4, form()._formtype);
        assertEquals(21, score("Record_Mode2"));
        assertEquals("21", form()._lblstarcount.getText());
        assertEquals(2, score("GiftProgress"));
        assertTrue(form()._btnremove3row.getVisible());

        // Remove 3 rows takes a stored wizard (3 to 2) and closes the form. Afterwards rows 1 to 4
        // of column 0 are empty and a brick sits at row 6, so play goes on and the next turn
        // counts 22.
        tap(form()._btnremove3row);
        assertEquals(2, g.globals._wizardno[0]);
        assertEquals(2, score("WizardNo0"));
        assertFalse(form()._getbase().getVisible());
        assertEquals(1, game._state);
        for (int r = 1; r <= 4; r++) {
            assertEquals(0, game.Cells[0][r]);
        }
        assertEquals(1, game.Cells[0][6]);
        turn(90);
        assertEquals(1, game._state);
        assertEquals(22, game._turn);
    }

    @Test
    public void wizardsExplainThemselvesThenApplyPaidByStoredWizardOrGems() throws Exception {
        game gm = openMode(1);
        clear();
        // With the hint flag set, wizard 1 first shows form 6 and clears the flag in globals and
        // in the saved score. btn1 then applies it, 9 hits to 5. A second tap applies it at once,
        // 5 to 3, and the stored count goes from 2 to 1.
        put(3, 5, 1, 9);
        g.globals._wizardhint[1] = 1;
        tap(gm._btnwizards[1]);
        assertEquals(6, form()._formtype);
        assertTrue(form()._getbase().getVisible());
        assertEquals(g.globals._strings[50], form()._lblmessage.getText());
        assertEquals(0, g.globals._wizardhint[1]);
        assertEquals(0, score("WizardHint1"));
        assertEquals(9, game._hits[3][5]);
        tap(form()._btn1);
        assertEquals(5, game._hits[3][5]);
        assertEquals(2, g.globals._wizardno[1]);
        tap(gm._btnwizards[1]);
        assertFalse(form()._getbase().getVisible());
        assertEquals(3, game._hits[3][5]);
        assertEquals(1, score("WizardNo1"));

        for (int i = 2; i <= 4; i++) {
            g.globals._wizardhint[i] = 0;
        }
        // No stored wizard 2 and 250 gems, so the tap costs 100 gems. The brick from row 5 is then
        // found at row 6 with 3 hits, and the one put in row Rows - 1 is gone.
        g.globals._wizardno[2] = 0;
        g.globals._gemno = 250;
        put(7, game.Rows - 1, 1, 4);
        tap(gm._btnwizards[2]);
        assertEquals(150, g.globals._gemno);
        assertEquals(150, score("GemNo"));
        assertEquals(0, game.Cells[3][5]);
        assertEquals(1, game.Cells[3][6]);
        assertEquals(3, game._hits[3][6]);
        assertEquals(0, game.Cells[7][game.Rows - 1]);

        // Six 50-hit bricks plus the one at (3, 6) make 7 breakable; wizard 4 leaves 2 and the
        // stored count reads 2.
        for (int c = 0; c < 6; c++) {
            put(c, 9, 1, 50);
        }
        assertEquals(7, game._count_breakable());
        tap(gm._btnwizards[4]);
        assertEquals(2, game._count_breakable());
        assertEquals(2, g.globals._wizardno[4]);

        // With neither a stored wizard nor enough gems, a toast shows and the shop opens, and the
        // board and gem count stay unchanged.
        g.globals._wizardno[4] = 0;
        g.globals._gemno = 10;
        tap(gm._btnwizards[4]);
        assertEquals("Not Enough Gem.", ShadowToast.getTextOfLatestToast());
        assertEquals(shop.class.getName(), shadowOf(gm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, game._count_breakable());
        assertEquals(10, g.globals._gemno);

        // Wizard 3 adds 30 extra balls, so the next shot fires 31.
        tap(gm._btnwizards[3]);
        assertEquals(30, game._extraballs);
        game._shoot(90);
        assertEquals(31, game._nballs);
    }

    @Test
    public void giftBarFillsOnForm1ThenTheGiftAndFreeGemAddGemsToTheCounter() throws Exception {
        // Progress 29 plus the win reaches 30, where the gift becomes available and the highlight
        // stays hidden.
        game gm = winLevelOneQuickly(29, 5);
        assertEquals(30, g.globals._giftprogress);
        assertEquals(30, score("GiftProgress"));
        assertFalse(form()._pnlgifthighlight.getVisible());

        // The gift adds g._gemno_30stargift gems, resets progress to 0 and shows the highlight.
        // The counter image is compared with freshly drawn counters, so it must show the new total
        // and not the old 5.
        tap(form()._imvgift);
        TestSupport.idle(2000);
        assertEquals(5 + g._gemno_30stargift, g.globals._gemno);
        assertEquals(5 + g._gemno_30stargift, score("GemNo"));
        assertEquals(0, g.globals._giftprogress);
        assertTrue(form()._pnlgifthighlight.getVisible());
        Bitmap shown = ((BitmapDrawable) gm._imvgem.getObject().getBackground()).getBitmap();
        assertTrue(shown.sameAs(g._gem_no(gm.activityBA, 5 + g._gemno_30stargift, 150, 0xff111111).getObject()));
        assertFalse(shown.sameAs(g._gem_no(gm.activityBA, 5, 150, 0xff111111).getObject()));

        // With rewarded status 2 the free-gem button pays g._gemno_videogift; offline with status
        // 0, an alert with string 31 appears instead.
        assertEquals(2, gm._adplus._rewarded_status);
        tap(form()._btnfreegem);
        TestSupport.idle(2000);
        assertEquals(5 + g._gemno_30stargift + g._gemno_videogift, g.globals._gemno);

        AdsTest.setOnline(false);
        gm._adplus._rewarded_status = 0;
        tap(form()._btnfreegem);
        TestSupport.idle(100);
        assertEquals(g.globals._strings[31], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pauseMenuContinuesRestartsSavesSoundShowsBoardsReportsAboutAndGoesBack() throws Exception {
        game gm = openMode(1);
        // Signed in, so the pause menu's board buttons show boards directly.
        LeaderBoard.signedIn = true;
        LeaderBoard.authorised = true;
        LeaderBoard.shown = null;
        pauseform p = gm._pauseform;
        // One shot and one step leave balls in flight, so Back pauses a running turn and disables
        // the game timer.
        game._shoot(90);
        game._step();
        gm.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.idle(10);
        assertTrue(p._getbasepanel().getVisible());
        assertFalse(game._timgame.getEnabled());

        tap(p.soundButton);
        assertEquals(1, g.globals._soundoff);
        // The sound flag is saved as a setting as well as kept in globals.
        assertEquals(1, (int) BA.ObjectToNumber(g.globals._get_setting("Sound", 0)));
        tap(p.leaderBoardButton);
        TestSupport.idle(100);
        assertEquals("YOUR_STARS_LEADERBOARD_ID", LeaderBoard.shown);
        // A long click asks for all boards, recorded as "*".
        p.leaderBoardButton.getObject().performLongClick();
        TestSupport.idle(100);
        assertEquals("*", LeaderBoard.shown);

        // The about dialog's neutral button sends a report to the local server. The loop polls up
        // to 100 times, 50 ms apart, for a request whose query holds the expected fields.
        ServerStandIn server = new ServerStandIn().start();
        try {
            tap(p.aboutButton);
            TestSupport.idle(100);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            TestSupport.idle(100);
            boolean reported = false;
            for (int i = 0; i < 100 && !reported; i++) {
                reported = server.requests().stream().anyMatch(r -> r.query != null && r.query.contains("EC1=-8&EC2=3&"));
                Thread.sleep(50);
            }
            assertTrue(reported);
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }

        tap(p.continueButton);
        assertFalse(p._getbasepanel().getVisible());
        assertTrue(game._timgame.getEnabled());

        tap(gm._btnpause);
        // Posted before the restart tap, so once the looper runs it answers Yes on the dialog that
        // restart opens.
        BA.handler.post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        tap(p.restartButton);
        assertFalse(p._getbasepanel().getVisible());
        assertEquals(1, game._state);
        // After the restart the game waits in state 1 with the timer off until the next shot.
        assertFalse(game._timgame.getEnabled());

        tap(gm._btnpause);
        tap(p.menuButton);
        assertTrue(gm.isFinishing());
    }

    @Test
    public void aLevelIsSharedAsAPictureThroughTheFileProviderWithItsScore() throws Exception {
        game gm = winLevelOneQuickly(0, 0);
        tap(form()._btnshare);
        Intent chooser = shadowOf(gm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The picture goes out as a content URI from the app's file provider, and the PNG written
        // under shared must not be empty.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("ir.prisalix.bricksbreaker2.provider", uri.getAuthority());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                g.globals._strings[18] + score("S1") + g.globals._strings[19]));
        assertTrue(new java.io.File(gm.getFilesDir(), "shared/base.png").length() > 0);
    }

    @Test
    public void bombBreaksItsNeighboursGiftGivesAGemItemABallStoneStaysAndBricksMoveDown() throws Exception {
        openMode(1);
        clear();
        // The 1000-hit bricks around column 5 cannot be worn down by one turn, so their clearing
        // in rows 1 to 4 of columns 4 to 6 comes from the codes stacked there. The brick from (0,
        // 10) and the code 7 cell show that whatever remains moves down one row.
        put(5, 2, 9, 0);
        put(5, 3, 21, 0);
        put(5, 4, 8, 0);
        for (int c = 4; c <= 6; c++) {
            for (int r = 3; r <= 5; r++) {
                if (c != 5 || r == 5) {
                    put(c, r, 1, 1000);
                }
            }
        }
        put(5, 7, 7, 0);
        put(0, 10, 1, 1000);
        int gems = g.globals._gemno;
        turn(90);
        for (int c = 4; c <= 6; c++) {
            for (int r = 1; r <= 4; r++) {
                assertEquals(0, game.Cells[c][r]);
            }
        }
        assertEquals(gems + 1, g.globals._gemno);
        assertEquals(gems + 1, score("GemNo"));
        assertEquals(1, game._extraballs);
        assertEquals(1, game.Cells[0][9]);
        assertEquals(1000, game._hits[0][9]);
        assertEquals(0, game.Cells[0][10]);
        assertEquals(7, game.Cells[5][6]);

        // The next shot fires 3 balls; afterwards the code 7 cell has moved down again, to row 5,
        // and play goes on.
        game._shoot(90);
        assertEquals(3, game._nballs);
        while (game._step()) {
        }
        assertEquals(7, game.Cells[5][5]);
        assertEquals(1, game._state);
    }
}
