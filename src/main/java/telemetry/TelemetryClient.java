/*
 * Wraps TelemetryData in a remote call and submits it through the base client for the
 * "ClientTelemetry.API" entry. That entry pairs a static key with a TelemetryClientBuilder. b
 * builds the call with the CLIENT_TELEMETRY feature from TelemetryGmsClient, attaches a
 * TelemetryConsumer holding the data, hands it to d, and returns the resulting Task.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

import q2.k_2;

public final class TelemetryClient extends n2.e_2<TelemetryLoggingOptions> implements k_2 {

    private static final n2.a_2.g_2<TelemetryGmsClient> CLIENT_KEY = new n2.a_2.g_2<>();
    private static final n2.a_2.a_3<TelemetryGmsClient, TelemetryLoggingOptions> CLIENT_BUILDER = new TelemetryClientBuilder();
    private static final n2.a_2<TelemetryLoggingOptions> API = new n2.a_2<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public TelemetryClient(Context context, TelemetryLoggingOptions options) {
        super(context, API, options, n2.e_2.a_2.c);
    }

    @Override
    public final Task<Void> b(TelemetryData data) {
        com.google.android.gms.common.api.internal.c_2.a_2 builder = com.google.android.gms.common.api.internal.c_2.a();
        // Uses the same Feature object that TelemetryGmsClient lists, so the call and the client
        // name one feature.
        builder.d(TelemetryGmsClient.CLIENT_TELEMETRY);
        builder.c(false);
        builder.b(new TelemetryConsumer(data));
        return d(builder.a());
    }

}
