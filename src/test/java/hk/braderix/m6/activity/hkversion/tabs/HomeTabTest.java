/*
 * Checks the home tab inside MainActivity. The tests cover how a draw cached in the "hkn6hk"
 * preferences is shown, how the sort radios switch between the sorted and unsorted fields and save
 * sort_option, and what a fetch reply, a countdown broadcast and the speaker icon do. They also
 * check that the frame loop stops when the activity is destroyed. Most tests build a draw with
 * TabScreen.draw, cache it, and start the activity with TabScreen.start; only the first-run test
 * starts StandInServer. Images are compared by resource name through TabScreen.image, so
 * expectations are written as "ball_N".
 */
package hk.braderix.m6.activity.hkversion.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import app.lottery.LotteryFragment;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.MainActivity;
import hk.braderix.m6.activity.hkversion.constant.drawingImage;
import hk.braderix.m6.activity.hkversion.constant.zodiacImage;
import hk.braderix.m6.activity.hkversion.server.SpeakerService;
import hk.braderix.m6.activity.hkversion.server.StandInServer;
import standin.DrawData;

/** The home tab (LotteryFragment in MainActivity) over a cached draw and the draw server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * The six main ball views in display order; the special ball is read separately and appended
     * last.
     */
    private static final int[] BALLS = {R.id.lottery_ball_image_1, R.id.lottery_ball_image_2, R.id.lottery_ball_image_3,
            R.id.lottery_ball_image_4, R.id.lottery_ball_image_5, R.id.lottery_ball_image_6};

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The balls shown, the special one last, as "ball_N" names. */
    private static String balls(MainActivity activity) {
        StringBuilder shown = new StringBuilder();
        for (int id : BALLS) {
            shown.append(TabScreen.image(activity, id)).append(' ');
        }
        return shown.append(TabScreen.image(activity, R.id.lottery_ball_special_image)).toString();
    }

    /**
     * Builds the expected string from fields sort_1..sort_6 (prefix "") or unsort_1..unsort_6
     * (prefix "un"), then special; for example, sort_1 = 5 starts the string with "ball_5 ".
     */
    private static String balls(JSONObject result, String prefix) throws Exception {
        StringBuilder expected = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            expected.append("ball_").append(result.getString(prefix + "sort_" + i)).append(' ');
        }
        return expected.append("ball_").append(result.getString("special")).toString();
    }

    @After
    public void closePush() throws Exception {
        TabScreen.closePush();
    }

    @Test
    public void theCachedDrawShowsItsNumbersInBothOrdersAndKeepsTheChoice() throws Exception {
        JSONObject draw = TabScreen.draw();
        JSONObject result = draw.getJSONObject("lhc_result");
        // The two orders must differ in this draw, or the radio checks below could pass without
        // the display changing.
        assertNotEquals(balls(result, ""), balls(result, "un"));
        TabScreen.cacheDraw(draw);
        // Turns on activity_system_setting_xianshishengxiao before start; the checks below then
        // expect the zodiac container visible and the wuxing container gone.
        TabScreen.prefs().edit().putBoolean("activity_system_setting_xianshishengxiao", true).commit();
        MainActivity activity = TabScreen.start();

        assertEquals(balls(result, ""), balls(activity));
        // zodiac_image is indexed by sort_xiao_1 minus one, so sort_xiao_1 = 3 expects
        // zodiac_image[2].
        assertEquals(TabScreen.name(zodiacImage.zodiac_image[result.getInt("sort_xiao_1") - 1]),
                TabScreen.image(activity, R.id.lottery_zodiac_image_1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_content_zodiac_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_content_wuxing_container).getVisibility());
        assertTrue(text(activity, R.id.lottery_prize_info).contains(result.getString("draw_kei")));
        assertEquals(result.getString("prize_1"), text(activity, R.id.lottery_prize_1));
        assertEquals(result.getString("zhu_7"), text(activity, R.id.lottery_zhu_7));
        assertEquals(result.getString("next_kei"), text(activity, R.id.lottery_coming_kei));
        assertEquals(draw.getString("msg"), text(activity, R.id.lottery_messages_text));

        // Tapping option 2 redraws with the unsorted fields and saves 2. A second activity over
        // the same preferences must read the choice back and show the unsorted balls. Each getInt
        // default is the opposite of the expected value, so a missing key fails.
        activity.findViewById(R.id.lottery_sort_option_2).performClick();
        assertEquals(balls(result, "un"), balls(activity));
        assertEquals(2, TabScreen.prefs().getInt("sort_option", 1));
        MainActivity again = TabScreen.start();
        assertTrue(((RadioButton) again.findViewById(R.id.lottery_sort_option_2)).isChecked());
        assertEquals(balls(result, "un"), balls(again));
        again.findViewById(R.id.lottery_sort_option_1).performClick();
        assertEquals(balls(result, ""), balls(again));
        assertEquals(1, TabScreen.prefs().getInt("sort_option", 2));
    }

    @Test
    public void aFirstRunRegistersWithTheDrawServerAndFillsTheHome() throws Exception {
        StandInServer.start();
        DrawData data = TabScreen.data();
        MainActivity activity = TabScreen.build().setup().get();
        // Polls until the special ball has an image, since the registration reply comes back off
        // the main thread; TabScreen.idle runs the looper between sleeps.
        for (int waited = 0; waited < 10_000 && TabScreen.image(activity, R.id.lottery_ball_special_image).isEmpty(); waited += 50) {
            Thread.sleep(50);
            TabScreen.idle();
        }
        assertFalse(TabScreen.prefs().getString("hkm6_install_id", "").isEmpty());
        JSONObject result = new JSONObject(TabScreen.prefs().getString("DXAX", "")).getJSONObject("lhc_result");
        assertEquals(data.latest().kei, result.getString("draw_kei"));
        assertEquals(balls(result, ""), balls(activity));
    }

    @Test
    public void aFetchReplyRefreshesTheHomeOrShowsTheServersMessage() throws Exception {
        JSONObject draw = TabScreen.draw();
        TabScreen.cacheDraw(draw);
        MainActivity activity = TabScreen.start();
        JSONObject result = draw.getJSONObject("lhc_result");
        // Changes sort_1 and special, moves timestamp on by one and caches the draw again, so the
        // display changes only if a reply reloads the cache.
        result.put("sort_1", "49").put("special", "1").put("timestamp", "" + (result.getLong("timestamp") + 1));
        TabScreen.cacheDraw(draw);

        // With status_code 1, status_msg is shown in a dialog only when show_status_msg is "Y",
        // and in either case the old balls stay up.
        TabScreen.reply(activity, 99999999, "{\"status_code\":\"1\",\"status_msg\":\"Closed for the holiday\",\"show_status_msg\":\"N\"}");
        assertNull(TabScreen.dialog());
        TabScreen.reply(activity, 99999999, "{\"status_code\":\"1\",\"status_msg\":\"Closed for the holiday\",\"show_status_msg\":\"Y\"}");
        assertEquals("Closed for the holiday", TabScreen.message(TabScreen.dialog()));
        assertNotEquals("ball_49", TabScreen.image(activity, R.id.lottery_ball_image_1));

        // A status_code 0 reply redraws from the cached draw, so the changed sort_1 and special
        // now appear as ball_49 and ball_1.
        TabScreen.reply(activity, 99999999, "{\"status_code\":\"0\",\"status_msg\":\"\",\"show_status_msg\":\"N\"}");
        assertEquals("ball_49", TabScreen.image(activity, R.id.lottery_ball_image_1));
        assertEquals("ball_1", TabScreen.image(activity, R.id.lottery_ball_special_image));
    }

    @Test
    public void aDrawInProgressShowsTheCountdownAndFramesInsteadOfTheResults() throws Exception {
        JSONObject draw = TabScreen.draw();
        // DRAWING with 300 seconds left must show the drawing layout instead of the results, make
        // img_refresh unclickable, and show Image_timeing[0].
        draw.getJSONObject("lhc_result").put("status", "DRAWING").put("time2draw_sec", "300");
        TabScreen.cacheDraw(draw);
        MainActivity activity = TabScreen.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottery_is_drawing_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lottery_result_layout).getVisibility());
        assertFalse(activity.findViewById(R.id.img_refresh).isClickable());
        assertEquals(TabScreen.name(drawingImage.Image_timeing[0]), TabScreen.image(activity, R.id.lottery_is_drawing_image));

        // A countdown broadcast with time2draw 60 must switch the image to Image_timeing[4].
        Intent countdown = new Intent("android.intent.action.RefrshDrawStatReceiver").putExtra("time2draw", "60");
        RuntimeEnvironment.getApplication().sendBroadcast(countdown);
        TabScreen.idle();
        assertEquals(TabScreen.name(drawingImage.Image_timeing[4]), TabScreen.image(activity, R.id.lottery_is_drawing_image));
        // time2draw 0 starts the frame loop: the image after 600 ms of looper time and the image
        // 300 ms later must differ, so at least one frame change falls in that window.
        RuntimeEnvironment.getApplication().sendBroadcast(countdown.putExtra("time2draw", "0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String frame = TabScreen.image(activity, R.id.lottery_is_drawing_image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotEquals(frame, TabScreen.image(activity, R.id.lottery_is_drawing_image));
    }

    @Test
    public void anUnreadableElementSkipsItsRowOnASortTapAndTheFrameLoopEndsWithTheScreen() throws Exception {
        JSONObject draw = TabScreen.draw();
        JSONObject result = draw.getJSONObject("lhc_result");
        // Makes unsort_wx_1 unreadable; the sort tap must still redraw the unsorted balls.
        result.put("unsort_wx_1", "x");
        TabScreen.cacheDraw(draw);
        // The controller lets the test drive pause, stop and destroy itself further down.
        ActivityController<MainActivity> screen = TabScreen.screen();
        MainActivity activity = screen.get();
        activity.findViewById(R.id.lottery_sort_option_2).performClick();
        assertEquals(balls(result, "un"), balls(activity));

        // Takes the last LotteryFragment among the activity's fragments; if none is attached, home
        // stays null and the reflective reads below throw.
        LotteryFragment home = null;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LotteryFragment) {
                home = (LotteryFragment) fragment;
            }
        }
        // Reads the private frameHandler and frameRunnable: the runnable must be queued while the
        // screen runs and gone after pause, stop and destroy.
        Field handler = LotteryFragment.class.getDeclaredField("frameHandler");
        handler.setAccessible(true);
        Field frames = LotteryFragment.class.getDeclaredField("frameRunnable");
        frames.setAccessible(true);
        assertTrue(((Handler) handler.get(home)).hasCallbacks((Runnable) frames.get(home)));
        screen.pause().stop().destroy();
        assertFalse(((Handler) handler.get(home)).hasCallbacks((Runnable) frames.get(home)));
    }

    @Test
    public void aCacheOfAnotherVersionIsNeitherShownNorShared() throws Exception {
        // DataVersion 0 marks the cache as another version's: no ball image is shown, the sort tap
        // does not save 2, and the share icon starts no activity.
        TabScreen.cacheDraw(TabScreen.draw());
        TabScreen.prefs().edit().putString("DataVersion", "0").commit();
        MainActivity activity = TabScreen.start();
        assertEquals("", TabScreen.image(activity, R.id.lottery_ball_image_1));
        activity.findViewById(R.id.lottery_sort_option_2).performClick();
        assertEquals(1, TabScreen.prefs().getInt("sort_option", 1));
        activity.findViewById(R.id.img_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSpeakerIconStartsAndStopsTheReadOut() throws Exception {
        TabScreen.cacheDraw(TabScreen.draw());
        MainActivity activity = TabScreen.start();
        View speaker = activity.findViewById(R.id.img_refresh);
        // The first tap must start SpeakerService with ball_sort 1 and show rrfresh; the second
        // tap is checked with TabScreen.service(false, ...) and must bring widget_refresh back.
        speaker.performClick();
        Intent started = TabScreen.service(true, SpeakerService.class);
        assertEquals(1, started.getIntExtra("ball_sort", 0));
        assertEquals("rrfresh", TabScreen.image(activity, R.id.img_refresh));
        speaker.performClick();
        assertNotNull(TabScreen.service(false, SpeakerService.class));
        assertEquals("widget_refresh", TabScreen.image(activity, R.id.img_refresh));
    }
}
