/*
 * Covers the start from main through the starter service to the level select, the level buttons
 * and their locks, the update offer, the exit prompt, and loading of saved settings and scores.
 * Most tests reach the select through TestSupport once past the check. The first builds main
 * itself, so it can see the service start and the close handshake through g._close_main_module.
 */
package ir.prisalix.bricksbreaker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start, the level select, closing it, and the settings and scores. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    @Test
    public void startRunsGlobalsStartsStarterOpensLevelSelectAndClosesWithIt() throws Exception {
        // A new process, so globals are built by this start and not left over from an earlier
        // test.
        TestSupport.newProcess();
        ActivityController<main> m = org.robolectric.Robolectric.buildActivity(main.class).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(starter.class.getName(), service.getComponent().getClassName());
        TestSupport.idle(100);
        assertNotNull(g.globals);
        TestSupport.behindCheck(m.get().activityBA, m.get()._activity);
        ActivityController<selectlevel> s = TestSupport.openStarted(m.get(), selectlevel.class);
        // Main is paused before the select finishes. Destroying the select sets the close flag,
        // and resuming main then makes it finish.
        m.pause();
        s.get().finish();
        s.pause().stop().destroy();
        assertTrue(g._close_main_module);
        m.resume();
        TestSupport.idle(100);
        assertTrue(m.get().isFinishing());
    }

    private static Button level(int n) {
        return (Button) selectlevel.mostCurrent._levelbuttons.Get(n - 1);
    }

    @Test
    public void levelsShowStarsOpenTheNextAndStartTheGame() throws Exception {
        ActivityController<main> m = TestSupport.launchMain();
        TestSupport.behindCheck(m.get().activityBA, m.get()._activity);
        g.globals._set_score("S1", 2);
        ActivityController<selectlevel> s = TestSupport.openStarted(m.get(), selectlevel.class);
        // Levels 1 to 400 each get a button; with S1 at 2, level 2 is open and level 3 stays
        // locked.
        assertEquals(400, selectlevel.mostCurrent._levelbuttons.getSize());
        assertEquals(1, level(1).getTag());
        assertEquals(1, level(2).getTag());
        assertEquals(0, level(3).getTag());
        assertEquals(0, level(400).getTag());

        // Tapping a locked level starts nothing.
        level(3).performClick();
        TestSupport.idle(100);
        assertNull(shadowOf(s.get()).getNextStartedActivity());

        level(2).performClick();
        TestSupport.idle(100);
        assertEquals(game.class.getName(), shadowOf(s.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, game._gamemode);
        // Level play uses mode 0, and the chosen level is passed on through _selectedlevel.
        assertEquals(2, game._selectedlevel);
    }

    @Test
    public void aKnownUpdateIsOfferedBeforeTheLevel() throws Exception {
        ActivityController<selectlevel> s = TestSupport.levelSelectBehindCheck();
        // With an update known, the tap shows a dialog first. The posted Yes click runs once that
        // dialog is up and leads to a store intent instead of the game.
        g.globals._newupdateavailable = true;
        BA.handler.post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        level(1).performClick();
        TestSupport.idle(100);
        Intent store = shadowOf(s.get()).getNextStartedActivity();
        assertNotNull(store);
        assertFalse(store.getComponent() != null && store.getComponent().getClassName().equals(game.class.getName()));
    }

    @Test
    public void backAsksToExitAndClosesOnYes() throws Exception {
        ActivityController<selectlevel> s = TestSupport.levelSelectBehindCheck();
        s.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.idle(100);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(g.globals._strings[25], shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        // Yes shows a progress dialog, and the select finishes only after about a second; pausing
        // it then sets the flag that closes main.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(s.get().isFinishing());
        TestSupport.idle(1000);
        assertTrue(s.get().isFinishing());
        s.pause();
        assertTrue(g._close_main_module);
    }

    @Test
    public void settingsAndScoresAreWrittenCountedAndReset() throws Exception {
        ActivityController<main> m = TestSupport.launchMain();
        TestSupport.behindCheck(m.get().activityBA, m.get()._activity);
        // Both files are written to the internal directory on the first run, along with a run
        // count of 1 and 3 stored first wizards.
        anywheresoftware.b4a.objects.streams.File f = anywheresoftware.b4a.keywords.Common.File;
        assertTrue(f.Exists(f.getDirInternal(), "Setting.txt"));
        assertTrue(f.Exists(f.getDirInternal(), "Scores.map"));
        assertEquals(1, g.globals._totalrun);
        assertEquals(3, g.globals._wizardno[0]);
        // After reloading, the run count reads 2, the saved monthly count of 5 comes back as 0
        // with Month_index at 1, and language 1 swaps the level prefix string.
        g.globals._set_score("Monthly_Open_Level", 5);
        g.globals._set_score("Month_index", 1);
        g.globals._set_setting("Language", 1);
        g.globals._load_setting();
        g.globals._load_scores();
        assertEquals(2, g.globals._totalrun);
        assertEquals(0, g.globals._monthly_open_level);
        assertEquals(1, g.globals._language);
        assertFalse(g.globals._strings[0].equals("Level "));
    }
}
