/*
 * Holds one SharedPreferences file behind a process-wide instance. init must run before
 * getInstance is used, since getInstance returns null until then. Each put or remove commits
 * before it returns.
 */
package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preference file for the whole app, set up once by the application.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Each call replaces the instance, so a later call moves every caller to the newly named file.
     */
    public static void init(Context context, String name, int mode) {
        instance = new SharedPreferencesUtil(context.getSharedPreferences(name, mode));
    }

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    /** The stored text, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // commit blocks the calling thread until the write is finished.
        preferences.edit().putString(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * Tells a stored value apart from a missing key, which getString alone can't do when the
     * stored value equals the default.
     */
    public boolean exists(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
