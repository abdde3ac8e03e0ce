/*
 * Client for the client telemetry service. Its overrides return fixed strings: the service
 * interface descriptor and a start action. It also declares a single feature, CLIENT_TELEMETRY,
 * which TelemetryClient attaches to each call. q turns a binder into a TelemetryService, and y
 * returns the bundle produced by the stored TelemetryLoggingOptions.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

public final class TelemetryGmsClient extends com.google.android.gms.common.internal.c_2 {

    /** The feature a telemetry call needs of the service. */
    static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);
    /** The features of the API: client telemetry alone. */
    private static final Feature[] API_FEATURES = {CLIENT_TELEMETRY};

    /**
     * Kept from the constructor for y, which calls zaa() on it each time it is called.
     */
    private final TelemetryLoggingOptions options;

    public TelemetryGmsClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryLoggingOptions telemetryOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        options = telemetryOptions;
    }

    @Override
    protected final String C() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String D() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean G() {
        return true;
    }

    @Override
    public final int j() {
        return 203400000;
    }

    // Uses the local interface if the binder is in-process, otherwise wraps it in a proxy.
    @Override
    protected final IInterface q(IBinder binder) {
        TelemetryService service;
        if (binder == null) {
            service = null;
        } else {
            // The descriptor must match the string C returns; both use the same literal, so
            // changing one means changing the other.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            service = localInterface instanceof TelemetryService ? (TelemetryService) localInterface : new TelemetryService(binder);
        }

        return service;
    }

    @Override
    public final Feature[] t() {
        // Returns the one static array on every call, not a copy.
        return API_FEATURES;
    }

    @Override
    protected final Bundle y() {
        return options.zaa();
    }
}
