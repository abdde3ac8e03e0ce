package q2;

import android.os.Bundle;

/**
 * Stand-in (stubs/) for Play services' TelemetryLoggingOptions under its obfuscated name q2.l_2:
 * the name of the API that logs, null for none.
 */
public final class l_2 {
    private final String api;

    public l_2(String api) {
        this.api = api;
    }

    /** The options as the bundle of extra arguments a client sends for its service. */
    public Bundle b() {
        Bundle bundle = new Bundle();
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }
}
