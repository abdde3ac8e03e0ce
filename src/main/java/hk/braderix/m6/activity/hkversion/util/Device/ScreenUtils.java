package hk.braderix.m6.activity.hkversion.util.Device;

import android.content.Context;

/**
 * Screen measures for sizing dialogs.
 */
public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
