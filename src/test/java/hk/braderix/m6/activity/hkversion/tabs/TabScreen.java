package hk.braderix.m6.activity.hkversion.tabs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Locale;

import hk.braderix.m6.activity.hkversion.activity.MainActivity;
import hk.braderix.m6.activity.hkversion.socket.cim.CIMPushManagerUtil;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import standin.DrawData;

/** The tab screen over a cached draw of the stand-in's data file. */
final class TabScreen {
    private TabScreen() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
    }

    static DrawData data() throws Exception {
        return DrawData.load(Paths.get("stubs/standin/draws.json"));
    }

    /** The draw answer as the server gives it, for the test to change before cacheDraw. */
    static JSONObject draw() throws Exception {
        return new JSONObject(data().drawBody("localhost", Locale.US).toString());
    }

    /** Caches the draw as a fetch of this version does. */
    static void cacheDraw(JSONObject draw) {
        prefs().edit().putString("DXAX", draw.toString())
                .putString("DataVersion", "" + LoaclVersionUtil.getLoaclVersion(RuntimeEnvironment.getApplication())).commit();
    }

    static MainActivity start() {
        return screen().get();
    }

    /** The screen of an installed app whose fetches go to a closed port, so only the test's replies arrive. */
    static ActivityController<MainActivity> screen() {
        prefs().edit().putString("hkm6_install_id", "installed").putString("hkm6_install_SV", "localhost:1").commit();
        ActivityController<MainActivity> controller = build().setup();
        idle();
        ShadowDialog.reset();
        return controller;
    }

    /**
     * The home tab's loading image restarts its animation whenever it ends: frames run only as the
     * test moves the clock on (idleFor), or the looper would never be idle. Notifications are allowed,
     * so the screen asks for nothing at its start.
     */
    static ActivityController<MainActivity> build() {
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(MainActivity.class);
    }

    /** Hands the screen a fetch's reply, as DEXE_Url and DXE_Url do. */
    static void reply(MainActivity activity, int code, String body) throws Exception {
        Field field = MainActivity.class.getDeclaredField("messageHandler");
        field.setAccessible(true);
        Message message = new Message();
        message.arg1 = code;
        message.obj = body;
        ((Handler) field.get(activity)).sendMessage(message);
        idle();
    }

    /** The dialog the screen shows last, with its message. */
    static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The last start (or stop) of the given service since the previous call; the push connection starts others. */
    static Intent service(boolean started, Class<?> service) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent found = null;
        for (Intent next; (next = started ? app.getNextStartedService() : app.getNextStoppedService()) != null; ) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * Closes the push connection the screen opened, which also clears its count of attempts (both
     * outlive the screen, as in the app), so that a later test connects afresh.
     */
    static void closePush() {
        CIMPushManagerUtil.destroyCIMPushManager(RuntimeEnvironment.getApplication());
    }

    /** Runs what is due and the next frames, which let the posts behind a pending layout run. */
    static void idle() {
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The name of the drawable an image view was last given, "" for none. */
    static String image(MainActivity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? "" : name(shadowOf(drawable).getCreatedFromResId());
    }

    static String name(int resourceId) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resourceId);
    }
}
