/*
 * Drives the mock record server, ServletInput, with the same request objects the screens build.
 * The tests add single, multiple, banker and Smart36 bets, list them with their bet counts, refuse
 * bad bets with an error code and text, and delete single-draw records and multi-draw parents.
 * Every test starts from an open draw NEXT (24/101) through Records.openDraw. Records, draw
 * answers and deletions all live in shared preferences, and several assertions read those keys
 * directly.
 */
package hk.braderix.m6.activity.hkversion.core;

import static hk.braderix.m6.activity.hkversion.core.Records.NEXT;
import static hk.braderix.m6.activity.hkversion.core.Records.add;
import static hk.braderix.m6.activity.hkversion.core.Records.context;
import static hk.braderix.m6.activity.hkversion.core.Records.draw;
import static hk.braderix.m6.activity.hkversion.core.Records.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import hk.braderix.m6.activity.hkversion.model.DeleteMyRecordDuoQiVo;
import hk.braderix.m6.activity.hkversion.model.DeleteMyRecordVo;
import hk.braderix.m6.activity.hkversion.model.SaveSmartGenerate36;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyException;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyExceptionUtils;
import hk.braderix.m6.obj.layout.INPUT_HK_item;
import hk.braderix.m6.obj.layout.INPUT_HK_listLayout;
import hk.braderix.m6.obj.layout.INPUT_HK_smart36_parent_item;

@RunWith(RobolectricTestRunner.class)
public class RecordServerTest {

    @Before
    public void openDraw() {
        // Writes a NORMAL draw answer whose last draw is 24/100 and whose next draw is NEXT on
        // 12/12/2024, so adds for NEXT are accepted.
        Records.openDraw();
    }

    @Test
    public void betsOfEachTypeAreStoredSortedAndListedWithTheirBetCounts() throws Exception {
        // The input is unordered and padded with spaces; it is listed trimmed and sorted ascending
        // as "1,3,7,12,22,40".
        assertTrue(add("SINGLE", " 12, 3,7,1,40,22"));
        add("MULTIPLE", "1,2,3,4,5,6,7,8");
        add("BANKER", "9, 3X 7,1,20,30,40,44");

        INPUT_HK_listLayout layout = list(null, null);
        assertEquals(NEXT, layout.draw_kei);
        // The weekday is taken from the next draw date, 12/12/2024, which is a Thursday.
        assertEquals("Thu", layout.draw_date_week);
        INPUT_HK_item single = layout.single_item.get(0);
        assertEquals("1,3,7,12,22,40", single.input);
        // zhu is the number of bets a record holds: 1 for a single, and C(8,6) = 28 for an
        // 8-number multiple.
        assertEquals("1", single.zhu);
        assertEquals("Y", single.can_edit);
        assertEquals("28", layout.multiple_item.get(0).zhu);
        // Bankers 9 and 3 come first, sorted, before a lower-case "x"; the six legs follow sorted.
        // Two bankers need four of the six legs, so C(6,4) = 15 bets.
        assertEquals("3,9x1,7,20,30,40,44", layout.banker_item.get(0).input);
        assertEquals("15", layout.banker_item.get(0).zhu);
        // what MyRecordActivity reads off the serialised answer
        JSONObject json = new JSONObject(new Gson().toJson(layout));
        // The layout is serialised with Gson and read as JSON the way the records screen reads it,
        // so these field names and values are part of that contract.
        assertEquals("N", json.getString("show_status_msg"));
        assertEquals("INPUT_HK action=list", json.getString("req"));
    }

    /**
     * Expects add to throw a MyException with the given code, and checks the message looked up for
     * that code in the app context. If the bet is accepted, fail throws an AssertionError, which
     * the catch does not swallow.
     */
    private static void assertRefused(int code, String text, String type, String input) {
        try {
            add(type, input);
            fail("accepted " + input);
        } catch (MyException e) {
            assertEquals(code, e.errorCode);
            assertEquals(text, MyExceptionUtils.instance.getErrorMsg(context(), e.errorCode));
        }
    }

