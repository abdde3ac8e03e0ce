package hk.braderix.m6.activity.hkversion.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * One modal progress indicator over a dimmed screen, shown while a request runs.
 */
public class ProgressHudHelper {
    private static final long DISMISS_DELAY_MS = 300;
    private static Dialog hud;

    /** Shows the indicator over the given screen; a context that is no screen shows nothing. */
    public static void showDim_background(Context context) {
        dismiss();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.5f);
        dialog.show();
        hud = dialog;
    }

    /** Hides the indicator shortly after, so a quick answer doesn't flicker. */
    public static void scheduleDismiss() {
        new Handler(Looper.getMainLooper()).postDelayed(ProgressHudHelper::dismiss, DISMISS_DELAY_MS);
    }

    private static void dismiss() {
        if (hud != null) {
            if (hud.isShowing()) {
                try {
                    hud.dismiss();
                } catch (IllegalArgumentException windowGone) {
                    // its screen has already closed
                }
            }
            hud = null;
        }
    }
}
