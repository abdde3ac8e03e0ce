/*
 * Feeds hand-built data maps to MainActivityInfoFirebaseMessagingService.onMessageReceived and
 * checks what each data_type leaves behind: notifications, the cached "DXAX" draw in the "hkn6hk"
 * preferences, entered bets, the stored seq and home screen broadcasts. Before each test the
 * cached draw is built from stubs/standin/draws.json and marked with the app's local version as
 * DataVersion, which the seq test later changes. drawingData builds the drawing_data JSON, and the
 * other helpers read Robolectric's shadows of the notification manager and the application's
 * broadcasts.
 */
package hk.braderix.m6.activity.hkversion.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.constant.ballImage_white;
import hk.braderix.m6.activity.hkversion.server.MainActivityInfoFirebaseMessagingService;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.AutoGenDuoKeiSetting;
import standin.DrawData;

/** Push messages of each kind through the messaging service, on the stand-in's draws as the cached draw. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private Application app;
    private DrawData data;
    private MainActivityInfoFirebaseMessagingService service;

    @Before
    public void cacheTheDraw() throws Exception {
        app = RuntimeEnvironment.getApplication();
        data = DrawData.load(Paths.get("stubs/standin/draws.json"));
        // DataVersion equal to the local version marks the cached draw as this version's, which
        // drawing_data messages need before they patch it.
        prefs().edit().putString("DataVersion", "" + LoaclVersionUtil.getLoaclVersion(app))
                .putString("DXAX", data.drawBody("localhost", Locale.ENGLISH).toString()).commit();
        // Built through Robolectric so the service's onCreate has run before any message is
        // delivered.
        service = Robolectric.buildService(MainActivityInfoFirebaseMessagingService.class).create().get();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
    }

    private void receive(Map<String, String> data) {
        // The destination string only satisfies the builder; every test puts its content in the
        // data map.
        service.onMessageReceived(new RemoteMessage.Builder("push@fcm.googleapis.com").setData(data).build());
    }

    private static Map<String, String> message(String type, String title, String body) {
        Map<String, String> m = new HashMap<>();
        m.put("data_type", type);
        m.put("my_title", title);
        m.put("my_body", body);
        return m;
    }

    /** A drawing_data message of a draw drawn in the given order, the seventh the special number. */
    private static Map<String, String> drawingData(String status, long seq, String kei, int... drawn) throws Exception {
        Map<String, String> m = message("drawing_data", "Draw " + kei, "Drawing");
        JSONObject json = new JSONObject().put("status", status).put("seq", "" + seq).put("draw_kei", kei)
                .put("draw_date", "02/01/2026").put("draw_date_week", "Fri").put("animal", "Horse").put("score", "0")
                .put("time2draw_sec", "0");
        int[] sorted = drawn.clone();
        int count = 0;
        // Counts the leading non-zero balls among the first six; zeros are balls not drawn yet and
        // stay at the end, and the seventh keeps its place. E.g. 9,3,0,0,0,0,0 gives count 2 and
        // sort_result 3,9,0,0,0,0,0.
        while (count < 6 && drawn[count] != 0) {
            count++;
        }
        java.util.Arrays.sort(sorted, 0, count);
        // Seven 1s fill sort_wx, unsort_wx, sort_xiao and unsort_xiao, the same length as the two
        // result arrays; no test checks these values.
        int[] ones = {1, 1, 1, 1, 1, 1, 1};
        json.put("sort_result", new JSONArray(sorted)).put("unsort_result", new JSONArray(drawn));
        for (String key : new String[]{"sort_wx", "unsort_wx", "sort_xiao", "unsort_xiao"}) {
            json.put(key, new JSONArray(ones));
        }
        m.put("my_json", json.toString());
        m.put("timestamp", "" + System.currentTimeMillis());
        return m;
    }

    private List<Intent> homeScreenBroadcasts() {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The action string as the app spells it; only these intents are the home screen
            // refreshes.
            if ("android.intent.action.RefrshDrawStatReceiver".equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification lastNotification() {
        List<Notification> all = notifications();
        // Throws if nothing was notified, which fails the test.
        return all.get(all.size() - 1);
    }

    private static String title(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void aTextMessageIsNotified() {
        receive(message("text_msg", "Draw day", "The draw is tonight at 21:30"));
        Notification n = lastNotification();
        assertEquals("Draw day", title(n));
        assertEquals("The draw is tonight at 21:30", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("default", n.getChannelId());
        assertEquals(R.drawable.push, n.getSmallIcon().getResId());
    }

    @Test
    public void aGenerateMessageEntersTheMultiDrawBetsOfTheNextDraw() throws Exception {
        // A default AutoGenDuoKeiSetting is stored as JSON under its key before the message
        // arrives.
        prefs().edit().putString(AutoGenDuoKeiSetting.KEY, new Gson().toJson(new AutoGenDuoKeiSetting())).commit();
        // A multi-draw bet for the next draw, which the gen_duo_kei message is expected to copy to
        // the draw it names.
        Bets.add(data.next().kei, "1,2,3,4,5,6", "Y");
        // fixture.get(1) is the draw named as next_draw_kei below.
        String following = data.fixture.get(1).kei;
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        day.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        Map<String, String> m = message("gen_duo_kei", "", "");
        m.put("next_draw_kei", following);
        // Today's date in Hong Kong time, formatted as the other draw dates are.
        m.put("next_draw_date", day.format(new Date()));
        m.put("next_first_prize", "$8,000,000");
        m.put("is_jdb", "N");
        m.put("auto_gen_input_time", "21:00");
        receive(m);
        // Exactly one bet for that draw: the copy of the multi-draw bet.
        assertEquals(1, new ServletInput().getSingleKeiList(following).size());
        assertEquals(app.getString(R.string.push_gen_duokei_success_title), title(lastNotification()));
    }

    @Test
    public void aNewDrawPatchesTheCachedDrawTellsTheHomeScreenAndNotifiesWithTheBall() throws Exception {
        String kei = data.next().kei;
        // Two balls out, 9 then 3, so sort_result is 3,9,0,... and unsort_result 9,3,0,...
        receive(drawingData("DRAWING", 100, kei, 9, 3, 0, 0, 0, 0, 0));

        JSONObject cached = new JSONObject(prefs().getString("DXAX", "")).getJSONObject("lhc_result");
        assertEquals("DRAWING", cached.getString("status"));
        assertEquals(kei, cached.getString("draw_kei"));
        // sort_1 is the smaller drawn ball and unsort_1 the first drawn; sort_3 is empty because
        // the third ball is still 0, not drawn.
        assertEquals("3", cached.getString("sort_1"));
        assertEquals("9", cached.getString("unsort_1"));
        assertEquals("", cached.getString("sort_3"));
        Intent homeScreen = homeScreenBroadcasts().get(0);
        assertEquals("common", homeScreen.getStringExtra("num_type"));
        assertEquals("9", homeScreen.getStringExtra("num"));
        // Index 8 for ball 9: the image array is indexed from zero, one below the ball number.
        assertEquals(ballImage_white.ballImage_write_image[8], lastNotification().getSmallIcon().getResId());
        assertEquals("100", prefs().getString("seq", ""));
    }

    @Test
    public void aFinishedDrawChecksItsBetsAndNotifies() throws Exception {
        String kei = data.next().kei;
        // The bet covers exactly the first six balls sent below, with 7 as the seventh.
        Bets.add(kei, "1,2,3,4,5,6", "N");
        receive(drawingData("FINISHED", 100, kei, 1, 2, 3, 4, 5, 6, 7));
        // Marked Y as all six numbers match.
        assertEquals("Y", new ServletInput().getSingleKeiList(kei).get(0).isBingo);
        assertEquals(app.getString(R.string.auto_check_push_win_title), title(lastNotification()));
    }

    @Test
    public void onlyANewerSeqOfTheSameVersionPatchesTheCachedDraw() throws Exception {
        String cachedBefore = prefs().getString("DXAX", "");
        // With 100 stored, neither seq 100 nor 99 is newer, so neither message patches the body or
        // shows a notification.
        prefs().edit().putString("seq", "100").commit();
        receive(drawingData("DRAWING", 100, data.next().kei, 9, 0, 0, 0, 0, 0, 0));
        receive(drawingData("DRAWING", 99, data.next().kei, 9, 0, 0, 0, 0, 0, 0));
        assertEquals(cachedBefore, prefs().getString("DXAX", ""));
        assertTrue(notifications().isEmpty());

        // data cached by another version of the app is left as it is, but the seq is taken
        prefs().edit().putString("DataVersion", "0").commit();
        // 101 is newer than the stored 100, so only the DataVersion mismatch keeps the cached body
        // and the home screen unchanged.
        receive(drawingData("DRAWING", 101, data.next().kei, 9, 0, 0, 0, 0, 0, 0));
        assertEquals(cachedBefore, prefs().getString("DXAX", ""));
        assertEquals("101", prefs().getString("seq", ""));
        assertTrue(homeScreenBroadcasts().isEmpty());
    }
}
