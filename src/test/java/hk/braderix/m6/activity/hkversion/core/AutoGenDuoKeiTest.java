/*
 * Checks that the generator makes single-draw child bets from multi-draw bets for the coming draw,
 * only on that draw's date, and only once. Setup stores a default generator setting, opens a draw,
 * adds four multi-draw singles with different jackpot flags and prize thresholds, and then marks
 * 24/101 drawn with 24/102 next on today's date. Each test calls autoGen and reads the stored
 * children for 24/102 back through children(). All state is shared through SharedPreferencesUtil,
 * which the final assertions also read directly.
 */
package hk.braderix.m6.activity.hkversion.core;

import static hk.braderix.m6.activity.hkversion.core.Records.add;
import static hk.braderix.m6.activity.hkversion.core.Records.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.AutoGenDuoKeiSetting;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.AutoGenDuoKei;

@RunWith(RobolectricTestRunner.class)
public class AutoGenDuoKeiTest {
    private String today;

    @Before
    public void multiDrawBets() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Today's date is formatted in the Hong Kong zone so that it matches the draw date written
        // below and the date passed to autoGen.
        format.setTimeZone(TimeZone.getTimeZone("Hongkong"));
        today = format.format(new Date());
        // A fresh default setting is written before each test, so next_draw_kei and
        // auto_gen_input_time start empty; the generator later writes both.
        SharedPreferencesUtil.getInstance().putString(AutoGenDuoKeiSetting.KEY, new Gson().toJson(new AutoGenDuoKeiSetting()));
        Records.openDraw();
        // The arguments after the input are the multi-draw flag, the jackpot-only flag and the
        // prize threshold: no threshold here, then jackpot-only, then 20,000,000, then jackpot
        // with 10,000,000.
        add("SINGLE", "1,2,3,4,5,6", "Y", "N", "0");
        add("SINGLE", "7,8,9,10,11,12", "Y", "Y", "0");
        add("SINGLE", "13,14,15,16,17,18", "Y", "N", "20000000");
        add("SINGLE", "19,20,21,22,23,24", "Y", "Y", "10000000");
        // Marks 24/101 as drawn with 24/102 next on today's date, so autoGen for 24/102 with
        // today's date matches this draw.
        draw("NORMAL", "24/101", "24/102", today);
    }

    /**
     * Returns the inputs of the single-draw records stored for 24/102, in stored order.
     */
    private static List<String> children() {
        List<String> inputs = new ArrayList<>();
        for (Hkm6hkInput it : new ServletInput().getSingleKeiList("24/102")) {
            inputs.add(it.input);
        }
        return inputs;
    }

    @Test
    public void onTheDrawDayTheMultiDrawBetsGetTheirChildren() {
        // Prize 12,000,000 with no jackpot makes children of the first bet and the fourth bet,
        // whose threshold is 10,000,000; the third bet needs 20,000,000 and the jackpot-only bet
        // is skipped.
        assertTrue(new AutoGenDuoKei().autoGen(true, "24/102", today, 12_000_000, false, "21:00"));
        // every draw; jackpot draws only when the prize reaches 10,000,000; not over 20,000,000
        assertEquals("[1,2,3,4,5,6, 19,20,21,22,23,24]", children().toString());
        Hkm6hkInput child = new ServletInput().getSingleKeiList("24/102").get(0);
        assertEquals("24/102", child.drawKei);
        // Each child is linked to its parent by id; the first child belongs to the first
        // multi-draw bet listed.
        assertEquals(new ServletInput().getDuoKeiList().get(0).id, child.duoKeiParentId);

        // each draw is done once
        assertFalse(new AutoGenDuoKei().autoGen(true, "24/102", today, 30_000_000, true, ""));
        // The second call returns false and adds nothing, even with a larger prize and a jackpot,
        // and the setting keeps the first call's kei and its input time "21:00".
        assertEquals(2, children().size());
        AutoGenDuoKeiSetting setting = new Gson().fromJson(
                SharedPreferencesUtil.getInstance().getString(AutoGenDuoKeiSetting.KEY), AutoGenDuoKeiSetting.class);
        assertEquals("24/102", setting.next_draw_kei);
        assertEquals("21:00", setting.auto_gen_input_time);
    }

    @Test
    public void aJackpotDrawAddsTheJackpotBets() {
        // With a jackpot, the jackpot bets are made even though 8,000,000 is below the fourth
        // bet's 10,000,000. The 20,000,000 bet is still skipped.
        assertTrue(new AutoGenDuoKei().autoGen(true, "24/102", today, 8_000_000, true, ""));
        assertEquals("[1,2,3,4,5,6, 7,8,9,10,11,12, 19,20,21,22,23,24]", children().toString());
    }

    @Test
    public void nothingIsMadeOnAnotherDay() {
        // The date does not match the draw date of 24/102, so the call returns false and stores no
        // children.
        assertFalse(new AutoGenDuoKei().autoGen(true, "24/102", "01/01/2000", 8_000_000, true, ""));
        assertTrue(children().isEmpty());
    }
}
