/*
 * Runs the WebSocket push client against StandInServer with a CIMPushManagerReceiver and a
 * recording receiver registered for the actions the tab screen uses. The recorder also takes the
 * home screen refresh, so seen holds connection events and refreshes in arrival order and is
 * streamed only under its own lock. Tests connect through CIMPushManagerUtil, then rewrite the
 * server's data file, move the main looper's clock or remove the network, and wait with
 * StandInServer.idleUntil. The connection is destroyed both in setup and in teardown.
 */
package hk.braderix.m6.activity.hkversion.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import hk.braderix.m6.activity.hkversion.receiver.CIMPushManagerReceiver;
import hk.braderix.m6.activity.hkversion.server.HeartBreakService;
import hk.braderix.m6.activity.hkversion.server.StandInServer;
import hk.braderix.m6.activity.hkversion.socket.cim.CIMPushManager;
import hk.braderix.m6.activity.hkversion.socket.cim.CIMPushManagerUtil;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import standin.DrawData;

/** The WebSocket push against the push server stand-in, with the receiver registered as the tab screen does. */
@RunWith(RobolectricTestRunner.class)
public class PushSocketTest {
    private Application app;
    /** The connection's broadcasts and the home screen's, as received. */
    private final List<Intent> seen = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void registerAsTheTabScreen() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // a connection an earlier test left open keeps that test's app
        CIMPushManagerUtil.destroyCIMPushManager(app);
        // The same actions the tab screen registers: connectivity changes, each connection and
        // message event, user present and power changes.
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{ConnectivityManager.CONNECTIVITY_ACTION, "HKVERSION_MESSAGE_RECEIVED",
                "HKVERSION_SENT_FAILED", "HKVERSION_SENT_SUCCESSED", "HKVERSION_CONNECTION_RECOVERY",
                "HKVERSION_CONNECTION_CLOSED", "HKVERSION_CONNECTION_ERR", "HKVERSION_CONNECTION_FAILED",
                "HKVERSION_CONNECTION_SUCCESSED", "HKVERSION_REPLY_RECEIVED", Intent.ACTION_USER_PRESENT,
                Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED}) {
            filter.addAction(action);
        }
        app.registerReceiver(new CIMPushManagerReceiver(), filter);
        // The recorder's filter also takes the home screen refresh action, so change() can count
        // refreshes.
        filter.addAction("android.intent.action.RefrshDrawStatReceiver");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent);
            }
        }, filter);
    }

    private Intent seen(String action) {
        // Streaming a synchronized list must hold its lock; a broadcast appended meanwhile could
        // otherwise break the iteration.
        synchronized (seen) {
            return seen.stream().filter(intent -> action.equals(intent.getAction())).findFirst().orElse(null);
        }
    }

    @After
    public void disconnect() {
        // the count of attempts is the process's: closing starts the next test with none
        CIMPushManagerUtil.destroyCIMPushManager(app);
    }

    private void connectAsTheTabScreen() throws InterruptedException {
        startAsTheTabScreen();
        // Returns only once the connection's success broadcast has been recorded.
        StandInServer.idleUntil(() -> seen("HKVERSION_CONNECTION_SUCCESSED") != null);
    }

    private void startAsTheTabScreen() {
        // A bare Activity built through Robolectric serves as the context the tab screen would
        // pass.
        CIMPushManagerUtil.intCIMPushManager(Robolectric.buildActivity(Activity.class).create().get());
    }

    @Test
    public void aDrawPushedWhenTheDataChangesUpdatesTheCachedDrawAndTheHomeScreen() throws Exception {
        DrawData data = DrawData.load(StandInServer.DATA);
        // Stamped with the local version so draws pushed later may patch this cached body.
        app.getSharedPreferences("hkn6hk", 0).edit()
                .putString("DataVersion", "" + LoaclVersionUtil.getLoaclVersion(app))
                .putString("DXAX", data.drawBody("localhost", java.util.Locale.ENGLISH).toString()).commit();
        connectAsTheTabScreen();
        // the draw of the connection is NORMAL: it changes nothing and is not notified
        StandInServer.idleUntil(() -> seen("HKVERSION_MESSAGE_RECEIVED") != null && seen("HKVERSION_REPLY_RECEIVED") != null);
        assertNull(seen("android.intent.action.RefrshDrawStatReceiver"));
        assertEquals(0, notifications().size());

        // Kept so finally can restore the data file even when an assertion fails.
        byte[] original = Files.readAllBytes(StandInServer.DATA);
        try {
            JsonObject drawing = JsonParser.parseString(new String(original, "UTF-8")).getAsJsonObject();
            drawing.addProperty("status", "DRAWING");
            // numbers[6] is the latest draw's seventh ball; with every ball out, the refresh is
            // expected to report it with num_type special.
            int special = data.latest().numbers[6];
            Intent homeScreen = change(drawing, 1);
            assertEquals("DRAWING", homeScreen.getStringExtra("status"));
            assertEquals("special", homeScreen.getStringExtra("num_type"));
            assertEquals("" + special, homeScreen.getStringExtra("num"));
            JSONObject cached = cachedDraw();
            assertEquals("DRAWING", cached.getString("status"));
            assertEquals(data.latest().kei, cached.getString("draw_kei"));
            assertEquals("" + special, cached.getString("special"));
            // The notification title combines the draw's kei and date.
            assertEquals("Draw " + data.latest().kei + " on " + data.latest().date,
                    shadowOf(notifications().get(0)).getContentTitle());

            // a draw whose result is still ahead, drawn ball by ball
            JsonArray balls = new JsonArray();
            // 0 marks a ball not drawn yet, so only 11 is out at first.
            for (int n : new int[]{11, 0, 0, 0, 0, 0, 0}) {
                balls.add(n);
            }
            // deepCopy leaves the first draw untouched; the copy gets a new kei, tomorrow's Hong
            // Kong date and the ball array, then is appended to draws.
            JsonObject live = drawing.getAsJsonArray("draws").get(0).getAsJsonObject().deepCopy();
            live.addProperty("kei", "25/135");
            live.addProperty("date", LocalDate.now(DrawData.HONG_KONG).plusDays(1).format(DrawData.DAY));
            live.add("numbers", balls);
            drawing.getAsJsonArray("draws").add(live);
            // change waits for a running total of refreshes: 2 here, 3 once 42 is drawn.
            assertEquals("11", change(drawing, 2).getStringExtra("num"));
            // balls is the same object added to live, so setting an element changes the data the
            // next change call writes.
            balls.set(1, new JsonPrimitive(42));
            assertEquals("42", change(drawing, 3).getStringExtra("num"));
            cached = cachedDraw();
            // unsort_result keeps draw order, with zeros for balls still ahead.
            assertEquals("[11,42,0,0,0,0,0]", cached.getJSONArray("unsort_result").toString());
            // the drawn balls first in size order, nothing under a ball not drawn yet
            assertEquals("11 42  ", cached.getString("sort_1") + " " + cached.getString("sort_2") + " "
                    + cached.getString("sort_3") + " " + cached.getString("sort_xiao_3"));
            // Balls at indexes 2 to 6 become 2 to 6, so the seventh ball is 6, the special number
            // asserted below.
            for (int i = 2; i < 7; i++) {
                balls.set(i, new JsonPrimitive(i));
            }
            drawing.addProperty("status", "FINISHED");
            assertEquals("FINISHED", change(drawing, 4).getStringExtra("status"));
            cached = cachedDraw();
            assertEquals("FINISHED", cached.getString("status"));
            // The cached draw is now the new 25/135 draw, not the latest one of the original data.
            assertEquals("25/135", cached.getString("draw_kei"));
            assertEquals("6", cached.getString("special"));
        } finally {
            Files.write(StandInServer.DATA, original);
        }
    }

    /** Writes the stand-ins' data and waits for the home screen's refresh of that many changes. */
    private Intent change(JsonObject data, int refreshes) throws Exception {
        // refreshes() counts every refresh recorded since setup, so callers pass a running total,
        // e.g. 1, 2, 3 and 4 in the draw test.
        Files.write(StandInServer.DATA, data.toString().getBytes("UTF-8"));
        StandInServer.idleUntil(() -> refreshes().size() >= refreshes);
        // The newest refresh is at index refreshes - 1.
        return refreshes().get(refreshes - 1);
    }

    private List<Intent> refreshes() {
        synchronized (seen) {
            return seen.stream().filter(intent -> "android.intent.action.RefrshDrawStatReceiver".equals(intent.getAction()))
                    .collect(Collectors.toList());
        }
    }

    private JSONObject cachedDraw() throws Exception {
        return new JSONObject(app.getSharedPreferences("hkn6hk", 0).getString("DXAX", "")).getJSONObject("lhc_result");
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theHeartbeatPingsTheServerEveryMinuteWhileConnected() throws Exception {
        connectAsTheTabScreen();
        // The next started service recorded is expected to be HeartBreakService, started by the
        // connection.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HeartBreakService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and its start command
        // delivered by hand.
        Robolectric.buildService(HeartBreakService.class, started).create().startCommand(0, 1);

        Object connection = socketConnection();
        long pong = lastPong(connection);
        // 59 seconds of looper time send no ping yet; the real sleep gives any pong arriving on
        // the socket's thread time to be recorded before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        Thread.sleep(300);
        assertEquals(pong, lastPong(connection));
        // The 60th second sends the ping, and the server's answer moves lastPong.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInServer.idleUntil(() -> lastPong(connection) != pong);

        // closed, the heartbeat stops
        CIMPushManagerUtil.destroyCIMPushManager(app);
        Intent[] stopped = new Intent[1];
        // stopped[0] keeps the first stopped service found, because getNextStoppedService removes
        // what it returns and a later poll would see nothing.
        StandInServer.idleUntil(() -> stopped[0] != null || (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(HeartBreakService.class.getName(), stopped[0].getComponent().getClassName());
    }

    @Test
    public void aRefusedConnectionIsTriedAgainAfterItsInterval() throws Exception {
        // A host under .invalid never resolves, so the first attempt fails.
        app.getSharedPreferences("hkn6hk", 0).edit().putString("hkm6_install_SV", "nowhere.invalid").commit();
        startAsTheTabScreen();
        StandInServer.idleUntil(() -> seen("HKVERSION_CONNECTION_FAILED") != null);
        assertNull(seen("HKVERSION_CONNECTION_SUCCESSED"));

        // The host is put back before the retry, so only its timing decides when the connection
        // succeeds.
        app.getSharedPreferences("hkn6hk", 0).edit().putString("hkm6_install_SV", "localhost").commit();
        // the next attempt waits 4 to 6 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        // After 3.9 s of looper time, plus real time for the socket thread, no retry has connected
        // yet.
        Thread.sleep(500);
        assertNull(seen("HKVERSION_CONNECTION_SUCCESSED"));
        // 2.1 s more reaches 6 s, the far end of the interval, so the retry has been made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        StandInServer.idleUntil(() -> seen("HKVERSION_CONNECTION_SUCCESSED") != null);
    }

    @Test
    public void withoutANetworkElevenAttemptsFailTheNextIsNotMadeAndALaterOneConnects() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network every connect call fails without reaching the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Twelve calls, yet eleven failure broadcasts are expected below: the twelfth attempt is
        // not made.
        for (int i = 0; i < 12; i++) {
            CIMPushManager.connect(app);
        }
        int failures = 0;
        for (Intent intent : sent) {
            if ("HKVERSION_CONNECTION_FAILED".equals(intent.getAction())) {
                failures++;
                assertEquals("NetworkDisabledException", intent.getStringExtra(Exception.class.getName()));
                // no interval: no attempt is scheduled
                assertEquals(0, intent.getLongExtra("interval", 0));
            }
        }
        assertEquals(11, failures);
        // None of the failed attempts started a service.
        assertNull(shadowOf(app).peekNextStartedService());

        // the network back, the next call connects
        shadowOf(connectivity).setActiveNetworkInfo(network);
        CIMPushManager.connect(app);
        StandInServer.idleUntil(() -> seen("HKVERSION_CONNECTION_SUCCESSED") != null);
    }

    /** The open WebSocket of the push connection (CIMConnectorManager's client). */
    private static Object socketConnection() throws Exception {
        // Reads CIMConnectorManager's static manager field, then that instance's socketClient,
        // whose connection carries the ping timing.
        Class<?> managerClass = Class.forName("hk.braderix.m6.activity.hkversion.socket.cim.CIMConnectorManager");
        Field manager = managerClass.getDeclaredField("manager");
        manager.setAccessible(true);
        Field client = managerClass.getDeclaredField("socketClient");
        client.setAccessible(true);
        return ((org.java_websocket.client.WebSocketClient) client.get(manager.get(null))).getConnection();
    }

    /** When the connection last got the server's answer to a ping. */
    private static long lastPong(Object connection) {
        try {
            // Looked up on the connection's runtime class; a missing field becomes an
            // AssertionError that fails the test.
            Field lastPong = connection.getClass().getDeclaredField("lastPong");
            lastPong.setAccessible(true);
            return lastPong.getLong(connection);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
