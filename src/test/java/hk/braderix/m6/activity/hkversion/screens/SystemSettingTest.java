/*
 * Checks SystemSettingActivity's settings list: what each row shows, what switches and pickers
 * write to the "hkn6hk" preferences read through Screens.prefs, and which intents the about rows
 * start. row() searches only the RecyclerView's laid-out children, which is why the class runs on
 * the tall screen qualifier. A picker opens a dialog whose ListView is found by walking the
 * window's decor view. After an item is chosen, the test idles the looper for a second so the
 * saved value and the row's info text are current before the asserts.
 */
package hk.braderix.m6.activity.hkversion.screens;

import static hk.braderix.m6.activity.hkversion.screens.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.lorvevex.SettingsAdapter;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.activity.ShowWebSiteActivity;
import hk.braderix.m6.activity.hkversion.activity.SystemSettingActivity;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;

/** The settings on a screen tall enough for every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SystemSettingTest {

    /**
     * The extra idle runs work posted to the main looper during setup, so the rows exist before
     * row() searches for them.
     */
    private static SystemSettingActivity open() {
        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Matches a row by comparing its title text with the string resource; if two rows share a
     * title, the first laid out wins, and a row that was never laid out is not a child, so the
     * search ends in AssertionError.
     */
    private static View row(SystemSettingActivity activity, int title) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.item_setting_title);
            if (text.getText().toString().equals(activity.getString(title))) {
                return row;
            }
        }
        throw new AssertionError("no row " + activity.getString(title));
    }

    /**
     * Reads the row's item_setting_info text, the value line the pickers and the install id
     * update.
     */
    private static String info(View row) {
        return ((TextView) row.findViewById(R.id.item_setting_info)).getText().toString();
    }

    @Test
    public void aSwitchSavesThePreferenceTheHomeScreenReads() {
        SystemSettingActivity activity = open();
        // set at the app's first start
        assertTrue(((SwitchButton) row(activity, R.string.SystemSetting_Switch_tip_1).findViewById(R.id.switch_button)).isChecked());
        // The switch under SimpleType_title starts off. Each getBoolean below defaults to the
        // opposite of the expected value, so a key that was never written fails the check.
        SwitchButton zodiac = row(activity, R.string.SimpleType_title).findViewById(R.id.switch_button);
        assertFalse(zodiac.isChecked());

        zodiac.toggle();
        // idleFor moves the main looper's clock on by a second, running work the toggle posted
        // with a delay before the preference is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs().getBoolean("activity_system_setting_xianshishengxiao", false));
        zodiac.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(prefs().getBoolean("activity_system_setting_xianshishengxiao", true));
    }

    /**
     * Depth-first search for the first ListView under a view; returns null if there is none, and
     * the picker tests then fail on the null when they use the result.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theVoicePickerStoresTheIndexTheReadOutReads() {
        SystemSettingActivity activity = open();
        View voice = row(activity, R.string.SystemSetting_Selection_voice);
        // Values before any choice: the voice row reads Cantonese and the
        // SystemSetting_Setting_AboutAppls row reads "With the special number".
        assertEquals("Cantonese", info(voice));
        assertEquals("With the special number", info(row(activity, R.string.SystemSetting_Setting_AboutAppls)));

        // The tap opens the voice choice with exactly 2 options; performItemClick at position 1
        // with id 1 picks the second, which is stored as the string "1" and shown as Mandarin.
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = list(activity.getWindow().getDecorView());
        assertEquals(2, options.getAdapter().getCount());
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", prefs().getString("activity_system_setting_fashengyuyan", ""));
        assertEquals("Mandarin", info(row(activity, R.string.SystemSetting_Selection_voice)));
    }

    @Test
    public void aTextSizeRowShowsItsFirstOptionAndANotificationVoiceRowTheVoiceChosen() {
        SystemSettingActivity activity = open();
        List<HashMap<String, Object>> items = new ArrayList<>();
        // Builds two type-2 items by hand, each with sub_setting_info_tag set to its title's
        // resource entry name, and swaps a new SettingsAdapter into the list, so the test decides
        // exactly which rows appear.
        for (int title : new int[]{R.string.activity_system_setting_textsize, R.string.activity_system_setting_fashengtongzhi}) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("type", 2);
            item.put("title", activity.getString(title));
            item.put("sub_setting_info_tag", activity.getResources().getResourceEntryName(title));
            items.add(item);
        }
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).setAdapter(new SettingsAdapter(activity, items));
        // Idles so the RecyclerView lays out the new adapter's rows before row() looks for them;
        // nothing for these rows has been saved yet.
        shadowOf(Looper.getMainLooper()).idle();
        // nothing saved yet
        assertEquals("Small", info(row(activity, R.string.activity_system_setting_textsize)));

        // The notification voice row opens a picker too; choosing position 1 makes its info read
        // Mandarin, the same label the voice row shows for index 1.
        row(activity, R.string.activity_system_setting_fashengtongzhi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = list(activity.getWindow().getDecorView());
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Mandarin", info(row(activity, R.string.activity_system_setting_fashengtongzhi)));
    }

    @Test
    public void theAboutRowsOpenThePolicyPageAndAMailAndShowTheInstallId() {
        // Written before the screen opens, so the row built at open time shows the id inside
        // "Install ID(...)".
        SharedPreferencesUtil.getInstance().putString("hkm6_install_id", "abc123");
        SystemSettingActivity activity = open();
        assertEquals("Install ID(abc123)", info(row(activity, R.string.SystemSetting_Information_App_title)));

        // The About2_1 row must start ShowWebSiteActivity with the policy page in its "url" extra.
        row(activity, R.string.About2_1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWebSiteActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://localhost/privacy_hk.html", page.getStringExtra("url"));

        // The About3 row starts a chooser; the mail intent inside its EXTRA_INTENT must be
        // ACTION_SEND, and the first address in EXTRA_EMAIL is checked.
        row(activity, R.string.About3).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