    @Test
    public void badBetsAreRefusedWithTheirCodeAndText() {
        // These cases are refused: five numbers for a single; six for a multiple; six bankers; and
        // two bankers with three legs, which makes only five numbers in all.
        assertRefused(2006, "A single bet needs exactly 6 numbers.", "SINGLE", "1,2,3,4,5");
        assertRefused(2007, "A multiple bet needs at least 7 numbers.", "MULTIPLE", "1,2,3,4,5,6");
        assertRefused(2008, "A banker bet needs 1 to 5 bankers and more than 6 numbers in all.", "BANKER", "1,2,3,4,5,6x7");
        assertRefused(2008, "A banker bet needs 1 to 5 bankers and more than 6 numbers in all.", "BANKER", "1,2x3,4,5");
        // None of the refused bets left a single-draw key stored for NEXT.
        assertFalse(SharedPreferencesUtil.getInstance().exists(ServletInput.getSingleKeiKey(NEXT)));
    }

    @Test
    public void betsAreRefusedWhileNoDrawIsOpen() {
        // While a draw is DRAWING, adds are refused with 2011.
        draw("DRAWING", "24/100", NEXT, "12/12/2024");
        assertRefused(2011, "Bets are closed until the next draw opens.", "SINGLE", "1,2,3,4,5,6");
        // drawn, but the next draw not yet announced
        draw("NORMAL", NEXT, NEXT, "12/12/2024");
        assertRefused(2011, "Bets are closed until the next draw opens.", "SINGLE", "1,2,3,4,5,6");
        // the draw asked for is already past
        draw("NORMAL", "24/101", "24/102", "14/12/2024");
        assertRefused(2015, "This draw has already taken place.", "SINGLE", "1,2,3,4,5,6");
    }

    /**
     * Builds a Smart36 set of nine numbers with the given count of single children, inputs
     * "1,10,11,12,13,14", "2,10,…", and so on. It stores the set and returns the id of the last
     * set listed for NEXT.
     */
    private static String addSmart36(int children) throws MyException {
        SaveSmartGenerate36 vo = new SaveSmartGenerate36(context());
        vo.setAction("add");
        SaveSmartGenerate36.add_item item = vo.getAdd_item();
        SaveSmartGenerate36.add_item.smart36_parent parent = item.getSmart36_parent();
        parent.setInput("1,2,3,4,5,6,7,8,9");
        parent.setType("SMART36");
        parent.setRemark("set");
        for (int i = 0; i < children; i++) {
            SaveSmartGenerate36.add_item.smart36_parent.child_list1 child = parent.getChild_list1();
            child.setType("SINGLE");
            child.setInput((i + 1) + ",10,11,12,13,14");
            child.setRemark("");
            child.setIs_duo_kei("N");
            child.setIs_duo_kei_jin_duo_bao("N");
            child.setIs_duo_kei_over_prize("N");
            child.setDuo_kei_over_prize("0");
            parent.getChild_list().add(child);
        }
        assertTrue(new ServletInput().addSmart36(vo));
        INPUT_HK_listLayout layout = list(NEXT, "12/12/2024");
        return layout.smart_item.get(layout.smart_item.size() - 1).id;
    }

    @Test
    public void aSmart36SetIsListedAsOneRowHoldingItsBets() throws Exception {
        addSmart36(3);
        INPUT_HK_listLayout layout = list(NEXT, "12/12/2024");
        // The set's children are not listed among the single records; they appear only under the
        // set row.
        assertTrue(layout.single_item.isEmpty());
        INPUT_HK_smart36_parent_item set = layout.smart_item.get(0);
        // The set counts one bet per child: three here. Neither the set nor its children can be
        // edited or deleted on their own.
        assertEquals("3", set.zhu);
        assertEquals(3, set.child.size());
        assertEquals("N", set.can_edit);
        assertEquals("N", set.child.get(0).can_delete);
        assertEquals("set", set.remark);
    }

