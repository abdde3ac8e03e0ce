/*
 * Tests my records and the shared-records screen under Robolectric. Bets are stored straight into
 * the store through Bets.add, so they exist before MyRecordActivity first loads its list; tests
 * then check the record and bet counts it shows and what ServletInput still holds. The covered
 * paths are deleting one record or all of them, marking wins after AutoCheck runs against a
 * finished draw, sharing singles as text and pasting that text back through the clipboard, and
 * reloading by pulling the list down. The draw is cached before every test; one test removes it
 * again to open the screen with nothing to load.
 */
package hk.braderix.m6.activity.hkversion.bets;

import static hk.braderix.m6.activity.hkversion.bets.Bets.NEXT;
import static hk.braderix.m6.activity.hkversion.bets.Bets.add;
import static hk.braderix.m6.activity.hkversion.bets.Bets.click;
import static hk.braderix.m6.activity.hkversion.bets.Bets.dialogMessage;
import static hk.braderix.m6.activity.hkversion.bets.Bets.idle;
import static hk.braderix.m6.activity.hkversion.bets.Bets.idleUntil;
import static hk.braderix.m6.activity.hkversion.bets.Bets.next;
import static hk.braderix.m6.activity.hkversion.bets.Bets.row;
import static hk.braderix.m6.activity.hkversion.bets.Bets.start;
import static hk.braderix.m6.activity.hkversion.bets.Bets.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.MyRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.ShareRecordActivity;
import hk.braderix.m6.activity.hkversion.server.StandInServer;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.AutoCheck;

