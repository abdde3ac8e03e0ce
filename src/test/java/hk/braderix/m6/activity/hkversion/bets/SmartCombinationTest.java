package hk.braderix.m6.activity.hkversion.bets;

import static hk.braderix.m6.activity.hkversion.bets.Bets.NEXT;
import static hk.braderix.m6.activity.hkversion.bets.Bets.click;
import static hk.braderix.m6.activity.hkversion.bets.Bets.dialogMessage;
import static hk.braderix.m6.activity.hkversion.bets.Bets.idleUntil;
import static hk.braderix.m6.activity.hkversion.bets.Bets.next;
import static hk.braderix.m6.activity.hkversion.bets.Bets.pickIn;
import static hk.braderix.m6.activity.hkversion.bets.Bets.row;
import static hk.braderix.m6.activity.hkversion.bets.Bets.start;
import static hk.braderix.m6.activity.hkversion.bets.Bets.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.CongMinZuHeActivity;
import hk.braderix.m6.activity.hkversion.activity.CongMinZuHeSelectBallActivity;
import hk.braderix.m6.activity.hkversion.activity.MyRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.SelectBallActivity;
import hk.braderix.m6.activity.hkversion.activity.YuLanActivity;
import hk.braderix.m6.activity.hkversion.server.StandInServer;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;

