package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import o2.h_2;

import q2.l_2;

public final class TelemetryGmsClient extends com.google.android.gms.common.internal.c_2 {

    /**
     * Kept only to supply the bundle returned by y().
     */
    private final l_2 options;

    public TelemetryGmsClient(Context context, Looper looper, q2.c_2 clientSettings, l_2 telemetryOptions, o2.c_2 connectionCallbacks, h_2 connectionFailedListener) {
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
        // A null binder yields a null service instead of throwing.
        if (binder == null) {
            service = null;
        } else {
            // This descriptor must stay identical to the string returned by C(); if they differ,
            // the in-process lookup returns nothing that matches and every call goes through a new
            // proxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            service = localInterface instanceof TelemetryService ? (TelemetryService) localInterface : new TelemetryService(binder);
        }

        return service;
    }

    @Override
    public final Feature[] t() {
        return c3.d_2.b;
    }

    @Override
    protected final Bundle y() {
        // Delegates to the options passed at construction; the bundle reflects those options, not
        // any later state.
        return options.b();
    }
}
