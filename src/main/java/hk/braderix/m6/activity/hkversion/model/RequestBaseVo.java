/*
 * Reads this install's facts once, in the constructor: a stored id, the package version code and
 * name, the platform SDK level and the locale helper's country name. Subclasses add their own
 * request fields, so one object carries both.
 */
package hk.braderix.m6.activity.hkversion.model;

import android.content.Context;
import android.os.Build;

import hk.braderix.m6.activity.hkversion.util.LanguageUtil;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;

/**
 * What every request tells the server about this install, sent as the json_form field.
 */
public class RequestBaseVo {
    public String install_id;
    public String app_version;
    public String app_version_name;
    public String os = "android";
    public String os_version;
    public String language;

    public RequestBaseVo(Context context) {
        // Falls back to "" until an id is stored under hkm6_install_id.
        install_id = context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE).getString("hkm6_install_id", "");
        app_version = String.valueOf(LoaclVersionUtil.getLoaclVersion(context));
        app_version_name = LoaclVersionUtil.getLoaclVersionName(context);
        os_version = String.valueOf(Build.VERSION.SDK_INT);
        language = LanguageUtil.getCountryName();
    }
}
