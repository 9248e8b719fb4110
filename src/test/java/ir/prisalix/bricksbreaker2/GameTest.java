package ir.prisalix.bricksbreaker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    static ActivityController<game> openLevel(int n) throws Exception {
        ActivityController<selectlevel> s = TestSupport.levelSelectBehindCheck();
        ((Button) selectlevel.mostCurrent._levelbuttons.Get(n - 1)).performClick();
        TestSupport.idle(100);
        return TestSupport.openStarted(s.get(), game.class);
    }

    static double aim() throws Exception {
        for (int r = 1; r < game.Rows; r++) {
            for (int c = 0; c <= 10; c++) {
                if (game._is_breakable(game.Cells[c][r])) {
                    double cx = (c + 0.5) * game._cs, cy = (game.Rows - 1 - r + 0.5) * game._cs;
                    return Math.toDegrees(Math.atan2(game._bottom - game._rb - cy, cx - game._shooterx));
                }
            }
        }
        return 90;
    }

    @Test
    public void levelOneIsWon() throws Exception {
        ActivityController<game> gm = openLevel(1);
        assertEquals(5, game.mostCurrent._modalform._formtype);
        assertTrue(game.mostCurrent._modalform._getbase().getVisible());
        TestSupport.idle(3100);
        assertEquals(1, game._state);
        int shots = 0;
        while (game._state == 1 && shots < 30) {
            game._shoot(aim());
            while (game._step()) { }
            shots++;
        }
        assertEquals(1, game.mostCurrent._modalform._formtype);
        TestSupport.idle(1000);
    }

    @Test
    public void classicEndsWithRecordAndWizardsWork() throws Exception {
        ActivityController<selectlevel> s = TestSupport.levelSelectBehindCheck();
        selectlevel._btnclassic_click();
        TestSupport.idle(100);
        ActivityController<game> gm = TestSupport.openStarted(s.get(), game.class);
        assertEquals(2, game._gamemode);
        assertEquals(1, game._state);
        game._shoot(80);
        TestSupport.idle(5000);
        game.mostCurrent._btnwizards[1].getObject().performClick();
        TestSupport.idle(100);
        assertEquals(6, game.mostCurrent._modalform._formtype);
        game.mostCurrent._modalform._btn1.getObject().performClick();
        assertEquals(2, g.globals._wizardno[1]);
        g.globals._wizardhint[4] = 0; g.globals._wizardno[4] = 0; g.globals._gemno = 10;
        game.mostCurrent._btnwizards[4].getObject().performClick();
        TestSupport.idle(100);
        game.Cells[3][2] = 1; game._hits[3][2] = 5;
        game._end_turn();
        assertEquals(4, game.mostCurrent._modalform._formtype);
        game.mostCurrent._modalform._btnremove3row.getObject().performClick();
        assertEquals(1, game._state);
        game._btnpause_click();
        game.mostCurrent._pauseform.menuButton.getObject().performClick();
        assertTrue(gm.get().isFinishing());
    }
}
