package hk.braderix.m6.activity.hkversion.socket.cim;

import android.content.Context;

import hk.braderix.m6.activity.hkversion.util.SV;

/**
 * The app's way to the push connection (CIMConnectorManager, which keeps the context it is first
 * given: the application's is handed on).
 */
public class CIMPushManager {
    static final int PORT = 8080;

    /** Starts connecting unless a connection is open or being made. */
    public static void connect(Context context) {
        new SV(context);
        CIMConnectorManager.getManager(context.getApplicationContext()).connect(SV.getsid(), PORT);
    }

    public static boolean isConnected(Context context) {
        return CIMConnectorManager.getManager(context.getApplicationContext()).isConnected();
    }

    /** Pings the server while the connection is open. */
    public static void sendHeartBreaking(Context context) {
        CIMConnectorManager.getManager(context.getApplicationContext()).sendHeartBreaking();
    }

    /** Closes the connection; the next connect starts a new one. */
    public static void destroy(Context context) {
        CIMConnectorManager.getManager(context.getApplicationContext()).destroy();
    }
}
