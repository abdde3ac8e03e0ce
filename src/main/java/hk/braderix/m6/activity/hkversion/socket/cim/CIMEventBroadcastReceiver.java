package hk.braderix.m6.activity.hkversion.socket.cim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import hk.braderix.m6.activity.hkversion.socket.cim.model.SocketVo;

/**
 * Turns the push connection's broadcasts (HKVERSION_*) and the phone's (network, screen unlocked,
 * power) into callbacks, and connects again: after a failure once its interval has passed, and when
 * the network comes back, the screen is unlocked or the power changes.
 */
@SuppressWarnings("deprecation")
public abstract class CIMEventBroadcastReceiver extends BroadcastReceiver {
    /** A failure was followed by a new attempt, so the next success is a reconnection. */
    private static boolean reconnecting;

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        String action = intent.getAction();
        if ("HKVERSION_CONNECTION_SUCCESSED".equals(action)) {
            onConnectionSuccessed(reconnecting);
            reconnecting = false;
        } else if ("HKVERSION_CONNECTION_FAILED".equals(action)) {
            long interval = intent.getLongExtra("interval", 0);
            // Only a connection that was tried comes with an interval; no network waits for one.
            if (interval > 0) {
                reconnecting = true;
                new Handler(Looper.getMainLooper()).postDelayed(() -> CIMPushManagerUtil.CoutsomCheckAndReConnect(app), interval);
            }
            onConnectionFailed();
        } else if ("HKVERSION_CONNECTION_CLOSED".equals(action)) {
            onConnectionClosed();
        } else if ("HKVERSION_MESSAGE_RECEIVED".equals(action)) {
            onMessageReceived((SocketVo) intent.getSerializableExtra(SocketVo.class.getName()), intent);
        } else if ("HKVERSION_REPLY_RECEIVED".equals(action)) {
            onReplyReceived(intent.getStringExtra(String.class.getName()));
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            onNetworkChanged(networkInfo);
            if (networkInfo != null && networkInfo.isConnected()) {
                CIMPushManagerUtil.CoutsomCheckAndReConnect(app);
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(action) || Intent.ACTION_POWER_CONNECTED.equals(action)
                || Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            CIMPushManagerUtil.CoutsomCheckAndReConnect(app);
        }
    }

    public abstract void onConnectionClosed();

    public abstract void onConnectionFailed();

    public abstract void onConnectionSuccessed(boolean isReconnect);

    public abstract void onMessageReceived(SocketVo vo, Intent serviceIntent);

    public abstract void onNetworkChanged(NetworkInfo networkInfo);

    public abstract void onReplyReceived(String text);
}
