/*
 * Creates the telemetry API's client whenever asked: buildClient passes the context, looper,
 * client settings, the caller's TelemetryLoggingOptions and both connection listeners unchanged to
 * a new TelemetryGmsClient, so each call yields a fresh client.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/** Builds the telemetry API's client: a TelemetryGmsClient carrying the caller's options. */
public final class TelemetryClientBuilder extends n2.a_2.a_3<TelemetryGmsClient, TelemetryLoggingOptions> {
    /**
     * The type arguments fix the client as TelemetryGmsClient and the options as
     * TelemetryLoggingOptions, so the override needs no casts.
     */
    @Override
    public TelemetryGmsClient buildClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryLoggingOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        return new TelemetryGmsClient(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
    }
}
