/*
 * Checks the app's start-up handling of the shared preferences file under Robolectric, where the
 * application is created before each test. The first test reads the defaults that start-up writes
 * and checks that SharedPreferencesUtil writes to that same file. The second test seeds an older
 * state and reruns onCreate, then checks what is dropped, reset and kept.
 */
package hk.braderix.m6.activity.hkversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import hk.braderix.m6.activity.hkversion.application.HKM6Application;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Both tests and SharedPreferencesUtil must read and write this one private file, "hkn6hk".
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartWritesItsDefaultsIntoTheSharedFile() {
        SharedPreferences prefs = prefs();
        assertEquals("N", prefs.getString("has_update", null));
        assertTrue(prefs.getBoolean("activity_system_setting_jiaozhuzhongtishi", false));
        assertTrue(prefs.getBoolean("activity_system_setting_tishizhendong", false));
        SharedPreferencesUtil.getInstance().putString("probe", "x");
        assertEquals("x", prefs.getString("probe", null));
    }

    @Test
    public void anUpgradeDropsTheCachedDrawAndResetsTheHost() {
        HKM6Application app = (HKM6Application) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the seeded old DataVersion, cached DXAX, old host and
        // stored false are already on disk when onCreate reads them.
        prefs().edit().putString("DataVersion", "0").putString("DXAX", "{}")
                .putString("hkm6_install_SV", "old.example").putBoolean("activity_system_setting_tishizhendong", false)
                .commit();
        // Running onCreate again is what makes start-up see the seeded DataVersion "0" as an older
        // install.
        app.onCreate();
        assertFalse(prefs().contains("DXAX"));
        assertEquals(app.getString(R.string.hkmdomain), prefs().getString("hkm6_install_SV", null));
        // a stored choice is kept
        assertFalse(prefs().getBoolean("activity_system_setting_tishizhendong", true));
    }
}