    @Test
    public void deleteDanKeiRemovesRecordsAndWholeSets() throws Exception {
        add("SINGLE", "1,2,3,4,5,6");
        add("SINGLE", "7,8,9,10,11,12");
        String setId = addSmart36(2);
        INPUT_HK_listLayout before = list(NEXT, "12/12/2024");

        DeleteMyRecordVo vo = new DeleteMyRecordVo(context());
        vo.setAction("delete_dan_kei");
        vo.getDelete_dan_kei_item().setDraw_kei(NEXT);
        // Deletes one single by id and the whole set by its parent id in the same request.
        vo.getDelete_dan_kei_item().setId_list(new ArrayList<>(Collections.singletonList(before.single_item.get(0).id)));
        vo.getDelete_dan_kei_item().setSmart36_parent_id_list(new ArrayList<>(Collections.singletonList(setId)));
        assertTrue(new ServletInput().delete_dan_kei(vo));

        INPUT_HK_listLayout after = list(NEXT, "12/12/2024");
        assertEquals(1, after.single_item.size());
        assertEquals("7,8,9,10,11,12", after.single_item.get(0).input);
        assertTrue(after.smart_item.isEmpty());
        // Once the last set is gone, the Smart36 key for NEXT is removed, not just emptied.
        assertFalse(SharedPreferencesUtil.getInstance().exists(ServletInput.getSmart36Key(NEXT)));
    }

    @Test
    public void deleteDuoKeiRemovesTheMultiDrawBetsButKeepsTheirChildren() throws Exception {
        // Both bets are multi-draw with a threshold of "0", which Records turns into
        // is_duo_kei_over_prize "N".
        add("SINGLE", "1,2,3,4,5,6", "Y", "N", "0");
        add("MULTIPLE", "1,2,3,4,5,6,7", "Y", "N", "0");
        INPUT_HK_listLayout before = list(null, null);
        INPUT_HK_item parent = before.duo_kei_single_item.get(0);
        // The threshold is shown through the string resource "over.prize.0", looked up by name.
        assertEquals(context().getString(context().getResources().getIdentifier("over.prize.0", "string", context().getPackageName())),
                parent.duo_kei_over_prize);
        // a threshold below 1 makes a child for the open draw at once
        assertEquals(2, new ServletInput().getSingleKeiList(NEXT).size());

        DeleteMyRecordDuoQiVo vo = new DeleteMyRecordDuoQiVo(context());
        vo.setAction("delete_duo_kei");
        // An unknown id in the list does not make the delete fail; the call still returns true.
        vo.getDelete_duo_kei_item().setId_list(new ArrayList<>(Arrays.asList(parent.id, "unknown")));
        assertTrue(new ServletInput().delete_duo_kei(vo));

        INPUT_HK_listLayout after = list(null, null);
        // Only the multi-draw single parent is removed, and its child stays as a plain single
        // record that can no longer be edited.
        assertTrue(after.duo_kei_single_item.isEmpty());
        assertEquals(1, after.duo_kei_multiple_item.size());
        assertEquals(1, after.single_item.size());
        assertEquals("N", after.single_item.get(0).can_edit);
    }

    @Test
    public void deletingIsRefusedWhileTheDrawIsGoingOn() throws Exception {
        // This record must survive the refused delete below.
        add("SINGLE", "1,2,3,4,5,6");
        draw("DRAWING", "24/100", NEXT, "12/12/2024");
        DeleteMyRecordVo vo = new DeleteMyRecordVo(context());
        vo.getDelete_dan_kei_item().setDraw_kei(NEXT);
        // The id is never looked up, because the DRAWING status is checked first and refused with
        // 2011.
        vo.getDelete_dan_kei_item().setId_list(new ArrayList<>(Collections.singletonList("x")));
        try {
            new ServletInput().delete_dan_kei(vo);
            fail();
        } catch (MyException e) {
            assertEquals(2011, e.errorCode);
        }
        assertEquals(1, new ServletInput().getSingleKeiList(NEXT).size());
    }

    @Test
    public void theListFallsBackToTheLastDrawWhenTheComingOneHasNoRecords() throws Exception {
        add("SINGLE", "1,2,3,4,5,6");
        // NEXT is now drawn and 24/102 is next but has no records, so a list with no kei shows
        // NEXT with its own date, 10/12/2024.
        draw("NORMAL", NEXT, "24/102", "14/12/2024");
        INPUT_HK_listLayout layout = list(null, null);
        assertEquals(NEXT, layout.draw_kei);
        assertEquals("10/12/2024", layout.draw_date);
        assertEquals(1, layout.single_item.size());
    }
}
