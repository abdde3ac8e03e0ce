/*
 * Robolectric tests that drive MainActivity through TabScreen. Some tests first write shared
 * preferences or cache a draw. Each then starts the screen, clicks views, runs the main looper
 * with TabScreen.idle and checks the visible fragment, texts, visibility, the next started intent
 * or the latest showing dialog. Started activities are read from a queue that each read consumes.
 * After every test the push connection the screen opened is closed, so the next test connects
 * afresh.
 */
package hk.braderix.m6.activity.hkversion.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.lottery.LotteryFragment;
import app.lottery.MenuFragment;
import app.lottery.SettingsFragment;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.CongMinZuHeActivity;
import hk.braderix.m6.activity.hkversion.activity.DrawCalendarActivity;
import hk.braderix.m6.activity.hkversion.activity.LiveActivity;
import hk.braderix.m6.activity.hkversion.activity.MainActivity;
import hk.braderix.m6.activity.hkversion.activity.MyRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.RecentlyLotteryRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.SelectBallActivity;
import hk.braderix.m6.activity.hkversion.activity.ShareRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.StatisticsActivity;
import hk.braderix.m6.activity.hkversion.activity.SystemSettingActivity;
import hk.braderix.m6.activity.hkversion.server.SpeakerService;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;

/** The tab screen: its tabs, the menu and settings tabs, share, the live button, Back and the version dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Walks every fragment the support fragment manager holds and returns the one that is not
     * hidden. It returns null if all are hidden or none were added.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // Fails as soon as a second visible fragment turns up, so every call also checks
                // that tabs hide each other rather than stack.
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static String status(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtStatus)).getText().toString();
    }

    /**
     * Takes the oldest activity start not yet read from Robolectric's queue, so each call consumes
     * one. Null means the click started nothing.
     */
    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void closePush() throws Exception {
        TabScreen.closePush();
    }

    @Test
    public void eachTabShowsItsFragmentAndTheIconsOnlyOnHome() throws Exception {
        // The draw is cached before the screen starts, so the home tab has a result to show from
        // its first frame.
        TabScreen.cacheDraw(TabScreen.draw());
        MainActivity activity = TabScreen.start();
        assertTrue(shown(activity) instanceof LotteryFragment);
        activity.findViewById(R.id.result_tab).performClick();
        TabScreen.idle();
        assertTrue(shown(activity) instanceof MenuFragment);
        // Each non-home tab writes its own title into txtStatus. The share icon is gone while the
        // menu tab shows.
        assertEquals(activity.getString(R.string.DefinePage_title), status(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.img_share).getVisibility());
        assertTrue(activity.findViewById(R.id.result_icon).isSelected());
        activity.findViewById(R.id.info_tab).performClick();
        TabScreen.idle();
        assertTrue(shown(activity) instanceof SettingsFragment);
        assertEquals(activity.getString(R.string.HistoryPage_title), status(activity));
        activity.findViewById(R.id.home_tab).performClick();
        TabScreen.idle();
        assertTrue(shown(activity) instanceof LotteryFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_refresh).getVisibility());
        assertFalse(activity.findViewById(R.id.info_icon).isSelected());
        // After visiting all three tabs and returning home there are still exactly three
        // fragments, so a revisit reuses the hidden fragment instead of adding a new one.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theMenuEntriesStartTheirScreens() {
        MainActivity activity = TabScreen.start();
        activity.findViewById(R.id.result_tab).performClick();
        TabScreen.idle();
        // Each row holds the clicked view id, the activity class it must start and the expected
        // "ActivityName" extra. A null extra means the entry passes none, since getStringExtra
        // returns null for an absent key.
        Object[][] entries = {
                {R.id.drawCalendarLayout, DrawCalendarActivity.class, "DrawCalendarActivity"},
                {R.id.recentRecordLayout, RecentlyLotteryRecordActivity.class, null},
                {R.id.selectBallLayout, SelectBallActivity.class, "SelectBallActivity"},
                {R.id.myRecordLayout, MyRecordActivity.class, "MyRecordActivity"},
                {R.id.shareRecordLayout, ShareRecordActivity.class, null},
                {R.id.statisticsLayout, StatisticsActivity.class, null},
                {R.id.congMinZuHeLayout, CongMinZuHeActivity.class, null}};
        for (Object[] entry : entries) {
            // Each click is followed by one read of the start queue, so a click that started
            // nothing fails on the null component.
            activity.findViewById((Integer) entry[0]).performClick();
            Intent started = next(activity);
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertEquals(entry[2], started.getStringExtra("ActivityName"));
        }
    }

    @Test
    public void theUpdateBadgesFollowHasUpdateAndRating() throws Exception {
        JSONObject notice = new JSONObject().put("title", "Version 2").put("body", "Faster draws").put("has_update", "Y")
                .put("force_update", "N").put("url", "").put("market", "");
        // has_five_star "Y" before start keeps the rating badge hidden in the first checks.
        TabScreen.prefs().edit().putString("has_update_jsonObject", notice.toString()).putString("has_five_star", "Y").commit();
        ActivityController<MainActivity> screen = TabScreen.screen();
        MainActivity activity = screen.get();
        activity.findViewById(R.id.info_tab).performClick();
        TabScreen.idle();
        // HKM6Application wrote has_update "N" at the start; a check that finds an update writes "Y"
        assertEquals(View.GONE, activity.findViewById(R.id.updateBadge).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ratingBadge).getVisibility());
        // TabScreen.image resolves the image view's drawable to its resource entry name, so the
        // icon is checked by name.
        assertEquals("icn_setting", TabScreen.image(activity, R.id.info_icon));
        assertTrue(((TextView) activity.findViewById(R.id.versionText)).getText().toString()
                .endsWith("(" + LoaclVersionUtil.getLoaclVersionName(activity) + ")"));

        TabScreen.prefs().edit().putString("has_update", "Y").commit();
        // Pausing and resuming makes the screen reread the preferences. The badge and the icon
        // change only after this, not when the value is written.
        screen.pause().resume();
        TabScreen.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.updateBadge).getVisibility());
        assertEquals("icn_setting_notice", TabScreen.image(activity, R.id.info_icon));
        activity.findViewById(R.id.settingsLayout).performClick();
        assertEquals(SystemSettingActivity.class.getName(), next(activity).getComponent().getClassName());

        TabScreen.prefs().edit().putString("has_five_star", "N").commit();
        screen.pause().resume();
        TabScreen.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ratingBadge).getVisibility());
        activity.findViewById(R.id.ratingLayout).performClick();
        // Clicking the rating row writes has_five_star back to "Y" and opens a VIEW intent.
        assertEquals("Y", TabScreen.prefs().getString("has_five_star", ""));
        assertEquals(Intent.ACTION_VIEW, next(activity).getAction());
    }

    @Test
    public void theUpdateNoticeOpensTheStorePageOnYes() throws Exception {
        JSONObject notice = new JSONObject().put("title", "Version 2").put("body", "Faster draws").put("has_update", "Y")
                .put("force_update", "N").put("url", "").put("market", "");
        TabScreen.prefs().edit().putString("has_update_jsonObject", notice.toString()).commit();
        MainActivity activity = TabScreen.start();
        // The flag is written after start, so the value written at launch cannot replace it before
        // the tab is opened.
        TabScreen.prefs().edit().putString("has_update", "Y").commit();
        activity.findViewById(R.id.info_tab).performClick();
        TabScreen.idle();
        activity.findViewById(R.id.updateLayout).performClick();
        AlertDialog dialog = TabScreen.dialog();
        // The dialog shows the body of the stored notice, "Faster draws", not its title.
        assertEquals("Faster draws", TabScreen.message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TabScreen.idle();
        Intent store = next(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Both url and market in the notice are empty, and the VIEW intent's data still ends with
        // the app's package name.
        assertTrue(store.getDataString().endsWith(activity.getPackageName()));
    }

    @Test
    public void theLatestResultIsSharedAsTextExceptWhileDrawing() throws Exception {
        JSONObject draw = TabScreen.draw();
        JSONObject result = draw.getJSONObject("lhc_result");
        TabScreen.cacheDraw(draw);
        MainActivity activity = TabScreen.start();
        activity.findViewById(R.id.img_share).performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The expected text has the shape date(kei…, then the six sorted numbers joined by commas,
        // "+" and the special number, CRLF, and it ends with the app url from setting. With sorts
        // 1 to 6 and special 7 that line is "1,2,3,4,5,6+7\r\n".
        assertTrue(text, text.startsWith(result.getString("draw_date") + "(" + result.getString("draw_kei")));
        assertTrue(text, text.contains(result.getString("sort_1") + "," + result.getString("sort_2") + ","
                + result.getString("sort_3") + "," + result.getString("sort_4") + "," + result.getString("sort_5") + ","
                + result.getString("sort_6") + "+" + result.getString("special") + "\r\n"));
        assertTrue(text, text.endsWith(draw.getJSONObject("setting").getString("android_hk_app_url")));

        // The same draw is re-cached with status DRAWING. The next share click must then start
        // nothing.
        result.put("status", "DRAWING");
        TabScreen.cacheDraw(draw);
        activity.findViewById(R.id.img_share).performClick();
        assertNull(next(activity));
    }

    /**
     * Clicks the live tab and presses the given button of the dialog it shows. It returns the
     * activity started, or null when none was.
     */
    private static Intent live(MainActivity activity, int button) {
        activity.findViewById(R.id.live_tab).performClick();
        TabScreen.dialog().getButton(button).performClick();
        TabScreen.idle();
        return next(activity);
    }

    @Test
    public void theLiveButtonOpensTheStreamOrTheStatusPage() throws Exception {
        JSONObject draw = TabScreen.draw();
        JSONObject setting = draw.getJSONObject("setting");
        TabScreen.cacheDraw(draw);
        MainActivity activity = TabScreen.start();
        // The negative button starts nothing. The positive button opens LiveActivity with the
        // setting's stream_m3u8 as an extra.
        assertNull(live(activity, DialogInterface.BUTTON_NEGATIVE));
        Intent stream = live(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LiveActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(setting.getString("stream_m3u8"), stream.getStringExtra("stream_m3u8"));

        // With stream_m3u8 empty, the positive button opens the "live" page instead. Once status
        // is DRAWING it opens "drawing_live".
        setting.put("stream_m3u8", "").put("live", "https://localhost/normal").put("drawing_live", "https://localhost/drawing");
        TabScreen.cacheDraw(draw);
        assertEquals("https://localhost/normal", live(activity, DialogInterface.BUTTON_POSITIVE).getDataString());
        draw.getJSONObject("lhc_result").put("status", "DRAWING");
        TabScreen.cacheDraw(draw);
        assertEquals("https://localhost/drawing", live(activity, DialogInterface.BUTTON_POSITIVE).getDataString());
    }

    @Test
    public void backTwiceExitsAndStopsTheReadOut() {
        MainActivity activity = TabScreen.start();
        // The same key event is sent twice. Only the second press, after the toast, finishes the
        // activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        // service(false, …) drains the stopped-service queue, and the check passes only if a
        // SpeakerService stop is among the entries.
        assertNotNull(TabScreen.service(false, SpeakerService.class));
    }

    @Test
    public void aVersionTheServerRefusesOffersToCloseTheApp() throws Exception {
        MainActivity activity = TabScreen.start();
        // The reply goes as a Message to the screen's private messageHandler, as a fetch would
        // deliver it. arg1 carries the code and obj the JSON body, and the looper is idled
        // afterwards.
        TabScreen.reply(activity, 99999987, "{\"status_code\":\"9\"}");
        AlertDialog dialog = TabScreen.dialog();
        assertEquals(activity.getString(R.string.has_new_version), TabScreen.message(dialog));
        // Pressing the negative button of the has_new_version dialog finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TabScreen.idle();
        assertTrue(activity.isFinishing());
    }
}
