/*
 * Calls the app's fetch classes directly against StandInServer and checks what each hands to its
 * Handler and what it stores in the "hkn6hk" preferences, comparing the results with DrawData read
 * from stubs/standin/draws.json. Each fetch gets a recorder handler on the main looper. Replies
 * pass through another thread first, so await sleeps and idles the looper until the first message
 * arrives. Tests that run two fetches clear received in between, so the second await cannot return
 * the first reply. StandInServer.start in @Before returns at once while something listens on its
 * port, so one server process serves every test in the JVM.
 */
package hk.braderix.m6.activity.hkversion.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import hk.braderix.m6.activity.hkversion.util.DEXE_Url;
import hk.braderix.m6.activity.hkversion.util.FIX_Url;
import hk.braderix.m6.activity.hkversion.util.Input_Smart_Generate_Brad_Url;
import hk.braderix.m6.activity.hkversion.util.Input_Smart_Generate_Url;
import hk.braderix.m6.activity.hkversion.util.JI_SHUAN_ZHU_SHU_Url;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.StatisticsSortNum_Url;
import hk.braderix.m6.activity.hkversion.util.UpdateManager;
import standin.DrawData;

/** The app's fetches against the running draw server stand-in and its data file. */
@RunWith(RobolectricTestRunner.class)
public class DrawServerFetchTest {
    private Context app;
    /**
     * Holds copies of every message the recorder handler gets; await returns the first.
     */
    private final List<Message> received = new ArrayList<>();
    /**
     * The expected draws, fixture, smart-fill count and update notice, parsed from the same file
     * that StandInServer copies for its process.
     */
    private DrawData data;

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        data = DrawData.load(Paths.get("stubs/standin/draws.json"));
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
    }

    @Test
    public void aFirstRunRegistersAndStoresTheDraw() throws Exception {
        // A fresh install: arg1 must be 99999999, and the fetch must store under DXAX the latest
        // and next draw's kei, along with a non-empty install id, DataVersion equal to the app's
        // local version and "localhost" as hkm6_install_SV.
        new DEXE_Url(app, StandInServer.recorder(received));
        Message reply = StandInServer.await(received);
        assertEquals(99999999, reply.arg1);
        JSONObject stored = new JSONObject(prefs().getString("DXAX", ""));
        assertEquals(data.latest().kei, stored.getJSONObject("lhc_result").getString("draw_kei"));
        assertEquals(data.next().kei, stored.getJSONObject("lhc_result").getString("next_kei"));
        assertFalse(prefs().getString("hkm6_install_id", "").isEmpty());
        assertEquals("" + LoaclVersionUtil.getLoaclVersion(app), prefs().getString("DataVersion", ""));
        assertEquals("localhost", prefs().getString("hkm6_install_SV", ""));
    }

    /**
     * One bet as a raw HashMap with the keys this test sends: item_type, ball_num_list, and
     * ball_num_dan_list, which is null when there are no bankers.
     */
    private static HashMap bet(int itemType, List<Integer> balls, List<Integer> dan) {
        HashMap item = new HashMap();
        item.put("item_type", itemType);
        item.put("ball_num_list", balls);
        item.put("ball_num_dan_list", dan);
        return item;
    }

    @Test
    public void aMultipleOfSevenNumbersCountsSevenBetsAndABankerItsCombinations() throws Exception {
        List<HashMap> items = new ArrayList<>();
        // Seven numbers 0..6 under item type 65282; the reply's obj is a JSON string whose zhu
        // field must read 7.
        items.add(bet(65282, Arrays.asList(0, 1, 2, 3, 4, 5, 6), null));
        new JI_SHUAN_ZHU_SHU_Url(app, StandInServer.recorder(received), 65282, items);
        Message reply = StandInServer.await(received);
        assertEquals(99999993, reply.arg1);
        assertEquals("7", new JSONObject((String) reply.obj).getString("zhu"));

        // 2 bankers with 6 legs: C(6,4) = 15 bets
        received.clear();
        // set replaces the first bet instead of adding one, so the count covers only the banker
        // bet: the list values 0 and 1 are the bankers and 10..15 are the legs.
        items.set(0, bet(65283, Arrays.asList(10, 11, 12, 13, 14, 15), Arrays.asList(0, 1)));
        new JI_SHUAN_ZHU_SHU_Url(app, StandInServer.recorder(received), 65283, items);
        assertEquals("15", new JSONObject((String) StandInServer.await(received).obj).getString("zhu"));
    }

    @Test
    public void theFixtureIsStoredWithEveryDrawInDateOrder() throws Exception {
        // lhc_fixture must hold every past draw followed by the fixture days: its length is draws
        // plus fixture, entry 0 carries the first draw's date, and entry draws.size() is the first
        // fixture day, carrying the next draw's kei.
        new FIX_Url(app, StandInServer.recorder(received));
        assertEquals(99999999, StandInServer.await(received).arg1);
        JSONArray days = new JSONObject(prefs().getString("lhc_fixture", "")).getJSONArray("lhc_fixture");
        assertEquals(data.draws.size() + data.fixture.size(), days.length());
        assertEquals(data.draws.get(0).date, days.getJSONObject(0).getString("draw_date"));
        assertEquals(data.next().kei, days.getJSONObject(data.draws.size()).getString("draw_kei"));
    }

    @Test
    public void theStatisticsAreStoredAndCountTheSpecialNumberOnlyWhenIncluded() throws Exception {
        new StatisticsSortNum_Url(app, StandInServer.recorder(received), "interval");
        assertEquals(99999999, StandInServer.await(received).arg1);
        JSONObject interval = new JSONObject(prefs().getString("interval", ""));
        int special = data.latest().numbers[6];
        // The arrays are indexed by number minus one, so special number 23 sits at index 22; its
        // interval is 0 only in include_number, and the first hot-to-cold entry must also be 0.
        assertEquals("0", interval.getJSONArray("include_number").getJSONObject(special - 1).getString("interval"));
        assertFalse("0".equals(interval.getJSONArray("exclude_number").getJSONObject(special - 1).getString("interval")));
        assertEquals("0", interval.getJSONArray("include_hot2cold").getJSONObject(0).getString("interval"));

        received.clear();
        new StatisticsSortNum_Url(app, StandInServer.recorder(received), "occurrence");
        StandInServer.await(received);
        // Without the special number, 20 draws of six numbers each add up to 120 across
        // last_20_exclude_number.
        JSONArray last20 = new JSONObject(prefs().getString("occurrence", "")).getJSONArray("last_20_exclude_number");
        int sum = 0;
        for (int i = 0; i < last20.length(); i++) {
            sum += last20.getJSONObject(i).getInt("occurrence");
        }
        assertEquals(20 * 6, sum);
    }

    /**
     * Splits a comma-separated input into a set; repeats collapse, so a size of 6 below means six
     * distinct numbers.
     */
    private static Set<Integer> numbers(String input) {
        Set<Integer> numbers = new HashSet<>();
        for (String n : input.split(",")) {
            numbers.add(Integer.valueOf(n));
        }
        return numbers;
    }

    @Test
    public void aSmartFillDealsEveryNumberLeftAndAPlusFillKeepsThePicks() throws Exception {
        // Keys 0 and 48 are the picks; the checks below treat them as numbers 1 and 49 (index plus
        // one).
        HashMap picks = new HashMap();
        picks.put(0, 0);
        picks.put(48, 48);
        new Input_Smart_Generate_Url(app, StandInServer.recorder(received), picks);
        JSONArray lines = new JSONObject((String) StandInServer.await(received).obj).getJSONArray("smart_gen_item");
        // The plain fill must deal data.smart_fill_count lines of six that together cover the 47
        // numbers left, with neither pick among them.
        assertEquals(data.smart_fill_count, lines.length());
        Set<Integer> dealt = new HashSet<>();
        for (int i = 0; i < lines.length(); i++) {
            Set<Integer> line = numbers(lines.getJSONObject(i).getString("input"));
            assertEquals(6, line.size());
            dealt.addAll(line);
        }
        assertEquals(47, dealt.size());
        assertFalse(dealt.contains(1) || dealt.contains(49));

        received.clear();
        // The Brad fill with "Y" must keep both picks in every line it returns.
        new Input_Smart_Generate_Brad_Url(app, StandInServer.recorder(received), picks, "Y");
        lines = new JSONObject((String) StandInServer.await(received).obj).getJSONArray("smart_gen_item");
        for (int i = 0; i < lines.length(); i++) {
            assertTrue(numbers(lines.getJSONObject(i).getString("input")).containsAll(Arrays.asList(1, 49)));
        }
    }

    @Test
    public void aServerThatIsDownReachesTheCallerAsItsErrorCode() throws Exception {
        // nothing listens on port 1
        prefs().edit().putString("hkm6_install_SV", "localhost:1").commit();
        // With hkm6_install_SV pointing at an empty port, each fetch class reports its own arg1:
        // 99999997 from FIX_Url and 99999991 from JI_SHUAN_ZHU_SHU_Url.
        new FIX_Url(app, StandInServer.recorder(received));
        assertEquals(99999997, StandInServer.await(received).arg1);
        received.clear();
        new JI_SHUAN_ZHU_SHU_Url(app, StandInServer.recorder(received), 65282, new ArrayList<>());
        assertEquals(99999991, StandInServer.await(received).arg1);
    }

    @Test
    public void theUpdateNoticeFollowsTheDataFileAndRatingOpensTheStorePage() throws Exception {
        // checkUpdate reports no message, so the test waits until has_update_jsonObject is stored;
        // has_update must be "Y" exactly when the local version is below version_code, e.g. 3
        // against 4 gives "Y" and 4 against 4 gives "N".
        new UpdateManager(app).checkUpdate();
        StandInServer.idleUntil(() -> prefs().contains("has_update_jsonObject"));
        String expected = LoaclVersionUtil.getLoaclVersion(app) < data.update.version_code ? "Y" : "N";
        assertEquals(expected, prefs().getString("has_update", ""));
        assertEquals(data.update.title, new JSONObject(prefs().getString("has_update_jsonObject", "")).getString("title"));

        // The Context passed is the application, so the application's shadow records the started
        // ACTION_VIEW, whose data must end in "?id=" plus the package name.
        UpdateManager.openAppRating(app);
        Intent store = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("?id=" + app.getPackageName()));
    }
}