/** The smart combination menu, its number picker and the preview, against the draw server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SmartCombinationTest {
    /**
     * The smart combination menu started fresh for each test; every flow starts from one of its
     * rows.
     */
    private CongMinZuHeActivity menu;

    @Before
    public void open() {
        StandInServer.start();
        Bets.openDraw();
        menu = start(CongMinZuHeActivity.class);
    }

    @Test
    public void aSmart36PreviewIsSavedAndListed() throws Exception {
        // "7-...": pick seven numbers
        click(row(menu, R.id.smart_menu_list, 0));
        CongMinZuHeSelectBallActivity picker = next(menu, CongMinZuHeSelectBallActivity.class);
        // The count shows how many numbers are still to pick: 7 for this row.
        assertEquals("7", text(picker, R.id.count_view));
        click(picker, R.id.random_button);
        // Random picks every number still owed, so the count drops to 0.
        assertEquals("0", text(picker, R.id.count_view));
        click(picker, R.id.confirm_button);

        YuLanActivity preview = next(picker, YuLanActivity.class);
        // seven numbers make C(7,6) = 7 different lines
        idleUntil(() -> text(preview, R.id.countText).equals("7 lines"));
        click(preview, R.id.saveButton);
        assertEquals(preview.getString(R.string.v5_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
        // Saving closes the preview and the picker behind it together.
        assertTrue(picker.isFinishing());

        MyRecordActivity records = start(MyRecordActivity.class, "ActivityName", "MyRecordActivity");
        assertEquals("Total 1 records, 7 bets", text(records, R.id.record_count_text));
        // Each of the 7 lines is stored as its own single, while my records lists them as one
        // record.
        assertEquals(7, new ServletInput().getSingleKeiList(NEXT).size());

        // its lines, read-only
        click(row(records, R.id.record_list, 1).findViewById(R.id.preview_ball_button));
        YuLanActivity lines = next(records, YuLanActivity.class);
        assertEquals("7 lines", text(lines, R.id.countText));
        // Opened from a record, the preview shows the lines without a save button.
        assertEquals(View.GONE, lines.findViewById(R.id.saveButton).getVisibility());
    }

    @Test
    public void thePickerRefusesTooFewNumbers() {
        click(row(menu, R.id.smart_menu_list, 1));
        CongMinZuHeSelectBallActivity picker = next(menu, CongMinZuHeSelectBallActivity.class);
        pickIn(picker, R.id.lhc_grid_gidview, 3, 9, 27);
        assertEquals("5", text(picker, R.id.count_view));
        // Confirming while numbers are still owed is refused with a dialog.
        click(picker, R.id.confirm_button);
        assertEquals(picker.getString(R.string.select_ball_not_avaliable), dialogMessage());
    }

    @Test
    public void withoutADrawCachedThePickerStartsWithNothingPicked() {
        // Setting DataVersion to 0 puts the cached draw behind the version gate, so the picker
        // finds no draw to start from.
        SharedPreferencesUtil.getInstance().putString("DataVersion", "0");
        click(row(menu, R.id.smart_menu_list, 0));
        CongMinZuHeSelectBallActivity picker = next(menu, CongMinZuHeSelectBallActivity.class);
        assertEquals("7", text(picker, R.id.count_view));
        // With nothing picked, confirming is refused with the same dialog as a partial pick.
        click(picker, R.id.confirm_button);
        assertEquals(picker.getString(R.string.select_ball_not_avaliable), dialogMessage());
    }

    @Test
    public void aPreviewTheServerRefusesOrThatLacksAFieldIsNotSaved() throws Exception {
        // too few numbers: the server refuses them
        YuLanActivity preview = start(YuLanActivity.class, "ActionData", "[\"1\",\"2\",\"3\"]",
                "Action", menu.getResources().getStringArray(R.array.smart_combination_actions)[0]);
        idleUntil(() -> {
            // dialogMessage throws while no dialog exists yet; the catch treats that as "not yet"
            // and keeps waiting.
            try {
                return dialogMessage().equals("Pick at least 6 numbers.");
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        // nothing to save: no request, no other message
        click(preview, R.id.saveButton);
        assertEquals("Pick at least 6 numbers.", dialogMessage());
        // The screen stays open because nothing was saved.
        assertFalse(preview.isFinishing());

        // a reply whose line has no remark
        java.lang.reflect.Field handler = YuLanActivity.class.getDeclaredField("handler");
        // The handler is a private field, so reflection is needed to hand it a made-up reply.
        handler.setAccessible(true);
        Message reply = new Message();
        reply.arg1 = 99999999;
        // obj carries the reply JSON: one 7-6 parent with an empty remark and a single child line.
        reply.obj = "{\"status_code\":\"0\",\"status_msg\":\"\",\"show_status_msg\":\"N\",\"parent_item\":{\"type\":\"7-6\","
                + "\"input\":\"1,2,3,4,5,6,7\",\"remark\":\"\"},\"child_item\":[{\"type\":\"SINGLE\",\"input\":\"1,2,3,4,5,6\"}]}";
        ((Handler) handler.get(preview)).sendMessage(reply);
        // Idling runs the handler so the preview applies the reply before save is tapped.
        Bets.idle();
        click(preview, R.id.saveButton);
        assertFalse(preview.isFinishing());
        // A line without a remark is refused at save with this dialog, and the screen stays open.
        assertEquals(preview.getString(R.string.aa_yosirry), dialogMessage());
    }

    @Test
    public void smartFillReplacesTheBetsWithTheServersLines() throws Exception {
        // Menu row 4 opens the bet entry itself, set to the smart play type.
        click(row(menu, R.id.smart_menu_list, 4));
        SelectBallActivity entry = next(menu, SelectBallActivity.class);
        assertEquals(entry.getString(R.string.play_type_smart), text(entry, R.id.type_label_text));
        click(entry, R.id.random_fill_button);
        // Random fill here asks the server, whose reply replaces the bets with 9 rows; the test
        // waits for that count.
        idleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) entry.findViewById(R.id.bet_item_list)).getAdapter().getItemCount() == 9);
        click(entry, R.id.count_bets_button);
        assertEquals("Total 9 bets", text(entry, R.id.bet_count_text));
        click(entry, R.id.save_bets_button);
        // Each of the 9 lines is stored as its own single for NEXT.
        assertEquals(9, new ServletInput().getSingleKeiList(NEXT).size());
    }
}
