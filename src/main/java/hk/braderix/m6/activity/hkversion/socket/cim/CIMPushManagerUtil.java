package hk.braderix.m6.activity.hkversion.socket.cim;

import android.app.Activity;
import android.content.Context;

/**
 * Starts, checks and stops the push connection for the tab screen.
 */
public class CIMPushManagerUtil {
    private static CIMEvent cimEvent;
    /** Set from destroyCIMPushManager until the next intCIMPushManager: no reconnecting meanwhile. */
    private static boolean destroyed;

    /** Listens for the push server's messages with a new CIMEvent (in place of the last one) and connects. */
    public static CIMEvent intCIMPushManager(Activity activity) {
        destroyed = false;
        CIMListenerManager.removeMessageListener(cimEvent);
        cimEvent = new CIMEvent(activity.getApplicationContext());
        CIMListenerManager.registerMessageListener(cimEvent);
        CIMPushManager.connect(activity);
        return cimEvent;
    }

    /** Connects again when the connection is neither open nor being made. */
    public static void CoutsomCheckAndReConnect(Context context) {
        if (!destroyed && !CIMPushManager.isConnected(context)) {
            CIMPushManager.connect(context);
        }
    }

    /** Closes the connection and stops listening. */
    public static void destroyCIMPushManager(Context context) {
        destroyed = true;
        CIMListenerManager.removeMessageListener(cimEvent);
        cimEvent = null;
        CIMPushManager.destroy(context);
    }
}
