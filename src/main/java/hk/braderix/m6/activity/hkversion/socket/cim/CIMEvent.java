package hk.braderix.m6.activity.hkversion.socket.cim;

import android.content.Context;
import android.net.NetworkInfo;

import hk.braderix.m6.activity.hkversion.server.DrawingCommon;
import hk.braderix.m6.activity.hkversion.socket.cim.model.DrawDataSocketVo;
import hk.braderix.m6.activity.hkversion.socket.cim.model.SocketVo;

import java.util.Map;

import common.ErrorLogger;

/**
 * The tab screen's listener on the push connection. Draw data goes the way of a push message's
 * (DrawingCommon: the cached draw is patched when its seq is new and the home screen is told);
 * the rest is logged.
 */
public class CIMEvent {
    private final Context context;
    private final DrawingCommon drawingCommon = new DrawingCommon("[SOCKET]");

    CIMEvent(Context context) {
        this.context = context;
    }

    public void onMessageReceived(SocketVo vo) {
        if (vo.getData() instanceof DrawDataSocketVo) {
            try {
                Map<String, String> data = ((DrawDataSocketVo) vo.getData()).toPushData();
                data.put("data_type", vo.getDataType());
                drawingCommon.scheduleJob(context, data);
            } catch (Exception ex) {
                ErrorLogger.error("socket draw data error", ex, this);
            }
        }
    }

    public void onReplyReceived(String text) {
        ErrorLogger.log("[SOCKET] message: " + text);
    }

    public void onConnectionSuccessed(boolean isReconnect) {
        ErrorLogger.log("[SOCKET] connected" + (isReconnect ? " again" : ""));
    }

    public void onConnectionClosed() {
        ErrorLogger.log("[SOCKET] closed");
    }

    public void onConnectionFailed() {
        ErrorLogger.log("[SOCKET] failed");
    }

    public void onNetworkChanged(NetworkInfo networkInfo) {
        ErrorLogger.log("[SOCKET] network " + (networkInfo == null ? "none" : networkInfo.getTypeName()));
    }
}
