package c3;

import com.google.android.gms.common.Feature;

/**
 * Stand-in (stubs/) for the Play services feature list under its obfuscated name c3.d_2, as the
 * telemetry client calls it: the client telemetry feature, alone and as a list.
 */
public final class d_2 {
    public static final Feature a = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] b = {a};
}
