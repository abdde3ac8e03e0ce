package telemetry;

import android.content.Context;
import android.os.Looper;

import q2.l_2;

/** Builds the telemetry API's client: a TelemetryGmsClient carrying the caller's options. */
public final class TelemetryClientBuilder extends n2.a_2.a_3<TelemetryGmsClient, l_2> {
    @Override
    public TelemetryGmsClient buildClient(Context context, Looper looper, q2.c_2 clientSettings, l_2 options, o2.c_2 connectionCallbacks, o2.h_2 connectionFailedListener) {
        return new TelemetryGmsClient(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
    }
}
