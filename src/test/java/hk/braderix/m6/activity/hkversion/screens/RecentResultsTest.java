/*
 * Tests of RecentlyLotteryRecordActivity, which lists recent draw results in a RecyclerView. With
 * the server reachable, the list and the stored "lhc_history" both hold the server's history. The
 * newest row shows its date, draw number and sorted balls, and the zodiac row when that setting is
 * on. With the server unreachable, a history stored for this version shows in the home tab's sort
 * order and a connection error alert appears. A history stored for another version shows nothing.
 * Balls are checked by the drawable resource each ImageView was created from.
 */
package hk.braderix.m6.activity.hkversion.screens;

import static hk.braderix.m6.activity.hkversion.screens.Screens.idleUntil;
import static hk.braderix.m6.activity.hkversion.screens.Screens.prefs;
import static hk.braderix.m6.activity.hkversion.screens.Screens.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.RecentlyLotteryRecordActivity;
import hk.braderix.m6.activity.hkversion.constant.ballImage;
import standin.DrawData;

@RunWith(RobolectricTestRunner.class)
public class RecentResultsTest {

    /**
     * The six regular balls in order, then the special ball, matching the seven positions in the
     * numbers arrays.
     */
    private static final int[] BALLS = {R.id.record_ball_1, R.id.record_ball_2, R.id.record_ball_3, R.id.record_ball_4,
            R.id.record_ball_5, R.id.record_ball_6, R.id.record_ball_special};

    private static RecyclerView list(RecentlyLotteryRecordActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until the adapter is set and at least one row is laid out.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static void assertBalls(View row, int... numbers) {
        for (int i = 0; i < 7; i++) {
            ImageView ball = row.findViewById(BALLS[i]);
            // Ball images are indexed from ball 1, so ball 5 uses image 4.
            assertEquals(ballImage.ballImage_image[numbers[i] - 1], shadowOf(ball.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theRecentResultsComeFromTheDrawAnswerNewestFirstInSizeOrder() throws Exception {
        DrawData data = server();
        // Turning on this setting is what makes the zodiac row visible below.
        prefs().edit().putBoolean("activity_system_setting_xianshishengxiao", true).commit();
        RecentlyLotteryRecordActivity activity = Robolectric.buildActivity(RecentlyLotteryRecordActivity.class).setup().get();
        RecyclerView list = list(activity);
        assertEquals(data.history_size, list.getAdapter().getItemCount());
        // The answer is also stored in preferences, with as many records as the list shows.
        assertEquals(data.history_size, new JSONObject(prefs().getString("lhc_history", "")).getJSONArray("lhc_history").length());

        DrawData.Draw latest = data.latest();
        View first = list.getChildAt(0);
        String summary = ((TextView) first.findViewById(R.id.record_summary)).getText().toString();
        // The summary starts with the date and bracket and contains the draw number's tail plus 期,
        // for example "25/134" gives "134期".
        assertTrue(summary, summary.startsWith(latest.date + "(") && summary.contains(" - " + latest.kei.substring(3) + "期"));
        int[] sorted = latest.numbers.clone();
        // Only the six regular balls are sorted; the special ball stays last.
        Arrays.sort(sorted, 0, 6);
        assertBalls(first, sorted);
        assertEquals(View.VISIBLE, first.findViewById(R.id.record_zodiac_row).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.record_wuxing_row).getVisibility());
    }

    /**
     * Two stored records, newest first; the first has sorted and drawn results, the second has
     * neither.
     */
    private static final String STORED = "{\"lhc_history\":[{\"draw_date\":\"02/12/2025\",\"draw_date_week\":\"Tue\","
            + "\"draw_kei\":\"25/134\",\"score\":\"179\",\"sort_result\":[5,13,15,23,30,45,48],"
            + "\"unsort_result\":[23,5,15,45,30,13,48],\"sort_xiao_1\":\"1\",\"sort_xiao_2\":\"2\",\"sort_xiao_3\":\"3\","
            + "\"sort_xiao_4\":\"4\",\"sort_xiao_5\":\"5\",\"sort_xiao_6\":\"6\",\"unsort_xiao_1\":\"1\",\"unsort_xiao_2\":\"2\","
            + "\"unsort_xiao_3\":\"3\",\"unsort_xiao_4\":\"4\",\"unsort_xiao_5\":\"5\",\"unsort_xiao_6\":\"6\",\"special_xiao\":\"7\","
            + "\"sort_wx_1\":\"1\",\"sort_wx_2\":\"2\",\"sort_wx_3\":\"3\",\"sort_wx_4\":\"4\",\"sort_wx_5\":\"5\",\"sort_wx_6\":\"1\","
            + "\"unsort_wx_1\":\"1\",\"unsort_wx_2\":\"2\",\"unsort_wx_3\":\"3\",\"unsort_wx_4\":\"4\",\"unsort_wx_5\":\"5\","
            + "\"unsort_wx_6\":\"1\",\"special_wx\":\"2\"},"
            // a record with no score and no results
            + "{\"draw_date\":\"29/11/2025\",\"draw_date_week\":\"Sat\",\"draw_kei\":\"25/133\"}]}";

    @Test
    public void theStoredResultsShowInTheHomeOrderForThisVersionWhenTheServerCantBeReached() throws Exception {
        // Unreachable server and version "0", so the stored history counts as out of date.
        prefs().edit().putString("hkm6_install_SV", "localhost:1").putString("lhc_history", STORED)
                .putString("DataVersion", "0").commit();
        RecentlyLotteryRecordActivity old = Robolectric.buildActivity(RecentlyLotteryRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No adapter is set when the stored history is of another version.
        assertNull(((RecyclerView) old.findViewById(R.id.recyclerView)).getAdapter());

        // drawn order, as chosen on the home tab
        prefs().edit().putString("DataVersion", "1").putInt("sort_option", 2).commit();
        RecentlyLotteryRecordActivity activity = Robolectric.buildActivity(RecentlyLotteryRecordActivity.class).setup().get();
        RecyclerView list = list(activity);
        // The record without results is still listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // Balls follow unsort_result, the drawn order.
        assertBalls(list.getChildAt(0), 23, 5, 15, 45, 30, 13, 48);
        // The summary is built from the date, the weekday in brackets and the draw number's tail.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.record_summary)).getText().toString().startsWith("29/11/2025(Sat) - 133期"));
        // The failed server call ends with a shown alert holding the connection error text.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.alert_connect_err),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
