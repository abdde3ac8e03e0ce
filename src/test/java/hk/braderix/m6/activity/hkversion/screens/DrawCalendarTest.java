/*
 * Tests of DrawCalendarActivity, the month calendar of draws shown as a ViewPager of month pages,
 * each a RecyclerView grid of day cells. The Screens helpers set up the server, preferences and
 * waiting. A fixture stored in preferences shows when the server at "localhost:1" can't be
 * reached. On resume with the server reachable, the server's fixture replaces it. Day cells show
 * the draw number, a colour for jackpot or normal draws and an icon for stored records. Clicking a
 * day opens MyRecordActivity, and the calendar closes only when MyRecordActivity opened it.
 */
package hk.braderix.m6.activity.hkversion.screens;

import static hk.braderix.m6.activity.hkversion.screens.Screens.idleUntil;
import static hk.braderix.m6.activity.hkversion.screens.Screens.prefs;
import static hk.braderix.m6.activity.hkversion.screens.Screens.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.lorvevex.TitledFragmentPagerAdapter;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.DrawCalendarActivity;
import hk.braderix.m6.activity.hkversion.activity.MyRecordActivity;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInputBase;
import standin.DrawData;

/** The calendar on a screen tall enough for all six weeks of a month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class DrawCalendarTest {

    /**
     * The ActivityName extra names the caller, which decides whether the calendar closes after a
     * day is picked.
     */
    private static DrawCalendarActivity open(String caller) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawCalendarActivity.class)
                .putExtra("ActivityName", caller);
        return Robolectric.buildActivity(DrawCalendarActivity.class, intent).setup().get();
    }

    private static ViewPager pager(DrawCalendarActivity activity) throws Exception {
        ViewPager pager = activity.findViewById(R.id.calendarVIew);
        // The adapter is set only after the fixture loads, so the test waits for it before reading
        // pages.
        idleUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    /** The day cells of the month on show, by day number. */
    private static Map<String, View> days(ViewPager pager) {
        TitledFragmentPagerAdapter adapter = (TitledFragmentPagerAdapter) pager.getAdapter();
        RecyclerView grid = (RecyclerView) adapter.getItem(pager.getCurrentItem()).getView();
        Map<String, View> days = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            String day = ((TextView) cell.findViewById(R.id.day_number_text)).getText().toString();
            if (!day.isEmpty()) {
                days.put(day, cell);
            }
        }
        return days;
    }

    private static String kei(View cell) {
        return ((TextView) cell.findViewById(R.id.day_kei_text)).getText().toString();
    }

    /**
     * Three draws stored newest first over January and February 2024; the calendar still orders
     * the months oldest first.
     */
    private static final String NEWEST_FIRST = "{\"status_code\":\"0\",\"lhc_fixture\":["
            + "{\"draw_date\":\"03/02/2024\",\"draw_kei\":\"24/012\",\"is_jdb\":\"Y\",\"has_record\":\"N\"},"
            + "{\"draw_date\":\"30/01/2024\",\"draw_kei\":\"24/011\",\"is_jdb\":\"N\",\"has_record\":\"N\"},"
            + "{\"draw_date\":\"27/01/2024\",\"draw_kei\":\"24/010\",\"is_jdb\":\"N\",\"has_record\":\"N\"}]}";

    @Test
    public void theStoredFixtureShowsThenTheServersMarksItsDrawDaysAndADayOpensItsRecords() throws Exception {
        DrawData data = server();
        DrawData.Draw first = data.draws.get(0);
        // A stored (empty) record for the first draw is what makes only its day show the record
        // icon.
        SharedPreferencesUtil.getInstance().putString(ServletInputBase.getSingleKeiKey(first.kei), "[]");
        // a stored fixture, newest first, while the server can't be reached
        prefs().edit().putString("lhc_fixture", NEWEST_FIRST).putString("hkm6_install_SV", "localhost:1").commit();
        ActivityController<DrawCalendarActivity> controller = Robolectric.buildActivity(DrawCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DrawCalendarActivity.class)
                        .putExtra("ActivityName", "DrawCalendarActivity")).setup();
        DrawCalendarActivity activity = controller.get();
        ViewPager pager = pager(activity);
        // The stored draws span two months, so there are two pages, with January first.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("01/2024", pager.getAdapter().getPageTitle(0));
        // "24/010" shows as its part after the third character plus 期.
        assertEquals("010期", kei(days(pager).get("27")));
        assertEquals("011期", kei(days(pager).get("30")));

        // back on the screen with the server at hand: its fixture replaces the months
        prefs().edit().putString("hkm6_install_SV", "localhost").commit();
        // Pausing and resuming reloads from the now reachable server.
        controller.pause().resume();
        idleUntil(() -> pager.getAdapter().getCount() == 4);
        // from the first draw's month to the last coming draw's, opening on the first
        assertEquals("09/2025", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        Map<String, DrawData.Draw> september = new HashMap<>();
        for (DrawData.Draw d : data.draws) {
            if (d.date.endsWith("/09/2025")) {
                // Keys drop the leading zero so they match the day-cell keys, as "05/09/2025"
                // becomes "5".
                september.put(String.valueOf(Integer.parseInt(d.date.substring(0, 2))), d);
            }
        }
        Map<String, View> days = days(pager);
        // September has 30 days, and a tall screen keeps all six weeks of cells attached.
        assertEquals(30, days.size());
        int normal = activity.getColor(R.color.calendar_draw_day);
        int jackpot = activity.getColor(R.color.calendar_jackpot_day);
        for (Map.Entry<String, View> day : days.entrySet()) {
            DrawData.Draw d = september.get(day.getKey());
            View cell = day.getValue();
            if (d == null) {
                assertEquals("", kei(cell));
            } else {
                assertEquals(d.kei.substring(3) + "期", kei(cell));
                // Jackpot draws take the jackpot colour and all other draws the normal draw-day
                // colour.
                assertEquals(d.jackpot ? jackpot : normal, ((ColorDrawable) cell.getBackground()).getColor());
                // Only the first draw has a stored record, so only its icon is visible.
                assertEquals(d == first, cell.findViewById(R.id.day_record_icon).getVisibility() == View.VISIBLE);
            }
        }

        String firstDay = String.valueOf(Integer.parseInt(first.date.substring(0, 2)));
        days.get(firstDay).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(first.kei, started.getStringExtra("draw_kei"));
        assertEquals(first.date, started.getStringExtra("draw_date"));
        // Opened with itself as the caller, the calendar stays open after starting the records
        // screen.
        assertFalse(activity.isFinishing());

        pager.setCurrentItem(1);
        // The month title follows the page, so page 1 shows October 2025.
        assertEquals("2025年10月", ((TextView) activity.findViewById(R.id.month_title)).getText().toString());
    }

    @Test
    public void openedFromTheRecordsTheCalendarClosesOnceADayIsOpened() throws Exception {
        server();
        DrawCalendarActivity activity = open("MyRecordActivity");
        // Opened from the records screen, the tip shows the_ball_was text.
        assertEquals(activity.getString(R.string.the_ball_was),
                ((TextView) activity.findViewById(R.id.tip_view)).getText().toString());
        ViewPager pager = pager(activity);
        // Map order is arbitrary, so this clicks whichever draw day comes first.
        for (View cell : days(pager).values()) {
            if (!kei(cell).isEmpty()) {
                cell.performClick();
                break;
            }
        }
        assertEquals("MyRecordActivity", shadowOf(activity).getNextStartedActivity().getStringExtra("ActivityName"));
        // This time the day click also finishes the calendar.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoredFixtureOfAnotherVersionIsNotShown() throws Exception {
        // An unreachable server and a fixture stored under version "0" leave nothing to show.
        prefs().edit().putString("hkm6_install_SV", "localhost:1").putString("lhc_fixture", NEWEST_FIRST)
                .putString("DataVersion", "0").commit();
        DrawCalendarActivity activity = open("DrawCalendarActivity");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No adapter means no months were built from the out-of-date fixture.
        assertEquals(null, ((ViewPager) activity.findViewById(R.id.calendarVIew)).getAdapter());
    }

    @Test
    public void cellsBoundAgainShowTheirOwnDaysOnly() throws Exception {
        server();
        DrawCalendarActivity activity = open("DrawCalendarActivity");
        ViewPager pager = pager(activity);
        Map<String, String> shown = new HashMap<>();
        days(pager).forEach((day, cell) -> shown.put(day, kei(cell)));
        // The month has both blank and draw days, so the rebinding check below covers both kinds.
        assertTrue(shown.containsValue(""));
        assertFalse(shown.values().stream().allMatch(String::isEmpty));

        // every cell bound again in order, as after a refresh
        TitledFragmentPagerAdapter pages = (TitledFragmentPagerAdapter) pager.getAdapter();
        RecyclerView grid = (RecyclerView) pages.getItem(pager.getCurrentItem()).getView();
        // 42 positions are six weeks of seven days; all are attached on this screen, so each has a
        // view holder.
        for (int position = 0; position < 42; position++) {
            grid.getAdapter().bindViewHolder(grid.findViewHolderForAdapterPosition(position), position);
        }
        Map<String, String> again = new HashMap<>();
        days(pager).forEach((day, cell) -> again.put(day, kei(cell)));
        assertEquals(shown, again);

        // a draw day's cell reused for the blank last cell
        View drawDay = days(pager).values().stream().filter(cell -> !kei(cell).isEmpty()).findFirst().get();
        // Position 41 is blank, so binding a draw-day holder there must clear both its number and
        // its click.
        grid.getAdapter().bindViewHolder(grid.getChildViewHolder(drawDay), 41);
        assertEquals("", kei(drawDay));
        drawDay.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
