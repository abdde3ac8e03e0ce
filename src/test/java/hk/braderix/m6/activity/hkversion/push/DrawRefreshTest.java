/*
 * Drives one draw refresh through DXE_Url against StandInServer and checks what it leaves behind.
 * The test rewrites the server's data so the first fixture falls on today's Hong Kong date, caches
 * a "DXAX" draw one draw behind, and enters a winning single bet and a losing multi-draw bet for
 * the latest draw. After the handler gets its first message it checks the stored preferences, the
 * bet entered for the next draw, each bet's win flag and the last notification. The data file is
 * restored in finally, and the push connection is closed after the test.
 */
package hk.braderix.m6.activity.hkversion.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.server.StandInServer;
import hk.braderix.m6.activity.hkversion.socket.cim.CIMPushManagerUtil;
import hk.braderix.m6.activity.hkversion.util.DXE_Url;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.AutoGenDuoKeiSetting;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInput;
import standin.DrawData;

/** The draw refresh (DXE_Url) against the draw server stand-in, then the bets it enters and checks. */
@RunWith(RobolectricTestRunner.class)
public class DrawRefreshTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeThePushConnection() {
        // the refresh checks the push connection too
        CIMPushManagerUtil.destroyCIMPushManager(app);
    }

    @Test
    public void aRefreshStoresTheNewDrawAndNextHostThenEntersMultiDrawBetsAndChecksBets() throws Exception {
        StandInServer.start();
        // a connection an earlier test left open keeps that test's app
        CIMPushManagerUtil.destroyCIMPushManager(app);
        // Kept so finally can restore the data file even when an assertion fails, since other
        // tests load the same file.
        byte[] original = Files.readAllBytes(StandInServer.DATA);
        try {
            // the next draw is today, so its multi-draw bets are entered
            SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
            // Formatting in Hong Kong time keeps the date right on a machine in another zone, e.g.
            // late evening UTC is already the next day in Hong Kong.
            day.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            JsonObject changed = JsonParser.parseString(new String(original, "UTF-8")).getAsJsonObject();
            changed.getAsJsonArray("fixture").get(0).getAsJsonObject().addProperty("date", day.format(new Date()));
            Files.write(StandInServer.DATA, changed.toString().getBytes("UTF-8"));
            // Loaded after the write so latest() and next() reflect the rewritten data.
            DrawData data = DrawData.load(StandInServer.DATA);
            DrawData.Draw latest = data.latest();

            // cached before the latest draw: bets entered for it, one of them a multi-draw bet
            SharedPreferences prefs = app.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
            // draw_kei is the second-to-last draw and next_kei the latest, so the refresh finds a
            // newer draw than the cached one; the auto-gen setting is stored with empty fields.
            prefs.edit().putString("DXAX", "{\"status_code\":\"0\",\"lhc_result\":{\"status\":\"NORMAL\",\"draw_kei\":\""
                    + data.draws.get(data.draws.size() - 2).kei + "\",\"next_kei\":\"" + latest.kei + "\"}}")
                    .putString(AutoGenDuoKeiSetting.KEY, "{\"auto_gen_input_time\":\"\",\"next_draw_kei\":\"\"}").commit();
            // Copies only the first six numbers; numbers[6] stays out of the winning set and is
            // also kept out of the losing set below.
            int[] drawn = Arrays.copyOf(latest.numbers, 6);
            Arrays.sort(drawn);
            List<String> winning = new ArrayList<>();
            List<String> losing = new ArrayList<>();
            // Splits 1 to 49 into the six drawn numbers and the first six that are neither drawn
            // nor numbers[6], e.g. with 1 and 3 drawn and numbers[6] equal to 4, the losing list
            // starts 2,5,6.
            for (int n = 1; n <= 49; n++) {
                final int number = n;
                if (Arrays.stream(drawn).anyMatch(d -> d == number)) {
                    winning.add("" + n);
                } else if (losing.size() < 6 && latest.numbers[6] != n) {
                    losing.add("" + n);
                }
            }
            // The winning bet is single-draw and the losing one multi-draw, so the checks below
            // can tell them apart by input.
            Bets.add(latest.kei, String.join(",", winning), "N");
            Bets.add(latest.kei, String.join(",", losing), "Y");

            List<Message> received = new ArrayList<>();
            // Message.obtain copies the message because the looper recycles the original once the
            // handler returns.
            new DXE_Url(app, new Handler(Looper.getMainLooper(), msg -> received.add(Message.obtain(msg))));
            StandInServer.idleUntil(() -> !received.isEmpty());
            assertEquals(99999999, received.get(0).arg1);

            // The refresh overwrites the cached body: draw_kei moves to the latest draw and
            // next_kei to the draw after it.
            JSONObject stored = new JSONObject(prefs.getString("DXAX", "")).getJSONObject("lhc_result");
            assertEquals(latest.kei, stored.getString("draw_kei"));
            assertEquals(data.next().kei, stored.getString("next_kei"));
            assertEquals("localhost", prefs.getString("hkm6_install_SV", ""));
            assertEquals("localhost", prefs.getString("hk_drawing_domain", ""));
            // The seq kept in preferences must equal the seq in the stored body.
            assertEquals(stored.getString("seq"), prefs.getString("seq", ""));

            // One bet for the next draw, matching the single multi-draw bet; the single-draw
            // winning bet is not counted there.
            assertEquals(1, new ServletInput().getSingleKeiList(data.next().kei).size());
            // Each bet of the latest draw is marked Y only when its input is the winning list, N
            // otherwise.
            for (Hkm6hkInput bet : new ServletInput().getSingleKeiList(latest.kei)) {
                assertEquals(bet.input.equals(String.join(",", winning)) ? "Y" : "N", bet.isBingo);
            }
            List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            assertEquals(app.getString(R.string.jin_duo_bao_auto_check_fail_title),
                    shown.get(shown.size() - 1).extras.getString(Notification.EXTRA_TITLE));
        } finally {
            Files.write(StandInServer.DATA, original);
        }
    }
}
