/*
 * Runs once at process start to prepare shared state before any screen. It wraps the default
 * uncaught-exception handler, initialises SharedPreferencesUtil and Firebase, and records the real
 * package name. In the "hkn6hk" preferences it resets "has_update" and defaults two setting
 * toggles. When the stored DataVersion is older than the installed version, it drops cached data
 * and resets both domain keys. It then creates the default notification channel and gives
 * OkHttpUtils a client with 5-second timeouts.
 */
package hk.braderix.m6.activity.hkversion.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.firebase.FirebaseApp;
import com.zhy.http.okhttp.OkHttpUtils;

import common.AppConfig;
import common.ErrorLogger;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HKM6Application extends Application {
    /**
     * Holds a fixed default until onCreate replaces it with getPackageName().
     */
    public static String appPackage = "hk.braderix.m6.activity.hkversion";

    public static boolean isDebugMode = false;

    public HKM6Application() {
    }

    @TargetApi(26)
    private void createNotificationChannel(String id, String name, int importance){
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    private void createDefaultChannel() {
        // Channels exist only from API 26, which createNotificationChannel requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("default", getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
        }

    }

    @Override
    public void onCreate(){
        super.onCreate();

        ErrorLogger.log("application onCreate");

        // The wrapper only clears isInterstitialActive and passes the error to the previous default
        // handler.
        // It is installed first, so failures in the startup steps below also go through it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        customHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                isInterstitialActive = false;
                defaultHandler.uncaughtException(t, e);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(customHandler);

        initPreferences();
        // Firebase (push topics, PlayServicesHelper) from the settings in the string resources.
        FirebaseApp.initializeApp(this);

        appPackage = getPackageName();

        // "has_update" is set to "N" on every launch; commit writes it synchronously before the
        // reads below.
        SharedPreferences preferences= getSharedPreferences("hkn6hk",MODE_PRIVATE);
        SharedPreferences.Editor pfedit=preferences.edit();
        pfedit.putString("has_update", "N");
        pfedit.commit();



        preferences = getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);

        // contains() is used so that a value the user set to false is kept; only absent keys
        // default to true.
        boolean zhongTiShiBoolean = preferences.contains("activity_system_setting_jiaozhuzhongtishi");
        boolean tishizhendong = preferences.contains("activity_system_setting_tishizhendong");
        String storageVersion = preferences.getString("DataVersion", "");

        SharedPreferences.Editor editor = preferences.edit();
        if (!zhongTiShiBoolean){
            editor.putBoolean("activity_system_setting_jiaozhuzhongtishi", true);
        }
        if (!tishizhendong){
            editor.putBoolean("activity_system_setting_tishizhendong", true);
        }

        // An empty DataVersion, as on a first run, skips the cleanup. With stored "10" and
        // installed version 11, the five cached keys are removed and both domain keys are reset.
        // DataVersion itself is not written here.
        if (!storageVersion.equals("")) {
            if (Integer.valueOf(storageVersion) < LoaclVersionUtil.getLoaclVersion(this)) {
                ErrorLogger.log("App version is changed, DataVersion >"
                        + storageVersion + "<, LoaclVersion >" + LoaclVersionUtil.getLoaclVersion(this) + "<");
                if (preferences.contains("DXAX")) {
                    editor.remove("DXAX");
                }
                if (preferences.contains("lhc_fixture")) {
                    editor.remove("lhc_fixture");
                }
                if (preferences.contains("lhc_history")) {
                    editor.remove("lhc_history");
                }
                if (preferences.contains("occurrence")) {
                    editor.remove("occurrence");
                }
                if (preferences.contains("interval")) {
                    editor.remove("interval");
                }
                // The same domain string goes into both keys; AppConfig.isHkDomain chooses which
                // resource supplies it.
                if (AppConfig.isHkDomain) {
                    editor.putString("hk_drawing_domain", getString(R.string.hkmdomain));
                    editor.putString("hkm6_install_SV", getString(R.string.hkmdomain));
                } else {
                    editor.putString("hk_drawing_domain", getString(R.string.aa_domain));
                    editor.putString("hkm6_install_SV", getString(R.string.aa_domain));
                }
            }
        }

        // A single commit writes the defaults, removals and domains together.
        editor.commit();

        createDefaultChannel();

        try{
                // Connect, write and read are each limited to 5000 ms for all requests made
                // through OkHttpUtils.
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .connectTimeout(5000, TimeUnit.MILLISECONDS)
                        .writeTimeout(5000, TimeUnit.MILLISECONDS)
                        .readTimeout(5000, TimeUnit.MILLISECONDS)
                        .build();

                OkHttpUtils.initClient(httpClient);
            } catch(Exception es){
                es.printStackTrace();
            }
        }
    /**
     * Static so any class can read it; the crash handler clears it before passing the error on.
     */
    public static boolean isInterstitialActive = false;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Thread.UncaughtExceptionHandler customHandler;

    /**
     * Protected so a subclass can replace it; it uses the same "hkn6hk" name as the direct
     * getSharedPreferences calls.
     */
    protected void initPreferences() {
        SharedPreferencesUtil.init(getApplicationContext(), "hkn6hk", Context.MODE_PRIVATE);
    }



}
