/*
 * Remote call that, given a connected TelemetryGmsClient, logs the stored data through the
 * TelemetryService cast from client.B(), then completes the task.
 */
package telemetry;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryConsumer implements RemoteCall<TelemetryGmsClient, TaskCompletionSource<Void>> {

    public final TelemetryData data;

    public TelemetryConsumer(TelemetryData data) {
        this.data = data;
    }

    @Override
    public final void accept(TelemetryGmsClient client, TaskCompletionSource<Void> completionSource) {
        ((TelemetryService) client.B()).log(data);

        // Runs only after log returns; if log throws, the result is never set.
        completionSource.setResult(null);
    }
}
