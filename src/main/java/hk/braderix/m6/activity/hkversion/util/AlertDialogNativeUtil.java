package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import hk.braderix.m6.R;

/**
 * The app's plain message dialog, with one button that closes it.
 */
public class AlertDialogNativeUtil {

    /** Tells that the server could not be reached. */
    public static void AlertDialogConnectERR(Context context) {
        AlertDialogConnectERR(context, context.getString(R.string.alert_connect_err));
    }

    public static void AlertDialogConnectERR(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_dialog_button_OK, null)
                .show();
    }
}
