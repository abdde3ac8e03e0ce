package telemetry;

import com.google.android.gms.common.internal.TelemetryData;

import n3.j_2;

import o2.i_2;

/**
 * Hands one TelemetryData to the telemetry service when the call built in TelemetryClient runs.
 */
public final class TelemetryConsumer implements i_2 {

    public final TelemetryData data;

    public TelemetryConsumer(TelemetryData data) {
        this.data = data;
    }

    @Override
    public final void accept(Object client, Object completionSource) {
        TelemetryData data = this.data;
        com.google.android.gms.common.internal.b_2 gmsClient = (TelemetryGmsClient) client;
        j_2 taskCompletionSource = (j_2) completionSource;
        int innerInt = TelemetryClient.DEFAULT_FLAGS;

        ((TelemetryService) gmsClient.B()).l2(data);

        // Reached only if the service call above returns without throwing.
        taskCompletionSource.c(null);
    }
}
