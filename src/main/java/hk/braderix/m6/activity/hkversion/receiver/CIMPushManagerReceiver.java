/*
 * Receives socket push events through the CIMEventBroadcastReceiver callbacks and forwards each
 * one unchanged to the matching static notify method on CIMListenerManager, so listeners
 * registered there learn of connection closes, failures, successes, messages, network changes and
 * replies. The receiver keeps no state of its own between events; the Intent passed with a
 * received message is not used.
 */
package hk.braderix.m6.activity.hkversion.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import hk.braderix.m6.activity.hkversion.socket.cim.CIMEventBroadcastReceiver;
import hk.braderix.m6.activity.hkversion.socket.cim.CIMListenerManager;
import hk.braderix.m6.activity.hkversion.socket.cim.model.SocketVo;

@SuppressWarnings("deprecation")
public final class CIMPushManagerReceiver extends CIMEventBroadcastReceiver {

    private NotificationManager notificationManager;

    @Override
    public void onConnectionClosed() {
        CIMListenerManager.notifyOnConnectionClosed();
    }

    @Override
    public void onConnectionFailed() {
        CIMListenerManager.notifyOnConnectionFailed();
    }

    @Override
    public void onConnectionSuccessed(boolean isReconnect) {
        CIMListenerManager.notifyOnConnectionSuccessed(isReconnect);
    }

    @Override
    public void onMessageReceived(SocketVo vo, Intent serviceIntent) {
        CIMListenerManager.notifyOnMessageReceived(vo);
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
        CIMListenerManager.notifyOnNetworkChanged(networkInfo);
    }

    @Override
    public void onReplyReceived(String deviceId) {
        CIMListenerManager.notifyOnReplyReceived(deviceId);
    }

    private void showNotify(Context context, SocketVo vo) {}

}
