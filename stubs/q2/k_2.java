package q2;

import com.google.android.gms.common.internal.TelemetryData;

import n3.i_2;

/**
 * Stand-in (stubs/) for Play services' TelemetryLoggingClient under its obfuscated name q2.k_2:
 * logs TelemetryData.
 */
public interface k_2 {
    i_2<Void> b(TelemetryData data);
}
