package playservices;

import android.os.IBinder;

import com.google.android.gms.common.Feature;

/**
 * Stand-in (stubs/) of the Play services host: the Play services app that serves the clients of
 * its APIs, which isn't on this machine. This plain one runs in the app's process and serves the
 * one service a client of this project binds, client telemetry, by its start action. Its version
 * is the one the host reports to clients; it is above the minimum they ask for.
 */
public final class PlayServicesHost {
    public static final int VERSION = 250000000;

    private static final ClientTelemetryService TELEMETRY = new ClientTelemetryService();

    private PlayServicesHost() {
    }

    /** The service for a start action, or null when the host serves none under it. */
    public static IBinder bind(String action) {
        return ClientTelemetryService.ACTION.equals(action) ? TELEMETRY : null;
    }

    /** The features the service under action offers. */
    public static Feature[] features(String action) {
        return ClientTelemetryService.ACTION.equals(action) ? ClientTelemetryService.FEATURES : new Feature[0];
    }

    public static ClientTelemetryService telemetry() {
        return TELEMETRY;
    }
}
