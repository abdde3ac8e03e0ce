/*
 * Drives StatisticsActivity and StatisticsFrequencyActivity under Robolectric, checking which
 * action the menu passes on and what the frequency list shows against the draws in
 * stubs/standin/draws.json. Each data test first calls server(), which starts StandInServer and
 * sets DataVersion, then opens the frequency screen with an "Action" extra and waits until the
 * RecyclerView has an adapter. Rows are read by binding every adapter position into a fresh
 * holder, so the checks do not depend on which rows are laid out. The last test points
 * hkm6_install_SV at localhost port 1 and waits for an error dialog instead of rows.
 */
package hk.braderix.m6.activity.hkversion.screens;

import static hk.braderix.m6.activity.hkversion.screens.Screens.idleUntil;
import static hk.braderix.m6.activity.hkversion.screens.Screens.prefs;
import static hk.braderix.m6.activity.hkversion.screens.Screens.rows;
import static hk.braderix.m6.activity.hkversion.screens.Screens.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.StatisticsActivity;
import hk.braderix.m6.activity.hkversion.activity.StatisticsFrequencyActivity;
import standin.DrawData;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Puts the action in the "Action" extra and runs the screen through Robolectric's setup
     * lifecycle; the menu test checks that the menu sends its actions the same way.
     */
    private static StatisticsFrequencyActivity open(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsFrequencyActivity.class)
                .putExtra("Action", action);
        return Robolectric.buildActivity(StatisticsFrequencyActivity.class, intent).setup().get();
    }

    /** The list once the statistics reply has filled it. */
    private static RecyclerView list(StatisticsFrequencyActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Polls because the reply comes back off the main thread; after a radio tap the adapter
        // may already be set, and idleUntil then returns at once after a final looper idle, which
        // runs whatever the tap posted.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Sums the second column, each row's count, so an occurrence list can be checked against the
     * number of draws; an interval row reading "Latest" would throw NumberFormatException here.
     */
    private static int sum(List<String[]> rows) {
        int sum = 0;
        for (String[] row : rows) {
            sum += Integer.parseInt(row[1]);
        }
        return sum;
    }

    @Test
    public void theMenuOpensEachStatisticWithItsAction() {
        StatisticsActivity menu = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // measure(0, 0) passes UNSPECIFIED specs, and the layout that follows gives the
        // RecyclerView child views, so findViewHolderForAdapterPosition returns holders rather
        // than null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Set<String> actions = new HashSet<>();
        // Only the first two menu rows are tapped; each must start StatisticsFrequencyActivity,
        // and collecting the extras in a set keeps the check independent of row order.
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(StatisticsFrequencyActivity.class.getName(), started.getComponent().getClassName());
            actions.add(started.getStringExtra("Action"));
        }
        assertEquals(Set.of("interval", "occurrence"), actions);
    }

    @Test
    public void occurrencesListHotToColdAndLeaveOutTheSpecialNumberOnRequest() throws Exception {
        DrawData data = server();
        StatisticsFrequencyActivity activity = open("occurrence");
        RecyclerView list = list(activity);
        // Counts the draws dated in the latest draw's year; with seven numbers a draw
        // (numbers[0..6]), the default list must total 7 per such draw, so 12 draws give 84.
        int thisYear = 0;
        for (DrawData.Draw d : data.draws) {
            thisYear += d.day().getYear() == data.latest().day().getYear() ? 1 : 0;
        }
        List<String[]> byNumber = rows(list, R.id.numberText, R.id.valueText);
        // One row per number from 1 to 49, in number order by default.
        assertEquals(49, byNumber.size());
        assertEquals("1", byNumber.get(0)[0]);
        assertEquals(7 * thisYear, sum(byNumber));

        // Hot-to-cold order with the special number left out: the total drops to 6 per draw this
        // year, and no count may be larger than the one above it.
        activity.findViewById(R.id.hot_to_cold_sort_radio).performClick();
        activity.findViewById(R.id.exclude_radio).performClick();
        List<String[]> hot = rows(list(activity), R.id.numberText, R.id.valueText);
        assertEquals(6 * thisYear, sum(hot));
        for (int i = 1; i < hot.size(); i++) {
            assertTrue(Integer.parseInt(hot.get(i - 1)[1]) >= Integer.parseInt(hot.get(i)[1]));
        }

        // The reversed order must put the first hot number last, at index 48 of the 49 rows.
        activity.findViewById(R.id.exchange_sort_radio).performClick();
        List<String[]> cold = rows(list(activity), R.id.numberText, R.id.valueText);
        assertEquals(hot.get(0)[0], cold.get(48)[0]);

        // Opening the filter and choosing the last 20 draws, still without the special number,
        // gives 6 × 20 = 120, and range_text names that range.
        activity.findViewById(R.id.filter_text).performClick();
        activity.findViewById(R.id.last_20_layout).performClick();
        assertEquals(6 * 20, sum(rows(list(activity), R.id.numberText, R.id.valueText)));
        assertEquals("Draws (last 20)", ((TextView) activity.findViewById(R.id.range_text)).getText().toString());
    }

    @Test
    public void intervalsMarkTheLatestDrawsNumbersAndTheSpecialOnlyWhenIncluded() throws Exception {
        DrawData data = server();
        StatisticsFrequencyActivity activity = open("interval");
        int[] latest = data.latest().numbers;
        Set<String> marked = new HashSet<>();
        // An interval row reads "Latest" when its number came up in the latest draw; with the
        // special number included there are seven such rows, and numbers[6] is one of them.
        for (String[] row : rows(list(activity), R.id.numberText, R.id.valueText)) {
            if (row[1].equals("Latest")) {
                marked.add(row[0]);
            }
        }
        assertEquals(7, marked.size());
        assertTrue(marked.contains(String.valueOf(latest[6])));

        // Once the special number is excluded, only the six other numbers of the latest draw keep
        // the mark.
        activity.findViewById(R.id.exclude_radio).performClick();
        marked.clear();
        for (String[] row : rows(list(activity), R.id.numberText, R.id.valueText)) {
            if (row[1].equals("Latest")) {
                marked.add(row[0]);
            }
        }
        assertEquals(6, marked.size());
        assertTrue(!marked.contains(String.valueOf(latest[6])));
    }

    @Test
    public void anUnreachableServerSaysTheStatisticsCouldNotBeLoaded() throws Exception {
        // Stored before the screen opens, so its fetch goes to a port with nothing listening; the
        // failure must reach the user as an AlertDialog carrying this message.
        prefs().edit().putString("hkm6_install_SV", "localhost:1").commit();
        StatisticsFrequencyActivity activity = open("interval");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The statistics could not be loaded.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
