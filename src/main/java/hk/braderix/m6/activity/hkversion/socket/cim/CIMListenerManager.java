/*
 * Keeps a process-wide list of CIMEvent listeners and passes each push-connection event to every
 * one, in the order they registered. Registering a listener already in the list does nothing, so
 * each listener hears an event once. Each notify method walks a snapshot, so a change made inside
 * a callback applies from the next event on.
 */
package hk.braderix.m6.activity.hkversion.socket.cim;

import android.net.NetworkInfo;

import hk.braderix.m6.activity.hkversion.socket.cim.model.SocketVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The push connection's listeners, each told of every event that CIMPushManagerReceiver passes on.
 */
public class CIMListenerManager {
    private static final List<CIMEvent> listeners = new ArrayList<>();

    public static void registerMessageListener(CIMEvent listener) {
        // contains compares with equals, which CIMEvent does not override, so this is an identity
        // check.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeMessageListener(CIMEvent listener) {
        // Removing a listener that is not in the list leaves the list unchanged.
        listeners.remove(listener);
    }

    /** A copy, so a listener may register or remove one while it is told. */
    private static List<CIMEvent> listeners() {
        return new ArrayList<>(listeners);
    }

    public static void notifyOnConnectionClosed() {
        // An exception thrown by one listener ends this loop, so listeners after it miss the
        // event.
        for (CIMEvent listener : listeners()) {
            listener.onConnectionClosed();
        }
    }

    public static void notifyOnConnectionFailed() {
        for (CIMEvent listener : listeners()) {
            listener.onConnectionFailed();
        }
    }

    public static void notifyOnConnectionSuccessed(boolean isReconnect) {
        for (CIMEvent listener : listeners()) {
            listener.onConnectionSuccessed(isReconnect);
        }
    }

    public static void notifyOnMessageReceived(SocketVo vo) {
        for (CIMEvent listener : listeners()) {
            listener.onMessageReceived(vo);
        }
    }

    public static void notifyOnNetworkChanged(NetworkInfo networkInfo) {
        for (CIMEvent listener : listeners()) {
            listener.onNetworkChanged(networkInfo);
        }
    }

    public static void notifyOnReplyReceived(String text) {
        for (CIMEvent listener : listeners()) {
            listener.onReplyReceived(text);
        }
    }
}
