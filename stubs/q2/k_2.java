package q2;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in (stubs/) for Play services' TelemetryLoggingClient under its obfuscated name q2.k_2:
 * logs TelemetryData.
 */
public interface k_2 {
    Task<Void> b(TelemetryData data);
}
