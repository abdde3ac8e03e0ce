package hk.braderix.m6.activity.hkversion.bets;

import static hk.braderix.m6.activity.hkversion.bets.Bets.NEXT;
import static hk.braderix.m6.activity.hkversion.bets.Bets.click;
import static hk.braderix.m6.activity.hkversion.bets.Bets.dialogMessage;
import static hk.braderix.m6.activity.hkversion.bets.Bets.next;
import static hk.braderix.m6.activity.hkversion.bets.Bets.pick;
import static hk.braderix.m6.activity.hkversion.bets.Bets.start;
import static hk.braderix.m6.activity.hkversion.bets.Bets.text;
import static hk.braderix.m6.activity.hkversion.bets.Bets.idleUntil;
import static hk.braderix.m6.activity.hkversion.bets.Bets.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.lorvevex.BallAdapter;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.MyRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.SelectBallActivity;
import hk.braderix.m6.activity.hkversion.activity.ShowWebSiteActivity;
import hk.braderix.m6.activity.hkversion.server.StandInServer;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;

/** Bet entry as the menu opens it: picks, checks and saves, seen in my records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class BetEntryTest {
    /**
     * The bet entry screen each test drives; it is built again before every test, so no view state
     * carries over between tests.
     */
    private SelectBallActivity entry;

    @Before
    public void open() {
        // Must run before the screen starts, so the screen finds a cached draw whose coming draw
        // is NEXT when it is created.
        Bets.openDraw();
        // Extras go in as name, value pairs; here the caller's name is passed as the menu would
        // pass it.
        entry = start(SelectBallActivity.class, "ActivityName", "SelectBallActivity");
    }

    @Test
    public void aSavedSingleAndMultipleAreListedInMyRecordsWithTheirBetCounts() {
        pick(entry, 1, 2, 3, 4, 5, 6);
        click(entry, R.id.save_bets_button);
        // The save is confirmed only by the toast text, which is compared with the string resource
        // rather than a literal.
        assertEquals(entry.getString(R.string.save_bets_success), ShadowToast.getTextOfLatestToast());

        // Switching to the multiple tab before picking lets seven balls form one multiple instead
        // of an over-long single.
        click(entry, R.id.tab_multiple);
        pick(entry, 10, 11, 12, 13, 14, 15, 16);
        click(entry, R.id.save_bets_button);

        // The header's right text opens my records; next fails unless that screen was the last one
        // started.
        click(entry, R.id.header_right_text);
        MyRecordActivity records = next(entry, MyRecordActivity.class);
        assertEquals(NEXT, text(records, R.id.draw_kei_text));
        // one single (1 bet) and one multiple of 7 numbers (7 bets); each under its heading
        assertEquals("Total 2 records, 8 bets", text(records, R.id.record_count_text));
        // Two record rows plus the two headings give 4 adapter items.
        assertEquals(4, ((RecyclerView) records.findViewById(R.id.record_list)).getAdapter().getItemCount());
        // The single is stored as its numbers joined by commas in the order they were tapped.
        assertEquals("1,2,3,4,5,6", new ServletInput().getSingleKeiList(NEXT).get(0).input);
    }

    @Test
    public void aSaveWithTooFewBallsIsRefusedWithItsMessageAndRandomTopsItUp() {
        pick(entry, 1, 2, 3, 4, 5);
        click(entry, R.id.save_bets_button);
        // Five balls are one short of a line, so the save shows this message in a dialog instead
        // of storing anything.
        assertEquals(entry.getString(R.string.select_need_six), dialogMessage());
        assertEquals(0, new ServletInput().getSingleKeiList(NEXT).size());

        // Random fill adds the missing ball. The five picked balls stay at the front of the stored
        // line: "1,2,3,4,5" is 9 characters, so substring(0, 9) checks exactly them.
        click(entry, R.id.random_fill_button);
        click(entry, R.id.save_bets_button);
        String saved = new ServletInput().getSingleKeiList(NEXT).get(0).input;
        assertEquals(6, saved.split(",").length);
        assertEquals("1,2,3,4,5", saved.substring(0, 9));
    }

    @Test
    public void aBankerTakesFiveBankersThenLegsAndTheServerCountsItsBets() throws Exception {
        StandInServer.start();
        click(entry, R.id.tab_banker);
        // In the banker tab the first five balls tapped become bankers and the other three become
        // legs, as the stored "1,2,3,4,5x6,7,8" shows.
        pick(entry, 1, 2, 3, 4, 5, 6, 7, 8);
        click(entry, R.id.count_bets_button);
        // The count reply arrives asynchronously; the confirm bar turning visible marks that it
        // has been applied.
        idleUntil(() -> entry.findViewById(R.id.confirm_bar).getVisibility() == View.VISIBLE);
        // five bankers and three legs: C(3,1) = 3 bets
        assertEquals("Total 3 bets", text(entry, R.id.bet_count_text));
        click(entry, R.id.save_bets_button);
        // A banker is stored as its bankers, then x, then its legs.
        assertEquals("1,2,3,4,5x6,7,8", new ServletInput().getSingleKeiList(NEXT).get(0).input);
    }

    /**
     * Depth-first search of the view tree that returns the first view of type, or null if there is
     * none. Views that are not groups skip the loop and give null.
     */
    private static ListView find(View view, Class<ListView> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anOverPrizeChoiceSavesTheBetAsAMultiDrawOne() {
        pick(entry, 1, 2, 3, 4, 5, 6);
        click(row(entry, R.id.bet_item_list, 0).findViewById(R.id.enable_over_prize));
        // Takes the first ListView in the window's decor view; the test relies on it being the
        // option list that the over-prize tap opened.
        ListView options = find(entry.getWindow().getDecorView(), ListView.class);
        // "First prize over 20000000"
        options.performItemClick(options.getChildAt(2), 2, 2);
        // The row shows the chosen amount as plain digits.
        assertEquals("20000000", text(row(entry, R.id.bet_item_list, 0), R.id.over_prize_text));
        click(entry, R.id.save_bets_button);

        // Choosing an over prize moves the bet into the multi-draw list, where the amount is kept
        // as a long.
        assertEquals(20000000L, new ServletInput().getDuoKeiList().get(0).duoKeiOverPrize);
        click(entry, R.id.header_right_text);
        MyRecordActivity records = next(entry, MyRecordActivity.class);
        // Multi-draw records sit under their own tab, so the count is read only after switching to
        // it.
        click(records, R.id.duo_kei_tab);
        assertEquals("Total 1 records, 1 bets", text(records, R.id.record_count_text));
    }

    @Test
    public void theHelpButtonOpensTheHelpPage() {
        click(entry, R.id.help_page_button);
        ShowWebSiteActivity page = next(entry, ShowWebSiteActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        // The help button loads this page in the web view of the next screen.
        assertEquals("https://localhost/help_hk.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Binds each bet row again, as scrolling does, and focuses its remark with no listener set;
     * gives the number of rows.
     */
    private int rebindRowsWithoutAListener() {
        RecyclerView list = entry.findViewById(R.id.bet_item_list);
        ((BallAdapter) list.getAdapter()).setClickListener(null);
        int rows = 0;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // bindAgain also asserts that rebinding left the remark's watcher count unchanged.
            EditText remark = Bets.bindAgain(list, position, R.id.remark_edit);
            if (remark != null) {
                rows++;
                // Calls the focus listener directly with hasFocus true, as if the user had tapped
                // the remark.
                remark.getOnFocusChangeListener().onFocusChange(remark, true);
            }
        }
        return rows;
    }

    @Test
    public void aBetRowBoundAgainKeepsOneRemarkWatcherAndItsRemarkTakesFocusWithoutAListener() {
        pick(entry, 1, 2, 3, 4, 5, 6);
        // One single line gives one row that has a remark field.
        assertEquals(1, rebindRowsWithoutAListener());
        click(entry, R.id.tab_banker);
        pick(entry, 1, 2, 3, 4, 5, 6, 7, 8);
        // A banker of eight balls still makes one row with a remark, and rebinding it must not add
        // watchers either.
        assertEquals(1, rebindRowsWithoutAListener());
    }
}
