package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;

import common.AppConfig;
import hk.braderix.m6.R;

/**
 * The draw server's host name (no scheme, no port), as last given by the server and stored in
 * hkm6_install_SV. Constructing an SV reloads it; until the server has given one, the built-in
 * domain is used.
 */
public class SV {
    private static String sid;

    public SV(Context context) {
        String stored = context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE)
                .getString("hkm6_install_SV", "");
        if (stored.length() == 0) {
            stored = context.getString(AppConfig.isHkDomain ? R.string.hkmdomain : R.string.aa_domain);
        }
        sid = stored;
    }

    public static String getsid() {
        return sid;
    }
}