/** My records of one draw: delete, wins after the check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MyRecordsTest {

    @Before
    public void open() {
        Bets.openDraw();
    }

    /**
     * Gives the resource id of the status icon in the record row at position, so a test can
     * compare it with R.drawable ids.
     */
    private static int icon(MyRecordActivity records, int position) {
        ImageView status = row(records, R.id.record_list, position).findViewById(R.id.status_icon);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recordsAreDeletedOneFromItsRowOrManyInDeleteMode() throws Exception {
        // Both singles are stored before the screen opens, so its first load already lists them.
        add("SINGLE", "1,2,3,4,5,6");
        add("SINGLE", "7,8,9,10,11,12");
        MyRecordActivity records = start(MyRecordActivity.class, "ActivityName", "MyRecordActivity");
        assertEquals("Total 2 records, 2 bets", text(records, R.id.record_count_text));

        // Deleting row 1 asks for confirmation first; the assertions below show that it removes
        // the first stored single and keeps the second.
        click(row(records, R.id.record_list, 1).findViewById(R.id.select_button));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Total 1 records, 1 bets", text(records, R.id.record_count_text));
        assertEquals("7,8,9,10,11,12", new ServletInput().getSingleKeiList(NEXT).get(0).input);

        // many at once: select all in delete mode, confirm
        click(records, R.id.delete_mode_button);
        click(records, R.id.select_all_button);
        click(records, R.id.select_confirm_button);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Total 0 records, 0 bets", text(records, R.id.record_count_text));
        // The store empties along with the list, so the delete reaches storage and not just the
        // view.
        assertEquals(0, new ServletInput().getSingleKeiList(NEXT).size());
    }

    @Test
    public void aWinningRecordIsShownAsWonAfterTheCheck() throws Exception {
        // This single matches the result exactly; the next one matches none of its numbers.
        add("SINGLE", "5,12,23,34,41,49");
        add("SINGLE", "1,2,3,4,6,8");
        // A multiple of seven numbers makes 7 lines; the line without 1 matches the whole result.
        add("MULTIPLE", "1,5,12,23,34,41,49");
        // the draw of the bets has its result: 5,12,23,34,41,49 special 7
        Bets.draw("FINISHED", NEXT, "24/102");
        // The check marks the stored bets against the cached result; it has to run before the
        // screen loads them.
        new AutoCheck().autoCheck();

        // The extras open the screen on the checked draw and its date rather than on the coming
        // one.
        MyRecordActivity records = start(MyRecordActivity.class, "ActivityName", "MyRecordActivity",
                "draw_kei", NEXT, "draw_date", "12/12/2024");
        // the winner comes first
        assertEquals(R.drawable.yes_win, icon(records, 1));
        assertEquals(R.drawable.no_wins, icon(records, 2));

        // Filtering to winners drops the losing single.
        click(records, R.id.filter_win_button);
        // the winners only: the single (1 bet) and the multiple (7 bets), each numbered from 1
        assertEquals("Total 2 records, 8 bets", text(records, R.id.record_count_text));
        assertEquals(R.drawable.yes_win, icon(records, 1));
        // Row 3 holds the multiple, so numbering starts again at 1 under its own heading.
        assertEquals("1", text(row(records, R.id.record_list, 3), R.id.index_text));
    }

    @Test
    public void sharedRecordsArePastedEditedAndSavedForTheNextDraw() throws Exception {
        StandInServer.start();
        add("SINGLE", "1,2,3,4,5,6");
        add("MULTIPLE", "1,2,3,4,5,6,7");
        MyRecordActivity records = start(MyRecordActivity.class, "ActivityName", "MyRecordActivity");
        click(records, R.id.duo_kei_tab);
        click(records, R.id.share_mode_button);
        // Multi-draw records can't be shared: share mode on that tab only raises this alert.
        assertEquals(records.getString(R.string.alert_duo_kei_no_share), dialogMessage());

        click(records, R.id.dan_kei_tab);
        click(records, R.id.share_mode_button);
        click(records, R.id.select_all_button);
        click(records, R.id.select_confirm_button);
        // The share request finishes asynchronously; the test waits until an activity has been
        // started.
        idleUntil(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(records).getNextStartedActivity();
        // The started intent is a chooser; the send intent it wraps carries the shared text in
        // EXTRA_TEXT.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);

        // the text reaches the shared-records screen through the clipboard
        ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("bets", shared));
        // The paste screen starts with no extras, and its read button takes the text from the
        // clipboard.
        ShareRecordActivity paste = start(ShareRecordActivity.class);
        click(paste, R.id.share_read_button);
        // Row 1 is the pasted multiple, so row 0 is the pasted single.
        assertEquals("7 bets", text(row(paste, R.id.share_list, 1), R.id.amountText));
        // Deleting the pasted single leaves only the multiple to save.
        click(row(paste, R.id.share_list, 0).findViewById(R.id.deleteButton));
        click(paste, R.id.share_save_button);

        // Saving opens my records: the stored single (1), the stored multiple (7) and the pasted
        // multiple (7) give 1 + 7 + 7 = 15 bets.
        MyRecordActivity saved = next(paste, MyRecordActivity.class);
        // the single and two multiples of 7 numbers
        assertEquals("Total 3 records, 15 bets", text(saved, R.id.record_count_text));
        click(saved, R.id.header_back);
        // Going back from the saved list also closes the paste screen that opened it.
        assertTrue(paste.isFinishing());
    }

    /**
     * Sends one touch event at x 100 and the given y, with its down time and event time both set
     * to now.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        add("SINGLE", "1,2,3,4,5,6");
        MyRecordActivity records = start(MyRecordActivity.class, "ActivityName", "MyRecordActivity");
        // This bet is stored after the screen has loaded, so only a reload can show it.
        add("SINGLE", "7,8,9,10,11,12");
        View spring = records.findViewById(R.id.spring_view);
        // Pressing at y 10 and dragging to 400 pulls the spring view down far enough to trigger
        // its reload.
        touch(spring, MotionEvent.ACTION_DOWN, 10);
        touch(spring, MotionEvent.ACTION_MOVE, 200);
        touch(spring, MotionEvent.ACTION_MOVE, 400);
        touch(spring, MotionEvent.ACTION_UP, 400);
        idle();
        assertEquals("Total 2 records, 2 bets", text(records, R.id.record_count_text));
    }

    @Test
    public void openedWithoutACallerOrADrawTheScreenStillFiltersAndCloses() {
        // no draw cached: the list can't be loaded
        SharedPreferencesUtil.getInstance().remove("DXAX");
        // Started with no extras, so no caller name reaches the screen.
        MyRecordActivity records = start(MyRecordActivity.class);
        // the filter already chosen
        click(records, R.id.filter_all_button);
        click(records, R.id.header_back);
        // Back closes the screen even though no list was loaded.
        assertTrue(records.isFinishing());
    }

    @Test
    public void aSharedRowBoundAgainKeepsOneRemarkWatcher() {
        ShareRecordActivity paste = start(ShareRecordActivity.class);
        ((EditText) paste.findViewById(R.id.share_text)).setText("Single: 1,2,3,4,5,6\nBanker: 1,2x3,4,5,6,7\n"
                + "Smart 7-6: 1,2,3,4,5,6,7\n  1,2,3,4,5,6\n");
        click(paste, R.id.share_read_button);
        RecyclerView list = paste.findViewById(R.id.share_list);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int position = 0; position < 3; position++) {
            // Every parsed row needs a remark field, and bindAgain checks that rebinding it twice
            // keeps its watcher count.
            assertNotNull(Bets.bindAgain(list, position, R.id.editRemark));
        }
    }
}
