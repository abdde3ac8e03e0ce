/*
 * Tests AutoCheck, which marks the bets stored for the coming draw NEXT against the cached draw
 * result, and the banker prize counting it uses. The cached draw moves through its states as the
 * tests go: nothing stored, then open, then drawing, then finished with its result. autoCheck
 * returns true only on a run that checked bets, so a repeated run returns false. The stored bets
 * are read back by their input to compare prize counts per level, the matched numbers, the win
 * flag and the status. The banker tests call BankerCalculateUtils directly with a result string
 * and a banker bet.
 */
package hk.braderix.m6.activity.hkversion.core;

import static hk.braderix.m6.activity.hkversion.core.Records.NEXT;
import static hk.braderix.m6.activity.hkversion.core.Records.add;
import static hk.braderix.m6.activity.hkversion.core.Records.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.AutoCheck;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.BankerCalculateUtils;

@RunWith(RobolectricTestRunner.class)
public class AutoCheckTest {

    /**
     * Keys the stored singles of NEXT by their input; a repeated input would overwrite an earlier
     * one, and every input stored here is distinct.
     */
    private static Map<String, Hkm6hkInput> byInput() {
        Map<String, Hkm6hkInput> map = new HashMap<>();
        for (Hkm6hkInput it : new ServletInput().getSingleKeiList(NEXT)) {
            map.put(it.input, it);
        }
        return map;
    }

    /**
     * The seven prize counts in one string, 1st prize first.
     */
    private static String prizes(Hkm6hkInput it) {
        return it.prize1Zhu + " " + it.prize2Zhu + " " + it.prize3Zhu + " " + it.prize4Zhu + " "
                + it.prize5Zhu + " " + it.prize6Zhu + " " + it.prize7Zhu;
    }

    @Test
    public void winsAndPrizeCountsAreMarkedAgainstTheCachedDraw() throws Exception {
        // no draw stored yet: nothing to check against
        assertFalse(new AutoCheck().autoCheck());
        Records.openDraw();
        add("SINGLE", "5,12,23,34,41,49");
        add("SINGLE", "1,2,5,7,12,23");
        add("SINGLE", "1,2,3,4,5,6");
        add("MULTIPLE", "1,2,3,5,12,23,34");
        add("BANKER", "5x1,2,3,7,12,23");
        // The extra flags store this bet as multi-draw, as the check of getDuoKeiList below shows.
        add("SINGLE", "5,12,23,40,44,45", "Y", "N", "0");

        // the coming draw is still open: its bets are not checked
        assertFalse(new AutoCheck().autoCheck());

        // result of 24/101: 5,12,23,34,41,49, special 7
        draw("FINISHED", NEXT, "24/102", "14/12/2024");
        // Once the draw is finished with its result, the run checks the stored bets and returns
        // true.
        assertTrue(new AutoCheck().autoCheck());

        Map<String, Hkm6hkInput> checked = byInput();
        assertEquals("1 0 0 0 0 0 0", prizes(checked.get("5,12,23,34,41,49")));
        // Three drawn numbers plus the special count one 6th prize; bingoDetail lists the matched
        // numbers with the special last.
        assertEquals("0 0 0 0 0 1 0", prizes(checked.get("1,2,5,7,12,23")));
        assertEquals("5,12,23,7", checked.get("1,2,5,7,12,23").bingoDetail);
        Hkm6hkInput miss = checked.get("1,2,3,4,5,6");
        assertEquals("N", miss.isBingo);
        assertEquals("5", miss.bingoDetail);
        // A bet that wins nothing is still marked as checked.
        assertEquals("CHECKED", miss.status);
        // Of the 7 lines, the 3 that leave out 1, 2 or 3 keep four drawn numbers (5th prize); the
        // 4 that leave out a drawn number keep three (7th prize).
        assertEquals("0 0 0 0 3 0 4", prizes(checked.get("1,2,3,5,12,23,34")));
        // The banker 5 with five of its six legs makes 6 lines. Leaving out 1, 2 or 3 keeps 12, 23
        // and special 7 (three 6th prizes); leaving out 7 keeps three drawn without the special
        // (one 7th); leaving out 12 or 23 wins nothing.
        assertEquals("0 0 0 0 0 3 1", prizes(checked.get("5x1,2,3,7,12,23")));
        assertEquals("Y", checked.get("5,12,23,40,44,45").isBingo);

        // the winning multi-draw child counts once for its parent, also after a second run
        assertFalse(new AutoCheck().autoCheck());
        assertEquals(1, new ServletInput().getDuoKeiList().get(0).bingoCount);
    }

    @Test
    public void nothingIsCheckedWhileTheDrawIsGoingOn() throws Exception {
        Records.openDraw();
        add("SINGLE", "5,12,23,34,41,49");
        draw("DRAWING", NEXT, NEXT, "12/12/2024");
        assertFalse(new AutoCheck().autoCheck());
        // While the draw is still running the bet keeps its INIT status.
        assertEquals("INIT", new ServletInput().getSingleKeiList(NEXT).get(0).status);
    }

    @Test
    public void bankerPrizeCountsFollowTheComment() {
        // bankers 5 and 12 drawn; legs 23, 34, 41 drawn, 7 the special, 1 and 2 missed
        Map<Integer, Long> map = new BankerCalculateUtils().getCalculateMap("5,12,23,34,41,49,7",
                "5,12x23,34,41,7,1,2");
        assertEquals(Long.valueOf(1), map.get(55));
        assertEquals(Long.valueOf(2), map.get(50));
        assertEquals(Long.valueOf(6), map.get(45));
        assertEquals(Long.valueOf(3), map.get(40));
        assertEquals(Long.valueOf(3), map.get(35));
        assertEquals(Long.valueOf(0), map.get(60));
        // The counts asserted above sum to 15 (1+2+6+3+3), the number of lines that the two
        // bankers make with four of the six legs.
        assertEquals(Long.valueOf(0), map.get(30));
    }

    @Test
    public void aBankerHoldingTheSpecialNeedsThreeDrawnLegs() {
        // banker 7 is the special: two drawn legs (25) win nothing, three (35) the 6th prize
        BankerCalculateUtils utils = new BankerCalculateUtils();
        // Six legs taken five at a time with the single banker make 6 lines.
        Map<Integer, Long> map = utils.getCalculateMap("5,12,23,34,41,49,7", "7x5,12,23,1,2,3");
        assertTrue(utils.isBingo());
        assertEquals(Long.valueOf(3), map.get(35));
        assertEquals(Long.valueOf(0), map.get(30));
        assertEquals(Long.valueOf(0), map.get(40));
    }
}
