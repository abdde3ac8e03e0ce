package playservices;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) of the client telemetry service of the Play services host (PlayServicesHost):
 * the binder a telemetry client connects to. It reads each logged TelemetryData, logs it to logcat
 * and keeps it in the order received.
 */
public final class ClientTelemetryService extends Binder {
    static final String ACTION = "com.google.android.gms.common.telemetry.service.START";
    static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    static final Feature[] FEATURES = {new Feature("CLIENT_TELEMETRY", 1L)};

    private static final String TAG = "ClientTelemetry";

    /** The service's one call: log telemetry data. */
    private static final int TRANSACTION_LOG = FIRST_CALL_TRANSACTION;

    private final List<TelemetryData> logged = new ArrayList<>();

    ClientTelemetryService() {
        // No local object: a client always talks to it through its proxy.
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_LOG) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        TelemetryData telemetry = data.readInt() != 0 ? TelemetryData.CREATOR.createFromParcel(data) : null;
        Log.i(TAG, "telemetry logged: config version " + (telemetry == null ? "none" : telemetry.zaa())
                + ", " + (telemetry == null || telemetry.zab() == null ? 0 : telemetry.zab().size()) + " method invocations");
        synchronized (logged) {
            logged.add(telemetry);
        }
        return true;
    }

    /** The TelemetryData logged so far, oldest first. */
    public List<TelemetryData> logged() {
        synchronized (logged) {
            return new ArrayList<>(logged);
        }
    }
}
